/*
 * Tests the dashboard screen and the store links. Screen is a DashboardActivity whose ad, action
 * bar, licence and class-name choices come from static fields. restoreSettings resets those fields
 * along with the store flags and the recording agent. withSublink swaps the store sublink that
 * Market243797 reads from resources. browserHandles registers a web handler so the package manager
 * can resolve a URL. opened reads the data of the next started activity, or null when none
 * started.
 */
package com.mivorio.dev685316.app786808;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A dashboard screen, as a subclass of the app makes one. */
    public static class Screen extends DashboardActivity {
        static boolean hideActionBar;
        static boolean showContentAd;
        static String licenceKey = "none";
        static String[] classNames;

        @Override protected boolean shouldShowContentAd() { return showContentAd; }
        @Override protected boolean shouldHideActionBar() { return hideActionBar; }
        /**
         * Goes through the real AccessChecker, so only the key "none" passes.
         */
        @Override protected boolean isLicensed() { return new AccessChecker().isAllowed(this, licenceKey); }
        @Override protected void setupLayout() { setContentView(R.layout.photo_main); }
        @Override protected String getActivityName() { return "Dashboard"; }

        @Override
        public String[] getActivityClassNames() {
            // Falls back to the resource array when a test sets no names.
            return classNames != null ? classNames : getResources().getStringArray(R.array.activity_000_classes);
        }
    }

    @After
    public void restoreSettings() {
        Screen.hideActionBar = false;
        Screen.showContentAd = false;
        Screen.classNames = null;
        FeatureFlags.store = FeatureFlags.STORE_GOOGLE_PLAY;
        FeatureFlags.customStoreUrl = "";
        AppCoreTest.RecordingAgent.reset();
    }

    /** The context Market243797 runs in, with another store sublink. */
    private static Context withSublink(final Activity activity, final String sublink) {
        Resources base = activity.getResources();
        // Only the sublink string changes; every other id comes from the activity's own resources.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market243797_sublink ? sublink : super.getString(id);
            }
        };
        return new ContextWrapper(activity) {
            // Returns the wrapper itself, so code that switches to the application context still
            // reads the changed resources.
            @Override public Context getApplicationContext() { return this; }
            @Override public Resources getResources() { return resources; }
        };
    }

    private void browserHandles(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity also removes the intent it returns, so each call sees only later
        // starts.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void dashboardMenuOpensTheStorePageAndSharesTheApp() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.getSupportActionBar().isShowing());
        // With the resource list, no index matches this screen.
        assertEquals(-1, screen.matchedIndex);
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);

        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.store)));
        assertEquals("market://details?id=com.mivorio.dev685316.app786808", opened(screen));

        MenuItem share = menu.findItem(R.id.share);
        // AppIdResolver handles only the store item, so the screen itself must handle share.
        assertFalse(AppIdResolver.handleOptionsItem(screen, share));
        assertTrue(screen.onOptionsItemSelected(share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Street Fighter Wallpaper Art http://play.google.com/store/apps/details?id=com.mivorio.dev685316.app786808",
                text.getStringExtra(Intent.EXTRA_TEXT));
        // The digits of the package name's last segment.
        assertEquals(786808, AppIdResolver.resolve(screen));
    }

    @Test
    @Config(instrumentedPackages = "com.flurry.android", shadows = {AppCoreTest.RecordingAgent.class, AppCoreTest.RecordingAgent.Builder.class})
    public void dashboardHidesItsBarOrFindsItsIndexAndLoadsItsContentAd() {
        AppCoreTest.RecordingAgent.sessionActive = true;
        Screen.hideActionBar = true;
        Screen.showContentAd = true;
        // Two entries name this screen, and the expected index is 1, the first of them.
        Screen.classNames = new String[]{"Gallery147073", "DashboardTest$Screen", "DashboardTest$Screen"};
        Screen hidden = Robolectric.buildActivity(Screen.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        // While the bar is hidden the index stays -1, yet the content ad is still logged once.
        assertEquals(-1, hidden.matchedIndex);
        assertEquals(1, AppCoreTest.RecordingAgent.calls.stream().filter(call -> call.startsWith("event banner_ad")).count());

        Screen.hideActionBar = false;
        assertEquals(1, Robolectric.buildActivity(Screen.class).setup().get().matchedIndex);
    }

    @Test
    public void marketOpensEachStoresPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checking on, a start fails unless some app resolves the intent, as on a device
        // without a store app.
        shadowOf(app).checkActivities(true);
        // Each sublink paired with the web page Market243797 must open for it: search sits under
        // store/ without apps/, and the dev form uses https.
        String[][] playForms = {
            {"details?id=p.q", "http://play.google.com/store/apps/details?id=p.q"},
            {"developer?id=Dev", "http://play.google.com/store/apps/developer?id=Dev"},
            {"dev?id=42", "https://play.google.com/store/apps/dev?id=42"},
            {"search?q=fighter", "http://play.google.com/store/search?q=fighter"},
        };
        for (String[] form : playForms) {
            // No store app: the web page opens instead of market://.
            browserHandles(form[1]);
            new Market243797().runIntent(withSublink(activity, form[0]));
            assertEquals(form[1], opened(activity));
        }
        browserHandles("market://details?id=p.q");
        new Market243797().runIntent(withSublink(activity, "details?id=p.q"));
        assertEquals("market://details?id=p.q", opened(activity));
        // Turned off again, so the later stores start intents without handlers.
        shadowOf(app).checkActivities(false);

        FeatureFlags.store = FeatureFlags.STORE_AMAZON;
        new Market243797().runIntent(withSublink(activity, "details?id=p.q"));
        // Amazon's form of a details sublink.
        assertEquals("amzn://apps/android?p=p.q", opened(activity));
        new Market243797().runIntent(withSublink(activity, "developer?id=Dev"));
        // A developer sublink has no Amazon id, so nothing opens and a toast reports it.
        assertNull(opened(activity));
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        FeatureFlags.store = FeatureFlags.STORE_CUSTOM;
        // The custom store with no URL opens nothing.
        new Market243797().runIntent(activity);
        assertNull(opened(activity));
        FeatureFlags.customStoreUrl = "https://store.example/fighter";
        new Market243797().runIntent(activity);
        assertEquals("https://store.example/fighter", opened(activity));
    }
}
