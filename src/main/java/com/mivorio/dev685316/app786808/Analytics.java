/*
 * Sends analytics events through FlurryAgent: a session listener tags each new session and logs a
 * launch event, and static helpers log page views and banner ads or end the session. Each helper
 * first checks FlurryAgent.isSessionActive() and does nothing when no session is active, so it can
 * be called at any time. Every event carries a package_name parameter.
 */
package com.mivorio.dev685316.app786808;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    /**
     * On each session start, sets package_name as a session property and logs app_launch carrying
     * that same value.
     */
    static final class SessionListener implements FlurryAgentListener {
        @Override
        public final void onSessionStarted() {
            FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev685316.app786808");
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("package_name", "com.mivorio.dev685316.app786808");
            FlurryAgent.logEvent("app_launch", eventParams);
        }
    }

    /**
     * Nothing is logged unless FlurryAgent.isSessionActive() returns true. A null or empty activityType
     * leaves the activity_type entry out, so the event then carries only package_name.
     */
    public static void logPageView(String activityType) {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev685316.app786808");
        if (activityType != null && !activityType.equals("")) {
            eventParams.put("activity_type", activityType);
        }
        FlurryAgent.logEvent("page_view", eventParams);
    }

    /**
     * Reports only whether a session is active, which is the same check the log helpers use before
     * sending.
     */
    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        // Closes the session with the application instance from MivorioApplication.getInstance().
        // The guard above turns a call with no active session into a no-op.
        FlurryAgent.onEndSession(MivorioApplication.getInstance());
    }

    public static void logBannerAd() {
        if (!FlurryAgent.isSessionActive()) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev685316.app786808");
        FlurryAgent.logEvent("banner_ad", eventParams);
    }
}
