/*
 * Holds one day's list of skill progress entries, keyed by dayKey.
 */
package com.liulishuo.lingochamp.mine.model

data class DailySkillProgressModel(
        val dayKey: String,
        val skillList: List<SkillProgressModel>)
