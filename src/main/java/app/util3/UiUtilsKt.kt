/*
 * Debounces clicks, throttles calls, runs blocks only when two values are non-null, converts dp to
 * pixels with the system display density, and joins lists with commas. isThrottled keeps a single
 * top-level timestamp, so every caller shares the same window.
 */
package app.util3

import android.content.res.Resources
import android.os.SystemClock
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

private val hexDigits = "0123456789abcdef".toCharArray()

private var lastTickMillis: Long = 0


fun View.setDebouncedClickListener(debounceMs: Long = 600, action: () -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        // Kept per listener instance, so each view debounces on its own; starting at 0 lets the
        // first click through.
        private var lastClick: Long = 0

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // A click inside the window is still reported to the tracking helper, but action is
            // skipped.
            if (SystemClock.elapsedRealtime() - lastClick < debounceMs) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            action()
            lastClick = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

inline fun <T1, T2> runIfBothNotNull(par1: T1?, par2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (null != par1 && null != par2) {
        bothNotNull.invoke(par1, par2)
    }
}

fun isThrottled(interval: Long = 1000): Boolean {
    // Compares against the previous call's time and then overwrites it, so even a throttled call
    // restarts the window: with interval 1000, calls at t, t+0.6s and t+1.2s return false, true,
    // true.
    val duration = SystemClock.elapsedRealtime() - lastTickMillis
    lastTickMillis = SystemClock.elapsedRealtime()
    return duration < interval
}

inline fun <T1, T2, R> letBothNotNull(par1: T1?, par2: T2?, block: (T1, T2) -> R): R? {
    return if (par1 != null && par2 != null) {
        block(par1, par2)
    } else {
        null
    }
}

fun pxToDp(pxValue: Int): Int {
    // Uses the system density rather than a Context's and truncates: 100 px at density 3.0 gives
    // 33.
    val scale: Float = Resources.getSystem().getDisplayMetrics().density//当前屏幕密度
    return (pxValue / scale).toInt()
}

fun Float.dpToPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

fun Int.dpToPxF(): Float {
    return this * Resources.getSystem().displayMetrics.density
}

fun Int.dpToPxInt(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun <T> List<T>.joinWithComma(): String {
    val sb = StringBuilder()
    forEachIndexed { index, t ->
        sb.append(t)
        // The comma goes only between items, so an empty list gives an empty string.
        if (index != this.size - 1) {
            sb.append(",")
        }
    }
    return sb.toString()
}

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dpToPxInt()

@JvmName("dpToPxFOf")
fun dpToPxF(dp: Int): Float = dp.dpToPxF()
