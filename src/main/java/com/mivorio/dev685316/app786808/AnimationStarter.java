/*
 * Runnable that starts a stored Animation on a view when it runs. The view is held weakly, so
 * run() does nothing if the view has been collected, is GONE, or the animation is null.
 */
package com.mivorio.dev685316.app786808;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

    /**
     * The weak reference means a queued starter does not keep a discarded view alive.
     */
    private final WeakReference<View> viewRef;
    private final Animation           animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = this.viewRef.get();
        final Animation animation = this.animation;
        if ((view != null) && (animation != null) && (view.getVisibility() != View.GONE)) {
            view.startAnimation(animation);
        }
    }
}
