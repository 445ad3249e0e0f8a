package asset.download

import java.net.URL

internal class RemoteAsset(
    override var remoteURL: URL,
    override var remoteMd5: String?,
    val extraInfo: String?,
    // accepted but not used by this class
    downloadOptions: Int
) : Asset(remoteURL, remoteMd5)
