/*
 * Drives Activity_preferences under Robolectric. Picking French in the language dialog must save
 * locale index 2, finish the screen and start it again, and the Done menu item must return
 * RESULT_OK. The first test reads row 0 of the list twice: once for its title, and again after the
 * restart for the saved language name.
 */
package com.norritec.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPreferencesTest {
    @Test
    public void aChosenLanguageIsSavedAndTheScreenRestartsInIt() {
        Activity_preferences activity = Robolectric.buildActivity(Activity_preferences.class).setup().get();
        // Passing null as the recycled view makes the adapter inflate a fresh row for position 0,
        // the language row.
        TextView title = (TextView) activity.listView.getAdapter().getView(0, null, activity.listView).findViewById(R.id.tv_title);
        assertEquals("Language", title.getText().toString());

        // Clicking row 0 opens the language dialog, which is then read back as the latest
        // AlertDialog.
        activity.listView.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioGroup) dialog.findViewById(R.id.rg_lang)).check(R.id.rad_fr);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the OK click posted to the main looper, so the checks below see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 is the slot that the stored data names "Français".
        assertEquals(2, new PreferenceData(activity).getLocaleIndex());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_preferences.class.getName(), restart.getComponent().getClassName());
        // The restarted screen answers the caller in place of this one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // The restarted screen names the saved language in its row.
        Activity_preferences again = Robolectric.buildActivity(Activity_preferences.class).setup().get();
        TextView value = (TextView) again.listView.getAdapter().getView(0, null, again.listView).findViewById(R.id.tv_value);
        assertEquals("Français", value.getText().toString());
    }

    @Test
    public void doneReturnsOk() {
        Activity_preferences activity = Robolectric.buildActivity(Activity_preferences.class).setup().get();
        // Before Done is pressed, the result is still the activity's default of RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
