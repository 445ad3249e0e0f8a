/*
 * Carries the content of one share, such as link, image, video, copy tip and id. Every field is
 * nullable and defaults to null, so callers set only what a share needs; var fields can change
 * after construction.
 */
package com.liulishuo.center.model

import android.net.Uri

data class SocialShareDataModel(
    val linkTitle: String? = null,
    var linkUrl: String? = null,
    val linkHashtag: String? = null,
    val imgPath: String? = null,
    var imgUri: Uri? = null,
    var imgPaths: List<String>? = null,
    var videoPath: String? = null,
    var videoUri: Uri? = null,
    var copyTip: String? = null,
    var shareId: String? = null,
    val platformCoverUrl: String? = null,
    val isShowLingoscore: Boolean? = null,
    val appendUrlToTitle: Boolean? = null,
    var ums: Map<String, String>? = null,
)
