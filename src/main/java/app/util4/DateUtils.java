/*
 * Formats the current time or a given epoch-millis time with a SimpleDateFormat pattern, and
 * counts calendar-free days between two millisecond timestamps.
 */
package app.util4;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private static SimpleDateFormat formatter;

    public static String formatNow(String format) {
        formatter = new SimpleDateFormat(format);
        return formatter.format(new Date());
    }

    public static String formatTime(String format, long millis) {
        formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(millis));
    }

    public static int daysBetween(long first, long second) {
        // Partial days round up toward positive infinity: a 36-hour gap gives ceil(1.5) = 2, while
        // -36 hours gives ceil(-1.5) = -1.
        return (int) Math.ceil((second - first) * 1.0d / MILLIS_PER_DAY);
    }
}
