/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with one caption flag that the options menu toggles for every page at once. The page count and
 * file names come from a string-array resource. The adapter keeps weak references to the fragments
 * it builds, so the toggle can reach pages that are off screen. The caption flag survives
 * recreation through the saved-state bundle. Sharing hands a content URI from the app's asset
 * provider to a chooser, while setting a wallpaper first needs external-storage write permission,
 * then copies the asset to the public Pictures folder and offers it to other apps. A
 * wallpaper-changed receiver, registered in onCreate and unregistered in onDestroy, shows a
 * success toast only after a direct WallpaperManager call from this screen.
 */
package com.mivorio.dev685316.app786808;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery147073_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Request code for the storage-permission request; set to 2 before each request and matched by
     * case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    int currentPosition = -1;

    /**
     * When true, onCreate jumps to the page named by the launching intent's index_position extra.
     */
    private boolean useIntentPosition = true;

    /**
     * Read once when the activity is constructed; false removes the wallpaper items from both
     * menus and makes setAsWallpaper do nothing.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * Adds the share action item and context item; createShareIntent returns null while it is
     * false.
     */
    private boolean shareEnabled = true;

    /**
     * False removes the captions toggle from the options menu; it is also the starting caption
     * state when there is no saved state.
     */
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set just before a direct WallpaperManager.setStream call; cleared when that call fails or
     * when the receiver handles the wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;

    /**
     * Caption visibility shared by all pages; restored from CaptionState and passed into each
     * fragment that getItem builds.
     */
    private boolean captionsVisible = captionsEnabled;

    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager viewPager;

    /**
     * Created in onCreate and handed to every fragment the adapter builds.
     */
    private ImageLoader imageLoader = null;
    private static MivorioActivity.AccessChecker appChecker = new MivorioActivity.AccessChecker();

    @Override
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        // Maps the two unpinned detail styles to their pinned counterparts and returns any other
        // style unchanged.
        return style == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : style == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : style;
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; the inner receiver holds a reference to
        // this activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Applies the current caption state, without the menu-toggle flag, to this page and the
        // page after it. setCaptionState ignores an index past the end.
        setCaptionState(position, this.captionsVisible, false);
        setCaptionState(position + 1, this.captionsVisible, false);
    }

    /**
     * Out-of-range positions are ignored. animated is true only when the menu toggle updates the
     * current page.
     */
    private void setCaptionState(int position, boolean visible, boolean animated) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already held for this position or builds one
            // through getItem; the override also stores a weak reference to it in fragmentRefs.
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animated);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int currentItem;
        super.onCreate(bundle);
        setupActivity();
        // A saved bundle takes precedence over captionsEnabled, and a missing key counts as
        // visible.
        if (bundle != null) {
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        // Created before the adapter is attached, because getItem passes it to every fragment.
        this.imageLoader = ImageLoader.create(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for this screen's density, e.g. 32 px at
        // a density of 2.0.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        // The activity receives scroll and selection events, so caption state stays in step as
        // pages come into view.
        this.viewPager.setOnPageChangeListener(this);
        // No extras, or an index_position of -1, leave the pager on its first page; setCurrentItem
        // with false jumps there without animating.
        if (this.useIntentPosition) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                currentItem = extras.getInt("index_position", -1);
            } else {
                currentItem = -1;
            }
            if (currentItem != -1) {
                this.viewPager.setCurrentItem(currentItem, false);
            }
        }
        // Loads the banner into contentAdLayout with the CONTENT placement once the pager is
        // ready.
        AdLoader.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacementType.CONTENT);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Forgets the pager's current photo view before applying the caption state to the newly
        // selected page.
        this.viewPager.currentPhotoView = null;
        setCaptionState(position, this.captionsVisible, false);
    }

    @Override
    protected final boolean isDetailScreen() {
        return true;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery147073_activity_title);
    }

    @Override
    protected final boolean isLicensed() {
        return appChecker.isAllowed(this, "none");
    }

    /**
     * Builds the asset-relative path of a photo by prefixing the gallery folder to its photo_files
     * entry; an index outside the array gives an empty string, which every caller checks before
     * using the path.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery147073_photo_files);
        if (index >= 0 && index < photoPaths.length && (photoPaths[index] != "")) {
            return "Gallery147073/gallery_786808_685316_147073/" + photoPaths[index];
        }
        return "";
    }
    
    private Uri exportPhoto(int index, boolean forWallpaper) {
        String assetPath = getPhotoAssetPath(index);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }

        // The last path segment is the file name with its extension, e.g. sunset.jpg gives the
        // extension .jpg.
        String fileName = assetUri.getLastPathSegment();
        int dot = fileName.lastIndexOf(".");
        String extension = fileName.substring(dot);

        String targetName;
        String targetExtension;
        if (!forWallpaper) {
            if (fileName != null && !"".equals(fileName)) {
                targetName = fileName;
                dot = fileName.lastIndexOf(".");
                targetExtension = fileName.substring(dot);
            } else {
                targetName = "image";
                targetExtension = ".jpg";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                targetName = "wallpaper";
                targetExtension = ".jpg";
            } else {
                targetName = "wallpaper";
                dot = fileName.lastIndexOf(".");
                targetExtension = fileName.substring(dot);
            }
        }

        File path;
        // API 8 and up ask for the public Pictures directory; older releases build the same
        // Pictures path under the external storage root by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Street Fighter Wallpaper Art");
        } else {
            path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Street Fighter Wallpaper Art");
        }
        // mkdirs also creates missing parent folders; its result is not checked, so a folder that
        // cannot be made shows up as an IOException from the copy below.
        if (!path.exists()) {
            path.mkdirs();
        }

        String copy = path.getAbsolutePath();
        if (copy != null) {
            copy = uniqueFileUrl(copy, targetName, targetExtension);
        }
        Uri targetUri = null;
        File targetFile = null;
        if (copy != null) {
            targetUri = Uri.parse(copy);
            if (targetUri != null) {
                targetFile = new File(targetUri.getPath());
            }
        }

        if (targetFile != null) {
            try {
                // openFd works only on assets stored uncompressed; an IOException from it or from
                // the copy drops to the catch, and the method returns null without the scan
                // broadcast.
                copyAsset(getResources().getAssets().openFd(assetPath), targetFile);
                // Asks the media scanner to index the new file, so it appears to other apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
            } catch (IOException e) {
                e.printStackTrace();
                targetUri = null;
            }
        }

        return targetUri;
    }

    private static String uniqueFileUrl(String basePath, String baseFileName, String extension) {
        String fileName = baseFileName + extension;
        File file = new File(basePath, fileName);
        int num = 0;
        while (file.exists()) {
            num++;
            fileName = baseFileName + num + extension;
            file = new File(basePath, fileName);
        }
        return "file://" + basePath + File.separator + fileName;
    }

    /**
     * Streams in 8 KB chunks. An IOException is printed and rethrown, so exportPhoto skips the
     * scan broadcast and returns null.
     */
    private static void copyAsset(AssetFileDescriptor sourceAFD, File target) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            bis = new BufferedInputStream(sourceAFD.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(target));
            // read returns -1 at the end of the stream; only the bytesRead bytes of each chunk are
            // written, which covers a short final chunk.
            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing bos flushes its buffered bytes to the file, so an error while closing is
            // printed and rethrown as well.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND that points at the asset through the app's FileAssetProvider authority
     * in a chooser; returns null when sharing is off or the index has no asset path.
     */
    private Intent createShareIntent(int index) {
        Intent share = null;
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = null;
        if (this.shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the asset's extension.
            intent.setType("image/jpeg");
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                Uri assetUri = Uri.parse("content://com.mivorio.dev685316.app786808.provider.FileAssetProvider/" + assetPath);
                intent.putExtra(Intent.EXTRA_STREAM, assetUri);
                shareIntent = intent;
            }
        }
        if (shareIntent != null) {
            share = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return share;
    }

    /**
     * Does nothing unless wallpaperEnabled is set. The first branch streams the asset directly to
     * WallpaperManager. The second branch exports a copy and offers it to other apps through an
     * ACTION_ATTACH_DATA chooser. It streams the asset directly only when no activity can handle
     * that chooser and DeviceCompat has no fallback screen.
     */
    private void setAsWallpaper(int item) {
        if (this.wallpaperEnabled) {
            // The direct path applies only below API 9, and only when DeviceCompat reports no
            // set-as chooser support.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.supportsSetAsChooser()) {
                String assetPath = getPhotoAssetPath(item);
                if (assetPath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast that
                        // follows shows the success toast.
                        this.wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperEnabled) {
                String assetPath = getPhotoAssetPath(item);
                if (assetPath != "") {
                    // wallpaperEnabled is true on this path, so the copy is named wallpaper with
                    // the asset's extension.
                    Uri file = exportPhoto(item, this.wallpaperEnabled);
                    if (file == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    File f = new File(file.getPath());
                    Uri uri = null;
                    String absolutePath = f.getAbsolutePath();
                    // Looks up a MediaStore row by its _data file path. When there is none and the
                    // file exists, it inserts a row holding just that path. Either way it gets a
                    // content URI to hand to the receiving app.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put("_data", absolutePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        // Appends the row's _id to the images content URI, e.g. an id of 42 gives
                        // the URI ending in /42.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setWallpaperIntent.setDataAndType(uri, "image/*");
                        setWallpaperIntent.putExtra("mimeType", "image/*");
                        // Lets the chosen app open the image.
                        setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent setWallpaperChooser = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
                        setWallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(setWallpaperChooser);
                        } catch (ActivityNotFoundException e2) {
                            // Reached when no activity can handle the chooser; it prefers
                            // DeviceCompat's fallback screen, and otherwise streams the asset
                            // directly as on old releases.
                            if (DeviceCompat.hasWallpaperFallback()) {
                                DeviceCompat.openWallpaperFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        } catch (IOException e3) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the wallpaper for the current page at once when WRITE_EXTERNAL_STORAGE is already
     * granted. Otherwise it requests the permission, first showing a rationale dialog when the
     * system says one is due. onRequestPermissionsResult then completes the work.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequestCode = 2;
        // Without the permission, the wallpaper is set only after a later grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // The positive button asks for the permission; any other button just
                            // dismisses the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery147073_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery147073_Content.this.permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                // Both buttons share one listener; the dialog itself never sets the wallpaper.
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).create().show();
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            return;
        }
        setAsWallpaper(this.viewPager.getCurrentItem());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every item comes from the resource, and the flags below remove the disabled ones after
        // inflation.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than in the menu resource.
        if (this.shareEnabled) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // Flips the shared flag and animates the change only on the current page. It then
                // applies the flag without animation to every other fragment still reachable
                // through fragmentRefs. Pages built later take the flag from getItem.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.viewPager.getCurrentItem();
                setCaptionState(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    // A cleared or collected reference gives null, and that page is skipped.
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = null;
                    if (weakReference != null) {
                        fragment = (PhotoViewerFragment) weakReference.get();
                    }
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // The group id carries the action: 1 is wallpaper and 3 is share. Both items use item
            // id 0, so onContextItemSelected switches on the group.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int current = this.viewPager.getCurrentItem();
        // A current item of -1 leaves the selection to the base class.
        if (current == -1) {
            return super.onContextItemSelected(item);
        }
        // Group 2, a disabled action and a null share intent all break out to return true, so the
        // click counts as handled.
        switch (item.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    setWallpaperWithPermission();
                    return true;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent share = createShareIntent(current);
                    if (share != null) {
                        startActivity(share);
                        return true;
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page that is current when the permission is granted.
                    setAsWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag before the base class restore runs; onCreate reads the same key
            // from its own bundle.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under CaptionState, the key that both onCreate and onRestoreInstanceState
            // read.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Turns a wallpaper-changed broadcast into a success toast only while wallpaperPending is set,
     * then clears the flag so later wallpaper changes from elsewhere stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery147073_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery147073_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per photo_files entry. FragmentStatePagerAdapter destroys
     * fragments that scroll away, so fragmentRefs keeps weak references by position. The caption
     * toggle uses them to reach the fragments that are still alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final Fragment getItem(int i) {
            PhotoViewerFragment photoViewerFragment = null;
            Resources resources = Gallery147073_Content.this.getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery147073_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery147073_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery147073_photo_captions);
                if (photoFiles != null && titles != null && captions != null) {
                    photoViewerFragment = PhotoViewerFragment.newInstance("Gallery147073/gallery_786808_685316_147073/" + photoFiles[i], titles[i], captions[i], Gallery147073_Content.this.captionsVisible, Gallery147073_Content.this.imageLoader);
                }
            }
            return photoViewerFragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Clears any older reference for this position before storing the fragment now
            // returned, so each position maps to one current reference.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays, but its referent is cleared, so the toggle loop sees null for a
            // destroyed page.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count comes straight from photo_files, the same array that getPhotoAssetPath and
            // getItem index.
            return Gallery147073_Content.this.getResources().getStringArray(R.array.Gallery147073_photo_files).length;
        }
    }
}
