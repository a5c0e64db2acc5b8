/*
 * Stand-in for the ad network's interstitial, which cannot be had here: it never has an ad
 * ready, so every action waiting on it runs at once through InterstitialHelperBase.
 */
package com.mivorio.dev685316.app786808;

import android.app.Activity;

final class NetworkInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected int getDisplayState() {
        return CallbackTiming.AFTER_CLOSE_OR_FAILURE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }
}
