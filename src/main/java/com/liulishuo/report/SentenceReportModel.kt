package com.liulishuo.report

import java.io.Serializable

/**
 * 分句评分报告
 * @property sentence 句子
 * @property type 句子类型
 * @property userAudioRecordS3 用户录音S3地址
 * @property rawSentenceReport 用户打分明细
 * @property rawReport 用户打分报告
 * @property originAudioRecordS3 原音频S3地址
 */
class SentenceReportModel(
    var type: SentenceType,
    var userAudioRecordS3: String? = null,
    var rawRecord: String? = null,
    var originAudioRecordS3: String? = null,
    var rawReport: String? = null,
    var rawSentenceReport: Map<String, Any>? = null,
    var version: String? = null,
    var sentence: String? = null,
    var localizedSentence: String? = null
) : Serializable
