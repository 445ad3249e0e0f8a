/*
 * Maps Android package names to share channel names and back, though not as exact inverses.
 * Unknown packages give "others", unknown or null channels give an empty string, and gmail,
 * messenger and email have no package going back.
 */
package com.liulishuo.center.share

object SharePackageMapper {
    fun channelFromPackage(pkgName: String): String = when (pkgName) {
        "com.whatsapp" -> "whatsapp"
        "jp.naver.line.android" -> "line"
        "com.instagram.android" -> "instagram"
        "com.google.android.gm" -> "gmail"
        "com.twitter.android" -> "twitter"
        "com.facebook.katana" -> "facebook"
        "com.facebook.orca" -> "messenger"
        "com.android.email" -> "email"
        else -> "others"
    }

    /**
     * Story channels map to the same app package as their plain channel.
     */
    fun packageFromChannel(channel: String?): String = when (channel ?: "") {
        "whatsapp" -> "com.whatsapp"
        "line" -> "jp.naver.line.android"
        "facebook" -> "com.facebook.katana"
        "instagram", "instagram_story" -> "com.instagram.android"
        "twitter" -> "com.twitter.android"
        "facebook_story" -> "com.facebook.katana"
        else -> ""
    }
}
