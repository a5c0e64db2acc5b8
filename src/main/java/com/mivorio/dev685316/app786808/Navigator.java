package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    /**
     * Starts the intent at the moment the interstitial's callback timing allows, and shows the
     * interstitial when one is ready.
     */
    public static void open(final Activity activity, final Intent intent) {
        InterstitialHelperBase helper = AdLoader.getInterstitial();
        boolean ready = helper.showWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (ready) {
            helper.showAd(activity);
        }
    }
}
