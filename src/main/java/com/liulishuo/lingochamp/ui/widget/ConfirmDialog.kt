/*
 * Builds a two-button confirmation dialog from one inflated layout. Chained setters fill in the
 * content, title and button texts and return the same dialog. Button clicks go through an optional
 * ViewInterceptor, and the layout is attached only when show() runs.
 */
package com.liulishuo.lingochamp.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.center.R

class ConfirmDialog @JvmOverloads constructor(context: Context, theme: Int = 0) : Dialog(context, theme) {

  /**
   * Inflated once at construction with no parent, so the text views below can be found and set
   * before the dialog is shown.
   */
  private val contentView = layoutInflater.inflate(R.layout.dialog_alert_dialog, null)

  private val negativeTv: TextView
  private val positiveTv: TextView
  private val titleTv:TextView
  private val contentTv:TextView

  private var listener: ViewInterceptor? = null

  init {
    negativeTv = contentView.findViewById(R.id.negative_tv)
    positiveTv = contentView.findViewById(R.id.positive_tv)
    titleTv = contentView.findViewById(R.id.title_tv)
    contentTv = contentView.findViewById(R.id.content_tv)

    // The buttons dismiss unless a listener is set and intercepts the click
    negativeTv.setOnClickListener {
      // false marks the negative button; with no listener the safe call yields null, which is not
      // true, so the dialog dismisses.
      if (listener?.shouldIntercept(false,it) != true) dismiss()
    }
    positiveTv.setOnClickListener {
      if (listener?.shouldIntercept(true,it) != true) dismiss()
    }
  }

  fun setContentText(resId: Int): ConfirmDialog {
    contentTv.setText(resId)
    return this
  }

  fun setTitleText(resId: Int): ConfirmDialog {
    titleTv.setText(resId)
    titleTv.visibility = View.VISIBLE
    return this
  }

  fun setNegativeText(resId: Int): ConfirmDialog {
    negativeTv.setText(resId)
    return this
  }

  fun setPositiveText(resId: Int): ConfirmDialog {
    positiveTv.setText(resId)
    return this
  }

  fun setListener(listener: ViewInterceptor): ConfirmDialog {
    this.listener = listener
    return this
  }

  /**
   * The layout is attached after super.show(), and it is the same contentView the setters already
   * changed, so texts set before show() appear.
   */
  override fun show() {
    super.show()
    setContentView(contentView)
  }

  @Deprecated("want set dialog title? replace with {@link #setDWTitle(int)}",
      ReplaceWith("super.setTitle(titleId)", "android.app.Dialog"))
  override fun setTitle(titleId: Int) {
    super.setTitle(titleId)
  }

  @Deprecated(message = "want set dialog title? replace with {@link #setDWTitle(CharSequence)}",
      ReplaceWith("super.setTitle(title)", "android.app.Dialog"))
  override fun setTitle(title: CharSequence?) {
    super.setTitle(title)
  }

  companion object {
    /**
     * Same as the constructor with theme 0, which Dialog treats as the context's default dialog
     * theme.
     */
    fun create(context: Context): ConfirmDialog {
      return ConfirmDialog(context)
    }
  }
}
