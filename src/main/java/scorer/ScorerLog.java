/*
 * Routes scorer logging to LogManager under the fixed category "Scorer", passing the tag, message
 * and format arguments through unchanged.
 */
package scorer;

import alarm.LogManager;

/**
 * 统一Scorer的Log桥接口,
 */
public class ScorerLog {

    public static void logDebug(String tag, String msg, Object... format) {
        LogManager.debug("Scorer", tag, msg, format);
    }

    public static void logWarn(String tag, String msg, Object... format) {
        LogManager.info("Scorer", tag, msg, format);
    }
}
