/*
 * Drives the RC charging tab screen. The time-constant page follows the slider and the resistor
 * dialog and opens the charge chart, while the Vc chart stays locked. The component page lists ten
 * pairs and saves them. The activity is built in a field initializer, so it is fresh for every
 * test. The last test also starts the other three tab screens and checks that every options-menu
 * item reaches the same destination on each of them.
 */
package com.norritec.ee.obvivo.time;

import static com.norritec.ee.obvivo.TabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.norritec.discount.Activity_about;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_linear;
import com.norritec.ee.obvivo.freq.Activity_rc_freq_tab;
import com.norritec.ee.obvivo.freq_hpf.Activity_rc_freq_hpf_tab;
import com.norritec.ee.obvivo.time_discharge.Activity_rc_time_discharge_tab;
import com.norritec.fm.fileManager_activity;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.Activity_tolerance;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityRcTimeTabTest {
    final Activity activity = start(Activity_rc_time_tab.class);

    @Test
    public void threeTabsEachShowTheirPage() {
        assertTabs(activity, "time_vector.html", "Circuit", "Time constant", "Component value");
    }

    @Test
    public void timeConstantFollowsTheSliderAndTheResistorDialog() {
        // 1.000 ms is 10 kΩ × 100 nF, the values the chart title below reports.
        assertEquals("Time constant \u03c4 = 1.000 ms", text(activity, 1, R.id.tv_result));

        ((SeekBar) view(activity, 1, R.id.seekBar_time)).setProgress(100);
        // Progress 100 means t = 1 RC, as the time text later confirms, and 1 − e^−1 = 63.21 %.
        assertEquals("Charging 63.21 %", text(activity, 1, R.id.tv_charging));
        // Vc 3.161 V and Vr 1.839 V add up to 5 V, and 5 × 0.6321 = 3.161.
        assertEquals("Vc(t) = 3.161V", text(activity, 1, R.id.tv_vc));
        assertEquals("Vr(t) = 1.839V", text(activity, 1, R.id.tv_vr));

        click(activity, 1, R.id.btn_res);
        // Answering 20 sets R to 20 kΩ, doubling τ to 2.000 ms with C unchanged; the button text
        // shows the new value.
        answer(R.id.et_value, "20");
        assertEquals("Time constant \u03c4 = 2.000 ms", text(activity, 1, R.id.tv_result));
        assertEquals("R\n20.000k\u03a9", text(activity, 1, R.id.btn_res));
        assertTrue(text(activity, 1, R.id.tv_timeconstant).startsWith("Time t = 1.00 RC = 2.000 ms"));
    }

    @Test
    public void chargeChartOpensAndVcChartIsRefusedWhileLocked() {
        // The charge chart opens with nothing bought.
        click(activity, 1, R.id.btn_chart);
        Intent intent = next(activity);
        assertEquals(Activity_chart_line_common_linear.class.getName(), intent.getComponent().getClassName());
        ArrayList<Entry> points = entries(intent);
        assertEquals(0f, points.get(0).getY(), 1e-3f);
        // The curve runs from 0 % to 99.97 %, which is 100 × (1 − e^−8), so it spans eight time
        // constants.
        assertEquals(99.97f, points.get(points.size() - 1).getY(), 0.01f);
        LinePropery property = chart(intent);
        assertTrue(property.title, property.title.startsWith("R=10.000k\u03a9, C=100.000nF"));
        assertEquals("%", property.yAxis.unit);

        click(activity, 1, R.id.btn_vc_chart);
        // While locked, the Vc chart starts nothing and explains why in a dialog.
        assertNull(next(activity));
        assertEquals("The Vc chart needs the Vc chart unlock.", dialogMessage());
    }

    @Test
    public void componentValuesAreListedAndSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(activity, 2, R.id.ibtn_save);
        assertEquals("There is no data to save.", dialogMessage());

        // Calculate fills the list with ten rows; on this screen the header labels the frequency
        // column "Time constant".
        click(activity, 2, R.id.btn_cal);
        ListView list = view(activity, 2, R.id.listView1);
        assertEquals(10, list.getAdapter().getCount());
        ListView header = view(activity, 2, R.id.lv_header);
        TextView fourth = header.getAdapter().getView(0, null, header).findViewById(R.id.tvlist_freq);
        assertEquals("Time constant", fourth.getText().toString());

        click(activity, 2, R.id.ibtn_save);
        answer(R.id.et_filename, "tau");
        File file = new File(((Myapp) activity.getApplication()).getFilesDirPath(), "tau.csv");
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16LE);
        // The first CSV line gives τ for the default values.
        assertTrue(csv, csv.startsWith("Time constant = 1.00 ms\r\n"));
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void everyTabScreenMenuOpensSettingsFileManagerStoreAndAbout() {
        // Each of the four tab screens is started fresh and must send each menu item to the same
        // destination.
        for (Class<? extends Activity> screen : new Class[]{Activity_rc_time_tab.class,
                Activity_rc_time_discharge_tab.class, Activity_rc_freq_tab.class, Activity_rc_freq_hpf_tab.class}) {
            Activity tabs = start(screen);
            shadowOf(tabs).clickMenuItem(R.id.menu_setting);
            assertEquals(Activity_tolerance.class.getName(), next(tabs).getComponent().getClassName());
            shadowOf(tabs).clickMenuItem(R.id.menu_filemanager);
            assertEquals(fileManager_activity.class.getName(), next(tabs).getComponent().getClassName());
            shadowOf(tabs).clickMenuItem(R.id.menu_gopro);
            // The store item opens a market: URI instead of an activity component.
            assertEquals("market://details?id=com.example.rccircuitpro", next(tabs).getDataString());
            shadowOf(tabs).clickMenuItem(R.id.menu_about);
            assertEquals(Activity_about.class.getName(), next(tabs).getComponent().getClassName());
        }
    }
}
