/*
 * Maps remote asset URLs to files in the lesson cache directory, naming each file by the MD5 of
 * the full URL string. isAvailable asks okdownload's StatusUtil whether the download for that URL,
 * directory and file name has completed, and it logs the status when it has not. It reads baseDir
 * and the name from the AssetStorageHolder instance, so AssetStorageHolder.init must run first.
 */
package asset.download

import android.content.Context
import app.storage.CachePaths
import com.liulishuo.okdownload.StatusUtil
import java.io.File
import java.net.URL
import digest.Md5Util

internal class AssetLocalStorage(context: Context) {

    val baseDir: String = CachePaths.lessonPath

    fun isAvailable(remoteURL: URL): Boolean {
        val available = StatusUtil.isCompleted(
            remoteURL.toString(),
            AssetStorageHolder.assetLocalStorage.baseDir,
            AssetStorageHolder.assetLocalStorage.toFileName(remoteURL)
        )
        if (!available) {
            AssetLogger.info(
                "getLocalFileAvailable: $remoteURL available: $available status:${StatusUtil.getStatus(
                    remoteURL.toString(),
                    AssetStorageHolder.assetLocalStorage.baseDir,
                    AssetStorageHolder.assetLocalStorage.toFileName(remoteURL)
                )}"
            )
        }
        return available
    }

    /**
     * Equal URLs always give the same name. URLs that differ in any character, such as a query
     * string, map to different files.
     */
    fun toFileName(remoteURL: URL) = Md5Util.md5(remoteURL.toString())

    fun buildLocalFilePath(remoteURL: URL): String {
        val fileName = toFileName(remoteURL)
        val localPath = "${baseDir}${File.separator}$fileName"
        AssetLogger.verbose("getLocalFileURL: remoteUrl: $remoteURL localPath $localPath")
        return localPath
    }
}
