/*
 * Shows the bundled asset photos as a grid of square thumbnails, opens a photo's detail screen on
 * tap, and offers set-as-wallpaper and share from a long-press context menu. Each menu item's id
 * carries the adapter position and its group id picks the action. A wallpaper request first checks
 * the storage write permission. If the permission must be requested, the position waits in
 * selectedPosition until onRequestPermissionsResult. setAsWallpaper then streams the asset
 * straight to WallpaperManager, or copies it to public storage and hands a media store URI to an
 * attach-data chooser. A receiver registered in onCreate and unregistered in onDestroy toasts a
 * wallpaper change only while wallpaperSetPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery147073
		extends MivorioActivity
		implements PhotoClickListener {

	/**
	 * Shared by every instance; isLicensed asks it about this activity with the key "none".
	 */
	private static MivorioActivity.AccessChecker accessChecker = new MivorioActivity.AccessChecker();





	/**
	 * Copies the asset at this index into the public Pictures subfolder under a name no existing
	 * file uses, then asks the media scanner to index it. With fromWallpaper set, the base name is
	 * "wallpaper" with the asset's own extension, so "photo.png" becomes "wallpaper.png" or
	 * "wallpaper1.png". Returns a file URI, or null when the path is empty or the copy fails.
	 */
	private Uri buildWallpaperUri(int index, boolean fromWallpaper) {
		// Relative asset path for the index-th photo entry; an empty entry yields "" and skips all
		// work below.
		String uriString = getPhotoPath(index);
		Uri source = null;
		Uri result = null;
		File actual = null;
		if (uriString != "") {
			source = Uri.parse(uriString);
			if (source != null) {
				String fileName = source.getLastPathSegment();
				// The extension keeps its dot, so "photo.png" gives ".png", which uniqueFileUri
				// appends after the base name.
				String extension = fileName.substring(fileName.lastIndexOf("."));
				String dest = fileName;
				if (fromWallpaper) {
					if ((fileName == null) || ("".equals(fileName))) {
						dest = "wallpaper";
						extension = ".jpg";
					} else {
						dest = "wallpaper";
						extension = fileName.substring(fileName.lastIndexOf("."));
					}
				} else {
					if ((fileName == null) || ("".equals(fileName))) {
						dest = "image";
						extension = ".jpg";
					}
				}
				File storageDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Street Fighter Wallpaper Art");
				} else {
					storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Street Fighter Wallpaper Art");
				}
				// Create the storage directory if it does not exist
				if (!storageDir.exists()) {
					storageDir.mkdirs();
				}
				String dir = storageDir.getAbsolutePath();
				if (dir != null) {
					dir = uniqueFileUri(dir, dest, extension);
				}
				if (dir != null) {
					result = Uri.parse(dir);
					if (result != null) {
						actual = new File(result.getPath());
					}
				}
				if (actual != null) {
					try {
						// openFd reads the asset's raw bytes, so the copy is byte-for-byte. The
						// scan broadcast only asks for indexing and does not wait for it, which is
						// why setAsWallpaper inserts a media store row itself when its query finds
						// none.
						copyStream(getResources().getAssets().openFd(uriString), actual);
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						result = null;
					}
				}
			}
		}
		return result;
	} // buildWallpaperUri

	/**
	 * Copies every byte in 8192-byte chunks until read returns -1, then closes the input before
	 * the output in finally. IOExceptions are printed and rethrown, so buildWallpaperUri turns
	 * them into a null result.
	 */
	private static void copyStream(AssetFileDescriptor input, File outputFile)
			throws IOException {
		InputStream bis = null;
		OutputStream bos = null;
		try {
			byte buffer [] = new byte[8192];
			int count;
			bis = new BufferedInputStream(input.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(outputFile ));
			while ((count = bis.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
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
	} // copyStream

	/**
	 * Static and evaluated once when the class loads. The static ThumbnailHolder reads these flags
	 * to decide which context menu entries to offer; canShare is only ever true here.
	 */
	private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
	private static boolean canShare = true;




	/**
	 * The entry must exist in the photo_files array, or indexing throws. An entry "a.jpg" becomes
	 * "Gallery147073/gallery_786808_685316_147073/a.jpg". That is the same folder the adapter
	 * builds from photo_index_files, so both arrays are matched by position.
	 */
	private String getPhotoPath(int index) {
		String result = "";
		String photos [] = getResources().getStringArray(R.array.Gallery147073_photo_files);
		if (photos[index] != "") {
			result = "Gallery147073" + File.separator + "gallery_786808_685316_" + "147073" + File.separator + photos[index];
		}
		return result;
	} // getPhotoPath

	private static String uniqueFileUri(String dir, String baseName, String extension) {
		String result = baseName + extension;
		File outputFile = new File(dir, result);
		int extraPart = 0;
		while (outputFile.exists()) {
			extraPart += 1;
			result = baseName + extraPart + extension;
			outputFile = new File(dir, result);
		}
		result = "file://" + dir + File.separator + result;
		return result;
	} // uniqueFileUri

	private int pendingIndex = -1;
	/**
	 * Set just before this activity calls setStream and cleared on failure or by the receiver.
	 * This way only wallpaper changes this activity started produce the success toast.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

		private final class WallpaperReceiver
				extends BroadcastReceiver {

			/**
			 * Receives ACTION_WALLPAPER_CHANGED. It clears the flag after one toast, so later
			 * changes made elsewhere stay silent.
			 */
			@Override
			public final void onReceive(Context context, Intent intent) {
				if (wallpaperSetPending) {
					Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
					wallpaperSetPending = false;
				}
			}
		}



	/**
	 * There are two routes. On releases before Gingerbread without chooser support, the asset is
	 * streamed directly into WallpaperManager. Otherwise the asset is copied to public storage, a
	 * media store content URI is found or created for it, and the user chooses an app to set it.
	 */
	private void setAsWallpaper(int index) {
		if (canSetWallpaper) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!DeviceCompat.supportsSetAsChooser())) {
				String thisPhotoPath = getPhotoPath(index);
				if (thisPhotoPath != "") {
					try {
						wallpaperSetPending = true;
						// The asset stream is closed in finally even when setStream throws; an
						// IOException from either resets the pending flag and shows the failure
						// toast.
						InputStream photoData = getResources().getAssets().open(thisPhotoPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery147073.this);
						try {
							wallpaperManager.setStream(photoData);
						} finally {
							photoData.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(Gallery147073.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (canSetWallpaper) {
					String thisPhotoPath = getPhotoPath(index);
					if (thisPhotoPath != "") {
						// canSetWallpaper is true inside this branch, so the copy is always named
						// "wallpaper" plus the asset's extension.
						Uri storageUri = buildWallpaperUri(index, canSetWallpaper);
						if (storageUri == null) {
							Toast.makeText(Gallery147073.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File imageFile = new File(storageUri.getPath());
						String filePath = imageFile.getAbsolutePath();
						Uri imageUri = null;
						// Looks up an existing media store row whose DATA column equals the copied
						// file's absolute path.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
						if ((cursor != null) && (cursor.moveToFirst())) {
							// The image is already in the media store; build its content URI from the id
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else {
							// The row is created only if the copy really exists on disk; insert
							// returns the new content URI, or null, which ends the method without
							// a chooser.
							if (imageFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, filePath);
								Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								imageUri = getContentResolver().insert(baseUri, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						if (imageUri != null) {
							// ACTION_ATTACH_DATA with an image content URI lets another app use
							// the image, for example as wallpaper. The read and write grant flags
							// let the chosen app open the URI. NEW_TASK is needed because the
							// chooser is started as its own task.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// If no activity can take the chooser, a device-specific fallback
								// is tried first; otherwise the asset is streamed to
								// WallpaperManager exactly as on the older-release route.
								if (DeviceCompat.hasWallpaperFallback()) {
									DeviceCompat.openWallpaperFallback(this);
								} else {
									try {
										if (thisPhotoPath != "") {
											try {
												wallpaperSetPending = true;
												InputStream photoData = getResources().getAssets().open(thisPhotoPath);
												WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery147073.this);
												try {
													wallpaperManager.setStream(photoData);
												} finally {
													photoData.close();
												}
											} catch (IOException f) {
												wallpaperSetPending = false;
												Toast.makeText(Gallery147073.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException f) {
										;
									}
								}
							}
						}
					}
				}
			}
		}
	} // setAsWallpaper









	/**
	 * Loads the detail activity class by name and passes the tapped position as "index_position";
	 * CLEAR_TOP reuses an existing instance in the back stack. If the class cannot be found, the
	 * tap does nothing.
	 */
	@Override
	public final void openPhoto(int position) {
		Class contentClass = null;
		try {
			contentClass = Class.forName("com.mivorio.dev685316.app786808.Gallery147073_Content");
			Intent openIntent = new Intent(Gallery147073.this, contentClass);
			openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openIntent.putExtra("index_position", position);
			Navigator.open(Gallery147073.this, openIntent);
		} catch (ClassNotFoundException e) {;}
	}
	/**
	 * Static, so it reaches the activity only through the PhotoClickListener given to it; it binds
	 * one thumbnail per entry of the photo index array.
	 */
	public static final class PhotoAdapter
			extends RecyclerView.Adapter {

		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;

		String fileNames [];
		int photoListResId = R.array.Gallery147073_photo_index_files;
		Resources resources;
		private PhotoClickListener clickListener;
		private int thumbnailSize;

		/**
		 * File names are read once here; thumbnailSize is the side length in pixels that every
		 * holder applies to its square image view.
		 */
		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.create(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(photoListResId);
			this.thumbnailSize = thumbnailSize;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Every holder comes from onCreateViewHolder, so the cast always holds for this
			// adapter.
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder != null) {
				if (thumbnailHolder.thumbnail != null) {
					String filename = "Gallery147073" + File.separator + "gallery_786808_685316_" + "147073" + File.separator + fileNames[position];
					ThumbnailRequest request = new ThumbnailRequest(thumbnailHolder.thumbnail, filename);
					// The tag records which file this view is waiting for. When load returns a
					// drawable at once, it is shown here and the tag is cleared; otherwise the
					// request carries the view and name onward.
					thumbnailHolder.thumbnail.setTag(filename);
					BitmapDrawable result = imageLoader.load(filename, request);
					if (result != null) {
						thumbnailHolder.thumbnail.setImageDrawable(result);
						thumbnailHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(inflatedView, thumbnailSize, clickListener);
		}

		/**
		 * Registers the context menu listener only when at least one of wallpaper or share is
		 * enabled, so long-press does nothing when both are off.
		 */
		public static final class ThumbnailHolder
				extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener clickListener;

			public ThumbnailHolder(View itemView, int thumbnailWidth, PhotoClickListener listener) {
				super(itemView);
				clickListener = listener;
				itemView.setOnClickListener(this);
				if ((canSetWallpaper) || (canShare)) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Applies the same width to both sides, making each thumbnail a square of the
					// computed column width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition is -1 (NO_POSITION) when the holder is not bound; the
					// position goes to openPhoto unchanged.
					int position = getAdapterPosition();
					clickListener.openPhoto(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					// The group id selects the action and the item id carries the position. Group
					// Menu.FIRST means wallpaper and Menu.FIRST + 2 means share, matching the
					// switch in onContextItemSelected.
					menu.add(Menu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(Menu.FIRST + 2, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	} // PhotoAdapter

	/**
	 * Remembers the chosen photo across an asynchronous permission request so
	 * onRequestPermissionsResult can finish the wallpaper action.
	 */
	private int selectedPosition;
	int appId = -1;
	/**
	 * Set to 2 before requesting, which must match the case handled in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	PhotoAdapter adapter;
	protected RecyclerView recyclerView = null;
	protected RecyclerView.LayoutManager layoutManager = null;

	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with item spacing; 0 and any other value select a single-column list.
	 */
	private int layoutMode = 1;

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			// Item ids were set to adapter positions in onCreateContextMenu; -1 (an unbound
			// holder) falls through to the superclass.
			int position = item.getItemId();
			boolean result = true;
			if (position != -1) {
				switch (item.getGroupId()) {
					case Menu.FIRST:
						if (canSetWallpaper) {
							permissionRequestCode = 2;
							selectedPosition = position;
							// With the permission granted, the wallpaper is set right away.
							// Otherwise a rationale dialog or a direct request follows, and the
							// result resumes in onRequestPermissionsResult.
							if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
								setAsWallpaper(selectedPosition);
							} else {
								if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									String message = getString(R.string.file_save_permission_request);
									DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(DialogInterface dialog, int which) {
											switch (which) {
												case DialogInterface.BUTTON_POSITIVE:
													ActivityCompat.requestPermissions(Gallery147073.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
													break;
												case DialogInterface.BUTTON_NEGATIVE:
													break;
											}
										}
									};
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
									alertDialogBuilder.setMessage(message)
											.setPositiveButton(android.R.string.ok, dialogButtonClickListener)
											.setNegativeButton(android.R.string.cancel, dialogButtonClickListener)
											.create()
											.show();
								} else {
									ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						}
						break;
					case Menu.FIRST + 1:
						// Consumes this group without any action and still returns true.
						break;
					case Menu.FIRST + 2:
						Intent intent = null;
						if (canShare) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String thisPhotoPath = getPhotoPath(position);
							if (thisPhotoPath != "") {
								// Shares through the content provider authority followed by the
								// relative asset path; the MIME type is always image/jpeg whatever
								// the file's extension.
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app786808.provider.FileAssetProvider/" + thisPhotoPath));
								intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
						break;
					default:
						result = super.onContextItemSelected(item);
						break;
				}
			} else {
				result = super.onContextItemSelected(item);
			}
			return result;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered here and unregistered in onDestroy, so the receiver lives exactly as long
			// as this activity instance.
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
			this.registerReceiver(wallpaperReceiver, intentFilter);
			if (appId == -1) {
				appId = AppIdResolver.resolve(this);
			}
			setupActivity();
			recyclerView = findViewById(R.id.recycler);
			if (recyclerView != null) {
				Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
				// Picks about three columns on the shorter side and rounds the count up. On
				// 1080x1920 the width is min(360, 640) = 360, giving 3 columns of 360. On
				// 1920x1080 the width is 360, and 1920/360 = 5 < 5.33 rounds up to 6 columns of
				// 320.
				columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
				spanCount = display.getWidth() / columnWidth;
				if (spanCount < ((double) display.getWidth() / columnWidth)) {
					spanCount = spanCount + 1;
				}
				columnWidth = display.getWidth() / spanCount;
				recyclerView.setHasFixedSize(true);
				switch (layoutMode) {
					case 0:
						layoutManager = new LinearLayoutManager(this);
						break;
					case 1:
						layoutManager = new GridLayoutManager(this, spanCount);
						break;
					default:
						layoutManager = new LinearLayoutManager(this);
						break;
				}
				recyclerView.setLayoutManager(layoutManager);
				adapter = new PhotoAdapter(this, columnWidth, this);
				if (layoutMode == 1) {
					// Spacing is added only in grid mode; the list layout gets none.
					recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
				}
				recyclerView.setAdapter(adapter);
			}
			LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
			// Passes the ad container found in the layout, which setupLayout must have inflated in
			// setupActivity.
			AdLoader.loadContentAd(this, contentAdLayout);
		} // onCreate

		@Override
		protected final boolean hasNavigationDrawer() {
			return false;
		}

		@Override
		protected final boolean isLicensed() {
			return (accessChecker.isAllowed(this, "none"));
		}

		@Override
		public final String[] getActivityClassNames() {
			return getResources().getStringArray(R.array.activity_000_classes);
		}

		@Override
		protected final void setupLayout() {
			setContentView(R.layout.photo_index_main);
		}

		@Override
		protected final String getActivityName() {
			return "Photo Index";
		}

		@Override
		protected final String getActivityTitle() {
			return getString(R.string.Gallery147073_activity_title);
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
		}






		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return super.onCreateOptionsMenu(menu);
		}



		@Override
		public void onDestroy() {
			super.onDestroy();
			// Matches the registration in onCreate; without it the receiver would outlive the
			// activity.
			unregisterReceiver(wallpaperReceiver);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
			switch (requestCode) {
				case 2: {
					// Resumes the wallpaper action only on a grant; a denial or empty result
					// silently ends it. Request codes other than 2 go to the superclass.
					if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
						setAsWallpaper(selectedPosition);
					}
					return;
				}
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}








		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			return super.onOptionsItemSelected(item);
		}



		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}
	}
