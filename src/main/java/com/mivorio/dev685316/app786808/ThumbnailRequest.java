package com.mivorio.dev685316.app786808;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a late ImageLoader result, but only while the view is still tagged with that file: a
 * recycled view waiting for another file is left alone.
 */
final class ThumbnailRequest implements ImageLoader.Callback {
    private final ImageView view;
    private final String path;

    ThumbnailRequest(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
