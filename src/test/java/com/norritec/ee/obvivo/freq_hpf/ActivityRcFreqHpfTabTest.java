/*
 * Checks the high-pass filter tab screen: its tabs and circuit asset, the default cutoff, and the
 * gain chart it opens once the first SKU is bought. After the fields are cleared, no chart opens.
 */
package com.norritec.ee.obvivo.freq_hpf;

import static com.norritec.ee.obvivo.TabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.data.Entry;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_log;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityRcFreqHpfTabTest {
    final Activity activity = start(Activity_rc_freq_hpf_tab.class);

    @Test
    public void threeTabsEachShowTheirPage() {
        assertTabs(activity, "HPF.html", "Circuit", "Cutoff frequency", "Component value");
    }

    @Test
    public void cutoffAndItsHighPassChart() {
        assertEquals("Cutoff frequency = 15.9 Hz", text(activity, 1, R.id.tv_result));

        // Buying the first SKU is what makes the chart intent carry points.
        buy(0);
        click(activity, 1, R.id.btn_chart);
        Intent intent = next(activity);
        assertEquals(Activity_chart_line_common_log.class.getName(), intent.getComponent().getClassName());
        LinePropery property = chart(intent);
        assertEquals(-1, property.xMinDecade);
        assertEquals(3, property.xMaxDecade);
        assertEquals("High-pass filter", intent.getStringExtra("strActivityTitle"));
        ArrayList<Entry> points = entries(intent);
        // Gain rises by 20 dB a decade below fc and flattens at 0 dB above it.
        assertEquals(-44.0f, points.get(0).getY(), 0.1f);
        // The last point, at 10^3 Hz, is far above fc, so the gain is about 0 dB.
        assertEquals(0f, points.get(points.size() - 1).getY(), 0.01f);

        // Cleared fields give no cutoff, so no chart opens.
        click(activity, 1, R.id.btn_clear);
        click(activity, 1, R.id.btn_chart);
        assertNull(next(activity));
    }
}
