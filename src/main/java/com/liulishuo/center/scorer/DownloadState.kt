/*
 * Download states for a scorer resource, each carrying the byte counts it reports except Pending.
 */
package com.liulishuo.center.scorer

sealed class DownloadState {
    data class Failed(val current: Int, val total: Int) : DownloadState()
    data class Success(val current: Int, val total: Int) : DownloadState()
    data class Downloading(val current: Int, val total: Int) : DownloadState()
    object Pending : DownloadState()
}
