/*
 * Unit status holding the unit's id, a finished flag, a star count and a list of
 * PcLessonStatusModel entries.
 */
package com.liulishuo.lingochamp.pc.model

data class PcUnitStatusModel(
    val id: String,

    val finished: Boolean,

    val stars: Int,

    val lessonsStatus: List<PcLessonStatusModel>
)
