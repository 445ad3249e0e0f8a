/*
 * Thin facade that forwards each log level to LogManager under the fixed tag "UI", passing
 * subject, format and arguments unchanged. error also passes the Throwable.
 */
package app.log;

import alarm.LogManager;

public class UiLog {
    public static void info(Object sub, String format, Object... args) {
        LogManager.info("UI", sub, format, args);
    }

    public static void debug(Object sub, String format, Object... args) {
        LogManager.debug("UI", sub, format, args);
    }

    public static void error(Object sub, Throwable th, String format, Object... args) {
        LogManager.errorWithCause("UI", sub, th, format, args);
    }

    public static void warn(Object sub, String format, Object... args) {
        LogManager.warning("UI", sub, format, args);
    }

    public static void verbose(Object sub, String format, Object... args) {
        LogManager.verbose("UI", sub, format, args);
    }
}
