/*
 * Renders a collapsible lesson group header. initViews caches the title, arrow and bottom line
 * views and sends a click anywhere on the row to onItemClick. bind fills the title, and
 * setExpanded turns the arrow and shows or hides the line to match the expanded state.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PcLessonCollectModel
import multiholder.MultiViewHolder

class LessonCollectViewHolder : MultiViewHolder<Any>() {
    private lateinit var titleView: TextView
    private lateinit var arrowView: View
    private lateinit var lineView: View

    override fun getLayoutId(): Int = R.layout.pc_item_catalog_lesson_title

    override fun initViews(root: View) {
        titleView = root.findViewById(R.id.pc_lesson_collect_title_tv)
        arrowView = root.findViewById(R.id.pc_lesson_collect_arrow_iv)
        lineView = root.findViewById(R.id.pc_lesson_collect_line_bottom)

        root.setOnClickListener {
            onItemClick()
        }
    }

    override fun bind(o: Any?, position: Int) {
        super.bind(o, position)
        // Any other item type leaves the title from the previous bind in place.
        if (o is PcLessonCollectModel) {
            titleView.text = o.title
        }
    }

    override fun setExpanded(isExpand: Boolean) {
        val rotation = if (isExpand) 180f else 0f
        // ofFloat with a single value animates from the arrow's current rotation to 180 or 0 over
        // 200 ms.
        ObjectAnimator.ofFloat(arrowView, "rotation", rotation)
            .setDuration(200).start()
        lineView.visibility = if (isExpand) View.GONE else View.VISIBLE
    }

    override fun release() {
    }

}
