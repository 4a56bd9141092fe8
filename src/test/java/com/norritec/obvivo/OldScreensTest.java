/*
 * Robolectric tests of the tab-host calculator screens for charging time and cut-off frequency.
 * Helpers read texts from a screen or a list row, the newest dialog's message, and the class
 * behind a tab. The tests cover the tabs and shared menu, the linked time and percent sliders, the
 * searches for R and C pairs with their ten-row limit, the CSV save through the file manager, and
 * the cut-off calculation and stepping. Each test starts with no series and an empty default path
 * set in CGlobal.
 */
package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.norritec.discount.Activity_about;
import com.norritec.fm.fileManager_activity;
import com.norritec.obvivo.freq.Activity_freq;
import com.norritec.obvivo.freq.Activity_freq_circuit2;
import com.norritec.obvivo.freq.Activity_freq_comp;
import com.norritec.obvivo.freq.Activity_freq_cutoff;
import com.norritec.obvivo.time.Activity_time;
import com.norritec.obvivo.time.Activity_time_circuit;
import com.norritec.obvivo.time.Activity_time_comp;
import com.norritec.obvivo.time.Activity_time_timeconstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void unsetSeries() {
        // as on start, before Activity_tolerance ever ran
        CGlobal.getInstance().Set_Res_E_serie(null);
        CGlobal.getInstance().Set_Cap_E_serie(null);
        CGlobal.getInstance().Set_DefaultPathname("");
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so views in any part of the layout are found.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The texts a list row shows: R, C, delta and tau or fc. */
    static String row(ListView list, int position) {
        // Each call builds a fresh row from the adapter rather than reading one already on screen,
        // so rows that are not laid out can still be read.
        View v = list.getAdapter().getView(position, null, list);
        return text(v, R.id.tvlist_ra) + " " + text(v, R.id.tvlist_c) + " " + text(v, R.id.tvlist_dc) + " " + text(v, R.id.tvlist_freq);
    }

    static String tab(TabHost host, String tag) {
        // Finds the tab spec by tag and returns the class of its content intent; an unknown tag
        // yields no spec and the lookup fails.
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void tabScreensShowTheirTabsAndTheMenuOpensSettingsFileManagerStoreAndAbout() throws Exception {
        Activity_time time = Robolectric.buildActivity(Activity_time.class).setup().get();
        assertEquals(Activity_time_circuit.class.getName(), tab(time.getTabHost(), "Circuit"));
        assertEquals(Activity_time_timeconstant.class.getName(), tab(time.getTabHost(), "Time constant"));
        assertEquals(Activity_time_comp.class.getName(), tab(time.getTabHost(), "Component value"));
        Activity_freq freqScreen = Robolectric.buildActivity(Activity_freq.class).setup().get();
        TabHost freq = freqScreen.getTabHost();
        assertEquals(Activity_freq_circuit2.class.getName(), tab(freq, "HPF"));
        assertEquals(Activity_freq_comp.class.getName(), tab(freq, "Component Value"));

        Activity page = Robolectric.buildActivity(Activity_freq_circuit2.class).setup().get();
        assertEquals("file:///android_asset/HPF.html", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Opening and closing the asset fails with an IOException if HPF.html is not among the
        // assets, so the loaded URL points at a real file.
        page.getAssets().open("HPF.html").close();

        assertNotNull(time.getActionBar());
        // A RoboMenu filled by onCreateOptionsMenu gives real menu items whose titles can be read.
        Menu menu = new RoboMenu(time);
        time.onCreateOptionsMenu(menu);
        assertEquals(time.getString(R.string.GOPRO), menu.findItem(R.id.menu_gopro).getTitle().toString());
        for (Activity screen : new Activity[]{time, freqScreen}) {
            // Both screens share these four items; each getNextStartedActivity call removes the
            // intent it returns, so each assertion sees only its own click.
            shadowOf(screen).clickMenuItem(R.id.menu_setting);
            assertEquals(Activity_tolerance.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            shadowOf(screen).clickMenuItem(R.id.menu_filemanager);
            Intent fm = shadowOf(screen).getNextStartedActivity();
            assertEquals(fileManager_activity.class.getName(), fm.getComponent().getClassName());
            // From the menu the file manager gets TYPE 0, unlike the 1 used when saving a list.
            assertEquals(0, fm.getIntExtra("TYPE", -1));
            shadowOf(screen).clickMenuItem(R.id.menu_gopro);
            assertEquals("market://details?id=com.example.rccircuitpro", shadowOf(screen).getNextStartedActivity().getDataString());
            shadowOf(screen).clickMenuItem(R.id.menu_about);
            assertEquals(Activity_about.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theTwoSlidersFollowEachOtherAndCalculateShowsTau() {
        Activity_time_timeconstant a = Robolectric.buildActivity(Activity_time_timeconstant.class).setup().get();
        SeekBar time = a.findViewById(R.id.seekBar_time), percent = a.findViewById(R.id.seekBar_pc);

        // Progress counts hundredths of RC, so 100 is t = 1 RC, and the percent bar counts
        // hundredths of a percent.
        time.setProgress(100);
        // the percent bar's listener writes the time back from its rounded percent
        assertEquals("Time t = 1.00 RC = 999.944 us", text(a, R.id.tv_timeconstant));
        assertEquals("Charging 63.21 %", text(a, R.id.tv_charging));
        assertEquals(6321, percent.getProgress());

        // 95% needs t = -ln(0.05) ≈ 2.996 RC, which rounds to progress 300 and 3.000 ms.
        percent.setProgress(9500);
        assertEquals(300, time.getProgress());
        assertTrue(text(a, R.id.tv_timeconstant).startsWith("Time t = 3.00 RC = 3.000 ms"));

        // One resistor step up multiplies tau by 1.1, from 1.000 ms to 1.100 ms.
        a.OnBtn_Res_Inc_Click(null);
        a.OnBtnCalculate_Click(null);
        assertEquals("Time constant \u03C4 = 1.100 ms", text(a, R.id.tv_result));
    }

    @Test
    public void searchForTauListsTenPairsThenShowsTheLimitAndEmptyInputShowsNoData() {
        Activity_time_comp a = Robolectric.buildActivity(Activity_time_comp.class).setup().get();
        // The search runs on the screen's default target of 1.00 ms.
        a.OnBtnCalculate_Click(null);
        ListView list = a.findViewById(R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        // 1 Ω times 1000 uF is exactly 1 ms, so the first pair is 0% off the target.
        assertEquals("1.00 \u03A9 1000 uF +0.0 % 1.00 ms", row(list, 0));
        ListView header = a.findViewById(R.id.lv_header);
        assertEquals("R C \u0394 " + a.getString(R.string.time_constant), row(header, 0));
        // After ten pairs a dialog names the limit of 10, and its positive button opens the pro
        // store page.
        assertTrue(dialogMessage().contains("10"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.example.rccircuitpro", shadowOf(a).getNextStartedActivity().getDataString());

        ((EditText) a.findViewById(R.id.et_timeconst)).setText("");
        // An empty target empties the list instead of keeping the old rows.
        a.OnBtnCalculate_Click(null);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No data available ! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesAnEmptyListAndWritesTheCsvUnderTheNameTheFileManagerReturns() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity_time_comp a = Robolectric.buildActivity(Activity_time_comp.class).setup().get();
        // With no list yet, save starts nothing and explains why in a dialog.
        a.OnBtnSave_Click(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.NO_DATA_TO_SAVE), dialogMessage());

        a.OnBtnCalculate_Click(null);
        a.OnBtnSave_Click(null);
        // Save asks the file manager for a name and writes only when the answer comes back.
        Intent ask = shadowOf(a).getNextStartedActivity();
        // Backing out of the file manager gives no intent and saves nothing.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // With the default path empty, the intent points at a folder on the shadow storage;
        // creating it lets the file manager open there.
        new File(ask.getStringExtra("DEF_FILE_OR_PATH")).mkdirs();
        fileManager_activity fm = Robolectric.buildActivity(fileManager_activity.class, ask).setup().get();
        ((EditText) fm.findViewById(R.id.et_filename)).setText("tau");
        fm.findViewById(R.id.btn_save).performClick();
        // The file manager's own result and intent are handed back, as if it had returned.
        shadowOf(a).receiveResult(ask, shadowOf(fm).getResultCode(), shadowOf(fm).getResultIntent());

        File csv = new File(CGlobal.getInstance().getSD_AppFolder(), "tau.csv");
        // A successful save also becomes the new default pathname.
        assertEquals(csv.getPath(), CGlobal.getInstance().Get_DefaultPathname());
        // The file is UTF-16LE with CRLF line ends; split drops trailing empty pieces, so a final
        // CRLF does not change the count of 13.
        String content = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_16LE);
        assertTrue(content, content.startsWith("Time constant = 1.00 ms\r\n"));
        assertEquals(13, content.split("\r\n").length);
    }

    @Test
    public void cutoffOfTheDefaultsAndAfterStepsThroughTheSeries() {
        Activity_freq_cutoff a = Robolectric.buildActivity(Activity_freq_cutoff.class).setup().get();
        a.OnBtnCalculate_Click(null);
        // 15.9 Hz is 1/(2π·RC) for RC = 10 ms.
        assertEquals("Cutoff Frequency = 15.9 Hz", text(a, R.id.tv_result));

        a.OnBtn_Ra_Dec_Click(null);
        // One E24 step below 10 is 9.1.
        assertEquals("9.10", text(a, R.id.et_RA));
        a.OnBtn_C_Dec_Click(null);
        // C steps one value down to 910.00 and the unit spinner moves to position 1.
        assertEquals("910.00", text(a, R.id.et_C2));
        assertEquals(1, ((Spinner) a.findViewById(R.id.spinner_C)).getSelectedItemPosition());
        a.OnBtnCalculate_Click(null);
        // Worked: 1/(2π · 9.1 Ω · 910 uF) ≈ 19.2 Hz.
        assertEquals("Cutoff Frequency = 19.2 Hz", text(a, R.id.tv_result));
    }

    @Test
    public void searchForFcListsTenPairsUnderItsHeaderThenShowsTheLimitAndRefusesAnOutOfRangeFc() {
        Activity_freq_comp a = Robolectric.buildActivity(Activity_freq_comp.class).setup().get();
        a.OnBtnCalculate_Click(null);
        ListView list = a.findViewById(R.id.listView1), header = a.findViewById(R.id.lv_header);
        assertEquals(10, list.getAdapter().getCount());
        // 1/(2π · 1 Ω · 160 uF) ≈ 994.7 Hz, which is 0.5% under the 1.0 kHz target.
        assertEquals("1.00 \u03A9 160 uF -0.5 % 994.7 Hz", row(list, 0));
        assertEquals("R C \u0394 " + a.getString(R.string.cutoff_frequency), row(header, 0));
        assertTrue(dialogMessage().contains("10"));

        ((EditText) a.findViewById(R.id.et_freq2)).setText("20");
        ((Spinner) a.findViewById(R.id.spinner_freq)).setSelection(2);
        // 20 in the spinner's third unit lies beyond the 10MHz the dialog names, so nothing is
        // listed.
        a.OnBtnCalculate_Click(null);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(dialogMessage().contains("10MHz"));
    }

    @Test
    public void lowPassListIsSavedUnderTheNameTheFileManagerReturns() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity_freq_comp a = Robolectric.buildActivity(Activity_freq_comp.class).setup().get();
        a.OnBtnCalculate_Click(null);
        a.OnBtnSave_Click(null);
        Intent ask = shadowOf(a).getNextStartedActivity();
        // Saving asks the file manager in TYPE 1, save mode.
        assertEquals(1, ask.getIntExtra("TYPE", -1));

        // A path in the app's files folder is returned directly, without running the file manager.
        File csv = new File(a.getFilesDir(), "fc.csv");
        // The cancelled result comes first and writes nothing; only the OK result with FILENAME
        // creates the file.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("FILENAME", csv.getPath()));
        String content = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_16LE);
        // The file opens with the target that was searched, then holds 13 lines after splitting on
        // CRLF.
        assertTrue(content, content.startsWith("Desired cut-off frequency = 1.0 kHz\r\n"));
        assertEquals(13, content.split("\r\n").length);
    }
}
