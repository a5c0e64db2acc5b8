/*
 * Robolectric tests that drive the gallery's index grid, its paged photo viewer, the content
 * provider that serves photos from the app's assets, wallpaper copying under the storage
 * permission, and the background image loader. Helpers build viewer activities, unwrap the intent
 * a chooser carries, and pump the main looper while the loader thread works. Call settle after any
 * step that starts an image load and before checking views, or drawables may still be missing.
 * Wallpaper tests write into a subfolder of the public Pictures directory, and the file names
 * found there (wallpaper.jpg, then wallpaper1.jpg) are part of what they check.
 */
package com.mivorio.dev685316.app786808;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder holding the photos and thumbnails; it is also the path part of every URI the
     * provider serves.
     */
    static final String DIR = "Gallery147073/gallery_786808_685316_147073/";
    /**
     * Shared URIs are this prefix plus the asset path, e.g. PROVIDER + DIR + "photo_2.jpg".
     */
    static final String PROVIDER = "content://com.mivorio.dev685316.app786808.provider.FileAssetProvider/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Wallpaper copies land here, and their lengths are compared with the lengths of the source
     * assets.
     */
    private final File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Street Fighter Wallpaper Art");

    /** Lets the ImageLoader thread finish and its results reach the main thread. */
    static void settle() throws InterruptedException {
        // Twenty-five rounds of a 20 ms sleep followed by a looper idle give the loader thread
        // about half a second. Because each idle delivers results posted so far, later rounds also
        // catch work that earlier callbacks queued.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Robolectric's fake item carries only the id and group that onContextItemSelected reads, so
     * tests call the handler directly without opening a menu.
     */
    static RoboMenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    /**
     * openFd works only on assets stored uncompressed, so the photo assets must stay uncompressed
     * in the package for these length checks.
     */
    private long assetLength(String name) throws Exception {
        try (AssetFileDescriptor file = app.getAssets().openFd(DIR + name)) {
            return file.getLength();
        }
    }

    private Gallery147073_Content viewer(int position) {
        Intent intent = new Intent(app, Gallery147073_Content.class).putExtra("index_position", position);
        // setup() takes the activity through create, start and resume, so the pager and its menu
        // exist when this returns.
        return Robolectric.buildActivity(Gallery147073_Content.class, intent).setup().get();
    }

    private static View page(Gallery147073_Content viewer, int position) {
        // Only pages the pager has already built have an entry, so callers ask for the current
        // page or its direct neighbours.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static Intent chooserTarget(Activity activity, String action) {
        // Share and set-as both go through a chooser; this consumes the next started activity, so
        // each call must pair with exactly one such action.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void launcherShowsOneThumbnailPerIndexEntryAndTapOpensViewer() throws Exception {
        assertTrue(app instanceof MivorioApplication);
        // Resolving the MAIN/LAUNCHER intent checks the manifest entry rather than just building
        // the class directly.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(Gallery147073.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class, launch).setup().get();
        settle();
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertTrue(grid instanceof DetachingRecyclerView);
        // Four children means one thumbnail for each of the four index entries.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
        }

        // The grid position is passed through unchanged as the index_position extra.
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery147073_Content.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerOpensAtPositionAndCaptionsToggleOnLivePagesAndSurviveRecreation() throws Exception {
        Intent intent = new Intent(app, Gallery147073_Content.class).putExtra("index_position", 2);
        ActivityController<Gallery147073_Content> controller = Robolectric.buildActivity(Gallery147073_Content.class, intent).setup();
        Gallery147073_Content viewer = controller.get();
        settle();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A plain green placeholder", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());

        // Toggling captions must hide the panel on every live page, and positions 1 to 3 are the
        // current page and both of its neighbours.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, page(viewer, position).findViewById(R.id.caption_panel).getVisibility());
        }

        // recreate() destroys the activity and builds a new one, so the hidden-caption state has
        // to come back through saved state; a second toggle then shows captions again.
        controller.recreate();
        viewer = controller.get();
        settle();
        assertEquals(View.GONE, page(viewer, viewer.viewPager.getCurrentItem()).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void sharedPhotosAreServedByTheAssetProvider() throws Exception {
        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        index.onContextItemSelected(contextItem(Menu.FIRST + 2, 1));
        Uri shared = chooserTarget(index, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + DIR + "photo_2.jpg", shared.toString());

        // At position 3 the viewer shows photo_4, so both its menu share and its context-menu
        // share must name that asset.
        Gallery147073_Content viewer = viewer(3);
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertEquals(Uri.parse(PROVIDER + DIR + "photo_4.jpg"), chooserTarget(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.onContextItemSelected(contextItem(3, 0));
        assertEquals(Uri.parse(PROVIDER + DIR + "photo_4.jpg"), chooserTarget(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));

        ContentResolver resolver = app.getContentResolver();
        long length = assetLength("photo_2.jpg");
        // The descriptor the provider opens must cover the same byte range as the asset itself.
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(shared, "r")) {
            assertEquals(length, file.getLength());
        }
        assertEquals("image/jpeg", resolver.getType(shared));
        try (Cursor cursor = resolver.query(shared, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        Uri missing = Uri.parse(PROVIDER + DIR + "missing.jpg");
        // For a missing asset, query still returns a cursor, but it has no SIZE column.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            // Opening a missing asset throws FileNotFoundException whose message is the
            // unable_to_open_file string formatted with the URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void grantedWallpaperIsCopiedUnderUniqueNamesAndOfferedToSetAs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        // With the permission already granted, this copies photo_1 straight away and offers it
        // through an ATTACH_DATA chooser.
        index.onContextItemSelected(contextItem(Menu.FIRST, 0));
        File first = new File(pictures, "wallpaper.jpg");
        assertEquals(assetLength("photo_1.jpg"), first.length());
        Intent attach = chooserTarget(index, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        assertNotNull(attach.getData());

        // A second copy does not overwrite the first; it gets the next free name, wallpaper1.jpg.
        index.onContextItemSelected(contextItem(Menu.FIRST, 1));
        assertTrue(new File(pictures, "wallpaper1.jpg").exists());
        chooserTarget(index, Intent.ACTION_ATTACH_DATA);

        // The chooser hands the photo to another app: only a wallpaper set from this screen toasts.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The idle delivers the broadcast; the change was not started from this screen, so no
        // toast appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void wallpaperWithoutPermissionAsksFirstAndSetsOnceGranted() throws Exception {
        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        index.onContextItemSelected(contextItem(Menu.FIRST, 0));
        // Without the permission, request code 2 is raised and nothing is written yet.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertFalse(new File(pictures, "wallpaper.jpg").exists());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery147073_Content viewer = viewer(1);
        // When a rationale is due, a dialog comes first and no request is made until its positive
        // button is pressed.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered by hand; the viewer sits at position 1, so the copy
        // must match photo_2.jpg.
        viewer.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(assetLength("photo_2.jpg"), new File(pictures, "wallpaper.jpg").length());
        chooserTarget(viewer, Intent.ACTION_ATTACH_DATA);
    }

    /**
     * Stand-in for the device's wallpaper service (Robolectric 4.18.1 cannot load its own on SDK
     * 35): it takes the stream and announces the change, as the system does.
     */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper {
        @Implementation
        protected void setStream(InputStream data) {
            // The stream is not read; only the broadcast matters to the screen under test.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        }
    }

    @Test
    @Config(shadows = SystemWallpaper.class)
    public void wallpaperSetFromTheScreenIsToastedWhenNoAppTakesTheChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that nothing resolves throws, so the
        // chooser finds no taker and the screen sets the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery147073 index = Robolectric.buildActivity(Gallery147073.class).setup().get();
        index.onContextItemSelected(contextItem(Menu.FIRST, 0));
        // Idling delivers the WALLPAPER_CHANGED broadcast that the shadow sent, and that broadcast
        // produces the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageLoaderAnswersCachedPathsAtOnceAndDropsMissingAssets() throws Exception {
        ImageLoader loader = ImageLoader.create(app);
        List<BitmapDrawable> loaded = new ArrayList<>();
        // An uncached path returns null and answers later through the callback, which runs once
        // after settle.
        assertNull(loader.load(DIR + "thumb_1.jpg", loaded::add));
        settle();
        assertEquals(1, loaded.size());
        // A cached path returns its drawable at once.
        assertNotNull(loader.load(DIR + "thumb_1.jpg", loaded::add));

        // A missing asset returns null and never calls back, so the count stays at 1.
        assertNull(loader.load(DIR + "missing.jpg", loaded::add));
        settle();
        assertEquals(1, loaded.size());

        // A request queued while the loader thread is finding its queue empty is still served.
        ImageLoader late = ImageLoader.create(app);
        Thread main = Thread.currentThread();
        CountDownLatch drained = new CountDownLatch(1);
        CountDownLatch queued = new CountDownLatch(1);
        // The queue field is swapped through reflection, and it must hold a list for this hook to
        // take effect.
        Field queue = ImageLoader.class.getDeclaredField("queue");
        queue.setAccessible(true);
        queue.set(late, new ArrayList<Object>() {
            @Override
            public int size() {
                int size = super.size();
                // The main thread is excluded so that its own size() calls inside load() never
                // block.
                if (size == 0 && Thread.currentThread() != main) {
                    drained.countDown();
                    try {
                        // The 500 ms limit keeps the loader from hanging if the main thread never
                        // counts down.
                        queued.await(500, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                // This returns the size read before waiting, so the loader sees 0 even though
                // thumb_3 has since been queued, which is exactly the race under test.
                return size;
            }
        });
        late.load(DIR + "thumb_2.jpg", loaded::add);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        late.load(DIR + "thumb_3.jpg", loaded::add);
        queued.countDown();
        settle();
        // Three results: thumb_1 from the first loader, then thumb_2 and thumb_3 from this one.
        assertEquals(3, loaded.size());
    }
}
