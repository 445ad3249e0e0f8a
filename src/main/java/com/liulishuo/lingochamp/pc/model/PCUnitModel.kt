/*
 * A course unit with its lessons, a mutable finished flag and a star total.
 */
package com.liulishuo.lingochamp.pc.model

import java.io.Serializable

data class PCUnitModel(
    val id: String,
    val index: Int,
    var lessons: List<PCLessonModel>
) : Serializable {
    var finished = false
    var stars = 0
}
