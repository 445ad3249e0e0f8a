package asset.download

import java.net.URL

internal class SpokenTextAsset(
    override var remoteURL: URL,
    override var remoteMd5: String?,
    text: String,
    spokenText: String
) : Asset(remoteURL = remoteURL, remoteMd5 = remoteMd5)
