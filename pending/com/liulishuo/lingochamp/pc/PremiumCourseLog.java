package com.liulishuo.lingochamp.pc;

import alarm.LogManager;

/**
 * Routes every message under the "PremiumCourse" tag.
 */
public class PremiumCourseLog {
    /**
     * The format arguments are passed through unchanged for LogManager to apply to msg.
     */
    public static void verbose(Object sender, String msg, Object... format) {
        LogManager.verbose("PremiumCourse", sender, msg, format);
    }

    public static void debug(Object sender, String msg, Object... formats) {
        LogManager.error("PremiumCourse", sender, null, msg, formats);
    }

    /**
     * err goes along with the message, so the stack trace is logged too.
     */
    public static void error(Object sender, Throwable err, String msg, Object... formats) {
        LogManager.error("PremiumCourse", sender, err, msg, formats);
    }

    public static void warning(Object sender, String msg, Object... format) {
        LogManager.warning("PremiumCourse", sender, msg, format);
    }
}
