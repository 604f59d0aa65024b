/*
 * Copies bundled fonts, bitmap images and icon-set archives from the app's assets into folders
 * under external storage, and lets the user disable this activity. Tapping the copy button runs
 * copy(), which makes the three target folders, checks that storage is mounted, then calls one of
 * three near-identical stream copiers per file. The copiers share the copyFailed field: copy()
 * clears it before starting and any copier sets it on an error, so the final success toast depends
 * on every copy. Tapping the hide button turns this activity's component off through the package
 * manager.
 */
package com.na.zwskin.marshmallow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {

    /**
     * Icon-set archive names, each opened under the iconsets asset folder and written with the
     * same name into ZooperWidget/Iconsets; copy() handles them in number order, one to eleven,
     * not in declaration order.
     */
    private static final String ICONSET10 = "Cozy(s).zip";
    private static final String ICONSET11 = "Cozy.zip";

    private static final String ICONSET8 = "FORM.zip";
    private static final String ICONSET9 = "Energetic.zip";

    private static final String ICONSET6 = "Marshmallow.zip";
    private static final String ICONSET7 = "FORM(s).zip";

    private static final String ICONSET4 = "Soda.zip";
    private static final String ICONSET5 = "Marshmallow(s).zip";

    private static final String ICONSET2 = "Stone.zip";
    private static final String ICONSET3 = "Soda(s).zip";

    private static final String ICONSET1 = "Stone(s).zip";

    //CUSTOM_FONTS

    private static final String CUSTOM_FONTS5 = "System San Francisco Display Light.ttf";
    /**
     * Font file names, opened under the fonts asset folder and written with the same name into
     * ZooperWidget/Fonts; copy() handles them in the order 4, 2, 5.
     */
    private static final String CUSTOM_FONTS4 = "System San Francisco Display Medium.ttf";

    private static final String CUSTOM_FONTS2 = "System San Francisco Display Regular.ttf";


    //BITMAPS

    private static final String BITMAP4 = "bmp-9b1c4cf0-2a16-40c4-9a81-18941163c9f9.jpg";

    /**
     * Image file names, opened under the Bitmaps asset folder and written with the same name into
     * ZooperWidget/Bitmaps; the asset folder name must match the packaged folder exactly, capital
     * B included.
     */
    private static final String BITMAP3 = "bmp-a96d1c58-c6be-4138-89c5-d52808b3680d.jpg";

    private static final String BITMAP2 = "bmp-c5d0e715-3ffa-4dbe-a8f5-b40499707a36.jpg";

    private static final String BITMAP1 = "bmp-bc6266ec-447c-4fa6-af12-c6281647ff77.jpg";

    private Button copyButton, hideButton;
    /**
     * Kept for the toasts the copiers show; it is just this activity.
     */
    private Context context;
    // Set by any copy that fails, so the success toast is shown only when every file was copied.
    private boolean copyFailed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;

        // Must come before the findViewById calls, which search the layout set here and would
        // return null without it.
        setContentView(R.layout.main);

        copyButton = findViewById(R.id.copy_btn);
        copyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                copy();
            }
        });

        hideButton = findViewById(R.id.hide_btn);
        hideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    private void hide() {

        PackageManager packageManager = getPackageManager();
        ComponentName componentName = getComponentName();
        // DONT_KILL_APP keeps the app's process running, so the toast below still shows. Nothing
        // in this class turns the component back on, and the toast does not check the component's
        // new state.
        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        Toast.makeText(context, "Success!", Toast.LENGTH_LONG).show();

    }

    private void copy() {


        // Each folder is made if missing; mkdirs also creates ZooperWidget itself. Its result is
        // not checked here, because the exists() tests below decide whether anything is copied.
        File custom_fonts = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "ZooperWidget/Fonts");
        if(!custom_fonts.exists()) {
            custom_fonts.mkdirs();
        }

        File iconsets = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "ZooperWidget/Iconsets");
        if(!iconsets.exists()) {
            iconsets.mkdirs();
        }

        File bitmaps = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "ZooperWidget/Bitmaps");
        if(!bitmaps.exists()) {
            bitmaps.mkdirs();
        }


        // Uses & rather than &&, so all four checks run; if any is false, including a folder
        // mkdirs could not create, the storage message below is shown and nothing is copied.
        if (ifSDcardAvailable() & custom_fonts.exists() & iconsets.exists() & bitmaps.exists()) {
            // Reset on each tap, so a failure on an earlier tap does not hide this run's success
            // toast.
            copyFailed = false;

            // CUSTOM_FONTS

            final String SD_FONT4 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Fonts"
                    + File.separator + CUSTOM_FONTS4;
            // Only the fonts remove an existing file first; bitmaps and icon sets are simply
            // overwritten, since FileOutputStream truncates its destination.
            deleteOldFile(SD_FONT4);
            copyFontsToSdCard(CUSTOM_FONTS4, SD_FONT4);

            final String SD_FONT2 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Fonts"
                    + File.separator + CUSTOM_FONTS2;
            deleteOldFile(SD_FONT2);
            copyFontsToSdCard(CUSTOM_FONTS2, SD_FONT2);

            final String SD_FONT5 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Fonts"
                    + File.separator + CUSTOM_FONTS5;
            deleteOldFile(SD_FONT5);
            copyFontsToSdCard(CUSTOM_FONTS5, SD_FONT5);

            //BITMAPS

            final String SD_BITMAP1 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Bitmaps"
                    + File.separator + BITMAP1;
            saveBitmapsToSdCard(BITMAP1, SD_BITMAP1);

            final String SD_BITMAP2 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Bitmaps"
                    + File.separator + BITMAP2;
            saveBitmapsToSdCard(BITMAP2, SD_BITMAP2);

            final String SD_BITMAP3 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Bitmaps"
                    + File.separator + BITMAP3;
            saveBitmapsToSdCard(BITMAP3, SD_BITMAP3);

            final String SD_BITMAP4 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Bitmaps"
                    + File.separator + BITMAP4;
            saveBitmapsToSdCard(BITMAP4, SD_BITMAP4);

            //ICONS

            final String SD_ICONSET1 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET1;
            saveIconsToSdCard(ICONSET1, SD_ICONSET1);

            final String SD_ICONSET2 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET2;
            saveIconsToSdCard(ICONSET2, SD_ICONSET2);

            final String SD_ICONSET3 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET3;
            saveIconsToSdCard(ICONSET3, SD_ICONSET3);

            final String SD_ICONSET4 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET4;
            saveIconsToSdCard(ICONSET4, SD_ICONSET4);

            final String SD_ICONSET5 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET5;
            saveIconsToSdCard(ICONSET5, SD_ICONSET5);

            final String SD_ICONSET6 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET6;
            saveIconsToSdCard(ICONSET6, SD_ICONSET6);

            final String SD_ICONSET7 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET7;
            saveIconsToSdCard(ICONSET7, SD_ICONSET7);

            final String SD_ICONSET8 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET8;
            saveIconsToSdCard(ICONSET8, SD_ICONSET8);

            final String SD_ICONSET9 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET9;
            saveIconsToSdCard(ICONSET9, SD_ICONSET9);

            final String SD_ICONSET10 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET10;
            saveIconsToSdCard(ICONSET10, SD_ICONSET10);

            final String SD_ICONSET11 = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "ZooperWidget/Iconsets"
                    + File.separator + ICONSET11;
            saveIconsToSdCard(ICONSET11, SD_ICONSET11);

            // Each failing copier has already shown its own toast, so this one only covers the
            // case where every copy worked.
            if (!copyFailed) {
                Toast.makeText(context, "Assets are loaded successfully!", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(MainActivity.this, "SD card not available.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies one asset from the Bitmaps folder to the given absolute path in 1024-byte chunks; on
     * any failure it sets copyFailed and shows a toast rather than throwing.
     */
    private void saveBitmapsToSdCard(String pathToAssets, String pathToBitmap) {

        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("Bitmaps" + File.separator + pathToAssets);

            try {
                // A FileNotFoundException here comes from creating the destination file, not from
                // the asset, which was already opened; the input stream is closed before
                // returning.
                out = new FileOutputStream(pathToBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                copyFailed = true;
                Toast.makeText(context, "Bitmap not found:(", Toast.LENGTH_SHORT).show();
                in.close();
                return;
            }

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at end of stream, and only the bytes read are written: a
            // 2500-byte asset goes out as 1024, 1024 and 452 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            in.close();

            // write the output file
            out.flush();
            out.close();

        } catch (IOException e) {
            // An asset that cannot be opened, or a read or write error, ends up here after the
            // toast path above is skipped. Whatever streams were opened are closed.
            copyFailed = true;
            // The destination file keeps whatever bytes were written before the error; only the
            // streams are closed here.
            closeQuietly(in);
            closeQuietly(out);
            Toast.makeText(context, "Failed to copy bitmaps!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Same procedure as saveBitmapsToSdCard, reading from the iconsets asset folder with its own
     * toast texts.
     */
    private void saveIconsToSdCard(String pathToAssets, String pathToIconsets) {

        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("iconsets" + File.separator + pathToAssets);

            try {
                out = new FileOutputStream(pathToIconsets);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                copyFailed = true;
                Toast.makeText(context, "Iconset not found:(", Toast.LENGTH_SHORT).show();
                // If this close throws, the outer catch runs as well, so the user sees two toasts.
                in.close();
                return;
            }

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            in.close();

            // write the output file
            out.flush();
            out.close();

        } catch (IOException e) {
            copyFailed = true;
            closeQuietly(in);
            closeQuietly(out);
            Toast.makeText(context, "Failed to copy iconsets!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }


    /**
     * The result of delete() is ignored; a file that cannot be removed is left for the following
     * copy to overwrite.
     */
    private void deleteOldFile(String pathToFile) {

        File font = new File(pathToFile);
        if (font.exists()) {
            font.delete();
        }
    }

    /**
     * Same procedure again, reading from the fonts asset folder; copy() always calls deleteOldFile
     * on the target first.
     */
    private void copyFontsToSdCard(String pathToAssets, String pathToFont) {

        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open("fonts" + File.separator + pathToAssets);

            try {
                out = new FileOutputStream(pathToFont);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                copyFailed = true;
                Toast.makeText(context, "Font not found.", Toast.LENGTH_SHORT).show();
                in.close();
                return;
            }

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            in.close();

            // write the output file
            out.flush();
            out.close();

        } catch (IOException e) {
            copyFailed = true;
            closeQuietly(in);
            closeQuietly(out);
            Toast.makeText(context, "Failed to copy fonts.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * The null test covers a stream that was never opened. A failing close is printed, not thrown,
     * so cleanup inside a catch cannot raise a second exception.
     */
    private void closeQuietly(Closeable stream) {

        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean ifSDcardAvailable() {

        // Any state other than MEDIA_MOUNTED, such as removed or unmounted, reports storage as
        // unavailable.
        String state = Environment.getExternalStorageState();
        // Only storage mounted for writing is available: read-only storage cannot take the copies.
        return state.contentEquals(Environment.MEDIA_MOUNTED);
    }


}
