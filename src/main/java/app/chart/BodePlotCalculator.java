/*
 * Samples the gain of a first-order RC filter, low-pass or high-pass, over a frequency range in
 * equal log10 steps. Each point's x is the log10 frequency and its y is the gain in decibels.
 */
package app.chart;

import com.norritec.line_chart.MyPoint;

import java.util.ArrayList;

public class BodePlotCalculator {
    double resistance;
    double capacitance;
    boolean lowpass;

    public BodePlotCalculator(double resistance, double capacitance, boolean lowpass) {
        this.resistance = resistance;
        this.capacitance = capacitance;
        this.lowpass = lowpass;
    }

    public ArrayList<MyPoint> generatePoints(double fstart, double fstop, int ndiv) {
        ArrayList<MyPoint> list = new ArrayList<MyPoint>();
        double log_start = Math.log10(fstart);
        double log_end = Math.log10(fstop);
        // With 10 Hz to 100 kHz and ndiv 4, dx is 1, and points fall at x 1, 2, 3, 4 and 5.
        double dx = (log_end - log_start) / ndiv;
        double x = log_start;

        do {
            double fx = Math.pow(10.0, x);
            double vo;
            double db;
            // Both forms depend on w·R·C; where it equals 1, near 159.15 Hz for 1 kΩ and 1 µF, the
            // gain is 1/sqrt(2), about -3.01 dB.
            if (lowpass) {
                // AV = 1 / sqrt(1+((2.pi.f.R.C)^2))
                vo = 1 / Math.sqrt(1 + Math.pow(2 * Math.PI * fx * resistance * capacitance, 2));
            }
            else // high pass
            {
                // AV = wRC/ (sqrt(1+w^2R^2C^2)
                double w = 2 * Math.PI * fx;
                vo = w * resistance * capacitance / (Math.sqrt(1 + Math.pow(w * resistance * capacitance, 2)));
            }
            db=20.0*Math.log10(vo);

            MyPoint pt = new MyPoint(x, db);
            list.add(pt);
            x += dx;
            // The loop ends only when x passes log_end, so it expects fstart below fstop and a
            // positive ndiv.
            if (x > log_end) break;

        } while (true);
        return list;
    }
}
