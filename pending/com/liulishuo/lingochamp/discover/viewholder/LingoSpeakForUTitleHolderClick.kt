package com.liulishuo.lingochamp.discover.viewholder

import analytics.ums.data.model.UmsProperty
import analytics.ums.action.reporter.UmsActionReporter
import com.liulishuo.lingochamp.discover.activity.DiscoverAllCourseActivity

internal class LingoSpeakForUTitleHolderClick(private val holder: LingoSpeakForUTitleHolder, private val umsAction: UmsActionReporter) : () -> Unit {

    override fun invoke() {
        // The event carries type=foru, which sets it apart from the fragment's see-all click that
        // sends no properties.
        umsAction.doUmsAction(
            "click_see_all",
            UmsProperty("type", "foru")
        )
        // The item view's context is used, so no new-task flag is added when it is an Activity.
        holder.itemView.context.let { context ->
            DiscoverAllCourseActivity.Companion.start(context)
        }
    }


}
