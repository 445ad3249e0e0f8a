/*
 * An asset whose local path is given by the caller instead of being computed. Its checksum is
 * always null. The constructor throws MalformedURLException when the link does not parse as a URL.
 * Equality and hashing use the path and the raw link string.
 */
package download.file

import asset.download.Asset
import java.net.MalformedURLException
import java.net.URL

internal class DownloadAsset @Throws(MalformedURLException::class) constructor(override val filePath: String, private val link: String) : Asset(URL(link), null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadAsset) return false

        if (filePath != other.filePath) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadAsset(filePath=$filePath, link=$link)"
    }
}
