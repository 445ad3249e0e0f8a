package crash.report

import android.util.Log
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.k_2
import com.facebook.u_2
import instrument.AgentAdapter
import instrument.CrashReportUtils
import org.json.JSONArray
import org.json.JSONException

/**
 * Wraps the default handler that was installed before it, so the platform's usual crash handling
 * still runs after a report is recorded.
 */
class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashReportUtils.isReportable(e)) {
            AgentAdapter.handleException(e)
            InstrumentData.a_2.b(e, InstrumentData.Type.CrashReport).g()
        }
        // Forwarding happens whether or not the throwable was reportable; the previous handler is
        // null when none was installed.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private var instance: CrashHandler? = null
        private val TAG = CrashHandler::class.java.canonicalName

        @JvmStatic
        @Synchronized
        fun enable() {
            // This upload runs on every call, including calls made after the handler is already
            // installed, because it comes before that check.
            if (u_2.p()) {
                uploadCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun uploadCrashReports() {
            if (k_2.W()) {
                return
            }
            val validReports = CrashReportUtils.listReportFiles()
                .map { InstrumentData.a_2.d(it) }
                .filter { it.f() }
                .sortedWith(Comparator { o1, o2 -> compareReports(o1, o2) })

            // at most five reports are sent per upload
            val reportsJson = JSONArray()
            // The sort order decides which five reports are sent. An empty list sends an empty
            // array.
            for (i in 0 until minOf(validReports.size, 5)) {
                reportsJson.put(validReports[i])
            }

            CrashReportUtils.sendReports("crash_reports", reportsJson) { response -> onUploadResponse(validReports, response) }
        }

        private fun compareReports(lhs: InstrumentData, rhs: InstrumentData): Int {
            return lhs.b(rhs)
        }

        private fun onUploadResponse(validReports: List<InstrumentData>, response: GraphResponse) {
            try {
                // getBoolean throws JSONException when "success" is missing, and that exception is
                // swallowed, so the reports are left untouched.
                if (response.b() == null && response.d()?.getBoolean("success") == true) {
                    validReports.forEach { it.a() }
                }
            } catch (e: JSONException) {
                // ignored
            }
        }
    }
}
