/*
 * Singleton bridge that sends LingoWeb log calls to Logger2 under the tag LingoWebLogger.
 */
package com.liulishuo.lingochamp.web.utils;

import com.liulishuo.lingoweb.LingoWebLogger;

import logging.Logger2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LingoWebLoggerImpl implements LingoWebLogger.Logger {
    @NotNull
    public static final LingoWebLoggerImpl INSTANCE = new LingoWebLoggerImpl();

    private LingoWebLoggerImpl() {
    }

    @Override
    public void log(int logLevel, @Nullable String message, @Nullable Throwable tr) {
        // Levels 2 to 6 go to verbose, debug, info, warn and error in that order. Any other level
        // logs nothing, and the throwable is passed on only at level 6.
        switch(logLevel) {
            case 2:
                Logger2.verbose("LingoWebLogger", message);
                break;
            case 3:
                Logger2.debug("LingoWebLogger", message);
                break;
            case 4:
                Logger2.info("LingoWebLogger", message);
                break;
            case 5:
                Logger2.warn("LingoWebLogger", message);
                break;
            case 6:
                Logger2.error("LingoWebLogger", tr, message);
        }

    }
}
