/*
 * Holds a banner's title and background image URL, Java-serializable.
 */
package com.liulishuo.center.model

import java.io.Serializable

data class ActivityBannerModel(
    var title: String = "",
    var bgImgUrl: String = ""
) : Serializable
