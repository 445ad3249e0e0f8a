/*
 * Static wrappers that pass a caller's tag and message to android.util.Log at debug, info or error
 * level.
 */
package push;

import android.util.Log;

/** Log of the push module (FcmBridge, FcmService, NotificationOpenActivity). */
public final class PushLog {
    private PushLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
