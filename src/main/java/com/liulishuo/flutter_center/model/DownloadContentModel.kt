/*
 * Immutable data class grouping item models under an id and destination directory.
 */
package com.liulishuo.flutter_center.model

data class DownloadContentModel(
    val id: String,
    val destinationDir: String,
    val items: List<DownloadItemModel>
)
