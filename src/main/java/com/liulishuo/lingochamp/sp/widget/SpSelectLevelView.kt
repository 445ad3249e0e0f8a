/*
 * Builds a row of seven tappable level bars, labelled Lv.1 to Lv.7, that grow taller from left to
 * right, and lets at most one be selected. Each bar's views are kept in a Holder stored as the
 * bar's tag. On a click, selectItem reads that Holder back to restyle every bar, then reports the
 * chosen index to the listener. getSelectedLevelIndex reads the same selected flags, so it returns
 * -1 until a bar has been clicked.
 */
package com.liulishuo.lingochamp.sp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.dpToPxF
import app.util3.dpToPxInt
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.ShadowLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SpSelectLevelView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val levelCount = 7
  private var selectListener: ((index: Int) -> Unit)? = null
  private val itemMargin = dpToPxInt(4)

  init {
    // Lets the selected bar's shadow draw past the bar's own bounds.
    clipChildren = false
    initItems()
  }

  @SuppressLint("SetTextI18n")
  private fun initItems() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    for (i in 0 until levelCount) {
      val itemView = inflater.inflate(R.layout.sp_view_level_choose_item, this, false)

      val lp = itemView.layoutParams as LayoutParams
      lp.width = 0
      // Heights step by 20dp, so Lv.1 is 30dp and Lv.7 is 150dp; zero width with weight 1 shares
      // the row width equally among the bars.
      lp.height = dpToPxInt(i * 20 + 30)
      lp.weight = 1f
      lp.leftMargin = if (i == 0) 0 else itemMargin
      val holder = Holder(itemView.findViewById(R.id.shadow_layout), itemView.findViewById(R.id.tv_level))

      holder.levelView.text = "Lv.${i + 1}"
      // selectItem casts each child's tag to Holder, so a child added without one would fail
      // there.
      itemView.tag = holder
      itemView.setOnClickListener { onItemClicked(it) }
      addView(itemView)
    }
  }

  @SensorsDataInstrumented
  private fun onItemClicked(view: View) {
    selectItem(view)
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  private fun selectItem(view: View) {
    val count = childCount
    var selectIndex = -1
    for (i in 0 until count) {
      val child = getChildAt(i)
      // Compares by identity, so only the tapped bar ends up selected; a view that is not a child
      // leaves all bars unselected and reports -1.
      child.isSelected = child == view
      val holder = child.tag as Holder
      if (child.isSelected) {
        holder.levelView.setTextColor(DrawUtils.instance.getColor(R.color.white))
        holder.levelView.setBackgroundResource(R.drawable.shape_green_gradient_rect_90_radius_8)
        holder.shadowView.setShadowEnable(true)
        holder.shadowView.setShadow(dpToPxF(8), dpToPxF(16), 0f, dpToPxF(8), Color.parseColor("#8079f24b"))
      } else {
        holder.levelView.setTextColor(DrawUtils.instance.getColor(R.color.lc_grey_40))
        holder.levelView.setBackgroundResource(R.drawable.bg_grey_4_radius_8)
        holder.shadowView.setShadowEnable(false)
      }

      if (child.isSelected) {
        selectIndex = i
      }
    }
    invalidate()
    selectListener?.invoke(selectIndex)
  }

  private class Holder(val shadowView: ShadowLayout,
                       val levelView: TextView)

  public fun getSelectListener(): ((index: Int) -> Unit)? = selectListener

  public fun setSelectListener(listener: ((index: Int) -> Unit)?) {
    selectListener = listener
  }

  public fun getSelectedLevelIndex(): Int {
    val count = childCount
    for (i in 0 until count) {
      val child = getChildAt(i)
      if (child.isSelected) {
        return i
      }
    }
    return -1
  }
}
