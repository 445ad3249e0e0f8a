/*
 * Pairs a download task with its resource and mutable download state.
 */
package com.liulishuo.center.scorer

import com.liulishuo.filedownloader.BaseDownloadTask

class TaskInfoModel(
    val task: BaseDownloadTask, val config: DeliteResource, var status: DownloadState = DownloadState.Pending
)
