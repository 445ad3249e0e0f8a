/*
 * Builds a lowercase hex SHA-1 cache key from path followed by the hex SHA-1 of poolId and
 * timestamp joined as text.
 */
package hashing

import com.google.common.base.Charsets
import com.google.common.hash.Hashing

object PoolHasher {
    fun makeCacheKey(poolId: String, timestamp: Long, path: String?): String {
        val outerSha1 = Hashing.sha1()
        val innerSha1 = Hashing.sha1()
        // Kotlin concatenation turns a null path into the literal text "null".
        return outerSha1.hashString(path + innerSha1.hashString("$poolId$timestamp", Charsets.UTF_8).toString().lowercase(),
            Charsets.UTF_8).toString().lowercase()
    }
}
