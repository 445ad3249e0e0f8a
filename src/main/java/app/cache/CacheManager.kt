/*
 * Creates a temporary and a log directory under the app's cache directory, preferring the external
 * cache and falling back to the internal cache when that is null. initialize must run before TMP,
 * LOG or the log path getters are used, because the lateinit fields throw until they are set. Each
 * getter creates an empty log file if it is missing, passes any IOException on to the caller, and
 * returns the file's absolute path.
 */
package app.cache

import android.content.Context

import java.io.File
import java.io.IOException

/**
 * 管理缓存
 * 包括临时文件夹以及日志文件夹
 */
object CacheManager {

    private lateinit var CACHE: String

    lateinit var TMP: String

    lateinit var LOG: String

    private fun generateDirInCache(dirName: String): File {
        return File(CACHE, dirName)
    }

    private fun ensureDir(dir: String) {
        val d = File(dir)
        if (!d.exists()) {
            d.mkdirs()
        }
    }

    fun initialize(context: Context) {
        val ctx = context.applicationContext
        CACHE = (ctx.externalCacheDir ?: ctx.cacheDir).absolutePath
        TMP = generateDirInCache("alix_tmp").absolutePath
        LOG = generateDirInCache("log").absolutePath

        ensureDir(TMP)
        ensureDir(LOG)
    }

    @Throws(IOException::class)
    fun getRtcLogPath(): String {
        val f = File(LOG, "agora-rtc.log")
        if (!f.exists()) {
            f.createNewFile()
        }
        return f.absolutePath
    }

    @Throws(IOException::class)
    fun getRtmLogPath(): String {
        val f = File(LOG, "agora-rtm.log")
        if (!f.exists()) {
            f.createNewFile()
        }
        return f.absolutePath
    }
}
