package hashing

import java.io.File
import java.security.MessageDigest

/**
 * Lower-case hex MD5 of a file's bytes; for a directory, of its files' bytes in path order.
 * Downloaded resources are named by this hash, so callers compare it with the file name.
 */
object FileHasher {
    @JvmStatic
    fun hash(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { f ->
            f.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
        }
        return digest.digest().joinToString("") { String.format("%02x", it) }
    }

    @JvmStatic
    fun md5(file: File): String = hash(file)
}
