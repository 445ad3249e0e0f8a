/*
 * Fills a lesson row with its localized title above its original title.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.ui.adapter.BaseViewHolder
import com.liulishuo.ui.fragment.BaseActivity

class LessonNameVH(itemView: View, activity: BaseActivity) : BaseViewHolder(itemView) {

    private val localizedTv: TextView
    private val enTv: TextView

    init {
        localizedTv = itemView.findViewById(R.id.tv_lesson_localized_name)
        enTv = itemView.findViewById(R.id.tv_lesson_en_name)
    }

    fun bindLesson(size: Int, item: LessonModel?) {
        // Falls back to title when localizedTitle is null. A null item leaves both lines blank.
        localizedTv.text = item?.localizedTitle ?: item?.title
        enTv.text = item?.title
    }
}
