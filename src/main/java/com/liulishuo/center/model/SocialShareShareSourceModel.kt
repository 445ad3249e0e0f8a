/*
 * Names a share source: defined wins, then custom, else UNKNOWN.
 */
package com.liulishuo.center.model

data class SocialShareShareSourceModel(
    val defined: SocialShareSource? = null,
    val custom: String? = null
) {
    val name: String
        get() = defined?.name ?: custom ?: SocialShareSource.UNKNOWN.name
}
