/*
 * Checks the RC discharging tab screen: its tabs, and the time constant and discharge readings
 * against the slider and the resistor dialog. The discharge chart carries points only after the
 * first SKU is bought, while the Vc chart stays locked.
 */
package com.norritec.ee.obvivo.time_discharge;

import static com.norritec.ee.obvivo.TabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.github.mikephil.charting.data.Entry;
import com.norritec.ee.obvivo.common_line_chart.Activity_chart_line_common_linear;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityRcTimeDischargeTabTest {
    final Activity activity = start(Activity_rc_time_discharge_tab.class);

    @Test
    public void threeTabsEachShowTheirPage() {
        assertTabs(activity, "discharging_vector.html", "Circuit", "Time constant", "Component value");
    }

    @Test
    public void dischargeFollowsTheSliderAndTheResistorDialog() {
        // 10.000 ms is 10 kΩ × 1 μF, the values the chart title reports.
        assertEquals("Time constant \u03c4 = 10.000 ms", text(activity, 1, R.id.tv_result));

        ((SeekBar) view(activity, 1, R.id.seekBar_time)).setProgress(100);
        // At t = 1 RC the remaining charge is e^−1 = 36.79 %, and 5 V × 0.3679 = 1.839 V.
        assertEquals("Discharging 36.79 %", text(activity, 1, R.id.tv_charging));
        assertEquals("Vc(t) = 1.839V", text(activity, 1, R.id.tv_vr));

        click(activity, 1, R.id.btn_res);
        answer(R.id.et_value, "20");
        // R of 20 kΩ doubles τ to 20.000 ms.
        assertEquals("Time constant \u03c4 = 20.000 ms", text(activity, 1, R.id.tv_result));
        assertTrue(text(activity, 1, R.id.tv_timeconstant).startsWith("Time t = 1.00 RC = 20.000 ms"));
    }

    @Test
    public void dischargeChartShowsTheLimitUntilProAndVcChartIsRefusedWhileLocked() {
        click(activity, 1, R.id.btn_chart);
        Intent intent = next(activity);
        assertEquals(Activity_chart_line_common_linear.class.getName(), intent.getComponent().getClassName());
        // With nothing bought, the intent has no points and sets the limit flag.
        assertTrue(entries(intent).isEmpty());
        assertTrue(chart(intent).showLimit);

        buy(0);
        click(activity, 1, R.id.btn_chart);
        intent = next(activity);
        ArrayList<Entry> points = entries(intent);
        assertEquals(100f, points.get(0).getY(), 1e-3f);
        // After buying, the curve falls from 100 % to 100 × e^−8 ≈ 0.03 %, eight time constants.
        assertEquals(0.03f, points.get(points.size() - 1).getY(), 0.01f);
        LinePropery property = chart(intent);
        assertTrue(property.title, property.title.startsWith("R=10.000k\u03a9, C=1.000\u03bcF"));
        // Once bought, the limit flag is cleared.
        assertFalse(property.showLimit);

        click(activity, 1, R.id.btn_vc_chart);
        assertNull(next(activity));
        assertEquals("The Vc chart needs the Vc chart unlock.", dialogMessage());
    }
}
