package digest

import java.security.MessageDigest

/** Hex MD5 of a string's UTF-8 bytes (used to name cached files after their URL). */
object Md5Util {
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
