package com.liulishuo.sdk.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of server data (written from its callers). */
object DateUtils {
    /** Start/end dates of the home popups' display rules, e.g. "2024-05-01 08:00:00". */
    @JvmField
    val COMMON_POPUP_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}
