/*
 * Downloadable helpers: local availability via the shared storage, and a gif pattern search
 * anywhere in the URL.
 */
package asset.download

import java.util.regex.Pattern

val Downloadable.isAvailableLocally: Boolean
    get() = AssetStorageHolder.assetLocalStorage.isAvailable(remoteURL)

val Downloadable.isGifUrl: Boolean
    get() {
        val pattern = Pattern.compile(".gif(@\\dx)?")
        return pattern.matcher(remoteURL.toString()).find()
    }
