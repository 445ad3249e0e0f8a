/*
 * Groups a list of video works by publish day: extra top space is reserved above an item whenever
 * its day differs from the previous item's, and that space is filled with an upload-date header
 * and, after the first group, a thin divider. Items at positions 0 and 1 get neither, and position
 * 2 always starts the first group. getItemOffsets and onDraw apply the same position and same-day
 * rules to the adapter's current list, so gap sizes and drawing offsets must be changed together.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.util3.DateUtils
import app.util3.dpToPxF
import app.util3.dpToPxInt
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.utils.ScreenUtils
import java.text.SimpleDateFormat

class WorkDateDecoration(private val workAdapter: VideoWorkAdapter) : RecyclerView.ItemDecoration() {
    /**
     * Formats a timestamp as a two-digit day and month and a four-digit year, using the default
     * locale and time zone.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")
    private val textPaint = Paint()
    private val dividerPaint = Paint()

    init {
        textPaint.color = Color.parseColor("#9f9f9f")
        textPaint.isAntiAlias = true
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = ScreenUtils.toPixelSize(AppContextHolder.getContext(), 12f)

        dividerPaint.color = Color.parseColor("#ebebeb")
        dividerPaint.isAntiAlias = true
        dividerPaint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) and the first two positions fail the range check below and get no
        // offset; a null current list turns the upper bound into -1, so no position passes.
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (position > 1 && position < (workAdapter.currentList?.size ?: -1)) {
            when (position) {
                2 -> {
                    // This 50dp gap holds the first header, whose text baseline onDraw places 10dp
                    // above the child.
                    outRect.set(0, dpToPxInt(50), 0, 0)
                }
                else -> {
                    val currentModel = workAdapter.currentList?.get(position)
                    val previousModel = workAdapter.currentList?.get(position - 1)
                    if (!(currentModel == null || previousModel == null)) {
                        // Seconds become milliseconds in Long arithmetic; for example, 3,000,000 s
                        // becomes 3,000,000,000 ms, which is past the Int maximum of
                        // 2,147,483,647.
                        val currentDate = currentModel.videoWork.publishedAtSec.toLong() * 1000L
                        val previousDate = previousModel.videoWork.publishedAtSec.toLong() * 1000L
                        if (!DateUtils.isSameDay(currentDate, previousDate)) {
                            // This 72dp gap fits the 1dp divider, drawn 50 to 51dp above the
                            // child, plus the header text drawn below it.
                            outRect.set(0, dpToPxInt(72), 0, 0)
                        } else {
                            // Same-day items fall back to the default offset, which adds no extra
                            // space.
                            super.getItemOffsets(outRect, view, parent, state)
                        }
                    }
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.childCount <= 0 || workAdapter.currentList == null) {
            return
        }
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            // Drawing uses the layout position, while getItemOffsets uses the adapter position.
            val position = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            val left = parent.paddingStart
            val right = parent.width - parent.paddingEnd
            // Drawing stops for this child and all later ones once a position falls outside the
            // list.
            if (position >= (workAdapter.currentList?.size ?: -1)) return
            // A null item is skipped, and drawing goes on with the remaining children.
            val currentModel = workAdapter.currentList!![position] ?: continue
            when (position) {
                0 -> continue
                1 -> continue
                2 -> {
                    c.drawText(
                        "${AppContextHolder.getString(R.string.mine_vw_uploaded)} ${dateFormat.format(currentModel.videoWork.publishedAtSec.toLong() * 1000)}",
                        left + dpToPxF(20),
                        child.top.toFloat() - dpToPxF(10),
                        textPaint)
                }
                else -> {
                    // A null previous item skips this child without drawing a header or divider.
                    val previousModel = workAdapter.currentList!![position - 1] ?: continue
                    val currentDate = currentModel.videoWork.publishedAtSec.toLong() * 1000L
                    val previousDate = previousModel.videoWork.publishedAtSec.toLong() * 1000L
                    if (!DateUtils.isSameDay(currentDate, previousDate)) {
                        c.drawRect(
                            left + dpToPxF(20),
                            child.top.toFloat() - dpToPxF(51),
                            right - dpToPxF(20),
                            child.top.toFloat() - dpToPxF(50),
                            dividerPaint)

                        c.drawText(
                            "${AppContextHolder.getString(R.string.mine_vw_uploaded)} ${dateFormat.format(currentModel.videoWork.publishedAtSec.toLong() * 1000)}",
                            left + dpToPxF(20),
                            child.top.toFloat() - dpToPxF(10),
                            textPaint)
                    }
                }
            }
        }
    }
}
