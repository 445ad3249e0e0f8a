/*
 * Holds one lesson's reading report as a Serializable data class, combining a list of per-sentence
 * reports with an overall score, plus course, audio and share identifiers.
 */
package com.liulishuo.report

import app.build.BuildInfo
import java.io.Serializable

/**
 * Only courseId, lessonId, sentences and scoreReport have no default. The version default is read
 * from BuildInfo on each construction. Java serialization needs every value inside sentenceWords
 * to be Serializable at runtime.
 */
data class MelmeTiaReportModel(
    var version: String = BuildInfo.instance.buildChannel,
    /**
     *  课程id
     */
    var courseId: String,
    /**
     *  课程某一课id
     */
    var lessonId: String,

    var title: String = "",
    /**
     * 本地化课程标题
     */
    var localizedTitle: String = "",

    /**
     * 本轮朗读音频地址S3
     */
    var audioUrl: String = "",
    /**
     * 本轮朗读音频地址本地
     */
    var audioPath: String = "",
    /**
     * 分享课程id
     */
    var shareId: String = "",
    /**
     * 分句评分报告列表
     */
    var sentences: List<SentenceReportModel>,
    /**
     * 总分数模型
     */
    var scoreReport: ScoreReportModel,
    /**
     * 句子中单词+叶子音素信息
     */
    var sentenceWords: List<Map<String, Any>>? = null
) : Serializable
