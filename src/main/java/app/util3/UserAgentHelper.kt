/*
 * Builds User-Agent header values from the product id, app version, device model and OS release.
 * The userAgent property trims the version and passes the whole string through
 * sanitizeHeaderValue. buildUserAgent formats its arguments directly and adds a network type.
 */
package app.util3

import android.os.Build
import app.build.BuildInfo
import app.device.ContextHelper
import com.liulishuo.thanossdk.utils.NetworkUtils
import okio.Buffer

object UserAgentHelper {

    val userAgent: String
        get() {
            // The regex drops everything from the first '-', so 2.3.1-beta becomes 2.3.1.
            return sanitizeHeaderValue(BuildInfo.productId + "/" +
                    ContextHelper.getAppVersionName().replace("-.*".toRegex(), "") +
                    " (" +
                    ContextHelper.getModel() + ";" +
                    "Android " +
                    ContextHelper.getOsVersion() +
                    ";" +
                    ")")
        }

    val netType: String?
        get() {
            return NetworkUtils.getNetworkState().name
        }

    fun buildUserAgent(netType: String?, productId: String?, version: String?): String? {
        // Null arguments show up as the text null, which is how %s formats null.
        return String.format("%s/%s (%s;Android %s;) NetType/(%s) sampleapp",
                productId,
                version,
                Build.MODEL,
                Build.VERSION.RELEASE,
                netType)
    }

    // Replaces every code point outside printable ASCII with '?'
    private fun sanitizeHeaderValue(value: String): String {
        val length = value.length
        var i = 0
        while (i < length) {
            val c = value.codePointAt(i)
            // If every code point is printable, value is returned unchanged; at the first bad one,
            // the clean prefix is copied and the rest is rewritten.
            if (c <= 0x1f || c >= 0x7f) {
                val sb = Buffer()
                sb.writeUtf8(value, 0, i)
                var j = i
                while (j < length) {
                    val codePoint = value.codePointAt(j)
                    sb.writeUtf8CodePoint(if (codePoint in 0x20..0x7e) codePoint else '?'.toInt())
                    // Steps over both chars of a surrogate pair, so a non-BMP character becomes a
                    // single '?'.
                    j += Character.charCount(codePoint)
                }
                return sb.readUtf8()
            }
            i += Character.charCount(c)
        }
        return value
    }
}
