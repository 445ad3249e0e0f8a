/*
 * Base dialog that will not show over a finishing activity and, once shown, stretches its window
 * to the screen width; its lazily created subscription group is unsubscribed when the dialog
 * leaves the window.
 */
package com.liulishuo.lingochamp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import rx.subscriptions.CompositeSubscription

open class BaseDialog(private var mContext: Context, themeResId: Int) : Dialog(mContext, themeResId) {

  private val compositeSubscription by lazy { CompositeSubscription() }

  protected fun isActivityFinishing(): Boolean {
    val ctx = mContext
    return ctx is Activity && ctx.isFinishing
  }

  protected fun setFullScreen() {
    val dialogWindow = this.window

    val layoutParams = dialogWindow?.attributes
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

    window?.attributes = layoutParams
  }

  override fun onDetachedFromWindow() {
    compositeSubscription.unsubscribe()
  }

  override fun show() {
    if (isActivityFinishing()) {
      return
    }

    super.show()

    val widthDm = mContext.applicationContext.resources.displayMetrics
    // The window is read only after super.show(), where it is assumed to exist; the width comes
    // from the application's display metrics, in pixels.
    val lp = window!!.attributes
    lp.width = widthDm.widthPixels
    window!!.attributes = lp
  }
}
