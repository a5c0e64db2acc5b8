package com.mivorio.dev685316.app786808;

import android.app.Application;
import android.content.IntentFilter;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.startSession(this, new Analytics$1());
        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The same (empty) action that AudioServiceReceiver checks.
        registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
