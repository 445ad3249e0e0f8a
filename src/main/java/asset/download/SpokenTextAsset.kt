/*
 * Asset that passes only url and chksum on; text and spokenText are not stored.
 */
package asset.download

import java.net.URL

class SpokenTextAsset(
    url: URL,
    chksum: String?,
    text: String?,
    spokenText: String?
) : Asset(url = url, chksum = chksum)
