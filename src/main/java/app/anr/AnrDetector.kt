/*
 * Polls the system every 500 ms for this app's processes that are not responding, and saves an ANR
 * report when the main thread's stack trace is new and belongs to an SDK thread. start schedules
 * checkRunnable on one background thread, and each tick passes the ActivityManager to
 * reportProcessErrors. Every entry point first checks CrashShieldHandler, returns early if this
 * object is flagged, and passes throwables to it.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object AnrDetector {
    /**
     * Each error entry's uid is compared with this, so processes of other apps that
     * ActivityManager lists are never reported.
     */
    private val uid: Int = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Updated only when a report is saved. A repeated SDK trace is therefore skipped, but a
     * repeated non-SDK trace is checked again on every tick.
     */
    private var lastStackTrace: String? = ""
    private val checkRunnable = Runnable {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) {
            return@Runnable
        }
        try {
            val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportProcessErrors(am)
        } catch (e: Exception) {
            // ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun reportProcessErrors(am: ActivityManager?) {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            if (am == null) {
                return
            }

            val processErrors = am.processesInErrorState
            if (processErrors != null) {
                for (p in processErrors) {
                    if ((p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && p.uid == uid)) {
                        // The trace always comes from the main looper's thread, not from the error
                        // entry, because a blocked main thread is what causes the not-responding
                        // state.
                        val stackTrace = InstrumentUtility.getStackTrace(Looper.getMainLooper().thread)
                        if (stackTrace == lastStackTrace) {
                            // We already saw this one
                        } else if (InstrumentUtility.isSDKRelatedThread(Looper.getMainLooper().thread)) {
                            lastStackTrace = stackTrace

                            // Report AnrError
                            InstrumentData.Builder.build(p.shortMsg, stackTrace).save()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // Runs with no initial delay and a fixed 500 ms period. Each call adds another
            // schedule, and AnrReporter.initialize guards against that with its one-shot flag.
            executor.scheduleAtFixedRate(
                checkRunnable,
                0,
                500,
                TimeUnit.MILLISECONDS
            )
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
