package com.liulishuo.center.model

/**
 * All fields default to zero or empty, so an instance can be built without arguments;
 * dailyStudySec is in seconds.
 */
data class ScholarshipRuleModel(
    //成就天数
    var achieveDays: Int = 0,
    //用户活跃天数
    var userActDays: Int = 0,
    //每日学习时长  秒
    var dailyStudySec: Long = 0,
    //核销次数
    var userRedeemDays: Int = 0,
    //规则链接
    var ruleLink: String = "",
    //app打开的链接
    var nativeOnelink: String = "",
    //本周完成天数
    var achieveDaysPerWeek: Int = 0,
    //累计达成周数
    var achievedWeeks: Int = 0
)
