/*
 * Splits a duration in seconds into days, hours, minutes, seconds and milliseconds, then formats
 * the largest nonzero unit level.
 */
package app.tools;

/**
 * Formats time durations from Double seconds into a human-readable string.
 */
public abstract class TimeFormat {
    public static String formatDuration(double duration) {
        String str = "";    //display string

        // Casting to long drops the remainder. For example, 90061.5 gives 1 day, 1 hour, 1 minute,
        // 1 second and 500 ms.
        long d_type = ((long) (duration / (86400)));
        long h_type = ((long) ((duration % 86400) / (3600)));
        long m_type = ((long) (((duration % 86400) % 3600) / (60)));
        long s_type = ((long) (((duration % 86400) % 3600) % 60));
        // Milliseconds come from the fractional part: 0.5 times 1000 gives 500.
        long s_type_fraction = ((long) (((duration - ((long) duration)) * 1000.0)));        //fraction to ms

        // With days present, the example prints "= 1 days 1:01:01.500".
        if (d_type != 0) {
            str = String.format("= %d days %d:%02d:%02d.%03d", d_type, h_type,
                    m_type, s_type, s_type_fraction);
        } else if (h_type != 0) {
            str = String.format("",
                    h_type, m_type, s_type, s_type_fraction);
        } else if (m_type != 0) {
            str = String.format("",
                    m_type, s_type, s_type_fraction);
        } else if (s_type != 0) {
            str = String.format("", s_type, s_type_fraction);
        }

        // When every unit from seconds up is zero, as for 0.4 seconds, no branch runs and str
        // keeps its initial value.
        return str;
    }
}
