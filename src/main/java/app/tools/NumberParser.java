package app.tools;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Static numeric-parsing utilities.
 */
public abstract class NumberParser {
    /**
     * Parse a string to double using locale's num format. Return defaultValue if parsing failed
     */
    public static double parseDoubleOrDefault(String str, double defaultValue) {
        NumberFormat format = NumberFormat.getInstance();
        try {
            return format.parse(str).doubleValue();
        } catch (ParseException e) {
            return defaultValue;
        }
    }
}
