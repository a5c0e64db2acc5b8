/*
 * Glide image-view target that tints what it shows with an optional ColorMatrix. onLoadStarted
 * filters the placeholder, and onResourceReady filters the loaded resource, wrapping near-square
 * images in a SquaringDrawable before passing them to the superclass. onResourceReady then keeps
 * the result in the drawable field, which links the later calls: onStart and onStop start and stop
 * it with the target's lifecycle. setColorMatrix re-tints that drawable and shows it again without
 * a reload.
 */
package com.mivorio.dev685316.app786808;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ColorFilterTarget extends GlideDrawableImageViewTarget {
    private ColorMatrix colorMatrix;

    public ColorFilterTarget(ImageView target, ColorMatrix colorMatrix) {
        super(target);
        this.colorMatrix = colorMatrix;
    }

    /**
     * The superclass calls setResource to display a resource, and it is routed here so the image
     * goes straight onto the view.
     */
    private void showDrawable(GlideDrawable resource) {
        this.view.setImageDrawable(resource);
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        showDrawable(resource);
    }

    @Override
    public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        GlideDrawable r = resource;
        // When resource.isAnimated() is false and both the view and the image are within 5% of square, the
        // resource is wrapped with the view width. Example: a 100x104 view has ratio 0.96, which
        // qualifies. A zero height gives Infinity or NaN, so no wrapping happens.
        if (!resource.isAnimated()) {
            float imageViewRatio = (float) this.view.getWidth() /  (float) this.view.getHeight();
            float imageRatio = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
            if (Math.abs(imageViewRatio - 1f) <= 0.05f && Math.abs(imageRatio - 1f) <= 0.05f) {
                r = new SquaringDrawable(resource, this.view.getWidth());
            }
        }
        if (r != null && colorMatrix != null) {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // mutate() comes before setColorFilter so the filter changes only this drawable's
            // state, not constant state shared with other drawables from the same source.
            r.mutate();
            r.setColorFilter(colorFilter);
        }
        super.onResourceReady(r, glideAnimation);
        // The drawable is kept so onStart(), onStop() and setColorMatrix() act on the last one shown.
        // loopCount is always -1 here.
        this.drawable = r;
        this.drawable.setLoopCount(loopCount);
        this.drawable.start();
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        Drawable modifiedDrawable = placeholder;
        // Without a matrix the placeholder is shown unchanged. With one, a new filter is built on
        // every call.
        if (colorMatrix != null) {
            final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            modifiedDrawable.mutate();
            modifiedDrawable.setColorFilter(colorFilter);
        }
        this.view.setImageDrawable(modifiedDrawable);
    }

    @Override
    public void setDrawable(Drawable errorDrawable) {
        super.setDrawable(errorDrawable);
    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void onStart() {
        if (drawable != null) {
            drawable.start();
        }
    }
    @Override
    public final void onStop() {
        if (drawable != null) {
            drawable.stop();
        }
    }

    public final void setColorMatrix(ColorMatrix newColorMatrix) {
        this.colorMatrix = newColorMatrix;
        if (drawable != null) {
            // With a null matrix only the field changes, and the filter already on the drawable
            // stays until the next load.
            if (newColorMatrix != null) {
                final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(newColorMatrix);
                drawable.mutate();
                drawable.setColorFilter(colorFilter);
                drawable.setLoopCount(loopCount);
                showDrawable(drawable);
            }
        }
    }

    private int loopCount = -1;
    /**
     * Last resource from onResourceReady. It is null until the first load completes, so onStart,
     * onStop and setColorMatrix check for null.
     */
    private GlideDrawable drawable;
}
