/*
 * Singleton that reports whether a Context can still be used. A null context counts as dead, and
 * any non-Activity context counts as alive. An Activity counts as alive only if it is not
 * finishing and, from API 17, not destroyed.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityChecker {
    @NotNull
    public static final ActivityChecker INSTANCE;

    public final boolean isContextAlive(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                // Activity.isDestroyed exists only from API 17, so older devices fall back to
                // checking isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
                }

                return !((Activity) context).isFinishing();
            } else {
                return true;
            }
        }
    }

    private ActivityChecker() {
    }

    static {
        // Created once in the static initializer; with the constructor private, INSTANCE is the
        // only instance.
        ActivityChecker checker = new ActivityChecker();
        INSTANCE = checker;
    }
}
