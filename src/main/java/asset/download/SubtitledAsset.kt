/*
 * Asset that keeps the clip subtitle list, which may be null, unchanged as subtitles.
 */
package asset.download

import com.liulishuo.lingochamp.course.assets.ClipSubtitle
import java.net.URL

class SubtitledAsset(
    url: URL,
    chksum: String?,
    clipSubs: List<ClipSubtitle>?
) : Asset(url = url, chksum = chksum) {
    val subtitles: List<ClipSubtitle>? = clipSubs
}
