/*
 * Models a series RC circuit charging from a step supply. It holds the supply voltage, resistance
 * and capacitance, turns multiples of RC into seconds, and evaluates the capacitor voltage V·(1 −
 * e^(−t/RC)) for labels and for a sampled curve. The setters change these values in place, so each
 * result uses whatever was set last.
 */
package app.obvivo.ui;

import com.norritec.line_chart.MyPoint;

import java.util.ArrayList;

import app.units.EngValueUtils;

public class RcCalculator {
    double voltage;
    double capacitance;
    double resistance;

    public RcCalculator(double vSupply, double resistor, double capacitor) {
        this.voltage = vSupply;
        this.resistance = resistor;
        this.capacitance = capacitor;
    }

    public double timeForTau(double rcMultiple) {
        return resistance * capacitance * rcMultiple;
    }

    public String describeVc(double time) {
        // At t = RC the exponent is −1, so a 5 V supply gives Vc ≈ 5 × 0.632 = 3.16 V.
        double vc = voltage * (1 - Math.exp(-time / resistance / capacitance));
        return "Vc(t) = " + EngValueUtils.formatVoltage(vc, true, 3);
    }

    public String describeVr(double time) {
        double vc = voltage * (1 - Math.exp(-time / resistance / capacitance));
        // The resistor takes the rest of the supply, e.g. 5 − 3.16 = 1.84 V at t = RC.
        double vr = voltage - vc;
        return "Vr(t) = " + EngValueUtils.formatVoltage(vr, true, 3);
    }

    public String describeCapacitance() {
        return "C\n" + EngValueUtils.formatCapacitance(capacitance, true, 3);
    }

    public double getCapacitance() {
        return capacitance;
    }


    public ArrayList<MyPoint> generateCurve(double tauSeconds, int numPoints) {
        ArrayList<MyPoint> curve = new ArrayList<>();
        // Sampling starts at t = 0 and steps by tauSeconds / numPoints. The do-while always emits
        // the t = 0 point and stops only once t exceeds tauSeconds, so about numPoints + 1 points
        // result; the exact count depends on floating rounding of the running sum.
        double dt = tauSeconds / numPoints;
        double t = 0;
        do {
            double v = voltage * (1 - Math.exp(-t / resistance / capacitance));
            curve.add(new MyPoint(t, v));
            t += dt;
        } while (!(t > tauSeconds));
        return curve;
    }

    public String describeResistance() {
        return "R\n" + EngValueUtils.formatResistance(resistance, true, 3);
    }

    public double getResistance() {
        return resistance;
    }

    public String describeVoltage() {
        return "V\n" + EngValueUtils.formatVoltage(voltage, true, 3);
    }

    public double getVoltage() {
        return voltage;
    }

    public void setCapacitance(double capacitance) {
        this.capacitance = capacitance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }
}
