/*
 * Lets interstitial ad helpers run a caller's follow-up action at the point their display state
 * selects: before the show, right after the show attempt, after the ad closes, or after a close or
 * failure. showWithCallback stores the action, and subclasses report outcomes through onAdFailed
 * and onAdClosed. runPendingAction clears the action after running it, so one stored action runs
 * at most once. The class also keeps static audio state that the nested receiver updates.
 */
package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean shown = true;
    private Runnable pendingAction;

    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudio;
    static boolean audioWasPlaying;

    protected abstract boolean isReady();
    protected abstract void load();
    protected abstract boolean showAd(Activity activity);
    protected abstract int getDisplayState();
    protected abstract boolean isLoaded();
    protected void onAdHidden() {
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Returns isReady. Under BEFORE_SHOW the action runs first and AdLoader is told the
     * interstitial is done. Under AFTER_SHOW, or when no ad is ready under any other state, the
     * action runs here, so a missing ad never holds back the callback.
     */
    public final boolean showWithCallback(Runnable callback) {
        pendingAction = callback;

        if(this.getDisplayState() == CallbackTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        boolean ready = isReady();
        // E.g. under AFTER_CLOSE with no ad ready, the action runs now; with an ad ready, it waits
        // for onAdClosed.
        if ((!ready && this.getDisplayState() != CallbackTiming.BEFORE_SHOW) || this.getDisplayState() == CallbackTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        return ready;
    }

    /**
     * On a Paused state, stores the parcelable extra in currentAudio and clears audioWasPlaying,
     * but only when audioWasPlaying was set; other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (Playback.State.valueOf(state)) {
                    case Paused:
                        if (audioWasPlaying) {
                            currentAudio = intent.getParcelableExtra("");
                            audioWasPlaying = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    protected final void onAdFailed() {
        // Only AFTER_CLOSE_OR_FAILURE runs the action on failure, while AdLoader is told the
        // interstitial is done under every state.
        if(this.getDisplayState() == CallbackTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected final void onAdClosed() {
        if(this.getDisplayState() == CallbackTiming.AFTER_CLOSE || this.getDisplayState() == CallbackTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }
}
