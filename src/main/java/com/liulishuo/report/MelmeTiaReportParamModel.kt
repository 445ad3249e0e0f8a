package com.liulishuo.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary-constructor properties; both durations are milliseconds,
 * defaulting to 0.
 */
@Parcelize
data class MelmeTiaReportParamModel(
    var courseTitle: String = "",
    var audioPath: String? = null,
    var audioUrl: String? = null,
    /**
     * 总时长, 以毫秒 (ms) 为单位
     */
    var audioDurationMs: Int = 0, // 毫秒
    /**
     * fake总时长以: 毫秒 (ms) 为单位
     */
    var audioFakeDurationMs: Int = 0 //毫秒
) : Parcelable
