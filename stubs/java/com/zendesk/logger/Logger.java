// Stand-in for the Zendesk Support SDK (com.zendesk:support 5.x), which is not served here: the
// SDK's log switch. The stand-in writes no log of its own, so the switch is only kept.
package com.zendesk.logger;

public class Logger {
    private static volatile boolean loggable;

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }
}
