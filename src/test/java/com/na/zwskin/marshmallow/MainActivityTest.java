package com.na.zwskin.marshmallow;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheScreenWithItsTwoButtons() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity instanceof MainActivity);
        assertEquals("Copy", ((Button) activity.findViewById(R.id.copy_btn)).getText().toString());
        assertEquals("Hide", ((Button) activity.findViewById(R.id.hide_btn)).getText().toString());
    }

    @Test
    public void hideRemovesTheLauncherEntry() throws Exception {
        Start.launch().findViewById(R.id.hide_btn).performClick();

        assertTrue(Start.launcherEntries().isEmpty());
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
    }
}
