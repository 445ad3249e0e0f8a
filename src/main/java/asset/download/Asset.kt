/*
 * Describes one remote file to fetch by URL with an optional checksum. Its local path is computed
 * on every read from the asset storage helper. Two assets are equal when both URL and checksum
 * match, and a null checksum hashes as 0.
 */
package asset.download

import app.build.AppContextHolder
import java.net.URL

open class Asset(url: URL, chksum: String?) : Downloadable {
    override val remoteURL: URL = url
    val md5: String? = chksum

    // The local copy lives under the lesson cache, named by the MD5 of the URL.
    override val filePath: String
        get() = AssetStorageHolder.run {
            // The storage helper is initialised with the application context on each read, before
            // the path is derived from the URL.
            init(AppContextHolder.getContext())
            assetLocalStorage.buildLocalFilePath(remoteURL)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Asset) return false

        if (remoteURL != other.remoteURL) return false
        if (md5 != other.md5) return false

        return true
    }

    override fun hashCode(): Int {
        var result = remoteURL.hashCode()
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Asset(remoteURL=$remoteURL, md5=$md5)"
    }
}
