/*
 * A static logging facade. Every call does nothing until init sets up the remote logging API and
 * installs a LogDelegate. After that, each level method turns obj into a tag and hands the module,
 * tag, message and arguments to the delegate. The delegate joins module and tag as "module.tag",
 * formats the message and sends it through ThanosLog, except verbose, which goes to the Android
 * log. Debug and verbose output is kept only when isDebug or isInternalEnvironment was true; info,
 * warning and error are always forwarded.
 */
package alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.build.AppContextHolder;
import app.device.ContextHelper;
import logging.LogUtil;
import com.liulishuo.sdk.config.LCAppConfig;
import com.liulishuo.thanossdk.api.ThanosApi;
import com.liulishuo.thanossdk.api.ThanosApiKt;

import okhttp3.OkHttpClient;

public class LogManager {
    /**
     * Set to true only by init and never cleared; every public level method checks it, so the
     * logger is never used before it has been assigned.
     */
    private static boolean enabled;
    private static LogDelegate logger;

    private interface LogDelegate {
        void debug(String moduleName, String tag, String msg, Object... args);

        void error(String moduleName, String tag, String msg, Object... args);

        void errorWithCause(String moduleName, String tag, Throwable cause, String msg, Object... args);

        void info(String moduleName, String tag, String msg, Object... args);

        void verbose(String moduleName, String tag, String msg, Object... args);

        void warning(String moduleName, String tag, String msg, Object... args);
    }

    public static void debug(String moduleName, Object obj, String msg, Object... args) {
        if (isEnabled()) {
            logger.debug(moduleName, tagOf(obj), msg, args);
        }
    }

    public static void error(String moduleName, Object obj, String msg, Object... args) {
        if (isEnabled()) {
            logger.error(moduleName, tagOf(obj), msg, args);
        }
    }

    public static void errorWithCause(String moduleName, Object obj, Throwable cause, String msg, Object... args) {
        if (isEnabled()) {
            logger.errorWithCause(moduleName, tagOf(obj), cause, msg, args);
        }
    }

    /**
     * A null template gives "". With no args the template is returned unchanged, so a literal %
     * survives. If formatting fails, the template comes back with the exception text appended
     * instead of an exception being thrown: format("%d items", 3) gives "3 items", while
     * format("%d", "x") gives "%d" plus an error note.
     */
    private static String format(String str, Object... args) {
        if (str == null) {
            return "";
        }
        try {
            if (args.length > 0) {
                str = String.format(str, args);
            }
        } catch (Exception ex) {
            str = str + "\nerror in format message\n" + ex;
        }
        return str;
    }

    private static String classTag(Class<?> clazz) {
        return clazz.getName();
    }

    /**
     * A String is used as the tag itself, a Class gives its name, and any other object gives its
     * runtime class name; obj must be non-null.
     */
    private static String tagOf(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return classTag(obj instanceof Class ? (Class) obj : obj.getClass());
    }

    public static void info(String moduleName, Object obj, String msg, Object... args) {
        if (isEnabled()) {
            logger.info(moduleName, tagOf(obj), msg, args);
        }
    }

    /**
     * Must run before any log call has an effect; the delegate captures isDebug and
     * isInternalEnvironment here, so debug visibility is fixed at init time.
     */
    public static void init(Context appContext, final boolean isDebug, final boolean isInternalEnvironment, OkHttpClient.Builder builder) {
        ThanosApi api = ThanosApiKt.getApi();
        Context environment = appContext;
        String tag = "YOUR_APP_ID";
        String linkKey = ContextHelper.INSTANCE.getVirtualDeviceId(appContext);
        String appSecret = LCAppConfig.CloudSecrets.INSTANCE.getThanosSecret();
        OkHttpClient.Builder httpBuilder = builder;
        // The remote API's debug mode is turned on when either flag is true.
        boolean debugEnabled = isDebug || isInternalEnvironment;
        boolean asyncCrash = true;
        boolean autoActivityTracker = true;
        boolean autoFragmentTracker = true;
        boolean startup = true;
        api.initialize(environment, tag, linkKey, appSecret, null, httpBuilder, debugEnabled, asyncCrash, autoActivityTracker, autoFragmentTracker, startup, true);
        boolean debugLogging = isDebug || isInternalEnvironment;
        ThanosApiKt.getApi().setDebugEnabled(debugLogging);
        logger = new LogDelegate() {
            @Override
            public void debug(String moduleName, String clazzName, String message, Object... params) {
                // On builds where both flags are false, debug lines are dropped before they reach
                // ThanosLog.
                if (isDebug || isInternalEnvironment) {
                    ThanosLog.logDebug(String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params));
                }
            }

            @Override
            public void info(String moduleName, String clazzName, String message, Object... params) {
                ThanosLog.logInfo(String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params));
            }

            @Override
            public void verbose(String moduleName, String clazzName, String message, Object... params) {
                if (isDebug || isInternalEnvironment) {
                    Log.println(2, String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params));
                }
            }

            @Override
            public void warning(String moduleName, String clazzName, String message, Object... params) {
                ThanosLog.logWarning(String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params));
            }

            @Override
            public void error(String moduleName, String clazzName, String message, Object... params) {
                ThanosLog.logError(String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params), null);
            }

            @Override
            public void errorWithCause(String moduleName, String clazzName, Throwable cause, String message, Object... params) {
                ThanosLog.logError(String.format("%s.%s", new Object[]{moduleName, clazzName}), LogManager.format(message, params), cause);
            }
        };
        // Set only after logger is assigned, so on the initializing thread the enabled check never
        // lets a call reach an unassigned delegate.
        enabled = true;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null or empty id restarts the session with a null id, and a numeric id such as "123"
     * restarts it with 123L. A non-numeric id such as "abc" is logged as an error and start is not
     * called.
     */
    public static void updateUserId(String userId) {
        boolean isEmpty = TextUtils.isEmpty(userId);
        if (!isEmpty) {
            try {
                Long id = Long.parseLong(userId);
                ThanosApiKt.getApi().start(AppContextHolder.getContext(), id);
            } catch (NumberFormatException throwable) {
                LogUtil.error(LogManager.class, "throw NumberFormatException while update user login", throwable);
            }
        } else {
            ThanosApiKt.getApi().start(AppContextHolder.getContext(), null);
        }
    }

    public static void verbose(String moduleName, Object obj, String msg, Object... args) {
        if (isEnabled()) {
            logger.verbose(moduleName, tagOf(obj), msg, args);
        }
    }

    public static void warning(String moduleName, Object obj, String msg, Object... args) {
        if (isEnabled()) {
            logger.warning(moduleName, tagOf(obj), msg, args);
        }
    }
}
