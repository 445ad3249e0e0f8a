/*
 * Works out absolute paths for the app's cache and storage folders once, when the object is first
 * used, and creates the folders on disk later through initDirectories. The first init block
 * resolves a cache directory, which is external when storage is mounted and internal otherwise,
 * and takes its parent as the app root. Every other path is a child of the cache directory, of
 * tmp, or of the root. The later init block lists these paths after they are all set, and
 * initDirectories walks that list to create any that are missing.
 */
package app.storage

import android.os.Environment
import app.build.AppContextHolder
import com.liulishuo.sdk.utils.FileUtils
import java.io.File
import logging.Logger2

object CachePaths {

    // 缓存目录的上级目录
    val appRootPath: String

    // .../cache/*
    val externalCachePath: String

    // .../cache/data_collect/* // 用于数据采集
    val dataCollectPath: String

    // .../cache/tmp/* // 临时
    @JvmField
    val tmpPath: String

    // .../cache/img/* // 图片缓存
    @JvmField
    val imgPath: String

    // .../cache/crash/* // 崩溃信息
    @JvmField
    val crashPath: String

    // .../cache/log/* // log
    @JvmField
    val logPath: String

    // .../cache/net_cache/* // 网络缓存
    val netCachePath: String

    // .../cache/tmp/media/*
    @JvmField
    val mediaPath: String

    // .../cache/tmp/file_from_uri/*
    val fileFromUriPath: String

    // .../cache/tmp/report_file/*
    val reportFilePath: String

    // .../lesson/*
    @JvmField
    val lessonPath: String
    /**
     * Sits under lesson as lesson/work.
     */
    @JvmStatic
    val lessonWorkPath: String
    /**
     * Sits directly under the app root, next to lesson.
     */
    val picturesPath: String
    @JvmField
    val resourcePath: String

    // .../user_file/*
    @JvmField
    val userFilePath: String


    /**
     * Runs in declaration order, so the helper functions below must read their base path after it
     * is assigned. externalCachePath must be set before any generateDirInCache call, and tmpPath
     * before media, file_from_uri and report_file. Only paths are computed here, apart from what
     * resolveCacheDir itself creates.
     */
    init {
        // Takes the parent of the resolved cache dir, so a cache dir at /x/app/cache gives a root
        // of /x/app.
        appRootPath = resolveCacheDir().parentFile!!.absolutePath
        externalCachePath = resolveCacheDir().absolutePath
        dataCollectPath = generateDirInCache("data_collect").absolutePath
        tmpPath = generateDirInCache("tmp").absolutePath
        imgPath = generateDirInCache("img").absolutePath
        crashPath = generateDirInCache("crash").absolutePath
        logPath = generateDirInCache("log").absolutePath
        netCachePath = generateDirInCache("net_cache").absolutePath
        mediaPath = File(tmpPath, "media").absolutePath
        fileFromUriPath = File(tmpPath, "file_from_uri").absolutePath
        reportFilePath = File(tmpPath, "report_file").absolutePath
        lessonPath = generateDirInRoot("lesson").absolutePath
        lessonWorkPath = File(lessonPath, "work").absolutePath
        picturesPath = generateDirInRoot("pictures").absolutePath
        resourcePath = generateDirInRoot("resource").absolutePath
        userFilePath = generateDirInRoot("user_file").absolutePath
    }

    private fun generateDirInCache(name: String): File {
        return File(externalCachePath, name)
    }

    private fun generateDirInRoot(name: String): File {
        return File(appRootPath, name)
    }

    /**
     * 清空 file_from_uri 目录，并创建所有尚不存在的目录
     */
    fun initDirectories() {
        // This empties the directory and keeps it. The loop below creates it if it is missing,
        // because fileFromUriPath is in dirsToCreate.
        FileUtils.deleteRecursively(File(fileFromUriPath))
        // dirsToCreate is filled by the second init block, so it already holds all 14 paths when
        // this runs.
        dirsToCreate.forEach {
            File(it).let { dir ->
                if (!dir.exists()) {
                    // mkdirs also creates missing parents, such as tmp for tmp/media.
                    dir.mkdirs()
                }
            }
        }
    }

    /**
     * 参见 {@link Context#getExternalCacheDir()} 注释
     * 外部存储可用时返回外部缓存目录，否则返回内部缓存目录
     * @return
     */
    private fun resolveCacheDir(): File {
        var dir: File? = null
        // External storage is tried only when its state is exactly mounted.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            dir = AppContextHolder.getContext().externalCacheDir
            if (dir != null) {
                if (!dir.exists()) {
                    val dirMakeResult = dir.mkdirs()
                    // If the directory cannot be created, the external dir is dropped and the
                    // internal cache dir is used below.
                    if (!dirMakeResult) {
                        Logger2.error("LCPath", "Unable to create external cache directory")
                        dir = null
                    }
                }
            }
        }
        if (dir != null) {
            try {
                // Adds a .nomedia marker to the external directory. A failure is only logged, and
                // the directory is still returned.
                File(dir, ".nomedia").createNewFile()
            } catch (ex: Exception) {
                Logger2.error(
                    "LCPath",
                    "Can't create \".nomedia\" file in application external cache directory"
                )
            }

        }
        if (dir != null) {
            return dir
        } else {
            // The internal cacheDir is the fallback when external storage is unmounted,
            // unavailable, or cannot be created.
            return AppContextHolder.getContext().cacheDir
        }
    }

    /**
     * Declared after the first init block, so it is initialised only after every path above has
     * been set.
     */
    private val dirsToCreate = ArrayList<String>()

    init {
        dirsToCreate.add(dataCollectPath)
        dirsToCreate.add(tmpPath)
        dirsToCreate.add(imgPath)
        dirsToCreate.add(crashPath)
        dirsToCreate.add(logPath)
        dirsToCreate.add(netCachePath)
        dirsToCreate.add(mediaPath)
        dirsToCreate.add(fileFromUriPath)
        dirsToCreate.add(reportFilePath)
        dirsToCreate.add(lessonPath)
        dirsToCreate.add(lessonWorkPath)
        dirsToCreate.add(picturesPath)
        dirsToCreate.add(resourcePath)
        dirsToCreate.add(userFilePath)
    }

}
