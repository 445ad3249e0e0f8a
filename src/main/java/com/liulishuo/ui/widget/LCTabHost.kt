/*
 * A FragmentTabHost whose attach step catches any Exception, so a failure while attaching does not
 * propagate.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentTabHost

class LCTabHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FragmentTabHost(
    context, attrs
  ) {
  //忽略 attach 时抛出的异常
  override fun onAttachedToWindow() {
    try {
      super.onAttachedToWindow()
    } catch (e: Exception) {

    }
  }
}
