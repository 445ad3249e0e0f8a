/*
 * Renders a course card from the same layout as the ordinary course item and, on tap, logs the
 * click and starts the course through the learn plugin. bind keeps the course, category and level
 * in fields that the click listener reads later, so a click with no bound course runs only the
 * auto-track call.
 */
package com.liulishuo.lingochamp.discover.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.center.utils.CourseFormatter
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
 * Has no source parameter, so every click takes the same path with no top-select gate.
 */
class CustomCourseViewHolder(parent: ViewGroup, private val fragment: BaseFragmentNoLeak) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discover_course_item, parent, false)) {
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
        course?.let { course ->
            fragment.doUmsAction("click_course", UmsParam("course_id", course.id), UmsParam("title", course.title))
            // Besides the usual fields, the event carries a fixed requirement id and track sign,
            // and the lesson type "custom2b" marks these clicks apart from the other course cards.
            SensorsTracker.track2(
                "LessonCoverClick",
                mapOf(
                    "topic_name" to course.topicName?.lowercase(),
                    "level_id" to CourseFormatter.toLevelCode(course.levelId ?: ""),
                    "lesson_id" to course.id,
                    "lesson_type" to "custom2b",
                    "requirement_id" to 246,
                    "track_sign" to "aEnglishCourse.b128.click.LessonCoverClick"
                )
            )
            // Compared with the ordinary holder, the top-select flag is always false here and the
            // final argument is true.
            PluginRegistry.getLearn().startCourse(fragment.getHostActivity(), course, false, category, level, true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(course: CourseModel?, isForAudition: Boolean = false, isForNewUser: Boolean = false, category: String = "", level: String = "") {
        this.course = course
        this.category = category
        this.level = level
        course?.let { c ->
            ImageLoader.loadImage(coverImage, c.coverUrl)
            // The two text views are filled the other way round from the ordinary course item: the
            // localized title goes in the main title view and the plain title in the second, each
            // falling back to an empty string when null.
            titleView.text = c.localizedTitle ?: ""
            localizedTitleView.text = c.title ?: ""
            detailView.text = CourseFormatter.getLessonCountText(c.localizedLevel, c.totalLessonsCount)
        }
        // Outside the null check, so a null course hides the badge while the other views keep
        // their previous content.
        topSelectView.visibility = if (course?.isTopSelectCourse == true) View.VISIBLE else View.GONE
    }
}
