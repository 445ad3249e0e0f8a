/*
 * Date helpers built on shared SimpleDateFormat instances: they parse and format fixed patterns,
 * count whole days between dates and check whether two timestamps fall on the same day in the
 * default time zone.
 */
package app.util3

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * Subtracts toDate from fromDate and truncates toward zero, so the result is positive when
     * fromDate is later. For example, a 36-hour gap gives 1, and -36 hours gives -1.
     */
    fun daysBetween(fromDate: Date, toDate: Date): Int {
        val time = fromDate.time - toDate.time
        return (time / (24 * 60 * 60 * 1000)).toInt()
    }

    /**
     * No locale is given, so the default locale applies to parsing and formatting.
     */
    private val DEFAULT_DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val GLOBAL_DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    val DMY_DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    val compactDateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

    private val COMMON_DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("MMM. dd, yyyy", Locale.US)
    /**
     * Formats in GMT+08:00 whatever the device time zone is.
     */
    private val commonUTC8DateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).also {
        it.timeZone = TimeZone.getTimeZone("GMT+08:00")
    }
    val dmyTimeFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")

    @Throws(ParseException::class)
    fun parseDefaultDate(dateString: String): Date {
        return DEFAULT_DATE_FORMAT.parse(dateString)
    }

    val currentDate: String
        get() = DEFAULT_DATE_FORMAT.format(Date())
    val utC8DateTime: String
        get() {
            val calendar = Calendar.getInstance()
            return commonUTC8DateFormat.format(calendar.time)
        }

    /**
     * Both timestamps are read in the default time zone, and the year is compared too because
     * day-of-year numbers repeat every year.
     */
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.timeInMillis = timestamp1
        c2.timeInMillis = timestamp2
        return c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR] && c1[Calendar.YEAR] == c2[Calendar.YEAR]
    }

    fun formatDate(pattern: String, timestamp: Long): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))
    }
}
