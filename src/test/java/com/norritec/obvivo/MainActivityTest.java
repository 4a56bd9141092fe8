/*
 * Robolectric tests of MainActivity, the start screen. Its title follows what the purchase records
 * say is bought, and its start button opens the home grid or, when the drawn check comes up, shows
 * a dialog whose buttons send a report by email or close the screen. draw fixes that check's
 * outcome, settle lets delayed main-thread work run, and forgetPurchases clears the purchase
 * records after each test.
 */
package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** A draw of the one-in-three licence check that always gives the same number. */
    static Random draw(int n) {
        // Only nextInt(int) is overridden, and it ignores its bound, so it returns n even when n
        // is not below the bound.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return n;
            }
        };
    }

    static void settle() {
        // Advances the main looper by one second of clock time, running tasks posted with delays
        // up to that long before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void forgetPurchases() {
        c_2.clearPurchases();
    }

    @Test
    public void titleShowsWhatTheStoreSaysIsBought() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The title is read only after settle, once work posted during setup has run.
        settle();
        MainActivity activity = controller.get();
        assertEquals("RC Circuit ", activity.getTitle().toString());
        assertTrue(activity.app.isFree());

        // State 1 is the purchased state, as in DemoDataTest.
        c_2.recordPurchase(new Purchase(Collections.singletonList("sku_rc_lite_to_pro"), 1, "token"));
        // The new purchase shows only after a pause and resume followed by another settle.
        controller.pause().resume();
        settle();
        assertEquals("RC Circuit (Pro version)", activity.getTitle().toString());
        assertTrue(activity.app.isPro());
    }

    @Test
    public void startOpensTheHomeGridWhenTheCheckIsNotDrawn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup, so the draw taken when start is clicked returns 0 and the grid opens.
        activity.random = draw(0);
        activity.startButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_gv.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDrawnCheckIsRefusedAndItsDialogSendsTheReportOrCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A draw of 1 makes start refuse to open the grid and show the dialog instead.
        activity.random = draw(1);
        activity.startButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RRE:1", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Sending the report leaves the screen open, so start can be tried again below.
        assertFalse(activity.isFinishing());

        activity.startButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Closing starts nothing, not even the grid.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
