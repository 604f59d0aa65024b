/*
 * Tests the content provider under the app's authority through a ContentResolver. A query names an
 * asset folder by its path and gets its file names back as rows in the column "string", one row
 * per name. A query without a path gives an empty cursor. openAssetFileDescriptor treats the URI
 * path as an asset path and returns that asset or null. A last test checks that ZooperTemplate is
 * declared as an activity.
 */
package com.na.zwskin.marshmallow;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TemplateProviderTest {

    private static final String AUTHORITY = "content://com.na.zwskin.marshmallow.provider";
    private static final String BITMAP = "Bitmaps/bmp-bc6266ec-447c-4fa6-af12-c6281647ff77.jpg";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    @Test
    public void queryListsTheFolderFromItsFirstRow() throws Exception {
        Cursor cursor = resolver.query(Uri.parse(AUTHORITY + "/iconsets"), null, null, null, null);

        // The iconsets asset folder holds 11 entries, one row each.
        assertEquals(11, cursor.getCount());
        // Position 0 rather than -1 means the cursor comes back already on its first row, so
        // getString works without moveToFirst.
        assertEquals(0, cursor.getPosition());
        // The first row matches the first name AssetManager.list gives, so rows keep that order.
        assertEquals(context.getAssets().list("iconsets")[0], cursor.getString(cursor.getColumnIndex("string")));
    }

    @Test
    public void queryWithoutPathGivesEmptyCursor() {
        assertEquals(0, resolver.query(Uri.parse(AUTHORITY), null, null, null, null).getCount());
    }

    @Test
    public void openAssetFileGivesTheAssetOrNull() throws Exception {
        AssetFileDescriptor afd = resolver.openAssetFileDescriptor(Uri.parse(AUTHORITY + "/" + BITMAP), "r");

        assertEquals(context.getAssets().openFd(BITMAP).getLength(), afd.getLength());
        // A missing asset gives null rather than an exception.
        assertNull(resolver.openAssetFileDescriptor(Uri.parse(AUTHORITY + "/Bitmaps/missing.jpg"), "r"));
    }

    @Test
    public void templateActivityIsDeclared() throws Exception {
        ComponentName template = new ComponentName(context, ZooperTemplate.class);

        // getActivityInfo throws NameNotFoundException for an undeclared component, so reaching
        // the assertion already shows the manifest declares it.
        assertEquals(ZooperTemplate.class.getName(), context.getPackageManager().getActivityInfo(template, 0).name);
    }
}
