/*
 * Records an action's type, course kind, course id and position, each a nullable var defaulting to
 * null.
 */
package com.liulishuo.center.model

data class ForuActionModel(
    var actionType: ActionType? = null,
    var courseKind: CourseKind? = null,
    var courseId: String? = null,
    var position: Position? = null
) {
    /**
     * Each enum here starts with an UNKNOWN entry.
     */
    enum class ActionType {
        UNKNOWN_ACTION_TYPE,
        CLICK
    }

    enum class CourseKind {
        UNKNOWN_COURSE_KIND,
        VIDEO_COURSE,
        SPEAK_COURSE
    }

    enum class Position {
        UNKNOWN_POSITION,
        LESSON_DETAIL,
        LEARN_DEPLOY,
        HOME
    }
}
