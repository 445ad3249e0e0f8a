/*
 * Sends logging under the fixed module name "Center" to LogManager, so every call does nothing
 * until LogManager.init has run.
 */
package app.logging;

import alarm.LogManager;

public class CenterLog {
    public static void logDebug(Object obj, String msg, Object... args) {
        LogManager.debug("Center", obj, msg, args);
    }

    public static void logInfo(Object obj, String msg, Object... args) {
        LogManager.info("Center", obj, msg, args);
    }

    /**
     * Takes the throwable before the message, unlike LogManager.errorWithCause, and forwards it as
     * the cause.
     */
    public static void logError(Object obj, Throwable throwable, String msg, Object... args) {
        LogManager.errorWithCause("Center", obj, throwable, msg, args);
    }

    public static void logWarning(Object obj, String msg, Object... args) {
        LogManager.warning("Center", obj, msg, args);
    }

    public static void logVerbose(Object obj, String msg, Object... args) {
        LogManager.verbose("Center", obj, msg, args);
    }

    /**
     * There is no separate fatal level; the message is sent as a plain error.
     */
    public static void logFatal(Object obj, String msg, Object... args) {
        LogManager.error("Center", obj, msg, args);
    }
}
