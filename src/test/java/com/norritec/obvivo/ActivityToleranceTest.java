/*
 * Checks that the resistor and capacitor series chosen on Activity_tolerance, or set directly
 * through RcSettings, decide how the calculator screens step values and which capacitors they
 * list. The tab helpers come from the static import of TabScreens. Both series are put back to e24
 * after each test, since the settings live outside any one activity.
 */
package com.norritec.obvivo;

import static com.norritec.ee.obvivo.TabScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norritec.ee.obvivo.freq.Activity_rc_freq_tab;
import com.norritec.ee.obvivo.time.Activity_rc_time_tab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.obvivo.list.ListRowData;
import app.tools.RcSettings;

@RunWith(RobolectricTestRunner.class)
public class ActivityToleranceTest {
    @After
    public void seriesAsOnStart() {
        // e24 is restored so a series chosen in one test, such as e6, does not reach the next.
        RcSettings.getInstance().setResistorSeries(RcSettings.SeriesType.e24);
        RcSettings.getInstance().setCapacitorSeries(RcSettings.SeriesType.e24);
    }

    @Test
    public void seriesPickedInSettingsStepsTheCalculatorScreens() {
        Robolectric.buildActivity(MainActivity_gv.class).setup();
        Activity screen = start(Activity_rc_freq_tab.class);
        shadowOf(screen).clickMenuItem(R.id.menu_setting);
        // The settings screen is built from the intent the menu click started, so it opens as it
        // would from that calculator.
        Activity_tolerance settings = Robolectric.buildActivity(Activity_tolerance.class, next(screen)).setup().get();
        // E24 is the 5% series, so both 5% buttons start checked.
        assertTrue(((RadioButton) settings.findViewById(R.id.rad_res_5pc)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.rad_cap_5pc)).isChecked());
        // The free version keeps the 1% resistors and 5% capacitors locked.
        assertFalse(settings.findViewById(R.id.rad_res_1pc).isEnabled());
        // The 5% capacitor button stays checked although it is disabled.
        assertFalse(settings.findViewById(R.id.rad_cap_5pc).isEnabled());

        // The 20% button picks E6, the 20% series, as the e6 assertion below shows.
        settings.findViewById(R.id.rad_cap_20pc).performClick();
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        // The choice can be read back from CGlobal once Back has finished the settings screen.
        assertEquals(CGlobal.eSERIES.e6, CGlobal.getInstance().Get_Cap_E_serie());
        // E6 steps 1.0, 1.5, 2.2, 3.3, 4.7, 6.8: one step up gives 1.50, and two steps down pass
        // 1.00 to 0.68, shown as 680.00 in the next smaller unit.
        click(screen, 1, R.id.btn_C_inc);
        assertEquals("1.50", text(screen, 1, R.id.et_C2));
        click(screen, 1, R.id.btn_C_dec);
        click(screen, 1, R.id.btn_C_dec);
        assertEquals("680.00", text(screen, 1, R.id.et_C2));
    }

    @Test
    public void chargingListTakesItsCapacitorsFromTheCapacitorSeries() {
        // Set directly, without the settings screen.
        RcSettings.getInstance().setCapacitorSeries(RcSettings.SeriesType.e6);
        Activity screen = start(Activity_rc_time_tab.class);
        click(screen, 2, R.id.btn_cal);
        ListView list = view(screen, 2, R.id.listView1);
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            double c = ((ListRowData) list.getAdapter().getItem(i)).capacitance;
            // Worked: c = 4.7e-6 gives floor(log10 c) = -6 and mantissa 4.7; the 1e-9 keeps an
            // exact power of ten such as 1e-6 from flooring one decade low and giving 10.0.
            double mantissa = Math.round(c / Math.pow(10, Math.floor(Math.log10(c) + 1e-9)) * 10) / 10.0;
            assertTrue(c + " F", Arrays.asList(1.0, 1.5, 2.2, 3.3, 4.7, 6.8).contains(mantissa));
        }
    }
}
