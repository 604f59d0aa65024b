/*
 * Robolectric tests that open the app's launcher screen through Start.launch and check what its
 * two buttons do. Hide must leave the package with no launcher entry and show a toast. Copy must
 * mirror three asset folders into a ZooperWidget folder on external storage, but only when storage
 * is mounted; otherwise it writes nothing and shows a toast. The storage state is always set
 * before launching, and toasts are read back through ShadowToast.
 */
package com.na.zwskin.marshmallow;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheScreenWithItsTwoButtons() throws Exception {
        // Launch resolves the activity through the package manager's launch intent, so this also
        // checks that the manifest makes MainActivity the MAIN/LAUNCHER entry.
        Activity activity = Start.launch();

        assertTrue(activity instanceof MainActivity);
        assertEquals("Copy", ((Button) activity.findViewById(R.id.copy_btn)).getText().toString());
        assertEquals("Hide", ((Button) activity.findViewById(R.id.hide_btn)).getText().toString());
    }

    @Test
    public void hideRemovesTheLauncherEntry() throws Exception {
        Start.launch().findViewById(R.id.hide_btn).performClick();

        // An empty list means no MAIN/LAUNCHER activity of this package resolves any more after
        // the click.
        assertTrue(Start.launcherEntries().isEmpty());
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsEveryAssetOnStorageByteForByte() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Start.launch();

        activity.findViewById(R.id.copy_btn).performClick();

        File zooper = new File(Environment.getExternalStorageDirectory(), "ZooperWidget");
        AssetManager assets = activity.getAssets();
        // Each pair maps an asset folder to its folder on storage, and the case can differ: assets
        // under "fonts" must land in "Fonts".
        String[][] folders = {{"fonts", "Fonts"}, {"Bitmaps", "Bitmaps"}, {"iconsets", "Iconsets"}};
        int copied = 0;
        for (String[] folder : folders) {
            // A file missing on storage makes Files.readAllBytes throw, so the test fails on a
            // skipped file as well as on differing bytes.
            for (String name : assets.list(folder[0])) {
                try (InputStream in = assets.open(folder[0] + "/" + name)) {
                    assertArrayEquals(name, in.readAllBytes(),
                            Files.readAllBytes(new File(zooper, folder[1] + "/" + name).toPath()));
                }
                copied++;
            }
        }
        // The count stops empty asset folders from passing without any comparison: the three
        // folders must hold 18 files in all.
        assertEquals(18, copied);
        // Exactly one toast, so the copy reports once and not once per file or folder.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Assets are loaded successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyWithoutStorageWritesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        Start.launch().findViewById(R.id.copy_btn).performClick();

        assertEquals("SD card not available.", ShadowToast.getTextOfLatestToast());
        for (String folder : new String[] {"Fonts", "Bitmaps", "Iconsets"}) {
            // File.list gives null when the folder does not exist, so both a missing folder and an
            // empty one count as nothing written.
            String[] written = new File(Environment.getExternalStorageDirectory(), "ZooperWidget/" + folder).list();
            assertFalse(folder, written != null && written.length > 0);
        }
    }
}
