/*
 * Holds a share title, a link and a callback that builds a link.
 */
package com.liulishuo.center.share

data class ShareLinkModel(
    var shareTitle: String? = null,
    var shareLink: String? = null,
    var linkCallBack: ((deeplink: String, ums: String) -> String)? = null
)
