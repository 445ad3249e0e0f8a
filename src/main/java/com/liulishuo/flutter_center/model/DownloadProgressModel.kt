/*
 * Immutable data class holding an id with progress and totalCount integers.
 */
package com.liulishuo.flutter_center.model

data class DownloadProgressModel(
    val id: String,
    val progress: Int,
    val totalCount: Int
)
