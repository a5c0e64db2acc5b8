/*
 * Tests the colour helpers and a flag check, the Glide target that shows drawables through a
 * colour matrix, Glide's manifest configuration, bitmap sampling, the animation starter, and the
 * recycler view that drops its adapter once it is detached. The recording drawable captures the
 * filter and the running state that the target applies.
 */
package com.mivorio.dev685316.app786808;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A Glide drawable that records what the target does with it. */
    static final class RecordingDrawable extends GlideDrawable {
        /**
         * Holds the last filter the target applied, for comparison with the expected matrix.
         */
        ColorFilter filter;
        boolean running;

        /**
         * Reporting itself as animated is what lets the target start and stop the drawable.
         */
        @Override public boolean isAnimated() { return true; }
        @Override public void setLoopCount(int loopCount) { }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    /**
     * All twenty matrix entries are compared with zero tolerance, so the target must pass on
     * exactly the matrix values it was given.
     */
    private static void assertFilters(ColorMatrix expected, ColorFilter filter) {
        ColorMatrix actual = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(actual);
        assertArrayEquals(expected.getArray(), actual.getArray(), 0f);
    }

    @Test
    public void colorUtilsMeasureDarkenAndJudgeBrightness() {
        double[] lab = {50, 2.5, -10};
        // The distance from a colour to itself must be exactly 0; the other pairs are checked to
        // four decimals.
        assertEquals(0, ColorUtils.cie2000Distance(lab, lab.clone()), 0);
        assertEquals(2.0425, ColorUtils.cie2000Distance(new double[]{50, 2.6772, -79.7751}, new double[]{50, 0, -82.7485}), 1e-4);
        assertEquals(2.3669, ColorUtils.cie2000Distance(new double[]{50, 0, 0}, new double[]{50, -1, 2}), 1e-4);
        assertEquals(27.1492, ColorUtils.cie2000Distance(new double[]{50, 2.5, 0}, new double[]{73, 25, -18}), 1e-4);

        // Alpha becomes full and red goes from 255 to 204 (0xCC), which is consistent with scaling
        // each channel by 0.8.
        assertEquals(0xFFCC0000, ColorUtils.darken(0x80FF0000));
        // The greys put the dark/light boundary between 129 and 131; blue counts as dark and green
        // as light.
        assertTrue(ColorUtils.isDark(Color.rgb(129, 129, 129)));
        assertFalse(ColorUtils.isDark(Color.rgb(131, 131, 131)));
        assertTrue(ColorUtils.isDark(Color.BLUE));
        assertFalse(ColorUtils.isDark(Color.GREEN));

        // Only bit 3 (value 8) decides the result: 0xF7 has every other low bit set and still
        // fails.
        assertTrue(Flags.isFlagSet(8));
        assertTrue(Flags.isFlagSet(0xFF));
        assertFalse(Flags.isFlagSet(0));
        assertFalse(Flags.isFlagSet(0xF7));
    }

    @Test
    public void colorFilterTargetShowsDrawablesThroughItsMatrix() {
        ImageView view = new ImageView(app);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorFilterTarget target = new ColorFilterTarget(view, grey);
        RecordingDrawable drawable = new RecordingDrawable();
        // Ready drawables are placed in the view, filtered and started.
        target.onResourceReady(drawable, null);
        assertSame(drawable, view.getDrawable());
        assertFilters(grey, drawable.filter);
        assertTrue(drawable.running);

        // The target's lifecycle stop and start pause and resume the drawable.
        target.onStop();
        assertFalse(drawable.running);
        target.onStart();
        assertTrue(drawable.running);

        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1f, 0.9f, 0.7f, 1f);
        // Changing the matrix reapplies the filter to the drawable already showing.
        target.setColorMatrix(warm);
        assertFilters(warm, drawable.filter);
    }

    @Test
    public void glideFindsTheConfigurationInTheManifestAndItPrefersArgb8888() {
        // Exactly one GlideModule must be declared in the manifest's meta-data.
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        DecodeFormat[] chosen = new DecodeFormat[1];
        // The overridden setter captures the decode format that the module chooses.
        modules.get(0).applyOptions(app, new GlideBuilder(app) {
            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                chosen[0] = decodeFormat;
                return this;
            }
        });
        assertEquals(DecodeFormat.PREFER_ARGB_8888, chosen[0]);
    }

    @Test
    public void bitmapDecoderSamplesDownToFitItsLimits() throws Exception {
        try (InputStream in = app.getAssets().open(GalleryTest.DIR + "photo_1.jpg")) {
            // With zero limits the height is 400, so a 100 by 100 limit is met by a sample of 4
            // (400 / 4 = 100); a width of 60 implies a 240-pixel-wide source.
            Bitmap bitmap = BitmapDecoder.decodeBitmap(in, 100, 100);
            assertEquals(60, bitmap.getWidth());
            assertEquals(100, bitmap.getHeight());
        }
        try (InputStream in = app.getAssets().open(GalleryTest.DIR + "photo_1.jpg")) {
            // Limits of 0 mean no downsampling at all.
            assertEquals(400, BitmapDecoder.decodeBitmap(in, 0, 0).getHeight());
        }
    }

    @Test
    public void animationStarterSkipsGoneViewsAndDetachingRecyclerViewDropsItsAdapter() {
        View view = new View(app);
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        view.setVisibility(View.GONE);
        // A GONE view gets no animation; once it is visible, the same starter attaches it.
        new AnimationStarter(view, fade).run();
        assertNull(view.getAnimation());
        view.setVisibility(View.VISIBLE);
        new AnimationStarter(view, fade).run();
        assertSame(fade, view.getAnimation());

        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertNotNull(grid.getAdapter());
        ((ViewGroup) grid.getParent()).removeView(grid);
        assertNull(grid.getAdapter());
    }
}
