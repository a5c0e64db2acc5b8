package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The build's settings, with their defaults, and the helpers that depend on them.
 */
public final class FeatureFlags {
    public static final int STORE_GOOGLE_PLAY = 0;
    public static final int STORE_AMAZON = 1;
    public static final int STORE_CUSTOM = 2;

    public static int store = STORE_GOOGLE_PLAY;
    /** Used by the custom store; empty means none. */
    public static String customStoreUrl = "";
    public static boolean wallpaperDisabled = false;
    /** The app's key with the analytics service (Flurry); the publisher puts theirs here. */
    public static String analyticsApiKey = "ANALYTICS_API_KEY";

    public static boolean isAmazonStore() {
        return store == STORE_AMAZON;
    }

    public static boolean isCustomStore() {
        return store == STORE_CUSTOM;
    }

    public static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }

    /**
     * Views url, or fallbackUrl when no app handles url (a store app that is not installed).
     */
    public static void openUrl(Context context, String url, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }

    /**
     * Amazon's id for a "details?id=PACKAGE" sublink is "android?p=PACKAGE"; any other sublink
     * has none, so "" is returned.
     */
    public static String getAmazonAppId(String sublink) {
        if (sublink.startsWith("details?id=")) {
            return "android?p=" + sublink.substring("details?id=".length());
        }
        return "";
    }

    public static String getStoreUrl(Context context, String sublink) {
        return customStoreUrl;
    }

    /**
     * A chooser over a plain-text message with the app's title and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        String sublink = activity.getString(R.string.Market243797_sublink);
        String page;
        if (isAmazonStore()) {
            page = "http://www.amazon.com/gp/mas/dl/" + getAmazonAppId(sublink);
        } else if (isCustomStore()) {
            page = getStoreUrl(activity, sublink);
        } else {
            page = "http://play.google.com/store/apps/" + sublink;
        }
        String title = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + page);
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
