/*
 * Exercises Activity_about: the version text, the share, rate and more-apps buttons, and the
 * hidden menu opened by a long press on the app name. The click helper taps a view and returns the
 * next activity intent Robolectric recorded, so each button is judged by the intent it starts. The
 * hidden menu's password is the current hour and minute. The menu then restores a picked JSON file
 * into the app's private folder.
 */
package com.norritec.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.norritec.fm.fileManager_activity;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ActivityAboutTest {
    final Activity_about activity = Robolectric.buildActivity(Activity_about.class).setup().get();

    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndItsButtonsOpenShareRateAndMoreApps() {
        assertEquals("Version : 1.0", activity.tv_appver.getText().toString());

        Intent share = click(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share button wraps its send intent in a chooser, so the text carrying the store link
        // is read from EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.norritec.obvivo"));
        assertEquals("market://details?id=com.norritec.obvivo", click(R.id.btn_rate).getDataString());
        Intent more = click(R.id.btn_moreapp);
        assertEquals(Activity_moreapp.class.getName(), more.getComponent().getClassName());
        assertEquals("More apps", more.getStringExtra("TITLE"));
    }

    AlertDialog enterPassword(String password) {
        activity.tv_appname.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void hiddenMenuTakesTheTimeAsPasswordAndRestoresThePickedJson() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(Environment.getExternalStorageDirectory(), "backup.json");
        Files.write(picked.toPath(), "{\"a\":1}".getBytes());

        AlertDialog asked = enterPassword("9999");
        // After a wrong password the same dialog is still the latest one, so no menu opened.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());

        Calendar c = Calendar.getInstance();
        // Both hour and minute are two digits, so 9:05 in the morning gives 0905.
        enterPassword(String.format("%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_restore_from_SD).performClick();
        Intent fm = shadowOf(activity).getNextStartedActivity();
        assertEquals(fileManager_activity.class.getName(), fm.getComponent().getClassName());
        // The file-manager request is checked only by its TYPE and FILTER extras.
        assertEquals(2, fm.getIntExtra("TYPE", 0));
        assertEquals("json", fm.getStringExtra("FILTER"));

        // Backing out of the file manager gives no intent and restores nothing.
        shadowOf(activity).receiveResult(fm, Activity.RESULT_CANCELED, null);
        // The OK result names the picked file in FILENAME, and its contents are copied unchanged
        // into discount.json in the private folder.
        shadowOf(activity).receiveResult(fm, Activity.RESULT_OK, new Intent().putExtra("FILENAME", picked.getPath()));
        File restored = new File(CGlobal.getInstance().getPrivateFolder(activity), "discount.json");
        assertEquals("{\"a\":1}", new String(Files.readAllBytes(restored.toPath())));
    }
}
