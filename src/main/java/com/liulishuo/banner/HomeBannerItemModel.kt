/*
 * One home banner's display text, cover, priority and target URL.
 */
package com.liulishuo.banner

data class HomeBannerItemModel(val code: String, val name: String,
    val priority: Int,
    val localizedTitle: String, val localizedCoverUrl: String,
    val targetUrl: String) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var firstExposure: Boolean? = null
}
