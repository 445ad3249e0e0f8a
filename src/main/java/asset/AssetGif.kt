package asset

import asset.download.Downloadable
import asset.download.isGifUrl

/** Whether the asset's URL names a GIF picture. */
val Downloadable.isGif: Boolean
    get() = isGifUrl
