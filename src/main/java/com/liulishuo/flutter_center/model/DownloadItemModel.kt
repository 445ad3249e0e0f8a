/*
 * Immutable data class pairing a file name with a link string.
 */
package com.liulishuo.flutter_center.model

data class DownloadItemModel(
    val fileName: String,
    val link: String
)
