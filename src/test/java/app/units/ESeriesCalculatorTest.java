/*
 * Checks E-series stepping: walking each series up from 1 Ω, crossing decades, holding at the
 * range ends and rounding to the nearest value. It also checks that the older CStdValue wrapper
 * uses the same tables. A step past either end returns its input, and that is what ends the
 * walking loop.
 */
package app.units;

import static org.junit.Assert.assertEquals;

import com.norritec.obvivo.CGlobal;
import com.norritec.obvivo.CStdValue;

import org.junit.Test;

import app.tools.RcSettings;
import app.tools.RcSettings.SeriesType;

public class ESeriesCalculatorTest {
    final ESeriesCalculator calc = new ESeriesCalculator();

    @Test
    public void eachSeriesWalksItsDecadesFromOneOhmToTheTop() {
        SeriesType[] series = {SeriesType.e192, SeriesType.e96, SeriesType.e48, SeriesType.e24, SeriesType.e12, SeriesType.e6};
        int[] perDecade = {192, 96, 48, 24, 12, 6};
        double[] second = {1.01, 1.02, 1.05, 1.1, 1.2, 1.5};
        for (int i = 0; i < series.length; i++) {
            assertEquals(second[i], calc.nextValue(series[i], 1.0), 1e-12);
            int count = 1;
            double v = 1.0;
            // The loop stops when nextValue returns its input. From 1 Ω to 10 MΩ is seven decades,
            // so E6, for example, counts 7 × 6 + 1 = 43 values, including the start.
            for (double next = calc.nextValue(series[i], v); next != v; next = calc.nextValue(series[i], v)) {
                v = next;
                count++;
            }
            // Seven decades up to 10 MΩ, which is the top and comes back unchanged.
            assertEquals(7 * perDecade[i] + 1, count);
            assertEquals(1e7, v, 1e-3);
        }
    }

    @Test
    public void stepsCrossDecadesAndStopAtTheEnds() {
        // 9.1 is the last E24 value below 10, so the step crosses into the next decade.
        assertEquals(10.0, calc.nextValue(SeriesType.e24, 9.1), 1e-12);
        assertEquals(680.0, calc.lowerValue(SeriesType.e6, 1000.0), 1e-9);
        // A value typed as 4.7 nF is the series value itself, so a step moves off it.
        assertEquals(5.1e-9, calc.nextValue(SeriesType.e24, 4.7 * 1e-9), 1e-21);
        assertEquals(4.3e-9, calc.lowerValue(SeriesType.e24, 4.7 * 1e-9), 1e-21);
        // 1 pF and 1 Ω are bottom ends and 10 mF is a top end, so these steps return their input.
        assertEquals(1e-12, calc.lowerValue(SeriesType.e12, 1e-12), 0.0);
        assertEquals(1.0, calc.previousResistor(SeriesType.e12, 1.0), 0.0);
        assertEquals(1e-2, calc.nextCapacitor(SeriesType.e12, 1e-2), 0.0);
        assertEquals(8.2e-3, calc.previousCapacitor(SeriesType.e12, 1e-2), 1e-15);
    }

    @Test
    public void nearestPicksTheCloserNeighbourAndTiesGoLow() {
        assertEquals(4.7e3, calc.nearestValue(SeriesType.e12, 5.0e3), 1e-9);
        assertEquals(5.6e3, calc.nearestValue(SeriesType.e12, 5.3e3), 1e-9);
        // 1.25 lies exactly halfway between the E6 values 1.0 and 1.5, and the tie goes to the
        // lower value.
        assertEquals(1.0, calc.nearestValue(SeriesType.e6, 1.25), 1e-12);
        RcSettings.getInstance().setCapacitorSeries(SeriesType.e6);
        assertEquals(1.5e-7, EngValueUtils.nearestCapacitor(1.59e-7), 1e-18);
    }

    @Test
    public void oldScreensStepThroughTheSameTablesAndStartAtE24() {
        CStdValue std = new CStdValue();
        // A null series becomes a null type, which the calculator treats as E24, so 1 kΩ steps to
        // 1.1 kΩ.
        assertEquals(1.1e3, std.GetNextResValue(null, 1e3), 1e-9);
        assertEquals(1.02e3, std.GetNextResValue(CGlobal.eSERIES.e96, 1e3), 1e-9);
        assertEquals(1.5e-6, std.GetNextCapValue(CGlobal.eSERIES.e6, 1e-6), 1e-18);
        assertEquals(8.2e-7, std.GetPrevCapValue(CGlobal.eSERIES.e12, 1e-6), 1e-18);
    }
}
