/*
 * Colour helpers: state-set constants for building state lists, a CIEDE2000 difference between two
 * Lab colours, an HSV darkening step, and a brightness test for choosing contrasting content. The
 * functions keep no state and do not depend on each other.
 */
package com.mivorio.dev685316.app786808;

import android.graphics.Color;

public final class ColorUtils {

    /**
     * A negative attribute id means the state must be absent, so this set matches views that are
     * not enabled.
     */
    static final int[] STATE_DISABLED = new int[]{
        -android.R.attr.state_enabled
    };
    static final int[] STATE_FOCUSED = new int[]{
        android.R.attr.state_focused
    };
    static final int[] STATE_ACTIVATED = new int[]{
        android.R.attr.state_activated
    };
    static final int[] STATE_PRESSED = new int[]{
        android.R.attr.state_pressed
    };
    static final int[] STATE_CHECKED = new int[]{
        android.R.attr.state_checked
    };
    static final int[] STATE_SELECTED = new int[]{
        android.R.attr.state_selected
    };
    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED = new int[]{
        -android.R.attr.state_pressed, -android.R.attr.state_focused
    };
    /**
     * An empty set matches any state, so it serves as the last fallback entry of a state list.
     */
    static final int[] EMPTY_STATE = new int[]{};
    static final int[] STATE_PRESSED_ENABLED = new int[]{
        android.R.attr.state_pressed, android.R.attr.state_enabled
    };
    static final int[] STATE_FOCUSED_ENABLED = new int[]{
        android.R.attr.state_focused, android.R.attr.state_enabled
    };
    static final int[] STATE_CHECKED_ENABLED = new int[]{
        android.R.attr.state_checked, android.R.attr.state_enabled
    };
    static final int[] STATE_SELECTED_ENABLED = new int[]{
        android.R.attr.state_selected, android.R.attr.state_enabled
    };

    /**
     * Reads L, a and b from elements 0 to 2 of each array, so both arrays need at least three
     * entries. Identical colours give 0, because every delta term is then zero.
     */
    public static double cie2000Distance(double[] lab1, double[] lab2) {

        // Redefinition of L, a and b
        double L1 = lab1[0];
        double a1 = lab1[1];
        double b1 = lab1[2];
        double L2 = lab2[0];
        double a2 = lab2[1];
        double b2 = lab2[2];

        double Lprime = (L1 + L2) / 2;
        double C1 = Math.sqrt((Math.pow(a1, 2) + Math.pow(b1, 2)));
        double C2 = Math.sqrt((Math.pow(a2, 2) + Math.pow(b2, 2)));
        double Cprime = (C1 + C2) / 2;

        // G boosts a for low-chroma colours: at Cprime 0 it is 0.5, so a is scaled by 1.5, and it
        // falls toward 0 once Cprime is well above 25.
        double G = (1 - Math.sqrt((Math.pow(Cprime, 7)) / (Math.pow(Cprime, 7) + Math.pow(25, 7)))) / 2;

        double aprime1 = a1 * (1 + G);
        double aprime2 = a2 * (1 + G);
        double Cprime1 = Math.sqrt(Math.pow(aprime1, 2) + Math.pow(b1, 2));
        double Cprime2 = Math.sqrt(Math.pow(aprime2, 2) + Math.pow(b2, 2));
        double Cprimeprime = (Cprime1 + Cprime2) / 2;

        // atan2 returns -π to π, and adding 2π to negative results maps the hue into 0 to 2π.
        // Example: b -1 with a' 0 gives -π/2, stored as 3π/2.
        double hprime1 = Math.atan2(b1, aprime1) + ((Math.atan2(b1, aprime1) < 0) ? 1 : 0) * (2 * Math.PI);
        double hprime2 = Math.atan2(b2, aprime2) + ((Math.atan2(b2, aprime2) < 0) ? 1 : 0) * (2 * Math.PI);
        double Hprimeprime;
        // When the two hues are more than π apart, 2π is added before halving so the mean lies on
        // the short arc. Example: hues 0.1 and 6.1 give about 6.24 instead of 3.1.
        if (Math.abs(hprime1 - hprime2) > Math.PI) {Hprimeprime = (hprime1 + hprime2 + 2 * Math.PI) / 2;} else {Hprimeprime = (hprime1 + hprime2) / 2;};

        double T = 1 - 0.17 * Math.cos(Hprimeprime - Math.PI / 6) + 0.24 * Math.cos(2 * Hprimeprime) +
            0.32 * Math.cos(3 * Hprimeprime + Math.PI / 30) - 0.20 * Math.cos(4 * Hprimeprime - 63 * Math.PI / 180);

        double deltaHprime;
        // Wraps the hue difference into -π to π. Example: h1 6.1 and h2 0.1 give 0.1 - 6.1 + 2π,
        // about 0.28.
        if (Math.abs(hprime1 - hprime2) <= Math.PI) {deltaHprime = hprime2 - hprime1;} else {if(hprime2 <= hprime1) {deltaHprime = hprime2 - hprime1 + 2 * Math.PI;} else {deltaHprime = hprime2 - hprime1 - 2 * Math.PI;}};

        double deltaLprime = L2 - L1;
        double deltaCprime = Cprime2 - Cprime1;
        double deltaHH = 2 * Math.sqrt(Cprime1 * Cprime2) * Math.sin(deltaHprime / 2);

        // SL is 1 at a mean lightness of 50 and grows as lightness moves toward either end.
        double SL = 1 + ((0.015 * (Lprime - 50) * (Lprime - 50)) / (Math.sqrt((Lprime - 50) * (Lprime - 50) + 20)));
        double SC = 1 + 0.045 * Cprimeprime;
        double SH = 1 + 0.015 * Cprimeprime * T;
        // The rotation term couples the chroma and hue differences. Its Gaussian, taken in
        // degrees, peaks at a mean hue of 275.
        double RT = -2 * Math.sqrt(Math.pow(Cprimeprime, 7) / (Math.pow(Cprimeprime, 7) + Math.pow(25, 7))) *
            Math.sin((Math.PI / 3) * Math.exp(-((Hprimeprime * 180 / Math.PI - 275) / 25) * (Hprimeprime * 180 / Math.PI - 275) / 25));

        // kl, kc and kh are parameteric factors to be adjusted according to
        // different viewing parameters such as textures, backgrounds...
        double kl = 1;
        double kc = 1;
        double kh = 1;

        return Math.sqrt(Math.pow(deltaLprime / (kl * SL), 2) + Math.pow(deltaCprime / (kc * SC), 2) + Math.pow(deltaHH / (kh * SH), 2) +
            RT * (deltaCprime / (kc * SC)) * (deltaHH / (kh * SH)));
    }

    /**
     * Scales the HSV value by 0.8 and keeps hue and saturation, so a value of 1.0 becomes 0.8 and
     * black stays black. HSVToColor(hsv) returns an opaque colour, so the input alpha is not kept.
     */
    public static int darken(int color) {
        float factor = 0.8f;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        return Color.HSVToColor(hsv);
    }

    public static boolean isDark(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Weighted sum of squared channels, compared against a squared threshold so no square root
        // is needed. White gives 65025 and pure green about 44932. Alpha is ignored.
        int brightness = (int) (0.241 * red * red + 0.691 * green * green + 0.068 * blue * blue);
        // Color is dark if its perceived brightness is below 130 (130 * 130 = 16900)
        return brightness < 16900;
    }

}
