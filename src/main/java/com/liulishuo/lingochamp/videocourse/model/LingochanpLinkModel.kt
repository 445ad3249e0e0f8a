/*
 * Groups a URI, link value and link type, all nullable and without defaults.
 */
package com.liulishuo.lingochamp.videocourse.model

data class LingochanpLinkModel(
    var uri: String?,
    var linkValue: String?,
    var linkType: LingochampLinkType?
)
