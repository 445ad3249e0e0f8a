package com.liulishuo.brick.util

import java.io.File

/**
 * File helpers taking paths. delete and deleteFile remove a file or a whole directory; a null or
 * missing path is ignored.
 */
object FileUtils {
    @JvmStatic
    fun delete(path: String?): Boolean = deleteFile(path)

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.exists() && file.deleteRecursively()
    }

    /** Copies src over dst, creating dst's directory. */
    @JvmStatic
    fun copy(src: String, dst: String) {
        File(src).copyTo(File(dst), overwrite = true)
    }
}
