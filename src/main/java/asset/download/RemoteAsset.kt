package asset.download

import java.net.URL

class RemoteAsset(
    url: URL,
    chksum: String?,
    text: String?,
    // accepted but not used by this class
    durationInMs: Int
) : Asset(url, chksum) {
    val extra: String? = text
}
