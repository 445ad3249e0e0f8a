package timeutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Device clock as text, for the "send_time" line of a problem report.
 */
object SystemTimeService {
    val dateTime: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
