/*
 * Row that offers to add a course, inflated from learn_add_course_item. Both setup methods bind a
 * debounced click that logs "click_add_course" and then finishes the hosting Activity. The
 * LingoVideo variant also sets the label text first.
 */
package com.liulishuo.center.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.UmsActionSink
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R

class LearnAddCourseVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.learn_add_course_item, parent, false)) {
    private val addMoreText: TextView = itemView.findViewById(R.id.tv_add_more)

    fun setupWithLingoSpeak(umsAction: UmsActionSink) {
        itemView.setDebouncedClickListener {
            umsAction.doUmsAction("click_add_course")
            // The finish only happens when the view's context is an Activity itself. A wrapping
            // context skips it, but the event is still logged.
            if (itemView.context is Activity)
                (itemView.context as Activity).finish()
        }
    }

    fun setupWithLingoVideo(moreText: String, umsAction: UmsActionSink) {
        addMoreText.text = moreText
        itemView.setDebouncedClickListener {
            umsAction.doUmsAction("click_add_course")
            if (itemView.context is Activity)
                (itemView.context as Activity).finish()
        }
    }
}
