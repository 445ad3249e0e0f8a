/*
 * Data holder for a lesson-start action, where action defaults to "start_lesson".
 */
package com.liulishuo.alix.model

data class StartLessonActionModel(
    val lesson_id: Long,
    val app_id: String?,
    val payload: String?,
    val action: String = "start_lesson"
) : ActionModel()
