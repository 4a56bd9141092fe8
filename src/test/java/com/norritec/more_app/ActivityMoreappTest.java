/*
 * Starts Activity_moreapp and checks that the TITLE extra becomes the screen title, that the list
 * holds 13 apps, and that a tap asks for the app's store page. When no activity can handle that
 * request, the screen shows an alert with CANNOT_LAUNCH_GOOGLE_PLAY.
 */
package com.norritec.more_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoreappTest {
    @Test
    public void listsTheMakersAppsAndATapOpensItsStorePage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_moreapp.class).putExtra("TITLE", "Others");
        Activity_moreapp activity = Robolectric.buildActivity(Activity_moreapp.class, start).setup().get();
        ListView list = activity.findViewById(R.id.lv_moreapp);
        assertEquals("Others", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(13, list.getAdapter().getCount());

        // Row 1 opens an ACTION_VIEW intent on a market details URI for that row's package.
        list.performItemClick(null, 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.hkidverifierpro", store.getDataString());

        // No store installed: the user is told instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
