/*
 * All public methods funnel into write with a fixed android.util.Log priority, so the aliases
 * differ only in level. write splits the varargs into an optional first Throwable, a tag taken
 * from the first remaining argument when more than one remains, a message, and extra arguments
 * that are either formatted or appended with spaces. It then prints one entry through Log.println.
 */
package logging;

import android.util.Log;

/**
 * The app's logger, used under several names (Logger, Logger2, AppLogger, LogUtil ...). Every method
 * takes (tag-or-source, message, format args...) in any of the forms the callers use: a leading
 * String/Class/object names the tag, a Throwable anywhere is logged with the message, and a message
 * with '%' and further args is formatted.
 */
public class Logger2 {
    private static final String DEFAULT_TAG = "LingoChamp";

    public static void d(Object... args) { write(Log.DEBUG, args); }
    public static void debug(Object... args) { write(Log.DEBUG, args); }
    public static void a(Object... args) { write(Log.DEBUG, args); }
    public static void log(Object... args) { write(Log.DEBUG, args); }
    public static void logFormat(Object... args) { write(Log.DEBUG, args); }
    public static void v(Object... args) { write(Log.VERBOSE, args); }
    public static void verbose(Object... args) { write(Log.VERBOSE, args); }
    public static void i(Object... args) { write(Log.INFO, args); }
    public static void info(Object... args) { write(Log.INFO, args); }
    public static void b(Object... args) { write(Log.INFO, args); }
    public static void w(Object... args) { write(Log.WARN, args); }
    public static void warn(Object... args) { write(Log.WARN, args); }
    public static void logWarning(Object... args) { write(Log.WARN, args); }
    public static void e(Object... args) { write(Log.ERROR, args); }
    public static void error(Object... args) { write(Log.ERROR, args); }
    public static void c(Object... args) { write(Log.ERROR, args); }
    public static void logError(Object... args) { write(Log.ERROR, args); }
    public static void logException(Object... args) { write(Log.ERROR, args); }
    public static void exception(Object... args) { write(Log.ERROR, args); }

    /**
     * Example: write(DEBUG, "Net", "got %d items", 3) gives tag Net and message "got 3 items";
     * write(DEBUG, "Net", ex) leaves only one non-Throwable argument, so Net becomes the message
     * under the default tag.
     */
    static void write(int priority, Object... args) {
        if (args == null) {
            args = new Object[0];
        }
        String tag = DEFAULT_TAG;
        Throwable tr = null;
        java.util.List<Object> rest = new java.util.ArrayList<>();
        for (Object a : args) {
            // Only the first Throwable gets its stack trace logged; any later one is treated as an
            // ordinary argument.
            if (a instanceof Throwable && tr == null) {
                tr = (Throwable) a;
            } else {
                rest.add(a);
            }
        }
        // A lone argument is always the message, never the tag.
        if (rest.size() > 1) {
            tag = tagOf(rest.remove(0));
        }
        String msg = rest.isEmpty() ? "" : String.valueOf(rest.remove(0));
        if (!rest.isEmpty()) {
            // If formatting throws, for example "%d" with a String argument, the raw message is
            // kept with the argument list appended, as "got %d [abc]".
            if (msg.contains("%")) {
                try {
                    msg = String.format(msg, rest.toArray());
                } catch (RuntimeException ex) {
                    msg = msg + " " + rest;
                }
            } else {
                // Without '%', extra arguments follow the message separated by spaces: ("Tag",
                // "count", 3) logs "count 3".
                StringBuilder sb = new StringBuilder(msg);
                for (Object o : rest) {
                    sb.append(' ').append(o);
                }
                msg = sb.toString();
            }
        }
        if (tr != null) {
            msg = msg + "\n" + Log.getStackTraceString(tr);
        }
        // Log.println writes at the given priority without consulting Log.isLoggable.
        Log.println(priority, tag, msg);
    }

    private static String tagOf(Object o) {
        if (o == null) {
            return DEFAULT_TAG;
        }
        if (o instanceof CharSequence) {
            return o.toString();
        }
        // A Class argument names the tag directly and any other object is named by its class;
        // anonymous classes have an empty simple name, so the full name is used.
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        String name = c.getSimpleName();
        return name.isEmpty() ? c.getName() : name;
    }
}
