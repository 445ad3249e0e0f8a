/*
 * Handler for the card's "more" button: it builds a more-options dialog for the card's course,
 * shows it, then records the button click.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.videocourse.widget.ForuMoreDialog
import com.liulishuo.ui.utils.showWithContext

internal class LingoVideoForUVHMoreAction(private val vh: LingoVideoForUVH) : () -> Unit {
    override fun invoke() {
        // The video id and title are put into the context that cloneUmsActionContext returns. A
        // missing model or value becomes an empty string, and so does the course id passed next.
        val dialog = ForuMoreDialog(vh.itemView.context, vh.ums.cloneUmsActionContext().apply {
            put("youtube_video_id", vh.model?.youtubeVideoSource?.youtubeVideoId ?: "")
            put("course_title", vh.model?.title ?: "")
        }, vh.model?.id ?: "", MoreSource.HOME_FORU)
        dialog.showWithContext(vh.itemView.context)
        vh.ums.doUmsAction("click_more_button")
    }
}
