/*
 * Static logging helpers that forward each call to LogManager under the fixed category
 * "PremiumCourse", passing the sender, a format string and its arguments; error also hands over
 * the throwable.
 */
package com.liulishuo.lingochamp.pc;

import alarm.LogManager;

public class PremiumCourseLog {
    public static void verbose(Object sender, String msg, Object... format) {
        LogManager.verbose("PremiumCourse", sender, msg, format);
    }

    public static void debug(Object sender, String msg, Object... formats) {
        LogManager.debug("PremiumCourse", sender, msg, formats);
    }

    public static void error(Object sender, Throwable err, String msg, Object... formats) {
        LogManager.errorWithCause("PremiumCourse", sender, err, msg, formats);
    }

    /** Debug line under a caller-given tag. */
    public static void d(String tag, String msg) {
        // The tag string fills the sender slot, and no format arguments are passed.
        LogManager.debug("PremiumCourse", tag, msg);
    }

    public static void warning(Object sender, String msg, Object... format) {
        LogManager.warning("PremiumCourse", sender, msg, format);
    }
}
