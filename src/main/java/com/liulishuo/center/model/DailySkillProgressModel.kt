/*
 * Groups read-only SkillProgressModel entries under a single dayKey string.
 */
package com.liulishuo.center.model

data class DailySkillProgressModel(
    val dayKey: String,
    val skillList: List<SkillProgressModel>
)
