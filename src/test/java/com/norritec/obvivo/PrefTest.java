/*
 * Checks under Robolectric that Pref reads and writes its values through a config.txt file on
 * external storage while storage is mounted. It also checks that the values written there are not
 * seen once storage is removed.
 */
package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {
    @Test
    public void withACardThePrefsRoundTripThroughConfigTxt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context c = RuntimeEnvironment.getApplication();
        // A first read gives a launch count of 1, so 1 is what Pref returns when no count is
        // stored.
        assertEquals(1, Pref.Get_launchCount(c));

        Pref.Set_launchCount(c, 5);
        Pref.Set_RatedApp(c, true);
        Pref.Set_ShowSalesPromption(c, false);
        assertEquals(5, Pref.Get_launchCount(c));
        assertTrue(Pref.Get_RatedApp(c));
        assertEquals(false, Pref.Get_ShowSalesPromption(c));

        String text = new String(Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "RC Circuit/config.txt").toPath()));
        // The message argument prints the whole file when the check fails, which shows what Pref
        // actually wrote.
        assertTrue(text, text.contains("LaunchCount=5") && text.contains("RateApp=true"));
        // Without a card the values come from the app's own preferences, which were never written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(1, Pref.Get_launchCount(c));
    }
}
