package com.norritec.obvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityToleranceTest {
    @Test
    public void backStoresThePickedSeries() {
        CGlobal.getInstance().Set_Res_E_serie(CGlobal.eSERIES.e24);
        CGlobal.getInstance().Set_Cap_E_serie(CGlobal.eSERIES.e6);
        Activity_tolerance activity = Robolectric.buildActivity(Activity_tolerance.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rad_cap_20pc)).isChecked());
        // The free version keeps the 1% resistors and 5% capacitors locked.
        assertFalse(activity.findViewById(R.id.rad_res_1pc).isEnabled());
        assertFalse(activity.findViewById(R.id.rad_cap_5pc).isEnabled());

        activity.findViewById(R.id.rad_cap_10pc).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CGlobal.eSERIES.e12, CGlobal.getInstance().Get_Cap_E_serie());
        assertEquals(CGlobal.eSERIES.e24, CGlobal.getInstance().Get_Res_E_serie());
        assertTrue(activity.isFinishing());
    }
}
