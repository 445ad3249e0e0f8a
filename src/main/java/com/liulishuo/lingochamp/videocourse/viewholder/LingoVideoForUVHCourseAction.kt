/*
 * Click handler for a video course card. It opens the course screen only when the card's model has
 * an id. It then records a click event and a home-position course click.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import com.liulishuo.center.api.UserActionApi
import com.liulishuo.center.model.ForuActionModel
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity

internal class LingoVideoForUVHCourseAction(private val vh: LingoVideoForUVH) : () -> Unit {
    override fun invoke() {
        vh.model?.id?.let { VideoCourseMainActivity.launch(vh.itemView.context, it, "foru") }
        vh.ums.doUmsAction("click_course")
        // This runs even when the id is missing, in which case an empty string is logged.
        UserActionApi.logForuClick(vh.model?.id ?: "", ForuActionModel.CourseKind.VIDEO_COURSE, ForuActionModel.Position.HOME)
    }
}
