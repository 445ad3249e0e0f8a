/*
 * Clamps an Int into a range, and rounds a Float to a fixed number of decimals through BigDecimal.
 */
package app.util3

import java.math.BigDecimal
import java.math.RoundingMode

fun clamp(value: Int, minimum: Int, maximum: Int): Int {
    // If minimum exceeds maximum, maximum wins: clamp(5, 10, 3) gives 3.
    return minOf(maximum, maxOf(value, minimum))
}

/**
 * 浮点型保留小数位后取数字
 * **/
fun Float.roundToDecimals(decimals: Int, mode: RoundingMode = RoundingMode.HALF_UP) =
    BigDecimal(this.toDouble()).setScale(decimals, mode).toFloat()
