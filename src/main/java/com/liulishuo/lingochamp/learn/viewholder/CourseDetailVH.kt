/*
 * Binds a CourseModel into a course card, showing its cover image, two title lines and a detail
 * line with the level and lesson count. The views are looked up once in init. bindCourse then
 * fills them, and the order of the two titles depends on showEnglishFirst, so set that flag before
 * binding.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.view.View
import android.widget.TextView
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.adapter.BaseViewHolder
import com.liulishuo.ui.widget.RoundImageView
import glide.image.ImageLoader

class CourseDetailVH(itemView: View) : BaseViewHolder(itemView) {

    private val coverImg: RoundImageView
    private val nameTv: TextView
    private val enNameTv: TextView
    private val detailTv: TextView
    /**
     * When true, course.title goes in the upper name line and localizedTitle below it; when false,
     * the two are swapped.
     */
    var showEnglishFirst = false

    init {
        coverImg = itemView.findViewById(R.id.img_course_cover)
        detailTv = itemView.findViewById(R.id.tv_course_detail)
        nameTv = itemView.findViewById(R.id.tv_course_localized_name)
        enNameTv = itemView.findViewById(R.id.tv_course_en_name)
    }

    fun bindCourse(course: CourseModel?) {
        // A null course returns at once, so a reused holder keeps the cover and texts of the
        // course it showed before.
        if (course == null) return
        ImageLoader.load(coverImg, course.coverUrl)
        nameTv.text = if (showEnglishFirst) course.title else course.localizedTitle
        enNameTv.text = if (showEnglishFirst) course.localizedTitle else course.title
        detailTv.text =
            CourseFormatter.getLessonCountText(course.localizedLevel, course.totalLessonsCount)
    }
}
