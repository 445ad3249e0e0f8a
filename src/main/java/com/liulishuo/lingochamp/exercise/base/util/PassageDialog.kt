/*
 * Shows a passage of text in a full-style dialog that fills the display width and 75% of the
 * screen height at the bottom, closed by tapping its title.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import app.ui.DensityUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.dialog.BaseDialog

class PassageDialog(context: Context, private val passage: String) : BaseDialog(context, R.style.LC_Dialog_Full) {
  
  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.dialog_passage)
    (findViewById(R.id.passageTextView) as TextView).text = passage
    (findViewById(R.id.titleTextView) as TextView).setOnClickListener {
      cancel()
    }
  }
  
  /**
   * Sizing comes after super.show(); for example, a 2000 px screen gives a 1500 px tall window.
   */
  override fun show() {
    super.show()
    val dm = context.applicationContext.resources.displayMetrics
    val dialogWindow = window
    val lp = dialogWindow!!.attributes
    lp.width = dm.widthPixels
    lp.height = (DensityUtils.getScreenHeight(context) * 0.75).toInt()
    window?.attributes = lp
    window?.setGravity(Gravity.BOTTOM)
  }
  
}
