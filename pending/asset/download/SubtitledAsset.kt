package asset.download

import com.liulishuo.lingochamp.course.assets.ClipSubtitle
import java.net.URL

internal class SubtitledAsset(
    override var remoteURL: URL,
    override var remoteMd5: String?,
    val subtitles: List<ClipSubtitle>?
) : Asset(remoteURL = remoteURL, remoteMd5 = remoteMd5)
