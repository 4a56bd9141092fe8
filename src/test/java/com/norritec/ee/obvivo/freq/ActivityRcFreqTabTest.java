/*
 * Drives the low-pass filter tab screen across its three pages. The cutoff page has stepping
 * buttons and launches a Bode chart. The component page searches R and C pairs for a target
 * frequency and saves them. The activity is built in a field initializer and JUnit makes a new
 * instance per test, so every test starts from the screen's defaults. Page indexes 1 and 2 address
 * the cutoff and component pages.
 */
package com.norritec.ee.obvivo.freq;

import static com.norritec.ee.obvivo.TabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_log;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.obvivo.list.ListRowData;

@RunWith(RobolectricTestRunner.class)
public class ActivityRcFreqTabTest {
    final Activity activity = start(Activity_rc_freq_tab.class);

    @Test
    public void threeTabsEachShowTheirPage() {
        assertTabs(activity, "LPF_vector.html", "Circuit", "Cutoff frequency", "Component value");
    }

    @Test
    public void cutoffForTheDefaultsAndStepsThroughTheSeries() {
        assertEquals("Cutoff frequency = 15.9 Hz", text(activity, 1, R.id.tv_result));

        // Increment moves R from 10.00 to 11.00; two decrements then give 10.00 and 9.10, the next
        // lower step of the series, while the unit spinner stays at index 1.
        click(activity, 1, R.id.btn_R_inc);
        assertEquals("11.00", text(activity, 1, R.id.et_RA));
        click(activity, 1, R.id.btn_R_dec);
        click(activity, 1, R.id.btn_R_dec);
        assertEquals("9.10", text(activity, 1, R.id.et_RA));
        assertEquals(1, ((Spinner) view(activity, 1, R.id.spinner_RA)).getSelectedItemPosition());
        click(activity, 1, R.id.btn_C_dec);
        // One step down from C's default gives 910.00 with the unit switched to nF.
        assertEquals("910.00", text(activity, 1, R.id.et_C2));
        assertEquals("nF", ((Spinner) view(activity, 1, R.id.spinner_C)).getSelectedItem());

        click(activity, 1, R.id.btn_calculate);
        // 19.2 Hz matches 1/(2π × 9.1 kΩ × 910 nF).
        assertEquals("Cutoff frequency = 19.2 Hz", text(activity, 1, R.id.tv_result));
    }

    @Test
    public void bodeChartSpansTwoDecadesEachSideOfTheCutoff() {
        click(activity, 1, R.id.btn_chart);
        Intent intent = next(activity);
        assertEquals(Activity_chart_line_common_log.class.getName(), intent.getComponent().getClassName());
        LinePropery property = chart(intent);
        // The chart covers decades -1 to 3; with nothing bought, the intent carries no points and
        // sets the limit flag.
        assertEquals(-1, property.xMinDecade);
        assertEquals(3, property.xMaxDecade);
        assertTrue(property.showLimit);
        assertTrue(entries(intent).isEmpty());

        // Cleared fields give no cutoff, so no chart opens.
        click(activity, 1, R.id.btn_clear);
        click(activity, 1, R.id.btn_chart);
        assertNull(next(activity));
    }

    @Test
    public void comparisonFindsPairsWithinOnePercentAndIsCleared() {
        ((EditText) view(activity, 2, R.id.et_freq2)).setText("20");
        ((Spinner) view(activity, 2, R.id.spinner_freq)).setSelection(2);
        click(activity, 2, R.id.btn_calculate);
        // 20 at spinner index 2 falls outside the accepted range, so only a toast appears.
        assertEquals("Freq range 1~10MHz", ShadowToast.getTextOfLatestToast());

        ((EditText) view(activity, 2, R.id.et_freq2)).setText("1");
        ((Spinner) view(activity, 2, R.id.spinner_freq)).setSelection(1);
        click(activity, 2, R.id.btn_calculate);
        ListView list = view(activity, 2, R.id.listView1);
        // A valid target gives ten pairs, each within one percent of it and with 1/(2πRC) within
        // 10 Hz of 1000 Hz.
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            ListRowData row = (ListRowData) list.getAdapter().getItem(i);
            assertTrue(Math.abs(row.delta) < 1);
            assertEquals(1000, 1 / (2 * Math.PI * row.resistance * row.capacitance), 10);
        }
        ListView header = view(activity, 2, R.id.lv_header);
        TextView fourth = header.getAdapter().getView(0, null, header).findViewById(R.id.tvlist_freq);
        // On this screen the header's frequency column is labelled "fc".
        assertEquals("fc", fourth.getText().toString());

        click(activity, 2, R.id.btn_clear);
        // Clear empties the list adapter.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void savingWritesTheListAndRefusesAnEmptyOne() throws Exception {
        // Saving needs external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(activity, 2, R.id.btn_clear);
        click(activity, 2, R.id.ibtn_save);
        // With an empty list, saving stops at a message dialog.
        assertEquals("There is no data to save.", dialogMessage());

        ((EditText) view(activity, 2, R.id.et_freq2)).setText("1");
        click(activity, 2, R.id.btn_calculate);
        click(activity, 2, R.id.ibtn_save);
        answer(R.id.et_filename, "lpf");
        File file = new File(((Myapp) activity.getApplication()).getFilesDirPath(), "lpf.csv");
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16LE);
        // The file is UTF-16LE and opens with the target frequency line.
        assertTrue(csv, csv.startsWith("Desired cutoff frequency fc = 1.00kHz\r\n"));
        Intent share = next(activity);
        // After writing, the started intent wraps an ACTION_SEND intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
