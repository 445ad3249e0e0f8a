/*
 * Wraps a mutable, nullable course list, so null stays distinct from empty.
 */
package com.liulishuo.lingochamp.videocourse.model

data class VideoCourseListResponseModel(var videoCourses: List<VideoCourseItemModel>?) {

}
