/*
 * Tracks the app's activities and whether the app is in the foreground, fed by the lifecycle
 * callbacks that register installs. Activities are appended to a list when created and removed
 * when destroyed, so the list runs from oldest to newest. A counter of started-but-not-stopped
 * activities drives the foreground flag and notifies ForegroundMonitor on each transition. The
 * fields are plain and unsynchronized; the framework delivers lifecycle callbacks on the main
 * thread.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.CenterLog
import app.util4.ActivityChecker
import com.liulishuo.ui.utils.CrashlyticsLogger

object ActivityTracker {

    /**
     * True from the first start until the stop that brings activityCount back to zero.
     */
    private var isInForeground = false
    /**
     * Example: A starts (1), B starts (2), A stops (1); the app stays in the foreground until B
     * also stops (0).
     */
    private var activityCount = 0

    /**
     * Kept in creation order; it can still hold activities that are finishing but not yet
     * destroyed, which is why the top and bottom lookups filter for live ones.
     */
    private val activities = ArrayList<Activity>()

    @JvmStatic
    fun isInForeground(): Boolean = isInForeground

    @JvmStatic
    fun setInForeground(isInForeground: Boolean) {
        this.isInForeground = isInForeground
    }

    @JvmStatic
    fun getActivityCount(): Int = activityCount

    @JvmStatic
    fun setActivityCount(activityCount: Int) {
        this.activityCount = activityCount
    }

    /**
     * 清空activity stack 中的所有activity
     */
    fun finishAll() {
        // finish only requests closing; the entries leave the list later in onActivityDestroyed,
        // not inside this loop.
        activities.forEach { activity ->
            activity.finish()
        }
    }

    fun getStackSize() = activities.size

    /**
     * Returns the live list, not a copy, so any change a caller makes alters the tracker's state.
     */
    fun getActivities(): ArrayList<Activity> = activities

    /**
     * Scans from the newest end and returns the most recent live activity, or null if none is
     * alive.
     */
    fun getTopActivity() = activities.lastOrNull { ActivityChecker.INSTANCE.isContextAlive(it) }

    /**
     * Reversing and taking the first live one returns the last live entry of the reversed copy,
     * which is the oldest live activity.
     */
    fun getBottomActivity() = activities.reversed().firstOrNull { ActivityChecker.INSTANCE.isContextAlive(it) }

    /**
     * Resets the counters but not the list. Each call adds another callbacks object, so
     * registering twice would count every start and stop twice.
     */
    fun register(application: Application) {
        activityCount = 0
        isInForeground = false
        application.registerActivityLifecycleCallbacks(LMActivityLifeCycleCallbacks())
    }

    class LMActivityLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityCreated $activity $bundle")
            CrashlyticsLogger.logMessage(activity.toString() + " onActivityCreated")

            // Added at creation, not at start, so stopped activities stay in the list until
            // destroyed.
            getActivities().add(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityDestroyed $activity")
            CrashlyticsLogger.logMessage(activity.toString() + " onActivityDestroyed")

            getActivities().remove(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityPaused $activity")
        }

        override fun onActivityResumed(activity: Activity) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityResumed $activity")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivitySaveInstanceState $activity $outState")
        }

        /**
         * Only the change from background to foreground notifies ForegroundMonitor; later starts
         * just raise the count.
         */
        override fun onActivityStarted(activity: Activity) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityStarted $activity")

            setActivityCount(getActivityCount() + 1)
            if (!isInForeground()) {
                setInForeground(true)
                CenterLog.logDebug("LMActivityLifeCycleMonitor", "app enter foreground")

                ForegroundMonitor.instance().onEnterForeground()
            }
        }

        /**
         * Going to background is decided by the count alone, once the last started activity stops.
         */
        override fun onActivityStopped(activity: Activity) {
            CenterLog.logDebug("LMActivityLifeCycleMonitor", "onActivityStopped $activity")

            setActivityCount(getActivityCount() - 1)
            if (getActivityCount() == 0) {
                setInForeground(false)
                CenterLog.logDebug("LMActivityLifeCycleMonitor", "app enter background")

                ForegroundMonitor.instance().onEnterBackground()
            }
        }
    }

}
