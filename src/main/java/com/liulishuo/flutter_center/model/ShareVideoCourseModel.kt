/*
 * Carries a nullable course ID, with data-class value equality and copying.
 */
package com.liulishuo.flutter_center.model

data class ShareVideoCourseModel (
    val courseId: String?
)
