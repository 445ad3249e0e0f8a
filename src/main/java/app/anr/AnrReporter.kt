/*
 * Starts ANR handling once per process: initialize sets a one-shot flag, may upload ANR reports
 * cached on disk, then starts AnrDetector's polling. sendCachedReports loads saved report files,
 * keeps the valid ones, sorts them and sends at most five. The response callback deletes exactly
 * those five, and only when the server answers with success.
 */
package app.anr

import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import org.json.JSONException

/**
 * Init and send ANR data.
 */
object AnrReporter {
    private val sent = AtomicBoolean(false)

    @Synchronized
    @JvmStatic
    fun initialize() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet sets the flag before any other work, so a later call returns even if the
            // first call threw partway through.
            if (sent.getAndSet(true)) {
                // Already initialized
                return
            }
            // Cached reports are sent only when FacebookSdk.getAutoLogAppEventsEnabled() holds; detection starts either way.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendCachedReports()
            }
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendCachedReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            // When data processing is restricted, nothing is read or sent and the cached files
            // stay on disk.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            // Order comes from InstrumentData.compareTo through compare. Files that fail isValid
            // are left out of this list but are not deleted here.
            val reports = InstrumentUtility.listAnrReportFiles().map { InstrumentData.Builder.load(it) }
                .filter { it.isValid }
                .sortedWith { report, report2 -> compare(report, report2) }

            val jsonArray = JSONArray()
            // Caps the batch at five: with 8 valid reports, indexes 0 to 4 are sent and the other
            // 3 wait for a later call.
            for (i in 0 until kotlin.math.min(reports.size, 5)) {
                jsonArray.put(reports[i])
            }

            // The callback gets the same first five reports, so only reports that were in the
            // array can be cleared.
            InstrumentUtility.sendReports("anr_reports", jsonArray) { response ->
                onReportsSent(reports.take(5), response)
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    /**
     * If b throws or CrashShieldHandler blocks, 0 treats the pair as equal for sorting.
     */
    private fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return 0
        }
        try {
            return o1.compareTo(o2)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
            return 0
        }
    }

    private fun onReportsSent(reports: List<InstrumentData>, response: GraphResponse) {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            if (response.error != null) {
                return
            }
            val result = response.jsonObject
            // If the success key is missing, getBoolean throws JSONException, which is caught and
            // ignored below, so the files are kept. A null body also keeps them.
            if (result?.getBoolean("success") == true) {
                for (r in reports) {
                    r.clear()
                }
            }
        } catch (ignore: JSONException) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
