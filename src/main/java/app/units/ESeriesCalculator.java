package app.units;

import app.tools.RcSettings;

/**
 * Standard E-series values (IEC 60063), repeated by decade from 1 pF, the smallest capacitor, up
 * to 10 MΩ, the largest resistor. A value within a millionth of a series value counts as that
 * value, so 4.7 typed with the nF unit is the series value 4.7 nF.
 */
public class ESeriesCalculator {
    public static final double MAX_VALUE = 1e7;
    /** Resistors start at 1 Ω; capacitors end at 10 mF. */
    public static final double MIN_RESISTANCE = 1.0;
    public static final double MAX_CAPACITANCE = 1e-2;
    static final double TOLERANCE = 1e-6;

    static final double[] E24 = {1.0, 1.1, 1.2, 1.3, 1.5, 1.6, 1.8, 2.0, 2.2, 2.4, 2.7, 3.0, 3.3,
            3.6, 3.9, 4.3, 4.7, 5.1, 5.6, 6.2, 6.8, 7.5, 8.2, 9.1};
    static final double[] E192 = {1.00, 1.01, 1.02, 1.04, 1.05, 1.06, 1.07, 1.09, 1.10, 1.11, 1.13,
            1.14, 1.15, 1.17, 1.18, 1.20, 1.21, 1.23, 1.24, 1.26, 1.27, 1.29, 1.30, 1.32, 1.33, 1.35,
            1.37, 1.38, 1.40, 1.42, 1.43, 1.45, 1.47, 1.49, 1.50, 1.52, 1.54, 1.56, 1.58, 1.60, 1.62,
            1.64, 1.65, 1.67, 1.69, 1.72, 1.74, 1.76, 1.78, 1.80, 1.82, 1.84, 1.87, 1.89, 1.91, 1.93,
            1.96, 1.98, 2.00, 2.03, 2.05, 2.08, 2.10, 2.13, 2.15, 2.18, 2.21, 2.23, 2.26, 2.29, 2.32,
            2.34, 2.37, 2.40, 2.43, 2.46, 2.49, 2.52, 2.55, 2.58, 2.61, 2.64, 2.67, 2.71, 2.74, 2.77,
            2.80, 2.84, 2.87, 2.91, 2.94, 2.98, 3.01, 3.05, 3.09, 3.12, 3.16, 3.20, 3.24, 3.28, 3.32,
            3.36, 3.40, 3.44, 3.48, 3.52, 3.57, 3.61, 3.65, 3.70, 3.74, 3.79, 3.83, 3.88, 3.92, 3.97,
            4.02, 4.07, 4.12, 4.17, 4.22, 4.27, 4.32, 4.37, 4.42, 4.48, 4.53, 4.59, 4.64, 4.70, 4.75,
            4.81, 4.87, 4.93, 4.99, 5.05, 5.11, 5.17, 5.23, 5.30, 5.36, 5.42, 5.49, 5.56, 5.62, 5.69,
            5.76, 5.83, 5.90, 5.97, 6.04, 6.12, 6.19, 6.26, 6.34, 6.42, 6.49, 6.57, 6.65, 6.73, 6.81,
            6.90, 6.98, 7.06, 7.15, 7.23, 7.32, 7.41, 7.50, 7.59, 7.68, 7.77, 7.87, 7.96, 8.06, 8.16,
            8.25, 8.35, 8.45, 8.56, 8.66, 8.76, 8.87, 8.98, 9.09, 9.20, 9.31, 9.42, 9.53, 9.65, 9.76,
            9.88};

    /**
     * The values of one decade. E96 and E48 are every second and fourth E192 value, E12 and E6
     * every second and fourth E24 value. A series not yet chosen counts as E24.
     */
    static double[] decade(RcSettings.SeriesType series) {
        if (series == null) return E24;
        switch (series) {
            case e192: return every(E192, 1);
            case e96: return every(E192, 2);
            case e48: return every(E192, 4);
            case e12: return every(E24, 2);
            case e6: return every(E24, 4);
            default: return E24;
        }
    }

    static double[] every(double[] values, int step) {
        double[] out = new double[values.length / step];
        for (int i = 0; i < out.length; i++) out[i] = values[i * step];
        return out;
    }

    /**
     * The smallest series value above value (up) or the largest below it (down). At the top or the
     * bottom of the range, value itself comes back.
     */
    static double step(RcSettings.SeriesType series, double value, boolean up) {
        double[] decade = decade(series);
        double below = value;
        for (int exp = -12; exp <= 7; exp++) {
            for (double m : decade) {
                double v = m * Math.pow(10, exp);
                if (v > MAX_VALUE * (1 + TOLERANCE)) return up ? value : below;
                if (up) {
                    if (v > value * (1 + TOLERANCE)) return v;
                } else {
                    if (v >= value * (1 - TOLERANCE)) return below;
                    below = v;
                }
            }
        }
        return value;
    }

    public double nextValue(RcSettings.SeriesType series, double value) {
        return step(series, value, true);
    }

    public double lowerValue(RcSettings.SeriesType series, double value) {
        return step(series, value, false);
    }

    /** The closer of the two neighbours; a tie goes to the lower one. */
    public double nearestValue(RcSettings.SeriesType series, double value) {
        double lower = lowerValue(series, value);
        double upper = nextValue(series, lower);
        return Math.abs(value - lower) <= Math.abs(value - upper) ? lower : upper;
    }

    public double nextResistor(RcSettings.SeriesType series, double ohms) {
        return nextValue(series, ohms);
    }

    /** Stays at 1 Ω, the smallest resistor. */
    public double previousResistor(RcSettings.SeriesType series, double ohms) {
        double lower = lowerValue(series, ohms);
        return lower < MIN_RESISTANCE * (1 - TOLERANCE) ? ohms : lower;
    }

    /** Stays at 10 mF, the largest capacitor. */
    public double nextCapacitor(RcSettings.SeriesType series, double farads) {
        double next = nextValue(series, farads);
        return next > MAX_CAPACITANCE * (1 + TOLERANCE) ? farads : next;
    }

    public double previousCapacitor(RcSettings.SeriesType series, double farads) {
        return lowerValue(series, farads);
    }
}
