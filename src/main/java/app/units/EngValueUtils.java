/*
 * Formats a value by passing it and its digit count to EngFormat.formatEng and appending a unit
 * symbol. The step methods create a fresh ESeriesCalculator, which holds no state, and read the
 * series from RcSettings on every call. A series change in the settings therefore takes effect on
 * the next step.
 */
package app.units;

import app.chart.EngFormat;
import app.tools.RcSettings;

/**
 * Component values as text with a unit prefix (4.700kΩ), and steps through the resistor and
 * capacitor series chosen in RcSettings.
 */
public abstract class EngValueUtils {

    /** digits is the number of digits after the decimal point; the unit follows when withUnit. */
    static String format(double value, boolean withUnit, int digits, String unit) {
        return EngFormat.formatEng(value, digits) + (withUnit ? unit : "");
    }

    public static String formatResistance(double ohms, boolean withUnit, int digits) {
        return format(ohms, withUnit, digits, "\u03a9");
    }

    public static String formatCapacitance(double farads, boolean withUnit, int digits) {
        return format(farads, withUnit, digits, "F");
    }

    public static String formatVoltage(double volts, boolean withUnit, int digits) {
        return format(volts, withUnit, digits, "V");
    }

    public static String formatSeconds(double seconds, int digits) {
        return format(seconds, true, digits, "s");
    }

    /**
     * Always uses two digits and the Hz unit, unlike the formatters that take a digit count.
     */
    public static String frequencyToString(double hertz) {
        return format(hertz, true, 2, "Hz");
    }

    public static double nearestCapacitor(double farads) {
        // Rounds to the closer series neighbour: with E24, 4.4 nF lies between 4.3 nF and 4.7 nF
        // and becomes 4.3 nF.
        return new ESeriesCalculator().nearestValue(RcSettings.getInstance().getCapacitorSeries(), farads);
    }

    public static double nextResistor(double ohms) {
        // With E24, 4.7 kΩ steps to 5.1 kΩ, and a value already at the top of the range comes back
        // unchanged.
        return new ESeriesCalculator().nextResistor(RcSettings.getInstance().getResistorSeries(), ohms);
    }

    public static double previousResistor(double ohms) {
        return new ESeriesCalculator().previousResistor(RcSettings.getInstance().getResistorSeries(), ohms);
    }

    public static double nextCapacitor(double farads) {
        return new ESeriesCalculator().nextCapacitor(RcSettings.getInstance().getCapacitorSeries(), farads);
    }

    public static double previousCapacitor(double farads) {
        return new ESeriesCalculator().previousCapacitor(RcSettings.getInstance().getCapacitorSeries(), farads);
    }
}
