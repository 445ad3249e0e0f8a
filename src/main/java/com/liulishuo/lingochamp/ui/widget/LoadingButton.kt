/*
 * Button that inflates a progress bar and a text label into itself and switches from loading to
 * text through showText. Its child views are looked up through a small id cache.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.liulishuo.lingochamp.center.R

class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
  private val viewCache: MutableMap<Int, View> = mutableMapOf()

  init {
    val resId = R.layout.view_loading_btn
    LayoutInflater.from(context).inflate(resId, this, true)
    // Applies the default gradient only when no background came from XML or a style.
    if (background == null) setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
  }

  fun showText(char: CharSequence, textColor: Int) {
    (findCachedView(R.id.progressbar) as ProgressBar).visibility = View.GONE
    (findCachedView(R.id.text) as TextView).text = char
    // A colour of 0 keeps the current text colour.
    if (textColor != 0) (findCachedView(R.id.text) as TextView).setTextColor(textColor)
    (findCachedView(R.id.text) as TextView).visibility = View.VISIBLE
    isClickable = true
  }

  @Suppress("unused")
  fun setTextColor(textColor: Int) {
    (findCachedView(R.id.text) as TextView).setTextColor(textColor)
  }

  fun findCachedView(id: Int): View? {
    var cached = viewCache[id]
    if (cached == null) {
      cached = findViewById(id)
      // A missing id is not cached, so later calls search again.
      if (cached != null) {
        viewCache[id] = cached
      }
    }
    return cached
  }
}
