package app.util3

import java.util.TimeZone

/**
 * The device time zone as sent in the API headers (x-timezone-offset, x-timezone-name).
 */
object TimezoneHelper {
    /** Current offset from UTC in seconds, daylight saving included (UTC+8 gives 28800). */
    fun getTimezoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000

    /** The zone id, e.g. "Asia/Tokyo". */
    fun getTimezoneName(): String = TimeZone.getDefault().id
}
