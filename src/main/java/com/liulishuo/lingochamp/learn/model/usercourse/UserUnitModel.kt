/*
 * Records whether a unit of a course is finished and which of its lessons are.
 */
package com.liulishuo.lingochamp.learn.model.usercourse

class UserUnitModel(
    var unitId: String = "",
    var finished: Boolean = false,
    var finishedLessonIds: List<String> = ArrayList(),
    var courseId: String = ""
)
