/*
 * Checks the RC formulas behind the charts against values worked out from the exponential and the
 * corner frequency: charging and discharge voltages with their labels, Bode magnitude points and
 * the step response. The static block sets the US locale before any test runs, so formatted
 * numbers use a decimal point.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import com.norritec.line_chart.MyPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import app.obvivo.discharge.DischargeModel;
import app.obvivo.ui.RcCalculator;

@RunWith(RobolectricTestRunner.class)
public class CircuitFormulasTest {
    static {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void chargingVoltagesAndLabels() {
        RcCalculator calc = new RcCalculator(5.0, 10e3, 100e-9);
        // With 10 kΩ and 100 nF, RC is 1 ms. At t = RC the capacitor holds 5 × (1 − e^-1) ≈ 3.161
        // V and the resistor holds the remaining 1.839 V.
        double rc = calc.timeForTau(1.0);
        assertEquals(1e-3, rc, 1e-12);
        assertEquals("Vc(t) = 3.161V", calc.describeVc(rc));
        assertEquals("Vr(t) = 1.839V", calc.describeVr(rc));
        assertEquals("R\n10.000k\u03a9", calc.describeResistance());
        assertEquals("C\n100.000nF", calc.describeCapacitance());
        assertEquals("V\n5.000V", calc.describeVoltage());

        ArrayList<MyPoint> curve = calc.generateCurve(calc.timeForTau(8), 100);
        assertEquals(0.0, curve.get(0).y, 0.0);
        // The curve spans 8 RC in 100 steps, so point 50 lies at 4 RC.
        assertEquals(5.0 * (1 - Math.exp(-4)), curve.get(50).y, 1e-9);
    }

    @Test
    public void dischargeVoltageAndPercent() {
        DischargeModel model = new DischargeModel(10e3, 1e-6, 10.0);
        assertEquals("Vc(t) = 3.679V", model.describeVoltageAt(model.scaledTimeConstant(1.0)));
        // One time constant leaves 100·e^-1 ≈ 36.79 %, which is 3.679 V of the starting 10 V.
        assertEquals(1.0, DischargeModel.timeForPercent(100 * Math.exp(-1)), 1e-12);
        assertEquals("Discharging 0.67 %", DischargeModel.describePercent(RuntimeEnvironment.getApplication(), 5));
        assertEquals("Time t = 2.00 RC", DischargeModel.describeTime(RuntimeEnvironment.getApplication(), 2));
        assertEquals("Vc(0)\n10.000V", model.describeInitialVoltage());
        ArrayList percent = model.samplePercentCurve(model.scaledTimeConstant(5), 50);
        assertEquals(100.0, ((MyPoint) percent.get(0)).y, 0.0);
        // Sampling 5 RC in 50 steps puts index 10 at 1 RC.
        assertEquals(100 * Math.exp(-1), ((MyPoint) percent.get(10)).y, 1e-9);
    }

    @Test
    public void bodeCurvesPassThreeDecibelsDownAtTheCorner() {
        double r = 1e3, c = 1e-6, fc = 1 / (2 * Math.PI * r * c);
        ArrayList<MyPoint> low = new BodePlotCalculator(r, c, true).generatePoints(fc / 10, fc * 10, 2);
        ArrayList<MyPoint> high = new BodePlotCalculator(r, c, false).generatePoints(fc / 10, fc * 10, 2);
        assertEquals(3, low.size());
        // The middle one of the three points sits at log10(fc), where both filters are about 3.01
        // dB down.
        assertEquals(Math.log10(fc), low.get(1).x, 1e-9);
        assertEquals(-3.01, low.get(1).y, 0.01);
        assertEquals(-3.01, high.get(1).y, 0.01);
        // A decade past the corner each filter is about 20 dB down, on opposite sides.
        assertEquals(-20.04, low.get(2).y, 0.01);
        assertEquals(-20.04, high.get(0).y, 0.01);
        assertEquals(-0.04, low.get(0).y, 0.01);
    }

    @Test
    public void stepResponseReachesSixtyThreePercentAtOneTimeConstant() {
        ArrayList<MyPoint> step = new StepResponseCalculator(1e3, 1e-6).generatePoints(5e-3, 5);
        assertEquals(6, step.size());
        // With RC = 1 ms, five steps over 5 ms put point 1 at one RC, which is 63.21 %.
        assertEquals(63.21, step.get(1).y, 0.01);
        assertEquals(5e-3, step.get(5).x, 1e-12);
    }
}
