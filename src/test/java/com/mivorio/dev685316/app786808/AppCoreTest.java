/*
 * Robolectric tests for the app's core flow: the licence gate, Navigator with and without a ready
 * interstitial, the four callback timings, the analytics session and the audio broadcast receiver.
 * ReadyInterstitial is put into AdLoader through its static field. RecordingAgent shadows the
 * analytics agent so that each call becomes a comparable string. Both hold static state, so the
 * @After method resets them; otherwise later tests would see an old ad and old calls.
 */
package com.mivorio.dev685316.app786808;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryEventRecordStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
    /**
     * Appears both as the session property and in every event's parameters, in the form
     * RecordingAgent writes them.
     */
    private static final String PACKAGE = "package_name=com.mivorio.dev685316.app786808";
    private final Application app = RuntimeEnvironment.getApplication();

    /** An interstitial whose ad is ready, released at the given callback timing. */
    static final class ReadyInterstitial extends InterstitialHelperBase {
        /**
         * Returned as the display state, so each instance exercises one CallbackTiming.
         */
        final int timing;
        int loads;
        int shows;

        ReadyInterstitial(int timing) {
            this.timing = timing;
        }

        @Override protected boolean isReady() { return true; }
        @Override protected void load() { loads++; }
        @Override protected boolean showAd(Activity activity) { shows++; return true; }
        @Override protected int getDisplayState() { return timing; }
        /**
         * Never loaded, so each preload AdLoader makes reaches load and is counted.
         */
        @Override protected boolean isLoaded() { return false; }
    }

    @After
    public void restoreInterstitial() {
        // AdLoader.getInterstitial creates a network helper when this is null, so the next test
        // starts without a ready ad.
        AdLoader.interstitial = null;
        RecordingAgent.reset();
    }

    /**
     * Records what the app hands to the analytics agent; the test decides whether a session is
     * active.
     */
    @Implements(FlurryAgent.class)
    public static class RecordingAgent {
        /**
         * Each call as one string; logEvent copies the parameters into a TreeMap, so the text does
         * not depend on map order.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * Returned by isSessionActive; when it is false nothing is recorded, as the end of the
         * analytics test checks.
         */
        static boolean sessionActive;
        static String apiKey;
        static FlurryAgentListener listener;

        static void reset() {
            calls.clear();
            sessionActive = false;
            apiKey = null;
            listener = null;
        }

        @Implementation
        protected static boolean isSessionActive() { return sessionActive; }
        @Implementation
        protected static void addSessionProperty(String key, String value) { calls.add("property " + key + "=" + value); }
        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
            calls.add("event " + event + " " + new TreeMap<>(params));
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }
        @Implementation
        protected static void onEndSession(Context context) { calls.add("end session"); }

        @Implements(FlurryAgent.Builder.class)
        public static class Builder {
            /**
             * The builder being shadowed, returned so the chain in MivorioApplication.onCreate can
             * go on to build.
             */
            @RealObject FlurryAgent.Builder builder;

            @Implementation
            protected FlurryAgent.Builder withListener(FlurryAgentListener sessionListener) {
                listener = sessionListener;
                return builder;
            }
            /**
             * Keeps only the key and starts no session, so the test fires onSessionStarted on the
             * captured listener itself.
             */
            @Implementation
            protected void build(Context context, String key) { apiKey = key; }
        }
    }

    @Test
    public void licenceGateRunsTheUnkeyedBuildAndFinishesAScreenWithAnyOtherKey() {
        // The first screen must stay open, while Screen with any key but "none" is finished during
        // create.
        assertFalse(Robolectric.buildActivity(Gallery147073.class).setup().get().isFinishing());
        DashboardTest.Screen.licenceKey = "ABCD-1234";
        try {
            assertTrue(Robolectric.buildActivity(DashboardTest.Screen.class).create().get().isFinishing());
        } finally {
            // Restored in finally because the key is static and other tests build Screen with the
            // default.
            DashboardTest.Screen.licenceKey = "none";
        }
    }

    @Test
    public void navigatorOpensAtOnceWithoutAnAdAndAfterTheAdWithOne() {
        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        Intent next = new Intent(index, Gallery147073_Content.class);
        Navigator.open(index, next);
        // No ready ad is installed, so the intent is started directly.
        assertSame(next, shadowOf(index).getNextStartedActivity());

        ReadyInterstitial ad = new ReadyInterstitial(CallbackTiming.AFTER_CLOSE);
        AdLoader.interstitial = ad;
        Navigator.open(index, next);
        assertEquals(1, ad.shows);
        // AFTER_CLOSE holds the start until the ad closes.
        assertNull(shadowOf(index).getNextStartedActivity());
        ad.onAdClosed();
        assertSame(next, shadowOf(index).getNextStartedActivity());
        // Closing the ad also preloads the next one, counted once.
        assertEquals(1, ad.loads);
    }

    @Test
    public void eachCallbackTimingRunsTheActionOnceAtItsMoment() {
        // timing, runs after show, after a failure, after a close; onInterstitialDone calls
        int[][] expected = {
            {CallbackTiming.BEFORE_SHOW, 1, 1, 1, 4},
            {CallbackTiming.AFTER_SHOW, 1, 1, 1, 4},
            {CallbackTiming.AFTER_CLOSE, 0, 0, 1, 3},
            {CallbackTiming.AFTER_CLOSE_OR_FAILURE, 0, 1, 1, 3},
        };
        for (int[] row : expected) {
            ReadyInterstitial ad = new ReadyInterstitial(row[0]);
            AdLoader.interstitial = ad;
            int[] runs = {0};
            // True because ReadyInterstitial is always ready; the one-element array lets the
            // lambda change the count.
            assertTrue(ad.showWithCallback(() -> runs[0]++));
            assertEquals(row[1], runs[0]);
            ad.onAdFailed();
            assertEquals(row[2], runs[0]);
            ad.onAdClosed();
            // A second close must not run the action again, so every row ends at exactly one run.
            ad.onAdClosed();
            assertEquals(row[3], runs[0]);
            // Expected loads are 4 for the two timings that run the action at show time and 3 for
            // the two that wait for a close.
            assertEquals(row[4], ad.loads);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.flurry.android", shadows = {RecordingAgent.class, RecordingAgent.Builder.class})
    public void analyticsLogsLaunchPagesAndBannersWhileTheSessionLastsAndEndsItWithTheLastScreen() {
        // The key the application passed to the builder, as captured by the shadow.
        assertEquals(FeatureFlags.analyticsApiKey, RecordingAgent.apiKey);
        // Fires the session start by hand; the package property and then the launch event are
        // expected, in that order.
        RecordingAgent.listener.onSessionStarted();
        assertEquals(Arrays.asList("property " + PACKAGE, "event app_launch {" + PACKAGE + "}"), RecordingAgent.calls);

        RecordingAgent.sessionActive = true;
        ActivityController<Gallery147073> controller = Robolectric.buildActivity(Gallery147073.class).setup();
        assertTrue(RecordingAgent.calls.contains("event page_view {activity_type=Photo Index, " + PACKAGE + "}"));
        assertTrue(RecordingAgent.calls.contains("event banner_ad {" + PACKAGE + "}"));
        Analytics.logPageView("");
        // An empty page name leaves only the package parameter, as the last recorded call shows.
        assertEquals("event page_view {" + PACKAGE + "}", RecordingAgent.calls.get(RecordingAgent.calls.size() - 1));
        assertFalse(RecordingAgent.calls.contains("end session"));

        // finish comes first, so isFinishing is true when onDestroy drops the live screen count to
        // zero and ends the session.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertEquals("end session", RecordingAgent.calls.get(RecordingAgent.calls.size() - 1));
        RecordingAgent.sessionActive = false;
        int logged = RecordingAgent.calls.size();
        Analytics.logPageView("Photo");
        Analytics.logBannerAd();
        Analytics.endSession();
        // With no active session, none of these three calls records anything.
        assertEquals(logged, RecordingAgent.calls.size());
    }

    @Test
    public void audioPausedWhilePlayingTakesTheBroadcastItem() {
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudio = earlier;
        InterstitialHelperBase.audioWasPlaying = false;
        // A pause while no audio was playing leaves the stored item as it was.
        app.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.audioWasPlaying = true;
        app.sendBroadcast(new Intent("").putExtra("", "Playing"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.audioWasPlaying);

        app.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        // A pause after playing clears the flag and replaces the item with what the broadcast
        // carries.
        assertFalse(InterstitialHelperBase.audioWasPlaying);
        // The state and the item share the receiver's (empty) extra key, so this broadcast carries no item.
        assertNull(InterstitialHelperBase.currentAudio);
    }
}
