/*
 * Forwards debug, info and error calls to LogManager under the fixed "Alix" category, passing the
 * module tag, content and params through unchanged.
 */
package com.liulishuo.lingochamp.alix;

import alarm.LogManager;

public class AlixLog {
    public static void debug(Object moduleTag, String content, Object... params) {
        LogManager.debug("Alix", moduleTag, content, params);
    }

    public static void info(Object moduleTag, String content, Object... params) {
        LogManager.info("Alix", moduleTag, content, params);
    }

    /**
     * The throwable comes before content here, in the order LogManager.errorWithCause takes its
     * arguments.
     */
    public static void error(Object moduleTag, Throwable tr, String content, Object... params) {
        LogManager.errorWithCause("Alix", moduleTag, tr, content, params);
    }
}
