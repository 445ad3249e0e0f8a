/*
 * Unpacks a zip file into a directory, entry by entry, copying each file's bytes straight from the
 * archive stream. It stops with an IOException at the first entry whose resolved path leaves the
 * directory, and entries written before that stay in place.
 */
package com.liulishuo.sdk.helper

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Extracts zip archives. Entries that would land outside the target directory are refused.
 */
object ZipHelper {
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zipPath: String, targetDir: String?) {
        val dir = File(requireNotNull(targetDir) { "no target directory" })
        dir.mkdirs()
        // The trailing separator matters: with dir "/data/out", an entry "../outside/a" resolves
        // to "/data/outside/a", which starts with "/data/out" but not with "/data/out/".
        val root = dir.canonicalPath + File.separator
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(dir, entry.name)
                if (!out.canonicalPath.startsWith(root)) throw IOException("Bad zip entry ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
