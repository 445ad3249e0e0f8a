package asset.download

import java.net.URL

/**
 * A file fetched from remoteURL into the local filePath.
 */
interface Downloadable {
    val remoteURL: URL
    val filePath: String
}
