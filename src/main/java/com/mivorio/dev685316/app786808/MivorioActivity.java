package com.mivorio.dev685316.app786808;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme, checks the licence, sets up the layout, title and up
 * navigation, and reports page views. The analytics session ends when the last screen finishes.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The licence key is "none" when the app was built without one, which is allowed. Any other
     * key would need the licence server, which this build does not reach, so it is refused.
     */
    public static class AccessChecker {
        public boolean isAllowed(Context context, String licenceKey) {
            return "none".equals(licenceKey);
        }
    }

    protected abstract boolean isLicensed();

    protected abstract void setupLayout();

    protected abstract String getActivityName();

    public abstract String[] getActivityClassNames();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected boolean isDetailScreen() {
        return false;
    }

    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        MivorioApplication.getInstance().liveScreens++;
        if (!isLicensed()) {
            finish();
        }
    }

    protected void setupActivity() {
        setupLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isDetailScreen()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Analytics.logPageView(getActivityName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (--MivorioApplication.getInstance().liveScreens == 0 && isFinishing()) {
            Analytics.endSession();
        }
    }
}
