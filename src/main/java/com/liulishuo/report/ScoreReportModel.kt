package com.liulishuo.report

import java.io.Serializable

/**
 * 总分数模型
 * @property fluency 流利度
 * @property accuracy 准确度
 * @property confidence 信心分
 * @property integrity 完整度
 * @property pronunciation 发音
 * @property tempo 节奏
 * @property score 总分
 */
class ScoreReportModel(
    var fluency: Int = 0,
    var accuracy: Int = 0,
    var confidence: Int = 0,
    var integrity: Int = 0,
    var pronunciation: Int = 0,
    var tempo: Int = 0,
    var score: Int = 0
) : Serializable
