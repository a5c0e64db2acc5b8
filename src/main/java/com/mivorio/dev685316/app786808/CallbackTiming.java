package com.mivorio.dev685316.app786808;

/**
 * When InterstitialHelperBase runs the action that waits on an interstitial.
 */
public final class CallbackTiming {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_FAILURE = 3;
}
