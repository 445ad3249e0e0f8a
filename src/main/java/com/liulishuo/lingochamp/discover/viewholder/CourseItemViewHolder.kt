/*
 * Renders one course card in a list and, when tapped, logs the click and opens the course through
 * the learn plugin. bind stores the course, category and level in fields and fills the cover,
 * titles, lesson count and top-select badge. onClick later reads those fields, so a click before
 * any bind does nothing except the auto-track call. The source given at construction picks the
 * click path: "TopSelect" goes through a gate that either starts the course or loads a presale
 * entrance, and any other value starts the course directly.
 */
package com.liulishuo.lingochamp.discover.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.center.utils.PremiumUtils
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.fragment.BaseFragmentNoLeak
import com.liulishuo.ui.widget.RoundImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ums.UmsParam
import analytics.SensorsTracker
import glide.image.ImageLoader
import plugin.PluginRegistry

/**
 * The layout is inflated with attachToRoot false, so the RecyclerView, not the parent, adds the
 * item view; source defaults to an empty string, which takes the ordinary path.
 */
class CourseItemViewHolder(parent: ViewGroup, private val fragment: BaseFragmentNoLeak, private val source: String? = "") : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discover_course_item, parent, false)) {
    /**
     * Held from the last bind so that the click listener, registered once in init, acts on
     * whichever course the recycled holder currently shows.
     */
    private var course: CourseModel? = null
    private var category: String? = ""
    private var level: String? = ""

    private val coverImage: RoundImageView = itemView.findViewById(R.id.img_course_cover)
    private val titleView: TextView = itemView.findViewById(R.id.tv_course_title)
    private val localizedTitleView: TextView = itemView.findViewById(R.id.tv_course_localized_title)
    private val detailView: TextView = itemView.findViewById(R.id.tv_course_detail)
    private val topSelectView: TextView = itemView.findViewById(R.id.tv_top_select_course)

    init {
        itemView.setOnClickListener(this::onClick)
    }

    @SensorsDataInstrumented
    private fun onClick(view: View) {
        // With no bound course the whole branch is skipped, but the auto-track call at the end
        // still runs.
        course?.let { course ->
            val isTopSelect = source == "TopSelect"
            // Example: a holder built with source "TopSelect" sets isTopSelect to true and passes
            // true to startCourse; any other source, including null, passes false.
            if (isTopSelect) {
                // Top-select courses open directly only when the check passes; otherwise the presale entrance is shown
                if (PremiumUtils.hasTopSelectCourseInterest()) {
                    fragment.doUmsAction("click_course", UmsParam("course_id", course.id), UmsParam("title", course.title))
                    SensorsTracker.track2(
                        "LessonCoverClick",
                        mapOf(
                            "topic_name" to course.topicName?.lowercase(),
                            "level_id" to CourseFormatter.toLevelCode(course.levelId ?: ""),
                            "lesson_id" to course.id,
                            "lesson_type" to "situational"
                        )
                    )
                    // Unlike the ordinary path, category and level here come from the course
                    // itself: the lowercased topic name and the level code, with a null levelId
                    // turned into an empty string before conversion.
                    PluginRegistry.getLearn().startCourse(fragment.getHostActivity(), course, isTopSelect, course.topicName?.lowercase(), CourseFormatter.toLevelCode(course.levelId ?: ""), false)
                } else {
                    // No course is started here and no UMS action is sent; only the entrance load
                    // and its tracking event happen.
                    PresaleEntrance(fragment.getHostActivity(), EntranceType.TOP_SELECTED).loadEntrance()
                    SensorsTracker.track2(
                        "ExposePositionClick",
                        mapOf("enter_from" to "TOP_SELECTED")
                    )
                }
            } else {
                fragment.doUmsAction("click_course", UmsParam("course_id", course.id), UmsParam("title", course.title))
                SensorsTracker.track2(
                    "LessonCoverClick",
                    mapOf(
                        "topic_name" to course.topicName?.lowercase(),
                        "level_id" to CourseFormatter.toLevelCode(course.levelId ?: ""),
                        "lesson_id" to course.id,
                        "lesson_type" to "speaking"
                    )
                )
                // Passes the category and level from the last bind, which are empty strings when
                // bind was called without them.
                PluginRegistry.getLearn().startCourse(fragment.getHostActivity(), course, isTopSelect, category, level, false)
            }
        }
        // Runs after the branch on every click, whether or not a course is bound.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(course: CourseModel?, isForAudition: Boolean = false, isForNewUser: Boolean = false, category: String = "", level: String = "") {
        this.course = course
        this.category = category
        this.level = level
        course?.let { c ->
            ImageLoader.loadImage(coverImage, c.coverUrl)
            titleView.text = c.title
            localizedTitleView.text = c.uILocalizedTitle
            detailView.text = CourseFormatter.getLessonCountText(c.localizedLevel, c.totalLessonsCount)
        }
        // Set outside the null check, so a null course hides the badge while the cover and texts
        // keep what they last showed.
        topSelectView.visibility = if (course?.isTopSelectCourse == true) View.VISIBLE else View.GONE
    }
}
