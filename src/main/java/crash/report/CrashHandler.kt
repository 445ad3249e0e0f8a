/*
 * Installs a process-wide uncaught-exception handler once. For SDK-related crashes it runs the
 * analyzer and saves a crash report, then passes the exception on to the handler it replaced. When
 * automatic event logging is on, enabling also uploads stored valid reports and clears them after
 * a successful response.
 */
package crash.report

import android.util.Log
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException

class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        // This is null when no default handler was set before enable, and then nothing further
        // runs.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private var instance: CrashHandler? = null
        private val TAG = CrashHandler::class.java.canonicalName

        @JvmStatic
        @Synchronized
        fun enable() {
            // This runs on every enable call, even repeated ones, because it comes before the
            // already-enabled check.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // Capturing the current default before replacing it keeps the chain from looping back
            // to this handler.
            instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun uploadCrashReports() {
            // Under restricted data processing, no report files are loaded or sent.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val validReports = InstrumentUtility.listExceptionReportFiles()
                .map { InstrumentData.Builder.load(it) }
                .filter { it.isValid }
                .sortedWith(Comparator { o1, o2 -> compareReports(o1, o2) })

            // at most five reports are sent per upload
            val reportsJson = JSONArray()
            // With 8 valid reports, only the first 5 in sorted order are sent, and the order comes
            // from InstrumentData.compareTo.
            for (i in 0 until minOf(validReports.size, 5)) {
                reportsJson.put(validReports[i])
            }

            InstrumentUtility.sendReports("crash_reports", reportsJson) { response -> onUploadResponse(validReports, response) }
        }

        private fun compareReports(lhs: InstrumentData, rhs: InstrumentData): Int {
            return lhs.compareTo(rhs)
        }

        private fun onUploadResponse(validReports: List<InstrumentData>, response: GraphResponse) {
            try {
                // A missing "success" key throws JSONException, which is swallowed, so the reports
                // stay on disk.
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    validReports.forEach { it.clear() }
                }
            } catch (e: JSONException) {
                // ignored
            }
        }
    }
}
