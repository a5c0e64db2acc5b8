/*
 * Sets up process-wide state at start: it keeps itself as the instance other classes reach, starts
 * the analytics agent with the session listener and key, and registers the audio receiver that
 * InterstitialHelperBase reads.
 */
package com.mivorio.dev685316.app786808;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;
    /** Screens created and not yet destroyed. */
    int liveScreens = 0;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new FlurryAgent.Builder().withListener(new Analytics.SessionListener()).build(this, FeatureFlags.analyticsApiKey);
        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The same (empty) action that AudioServiceReceiver checks.
        IntentFilter filter = new IntentFilter("");
        // From API level 33 the exported flag can be given, and marking the receiver not exported
        // keeps it to the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(InterstitialHelperBase.audioReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(InterstitialHelperBase.audioReceiver, filter);
        }
    }
}
