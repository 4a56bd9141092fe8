/*
 * Holds the resistance, capacitance and starting voltage of an RC discharge and does its math. It
 * converts between time in RC multiples and percent remaining through e^-t, scales RC multiples to
 * seconds, formats values for display and samples curves for charts. The static helpers need no
 * instance, while the voltage, scaling and sampling methods read the stored values, which the
 * setters change in place.
 */
package app.obvivo.discharge;

import android.content.Context;

import com.norritec.line_chart.MyPoint;
import com.norritec.obvivo.R;

import java.util.ArrayList;
import java.util.Locale;

import app.units.EngValueUtils;

public class DischargeModel {
    double resistance;
    double capacitance;
    double initialVoltage;

    public DischargeModel(double r, double c, double vc0) {
        resistance = r;
        capacitance = c;
        initialVoltage = vc0;
    }

    // percent remaining -> t/RC
    public static double timeForPercent(double percent) {
        double ratio = percent / 100.0;                  // percentage value 0...100 -> fraction
        // Inverse of percentRemaining: 36.79 % gives ratio 0.3679, and -ln of that is about 1.0
        // RC.
        return -Math.log(ratio);
    }

    /**
     * Percent left after timeRC time constants: 1.0 gives about 36.79, and 5.0 about 0.67.
     */
    public static double percentRemaining(double timeRC) {
        return Math.pow(Math.E, -timeRC) * 100.0;
    }

    public static String describePercent(Context context, double timeRC) {
        return String.format(Locale.getDefault(), "%s %.2f %%", context.getString(R.string.discharging), percentRemaining(timeRC));
    }

    public static String describeTime(Context context, double timeRC) {
        return String.format(Locale.getDefault(), "%s t = %.2f RC", context.getString(R.string.time), timeRC);
    }

    /**
     * Turns RC multiples into seconds; 2.0 with 10 kΩ and 1 µF gives 0.02 s.
     */
    public double scaledTimeConstant(double timeRC) {
        return resistance * capacitance * timeRC;
    }

    /**
     * Takes seconds, divides by R and then by C, and scales Vc(0) by the decay: at t = RC a 5 V
     * start gives about 1.839 V.
     */
    public String describeVoltageAt(double seconds) {
        double vc = initialVoltage * Math.exp(-seconds / resistance / capacitance);
        return "Vc(t) = " + EngValueUtils.formatVoltage(vc, true, 3);
    }

    public String describeCapacitance() {
        return "C\n" + EngValueUtils.formatCapacitance(capacitance, true, 3);
    }

    public double getCapacitance() {
        return capacitance;
    }

    /**
     * Samples 100·e^(-t/RC) from t = 0 in steps of totalSeconds/steps as MyPoint entries. The
     * do-while always stores the first point and continues while time has not passed totalSeconds,
     * so it yields about steps + 1 points, depending on float rounding of the running sum.
     */
    public ArrayList samplePercentCurve(double totalSeconds, int steps) {
        ArrayList entries = new ArrayList();
        double timeStep = totalSeconds / steps;
        double time = 0.0;
        do {
            double vc = Math.exp(-time / resistance / capacitance);
            vc *= 100.0;
            MyPoint pt = new MyPoint(time, vc);
            entries.add(pt);
            time += timeStep;
        } while (!(time > totalSeconds));

        return entries;
    }

    /**
     * Same loop as samplePercentCurve, scaled by Vc(0) instead of 100.
     */
    public ArrayList sampleVoltageCurve(double totalSeconds, int steps) {
        ArrayList entries = new ArrayList();
        double timeStep = totalSeconds / steps;
        double time = 0.0;
        do {
            double vc = initialVoltage * Math.exp(-time / resistance / capacitance);
            MyPoint pt = new MyPoint(time, vc);
            entries.add(pt);
            time += timeStep;
        } while (!(time > totalSeconds));

        return entries;
    }

    public String describeResistance() {
        return "R\n" + EngValueUtils.formatResistance(resistance, true, 3);
    }

    public double getResistance() {
        return resistance;
    }

    public double getInitialVoltage() {
        return initialVoltage;
    }

    public String describeInitialVoltage() {
        return "Vc(0)\n" + EngValueUtils.formatVoltage(initialVoltage, true, 3);
    }

    public void setCapacitance(double c) {
        capacitance = c;
    }

    public void setResistance(double r) {
        resistance = r;
    }

    public void setInitialVoltage(double vc) {
        initialVoltage = vc;
    }
}
