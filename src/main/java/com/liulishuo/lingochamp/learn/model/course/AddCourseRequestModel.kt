/*
 * Request body that carries only the id of the course to add.
 */
package com.liulishuo.lingochamp.learn.model.course

data class AddCourseRequestModel(val courseId: String)
