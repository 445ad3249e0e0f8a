package app.anr

import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.k_2
import com.facebook.u_2
import instrument.AssetVerifier
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import crashguard.CrashGuard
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
        if (CrashGuard.d(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet makes initialize run at most once per process; later calls return even if
            // the first run threw partway.
            if (sent.getAndSet(true)) {
                // Already initialized
                return
            }
            // Cached reports are sent only when u_2.p() holds; detection starts either way.
            if (u_2.p()) {
                sendCachedReports()
            }
            AnrDetector.start()
        } catch (t: Throwable) {
            CrashGuard.b(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendCachedReports() {
        if (CrashGuard.d(AnrReporter::class.java)) {
            return
        }
        try {
            if (k_2.W()) {
                return
            }
            val reports = AssetVerifier.k().map { InstrumentData.a_2.d(it) }
                .filter { it.f() }
                .sortedWith { report, report2 -> compare(report, report2) }

            val jsonArray = JSONArray()
            // At most five sorted reports go into the request; with eight cached, only the first
            // five are put in the array.
            for (i in 0 until kotlin.math.min(reports.size, 5)) {
                jsonArray.put(reports[i])
            }

            AssetVerifier.r("anr_reports", jsonArray) { response ->
                onReportsSent(reports, response)
            }
        } catch (t: Throwable) {
            CrashGuard.b(t, AnrReporter::class.java)
        }
    }

    /**
     * If b throws or CrashGuard blocks, 0 treats the pair as equal for sorting.
     */
    private fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        if (CrashGuard.d(AnrReporter::class.java)) {
            return 0
        }
        try {
            return o1.b(o2)
        } catch (t: Throwable) {
            CrashGuard.b(t, AnrReporter::class.java)
            return 0
        }
    }

    private fun onReportsSent(reports: List<InstrumentData>, response: GraphResponse) {
        if (CrashGuard.d(AnrReporter::class.java)) {
            return
        }
        try {
            // A non-null b() ends handling, so a() runs on no report.
            if (response.b() != null) {
                return
            }
            val result = response.d()
            // a() runs only when "success" is true; a missing key makes getBoolean throw
            // JSONException, which is ignored.
            if (result?.getBoolean("success") == true) {
                for (r in reports) {
                    r.a()
                }
            }
        } catch (ignore: JSONException) {
        } catch (t: Throwable) {
            CrashGuard.b(t, AnrReporter::class.java)
        }
    }
}
