/*
 * A thin static bridge from LogManager's delegate to the remote logging API; every level sends the
 * tag and message with the same fixed trailing arguments.
 */
package alarm;

import android.util.Log;

import com.liulishuo.thanossdk.api.ThanosApiKt;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class ThanosLog {
    public static final void logDebug(@Nullable String tag, @Nullable String msg) {
        ThanosApiKt.getApi().logDebug(tag, msg, -1, "unknown", "unknown");
    }

    /**
     * With a throwable, the message becomes msg, the throwable's text and its stack trace on
     * separate lines. The Unit value only marks that branch, so the plain call runs only when
     * throwable is null and exactly one logError call is made.
     */
    public static final void logError(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        Unit unit;
        if (throwable != null) {
            ThanosApiKt.getApi().logError(tag, msg + "\n" + throwable + "\n" + Log.getStackTraceString(throwable), -1, "unknown", "unknown");
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            ThanosApiKt.getApi().logError(tag, msg, -1, "unknown", "unknown");
        }
    }

    public static final void logInfo(@Nullable String tag, @Nullable String msg) {
        ThanosApiKt.getApi().logInfo(tag, msg, -1, "unknown", "unknown");
    }

    public static final void logWarning(@Nullable String tag, @Nullable String msg) {
        ThanosApiKt.getApi().logWarning(tag, msg, -1, "unknown", "unknown");
    }
}
