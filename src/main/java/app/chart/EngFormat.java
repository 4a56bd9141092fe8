/*
 * Turns numbers into short chart strings. formatEng compares the value against powers of a
 * thousand from tera down to pico, scales it by the first one reached and prints it with a fixed
 * number of decimals. formatFixed prints the value without a prefix. Both use the default locale.
 */
package app.chart;

import java.util.Locale;

public abstract class EngFormat
{
    /**
     * Generate a engineer readable unit string
     *
     * @param value     value to be displayed
     * @param digit     number of digit after "."
     * @return          the formatted value with its unit prefix
     */

    public static String formatEng(double value, int digit) {
        // digit sets the precision of both patterns: 2 gives "%.2f" and "%.2e".
        String fix_format = "%." + digit + "f";
        String exp_format = "%." + digit + "e";

        // The first threshold reached wins and rounding comes afterwards, so 999.96 with one digit
        // prints "1000.0", not "1.0k".
        if (value >= 1e12) {
            value = value / 1e12;
            return String.format(Locale.getDefault(), fix_format + "T", value);
        }else if (value >= 1e9) {
            value = value / 1e9;
            return String.format(Locale.getDefault(), fix_format + "G", value);
        }
        else if (value >= 1e6) {
            value = value / 1e6;
            return String.format(Locale.getDefault(), fix_format + "M", value);
        }
        else if (value >= 1e3) {
            value = value / 1e3;
            return String.format(Locale.getDefault(), fix_format + "k", value);
        }
        else if (value >= 1e0) {
            return String.format(Locale.getDefault(), fix_format, value);
        }
        else if (value >= 1e-3) {
            // 0.0047 with one digit becomes 4.7 and prints "4.7m".
            value = value * 1e3;
            return String.format(Locale.getDefault(), fix_format + "m", value);
        }
        else if (value >= 1e-6) {
            value = value * 1e6;
            return String.format(Locale.getDefault(), fix_format + "\u03bc", value);
        }
        else if (value >= 1e-9) {
            value = value * 1e9;
            return String.format(Locale.getDefault(), fix_format + "n", value);
        }
        else if (value >= 1e-12) {
            value = value * 1e12;
            return String.format(Locale.getDefault(), fix_format + "p", value);
        }
        else if (value==0) {
            return "0";
        }
        else {
            return String.format(Locale.getDefault(), exp_format, value);
        }
    }

    /**
     * digits is the number of digits after the decimal point.
     */
    public static String formatFixed(double value,int digits)
    {
        // formatFixed(3.14159, 2) builds "%.2f" and returns "3.14".
        String fix_format = "%." + digits + "f";
        return  String.format(Locale.getDefault(), fix_format , value);
    }

}
