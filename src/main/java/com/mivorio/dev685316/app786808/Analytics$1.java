package com.mivorio.dev685316.app786808;

import java.util.HashMap;
import java.util.Map;

final class Analytics$1 implements com.flurry.android.b {
    @Override
    public final void a() {
        // This sets package_name once, then logs app_launch with that same name as its only
        // parameter.
        com.flurry.android.a.a("package_name", "com.mivorio.dev685316.app786808");
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("package_name", "com.mivorio.dev685316.app786808");
        com.flurry.android.a.a("app_launch", eventParams);
    }
}
