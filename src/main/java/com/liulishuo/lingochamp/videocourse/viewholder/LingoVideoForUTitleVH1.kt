package com.liulishuo.lingochamp.videocourse.viewholder

import ums.UmsParam
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity

internal class LingoVideoForUTitleVH1(private val vh: LingoVideoForUTitleVH) : () -> Unit {
    override fun invoke() {
        // Logs the see-all click before opening the full course list.
        vh.ums.doUmsAction("click_see_all", UmsParam("type", "foru"))
        AllVideoCourseActivity.launch(vh.itemView.context, false)
    }
}
