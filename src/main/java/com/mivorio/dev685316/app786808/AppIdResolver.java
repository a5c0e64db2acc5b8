package com.mivorio.dev685316.app786808;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class AppIdResolver {
    /**
     * The app id is the number in the package name's last segment ("app786808" gives 786808),
     * or -1 when it has none.
     */
    public static int resolve(Context context) {
        String packageName = context.getPackageName();
        String digits = packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("[^0-9]", "");
        return digits.length() == 0 ? -1 : Integer.parseInt(digits);
    }

    /** Handles the items of dashboard_options_menu; false for any other item. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.store) {
            new Market243797().runIntent(activity);
            return true;
        }
        return false;
    }
}
