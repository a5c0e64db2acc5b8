package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.content.Intent;

/**
 * What this device offers for setting a wallpaper, asked of the package manager.
 */
final class DeviceCompat {
    /** Whether an app can take an image through the "set as" (ATTACH_DATA) chooser. */
    static boolean supportsSetAsChooser() {
        return canHandle(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether the system wallpaper picker is there. */
    static boolean hasWallpaperFallback() {
        return canHandle(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean canHandle(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
