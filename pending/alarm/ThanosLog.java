package alarm;

import android.util.Log;

import com.liulishuo.thanossdk.api.ThanosApi;
import com.liulishuo.thanossdk.api.ThanosApiKt;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

/**
 * Static wrappers over ThanosApi, one per level. tag and msg may be null and pass through
 * unchanged.
 */
public final class ThanosLog {
    public static final void logDebug(@Nullable String tag, @Nullable String msg) {
        ThanosApi.DefaultImpls.d$default(ThanosApiKt.getApi(), tag, msg, 0, null, null, 28, null);
    }

    public static final void logError(@Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
        Unit unit;
        // With a throwable, its text and stack trace follow the message on separate lines. unit
        // stays null only without one, which selects the plain call below.
        if (throwable != null) {
            ThanosApi.DefaultImpls.f$default(ThanosApiKt.getApi(), tag, msg + "\n" + throwable + "\n" + Log.getStackTraceString(throwable), 0, null, null, 28, null);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            ThanosApi.DefaultImpls.f$default(ThanosApiKt.getApi(), tag, msg, 0, null, null, 28, null);
        }
    }

    public static final void logInfo(@Nullable String tag, @Nullable String msg) {
        ThanosApi.DefaultImpls.h$default(ThanosApiKt.getApi(), tag, msg, 0, null, null, 28, null);
    }

    public static final void logWarning(@Nullable String tag, @Nullable String msg) {
        ThanosApi.DefaultImpls.m$default(ThanosApiKt.getApi(), tag, msg, 0, null, null, 28, null);
    }
}
