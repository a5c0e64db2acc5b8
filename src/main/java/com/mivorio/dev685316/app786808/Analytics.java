package com.mivorio.dev685316.app786808;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    /**
     * Nothing is logged unless com.flurry.android.a.a() returns true. A null or empty activityType
     * leaves the activity_type entry out, so the event then carries only package_name.
     */
    public static void logPageView(String activityType) {
        if (!com.flurry.android.a.a()) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev685316.app786808");
        if (activityType != null && !activityType.equals("")) {
            eventParams.put("activity_type", activityType);
        }
        com.flurry.android.a.a("page_view", eventParams);
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (!com.flurry.android.a.a()) {
            return;
        }

        com.flurry.android.a.b();
    }

    /**
     * This uses the same gate as logPageView, and the event carries only the package name.
     */
    public static void logBannerAd() {
        if (!com.flurry.android.a.a()) {
            return;
        }

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev685316.app786808");
        com.flurry.android.a.a("banner_ad", eventParams);
    }
}
