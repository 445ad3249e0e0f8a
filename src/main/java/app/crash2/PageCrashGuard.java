package app.crash2;

import analytics.UmsTracker;
import app.prefs.AdminConfig;
import logging.Logger2;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * This class guards a page and counts its crashes;
 * when the number of crashes has reached the limit,
 * it triggers the fall back
 */
public abstract class PageCrashGuard implements CrashGuardTarget {
    private int maxCrashCount = 3;
    private boolean useNamedKeys = true;

    private String errorCountKey() {
        // When useNamedKeys is false, every page shares one counter under the plain key.
        return useNamedKeys ? "sp.int.error_count_" + this.getName() : "sp.int.error_count";
    }

    /**
     * To be called when the page crashed
     */
    @Override
    public void handleCrash() {
        String errorKey = errorCountKey();
        int count = AdminConfig.prefs.getInt(errorKey, 0);
        // The count is read before this crash is stored. With the default limit of 3, the fallback
        // fires on the third crash, when the stored count is 2. It fires only at that exact value,
        // never on later crashes.
        if (count == maxCrashCount - 1) {
            triggerFallback();
        }
        Logger2.info(this, "Page crashed, count is " + count);
        // The counter only grows here; nothing in this class resets it.
        AdminConfig.prefs.put(errorKey, count + 1);
        UmsTracker.INSTANCE.onUserAction("page_crash", MapsKt.mutableMapOf(TuplesKt.to("type", this.getName())), "crash", "flutter");
    }

    /**
     * @return true if page crashed too many times
     */
    public boolean exceededLimit() {
        int count = AdminConfig.prefs.getInt(errorCountKey(), 0);
        // True only once the stored count is above the limit, e.g. 4 with the default 3.
        return count > maxCrashCount;
    }

    /**
     * Logs and reports the fall back
     */
    public final void triggerFallback() {
        Logger2.info(this, "Trigger fall back");
        UmsTracker.INSTANCE.onUserAction("trigger_fallback", MapsKt.mutableMapOf(TuplesKt.to("type", this.getName())), "crash", "flutter");
    }
}
