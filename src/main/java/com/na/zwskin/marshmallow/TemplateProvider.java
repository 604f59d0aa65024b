/*
 * Serves this app's packaged assets to other apps: openAssetFile hands out a descriptor for one
 * asset, and query lists an asset folder's entries in a one-column cursor. Both turn the URI path
 * into an asset path by dropping its leading slash. The write methods and getType do nothing.
 */
package com.na.zwskin.marshmallow;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.FileNotFoundException;

public class TemplateProvider extends ContentProvider {

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {

		AssetFileDescriptor afd = null;

		// Without path segments the result is null; otherwise the path /fonts/a.ttf becomes the
		// asset path fonts/a.ttf.
		if (uri.getPathSegments().size() > 0) {
			try {
				String path = uri.getPath().substring(1);
				afd = getContext().getAssets().openFd(path);

			} catch (Throwable e) {
				// a missing asset yields a null descriptor
			}
		}
		return afd;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		MatrixCursor mc = new MatrixCursor(new String[] { "string" });

		try {
			String path = uri.getPath().substring(1);
			String[] files = getContext().getAssets().list(path);

			for (String file : files) {
				mc.newRow().add(file);
				mc.moveToNext();
			}

			// With no entries, moveToFirst returns false and the cursor is empty.
			mc.moveToFirst();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mc;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
