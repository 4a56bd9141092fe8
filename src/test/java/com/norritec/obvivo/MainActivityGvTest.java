/*
 * Robolectric tests of MainActivity_gv, the home grid. start builds the screen through setup and
 * then fixes its random draw at 0. The tests check that each of the four grid positions and the
 * info button start their screens, that Back opens a dialog whose three buttons stay, open more
 * apps or close the screen with RESULT_OK, that a rating prompt follows a launch count kept in
 * RatePrefs, and that a changed language from the preferences screen makes the home screen finish
 * and start a new copy of itself. Dialog clicks are followed by idling the main looper so work
 * posted by their handlers runs before the assertions.
 */
package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.norritec.ee.obvivo.freq.Activity_rc_freq_tab;
import com.norritec.ee.obvivo.freq_hpf.Activity_rc_freq_hpf_tab;
import com.norritec.ee.obvivo.time.Activity_rc_time_tab;
import com.norritec.ee.obvivo.time_discharge.Activity_rc_time_discharge_tab;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.preferences.Activity_preferences;
import com.norritec.discount.Activity_about;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.tools.RatePrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGvTest {
    MainActivity_gv start() {
        MainActivity_gv activity = Robolectric.buildActivity(MainActivity_gv.class).setup().get();
        // The draw is replaced after setup; draw(0) is the value MainActivityTest shows letting
        // the start button through.
        activity.random = MainActivityTest.draw(0);
        return activity;
    }

    @Test
    public void eachGridItemOpensItsScreen() {
        MainActivity_gv activity = start();
        // Grid positions 0 to 3 in order.
        Class<?>[] screens = {Activity_rc_time_tab.class, Activity_rc_time_discharge_tab.class,
                Activity_rc_freq_tab.class, Activity_rc_freq_hpf_tab.class};
        for (int i = 0; i < screens.length; i++) {
            activity.gridView.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.infoButton.performClick();
        assertEquals(Activity_about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The title ends in a space when nothing is bought; MainActivityTest shows "(Pro version)"
        // following it once Pro is bought.
        assertEquals("RC Circuit ", activity.getTitle().toString());
    }

    /**
     * Only the key-down event is sent; the dialog returned is the newest alert shown in the test.
     */
    AlertDialog back(MainActivity_gv activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAsksBeforeExitingAndOffersMoreApps() {
        MainActivity_gv activity = start();
        // The negative button leaves the screen open.
        back(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The neutral button starts Activity_moreapp instead of closing.
        back(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_moreapp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        back(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The start screen closes too on this result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void ratingIsAskedOnTheThirdLaunchAndLaterPostponesIt() {
        start();
        start();
        // No alert at all has appeared after two launches, so the prompt is not shown before the
        // third.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("If you like this app, please take a moment to rate it.", shadowOf(prompt).getMessage().toString());
        // "Later" closes the prompt, and the stored count reads 4 afterwards.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, RatePrefs.getLaunchCount(RuntimeEnvironment.getApplication()));

        // With the count set to 6, the next launch shows the prompt again.
        RatePrefs.setLaunchCount(RuntimeEnvironment.getApplication(), 6);
        MainActivity_gv activity = start();
        // The positive button opens the app's store page and records the app as rated.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.norritec.obvivo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(RatePrefs.isRated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aChangedLanguageRestartsTheHomeScreen() {
        MainActivity_gv activity = start();
        activity.prefButton.performClick();
        Intent prefs = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_preferences.class.getName(), prefs.getComponent().getClassName());
        // A cancelled result leaves the home screen open.
        shadowOf(activity).receiveResult(prefs, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        activity.prefButton.performClick();
        prefs = shadowOf(activity).getNextStartedActivity();
        // commit() writes synchronously, so the new locale is stored before the OK result arrives.
        activity.getSharedPreferences("pref", 0).edit().putInt("PREF_LOCALE", 1).commit();
        shadowOf(activity).receiveResult(prefs, Activity.RESULT_OK, null);
        // With PREF_LOCALE changed, the OK result finishes this screen and starts a fresh
        // MainActivity_gv.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity_gv.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
