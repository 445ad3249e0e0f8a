/*
 * Click handler for the title holder: logs click_see_all tagged with type foru, then launches
 * DiscoverAllCourseActivity from the holder view's context, passing false.
 */
package com.liulishuo.lingochamp.discover.viewholder

import analytics.UmsActionSink
import ums.UmsParam
import com.liulishuo.lingochamp.discover.activity.DiscoverAllCourseActivity

internal class LingoSpeakForUTitleHolderClick(private val holder: LingoSpeakForUTitleHolder, private val umsAction: UmsActionSink) : () -> Unit {

    override fun invoke() {
        umsAction.doUmsAction(
            "click_see_all",
            UmsParam("type", "foru")
        )
        holder.itemView.context.let { context ->
            DiscoverAllCourseActivity.launcher.launch(context, false)
        }
    }


}
