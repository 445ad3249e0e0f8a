/*
 * Shows one message in a plain dialog whose width is set to 80% of the screen.
 */
package com.liulishuo.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.liulishuo.ui.R

class SingleContentDialog(context: Context) : Dialog(context) {
  
  private var message : CharSequence? = null
  
  /**
   * Returns the dialog so calls can chain into show(). The text is applied in onCreate, so the
   * message must be set before the first show.
   */
  fun setMessage(message : CharSequence?) : Dialog {
    this.message = message
    return this
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_single_content)
    findViewById<TextView>(R.id.tv_dialog_content)?.apply {
      this.text = message
    }
  }
  
  override fun show() {
    // The width is set after super.show(), once the window is set up; for example, a 1080 px wide
    // screen gives 864 px.
    super.show()
    val window = window
    if (window != null) {
      val metrics = context.resources.displayMetrics
      val width = metrics.widthPixels
      val layoutParams = window.attributes
      layoutParams.width = (width * 0.8f).toInt()
      window.attributes = layoutParams
    }
  }
}
