/*
 * Each holder wires its see-all view once, at construction, to a click action that holds the
 * holder itself, so the action reads the holder's ums sink and itemView context at tap time. The
 * action records the tap, tagged with type foru, and only then launches AllVideoCourseActivity.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.BufferedUmsSink
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.R
import ums.UmsParam

/**
 * Heading row of the For-You video list; "see all" opens the whole library.
 */
internal class LingoVideoForUTitleVH(parent: ViewGroup, val ums: BufferedUmsSink) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_lingo_video_foru_title, parent, false)
) {
    init {
        itemView.findViewById<View>(R.id.lv_see_all).setDebouncedClickListener(action = ForUSeeAllClickAction(this))
    }
}

internal class ForUSeeAllClickAction(private val vh: LingoVideoForUTitleVH) : () -> Unit {
    override fun invoke() {
        vh.ums.doUmsAction("click_see_all", UmsParam("type", "foru"))
        // The itemView context is used because the holder has no other context.
        AllVideoCourseActivity.launch(vh.itemView.context, false)
    }
}
