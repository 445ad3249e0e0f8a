/*
 * Implements the discover plugin interface by sending each entry point to one discover activity's
 * launcher. openDiscover opens the custom-course screen, showDiscoverTab opens the all-course
 * screen, and refreshDiscover opens the course list for one fixed category.
 */
package com.liulishuo.lingochamp.discover

import android.content.Context
import app.build.AppContextHolder
import com.liulishuo.center.plugin.iml.IDiscoverPlugin
import com.liulishuo.lingochamp.discover.activity.DiscoverAllCourseActivity
import com.liulishuo.lingochamp.discover.activity.DiscoverCourseListActivity
import com.liulishuo.lingochamp.discover.activity.DiscoverTobCustomCourseActivity
import com.liulishuo.model.course.CategoryModel

class DiscoverPlugin : IDiscoverPlugin {

    override fun openDiscover(context: Context) {
        DiscoverTobCustomCourseActivity.launcher.launch(context)
    }

    override fun showDiscoverTab(context: Context, isFromStudyPlan: Boolean) {
        openAllCourse(context, isFromStudyPlan)
    }

    fun openAllCourse(context: Context, isFromStudyPlan: Boolean) {
        DiscoverAllCourseActivity.launcher.launch(context, isFromStudyPlan)
    }

   override fun refreshDiscover(context: Context) {
        val title = AppContextHolder.getString(R.string.top_select)
        // The CategoryModel gets the localized title and the "TopSelect" key, and its first and
        // last arguments are left empty.
        DiscoverCourseListActivity.launcher.launch(context, CategoryModel("", title, "TopSelect", ""))
    }
}
