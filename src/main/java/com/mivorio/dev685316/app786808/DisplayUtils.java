package com.mivorio.dev685316.app786808;

import android.content.res.Resources;
import android.util.DisplayMetrics;

final class DisplayUtils {
    /** The longer side of the display, in pixels. */
    static int getDisplaySize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
