package com.liulishuo.thanossdk.utils

import java.io.File

/**
 * Small text-file helpers for the SDK's info file (the cached user id).
 */
internal object FileUtils {
    /** The whole file as text, or null when it is missing or unreadable. */
    fun readFile(file: File): String? = try {
        if (file.exists()) file.readText() else null
    } catch (e: Exception) {
        ThanosSelfLog.error("FileUtils") { e.message }
        null
    }

    fun writeFile(file: File, content: String) {
        try {
            file.parentFile?.mkdirs()
            file.writeText(content)
        } catch (e: Exception) {
            ThanosSelfLog.error("FileUtils") { e.message }
        }
    }
}

internal object ThanosFileUtils {
    /** The last path segment, e.g. "a/b/123.thanos" gives "123.thanos". */
    fun getFileName(path: String): String = File(path).name
}
