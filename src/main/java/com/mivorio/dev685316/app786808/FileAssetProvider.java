/*
 * Content provider that serves files from the app's assets by URI path and reports every file as
 * JPEG. onCreate caches the AssetManager, which both open methods and query then use. The open
 * methods strip the leading slash from the path and call openFd. Failures come back as
 * FileNotFoundException. query returns a single row holding the name, MIME type, a _data value
 * and, when the size is known, the size. Insert, update and delete change nothing and return null
 * or 0.
 */
package com.mivorio.dev685316.app786808;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate, which must run before any open or query call.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri)
    {
        // Formats the URI into the unable_to_open_file string resource.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // The same type is returned for every URI, whatever its extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        String path = uri.getPath();
        if (path == null || path.isEmpty())
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        path = path.substring(1);

        try
        {
            return assetManager.openFd(path);
        }
        catch (IOException e)
        {
            // Any IOException from openFd is rethrown as FileNotFoundException.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException
    {
        // Same steps as openAssetFile. The mode and opts arguments are not used.
        String path = uri.getPath();
        if (path == null || path.isEmpty())
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        path = path.substring(1);

        try
        {
            return assetManager.openFd(path);
        }
        catch (IOException e)
        {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String path = uri.getPath();
        // Stays 0 when the path is empty or openFd fails. The exception is swallowed, so the
        // cursor falls back to leaving out the size column.
        long length = 0;
        if (path != null && !path.isEmpty())
        {
            try
            {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path.substring(1));
                if (assetFileDescriptor != null)
                {
                    length = assetFileDescriptor.getLength();
                    // The descriptor is closed at once because only its length is needed here.
                    assetFileDescriptor.close();
                }
            }
            catch (IOException e)
            {
            }
        }

        // The size column is only reported when the asset length is known
        final String[] columns = (length == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"});
        MatrixCursor cursor = new MatrixCursor(columns);
        if (length == 0)
        {
            // Both the name and _data take the last path segment, so "/images/a.jpg" gives "a.jpg"
            // for each.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
