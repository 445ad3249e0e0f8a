/*
 * Holds two mutable path strings, videoPath and vttPath, each empty by default.
 */
package com.liulishuo.lingochamp.videocourse.model

data class MergeResultModel(var videoPath: String = "", var vttPath: String = "")
