/*
 * Serializable holder of activity text fields, a banner list and a superscript string, with
 * nothing but stored values.
 */
package com.liulishuo.center.model

import java.io.Serializable

/**
 * Every property defaults to an empty string or empty list, so a no-argument instance is valid.
 */
data class ActivityContentModel(
    var page1HeadUrl: String = "",
    var page1Title: String = "",
    var page1TextLines: List<String> = listOf(),
    var productTag: String = "",
    var previewBtnText: String = "",
    var bottomText: String = "",
    var subscribeBtnText: String = "",
    var countDownTip: String = "",
    var banners: List<ActivityBannerModel> = listOf(),
    var recommendedProductSuperscript: String = "",
) : Serializable
