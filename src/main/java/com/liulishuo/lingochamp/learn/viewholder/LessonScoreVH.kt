/*
 * Binds a LessonModel row in one of two layouts, picked by scoreMode, which must be set before
 * bindLesson. In score mode the two titles swap places. A finished lesson then shows its score,
 * coloured by DrawUtils.getScoreColor, and an unfinished one shows rightImg. Outside score mode,
 * the last position shows the indicator and rightImg, and every other row shows its score.
 */
package com.liulishuo.lingochamp.learn.viewholder

import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.ui.adapter.BaseViewHolder
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.utils.DrawUtils

class LessonScoreVH(itemView: View, activity: BaseActivity) : BaseViewHolder(itemView) {

    private val localizedTv: TextView
    private val enTv: TextView
    private val scoreTv: TextView
    private val scoreLabelTv: View
    private val indicatorView: View
    private val rightImg: View
    /**
     * Read on every bindLesson call. Changing it takes effect only when the row is bound again.
     */
    var scoreMode = false

    init {
        localizedTv = itemView.findViewById(R.id.tv_lesson_localized_name)
        enTv = itemView.findViewById(R.id.tv_lesson_en_name)
        scoreTv = itemView.findViewById(R.id.tv_lesson_score)
        scoreLabelTv = itemView.findViewById(R.id.label_score)
        indicatorView = itemView.findViewById(R.id.view_indicator)
        rightImg = itemView.findViewById(R.id.img_right)
    }

    fun bindLesson(position: Int, item: LessonModel?, size: Int) {
        // A null item returns at once, so a recycled row keeps its old texts and visibilities.
        if (item == null) return
        // This parses as "if scoreMode then title, else localizedTitle or title", so the elvis
        // operator applies only to the else branch.
        localizedTv.text = if (scoreMode) item.title else item.localizedTitle ?: item.title
        // In score mode a missing localizedTitle shows as an empty line rather than null.
        enTv.text = if (scoreMode) item.localizedTitle ?: "" else item.title
        // Each branch sets all four views' visibility, so switching modes or positions on a
        // recycled row leaves no stale state.
        if (scoreMode) {
            if (item.isFinish) {
                indicatorView.visibility = View.INVISIBLE
                rightImg.visibility = View.INVISIBLE
                scoreTv.visibility = View.VISIBLE
                scoreLabelTv.visibility = View.VISIBLE
                scoreTv.text = item.score.toString()
                scoreTv.setTextColor(DrawUtils.getScoreColor(item.score))
            } else {
                indicatorView.visibility = View.INVISIBLE
                rightImg.visibility = View.VISIBLE
                scoreTv.visibility = View.INVISIBLE
                scoreLabelTv.visibility = View.INVISIBLE
            }
        } else {
            // Only the final row matches: with size 5, position 4 takes this branch and positions
            // 0 to 3 show scores.
            if (position == size - 1) {
                indicatorView.visibility = View.VISIBLE
                rightImg.visibility = View.VISIBLE
                scoreTv.visibility = View.INVISIBLE
                scoreLabelTv.visibility = View.INVISIBLE
            } else {
                indicatorView.visibility = View.INVISIBLE
                rightImg.visibility = View.INVISIBLE
                scoreTv.visibility = View.VISIBLE
                scoreLabelTv.visibility = View.VISIBLE
                scoreTv.text = item.score.toString()
                scoreTv.setTextColor(DrawUtils.getScoreColor(item.score))
            }
        }
    }
}
