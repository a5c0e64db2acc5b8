package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Requests banner and content ads for a screen's ad layout, and keeps the interstitial that
 * Navigator shows between screens loaded.
 */
public final class AdLoader {
    static InterstitialHelperBase interstitial;

    static InterstitialHelperBase getInterstitial() {
        if (interstitial == null) {
            interstitial = new NetworkInterstitialHelper();
        }
        return interstitial;
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
        loadBannerAd(activity, layout, AdConfig.AdPlacementType.CONTENT);
    }

    public static void loadBannerAd(Activity activity, LinearLayout layout, AdConfig.AdPlacementType placement) {
        if (layout != null) {
            Analytics.logBannerAd();
        }
    }

    public static void onActivityCreated() {
        preloadInterstitial();
    }

    /** The last interstitial is over: the next one is loaded. */
    public static void onInterstitialDone() {
        preloadInterstitial();
    }

    private static void preloadInterstitial() {
        InterstitialHelperBase helper = getInterstitial();
        if (!helper.isLoaded()) {
            helper.load();
        }
    }
}
