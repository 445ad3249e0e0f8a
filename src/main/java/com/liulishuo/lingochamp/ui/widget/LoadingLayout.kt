/*
 * Vertical, centred container showing a progress bar, a tips text and a retry button, and it
 * starts in the loading state. A retry tap switches back to loading, runs the caller's retry
 * callback, then reports the click to analytics.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.setThrottledClickListener
import com.liulishuo.lingochamp.center.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : LinearLayout(context, attrs, defaultStyleAttr) {

  private var retryCallback: (() -> Unit)? = null

  private val progressBar: ProgressBar
  private val tipsView: TextView
  private val retryButton: View

  init {
    LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true)
    gravity = Gravity.CENTER
    orientation = VERTICAL
    tipsView = findViewById(R.id.tips_tv)
    retryButton = findViewById(R.id.retry_btn)
    progressBar = findViewById(R.id.progressbar)
    retryButton.setThrottledClickListener {
      onRetryClicked(it)
    }
    showLoading()
  }

  @SensorsDataInstrumented
  private fun onRetryClicked(view: View) {
    // The loading state is set before the callback runs, so any state the callback sets is not
    // overwritten.
    showLoading()
    retryCallback?.invoke()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  fun showLoading() {
    progressBar.visibility = View.VISIBLE
    // Also makes the layout itself visible, in case it was hidden.
    visibility = View.VISIBLE
    tipsView.visibility = View.GONE
    retryButton.visibility = View.GONE
  }

  fun getRetryCallback() = retryCallback

  fun setRetryCallback(callback: (() -> Unit)?) {
    retryCallback = callback
  }
}
