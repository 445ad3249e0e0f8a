/*
 * Bundles the mutable inputs for one share: a source, an integer type defaulting to 1, a channel,
 * an optional link, image or video payload, umsMap and a hashtag.
 */
package com.liulishuo.center.share

data class ShareParamModel(

        var source: String? = "",

        var shareType: Int = 1,

        var shareChannel: String? = null,

        var shareLinkModel: ShareLinkModel? = null,

        var shareImageModel: ShareImageModel? = null,

        var shareVideoModel: ShareVideoModel? = null,

        var umsMap: Map<String, String>? = null,
        var needDoClickShareAction: Boolean = false,
        var hashTag: String? = null)
