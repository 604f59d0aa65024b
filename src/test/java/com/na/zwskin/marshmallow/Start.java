/*
 * The host side is driven in a fixed order: storage state, launch, taps with the main looper idled
 * after each, then printing. The printing covers toasts, the files under storage, launcher entries
 * and, with -Duri, the provider's answers. Everything goes to standard output and nothing is
 * asserted. launch and launcherEntries are shared with the other test classes as package-private
 * helpers.
 */
package com.na.zwskin.marshmallow;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the phone. This does the host's part and no more: mounts
 * external storage (or sets -Dstorage), starts the launcher activity that the manifest names,
 * taps each button in -Dtap (a comma list of ids), then prints the toasts, the files under
 * ZooperWidget and the launcher entries. With -Duri it also does another app's part: queries that
 * URI and opens it as an asset file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dstorage the state defaults to MEDIA_MOUNTED, and it must be set before launch
        // so the activity sees it.
        ShadowEnvironment.setExternalStorageState(System.getProperty("storage", Environment.MEDIA_MOUNTED));
        Activity activity = launch();
        // An empty property splits to a single empty string, and "a,,b" gives a middle one; the
        // isEmpty check skips both.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                // getIdentifier turns an id name such as "copy_btn" into its R.id value and yields
                // 0 for an unknown name.
                activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
                // Runs anything the click posted to the main looper before the next tap or the
                // printing.
                ShadowLooper.idleMainLooper();
            }
        }
        // Lists every toast shown on the application in order, not only the latest one.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        // The storage root is passed down so paths print relative to it, such as
        // "ZooperWidget/Fonts/<name>".
        list(Environment.getExternalStorageDirectory(), new File(Environment.getExternalStorageDirectory(), "ZooperWidget"));
        List<ResolveInfo> entries = launcherEntries();
        System.out.println("launcher entries: " + entries.size());
        for (ResolveInfo entry : entries) {
            System.out.println("launcher entry: " + entry.activityInfo.name);
        }
        String uri = System.getProperty("uri");
        if (uri != null) {
            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null);
            // On an empty cursor moveToFirst is false and no row prints; otherwise only column 0
            // of each row is printed.
            for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
                System.out.println("row: " + cursor.getString(0));
            }
            cursor.close();
            AssetFileDescriptor afd = resolver.openAssetFileDescriptor(Uri.parse(uri), "r");
            // A null descriptor, which the provider returns for a missing asset, prints as "null"
            // instead of throwing.
            System.out.println("asset file: " + (afd == null ? "null" : afd.getLength() + " bytes"));
        }
    }

    /** Starts the package's MAIN/LAUNCHER activity, as a phone's launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume until visible, so its buttons
        // exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<ResolveInfo> launcherEntries() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so other packages' launcher activities never
        // count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        return context.getPackageManager().queryIntentActivities(main, 0);
    }

    /** Prints each file under file, by its path on external storage, with its size. */
    private static void list(File storage, File file) {
        // listFiles gives null both for a plain file and for a missing path; isFile tells them
        // apart, so a missing ZooperWidget prints nothing.
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                System.out.println("file: " + storage.toPath().relativize(file.toPath()) + " " + file.length() + " bytes");
            }
            return;
        }
        // Sorting keeps the printed order stable whatever order the file system lists entries in.
        Arrays.sort(children);
        for (File child : children) {
            list(storage, child);
        }
    }
}
