/*
 * Sends debug logs under the Zendesk tag, passing caller info, message and arguments straight to
 * LogManager.
 */
package com.liulishuo.lingochamp.zendesk;

import alarm.LogManager;

public class ZendeskLogger {
    static public void log(Object callerInfo, String message, Object... args) {
        LogManager.debug("Zendesk", callerInfo, message, args);
    }
}
