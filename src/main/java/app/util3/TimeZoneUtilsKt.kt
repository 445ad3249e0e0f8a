/*
 * Tests a TimeZone id for region substrings; only the America check is case-sensitive.
 */
package app.util3

import java.util.TimeZone

fun TimeZone.isAmericaZone(): Boolean {
    return id.contains("America")
}

fun TimeZone.isTokyoZone(): Boolean {
    return id.contains("Tokyo", true)
}

fun TimeZone.isTaipeiZone(): Boolean {
    return id.contains("Taipei", true)
}
