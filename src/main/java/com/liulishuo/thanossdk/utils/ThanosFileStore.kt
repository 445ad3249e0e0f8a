/*
 * Places SDK files under the app's private files directory. Each process gets its own folder,
 * thanos/<label from ProcessName.resolve>, which is created on the first request and then cached.
 * One info file sits directly in the files directory, outside that folder.
 */
package com.liulishuo.thanossdk.utils

import android.content.Context
import java.io.File

internal object ThanosFileStore {

    private const val INFO_FILE_NAME = "thanos-info.tmp"

    private const val DIR_NAME = "thanos"

    private var cachedDir: String? = null

    private fun getBaseDir(context: Context): File {
        return File(context.filesDir, DIR_NAME)
    }

    fun getInfoFile(context: Context): File {
        return File(context.filesDir, INFO_FILE_NAME)
    }

    fun getCacheDirPath(context: Context): String {
        cachedDir?.let { return it }

        val baseDir = getBaseDir(context)
        val processDir = File(baseDir, ProcessName.resolve(context))

        if (!processDir.exists()) {
            processDir.mkdirs()
        }

        return processDir.absolutePath.also {
            cachedDir = it
        }
    }
}
