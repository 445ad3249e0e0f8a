/*
 * Serializable per-activity answer record holding the activity id, type, score and sentence
 * reports that are saved as lesson answers.
 */
package com.liulishuo.lingochamp.pc.util

import com.liulishuo.report.SentenceReportModel

import java.io.Serializable

data class FlutterActivityInfoModel(
        var activityId: String,
        var type: Int,
        var score: Float,
        var sentences: List<SentenceReportModel>
) :Serializable
