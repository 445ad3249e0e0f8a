/*
 * Holds one lesson's report: ids and indexes that locate the lesson, its score, stars, study time
 * and titles, and nested sentence, score, word, performance and mistake data, all Serializable so
 * it can be passed whole.
 */
package com.liulishuo.report

import app.build.BuildInfo
import java.io.Serializable

/**
 * version defaults to the build channel; only dazzlingPerformance and mistakeReport may be null.
 */
data class PremiumCourseReportModel constructor(
    var version: String = BuildInfo.instance.buildChannel,
    /**
     * 等级Id
     */
    var levelId: String,
    /**
     * 课程大单元Id
     */
    var unitId: String,
    /**
     * 课程小单元
     */
    var lessonId: String,
    /**
     * 课程难度
     */
    var levelIndex: Int,
    /**
     * 课程大单元序号
     */
    var unitIndex: Int,
    /**
     * 分数
     */
    var score: Int,
    //星级
    var starCount: Int,
    /**
     * 学习时长
     */
    var studyTime: Int,
    /**
     * 课程标题
     */
    var title: String,
    /**
     * 本地化的课程标题
     */
    var localizedTitle: String,
    /**
     * 句子报告列表
     */
    var sentences: List<SentenceReportModel>,
    /**
     * 成绩封装
     */
    var scoreReport: ScoreReportModel,
    //句子的单词数据
    var sentenceWords: List<Map<String, Any>>,
    //课程表现的模型
    var dazzlingPerformance: DazzlingPerformanceModel?,
    //错题本的封装模型
    var mistakeReport: MistakeReportModel?
) : Serializable
