/*
 * Drives a circular countdown view and its text label with an Android CountDownTimer.
 * startCountDown records the total time and the finish callback, then starts a timer whose 50 ms
 * ticks store the remaining time and redraw both views. On finish the timer runs the callback,
 * then draws zero. Cancelling keeps the last remaining time, so resume restarts from it. Only one
 * timer runs at a time because startTimer cancels the previous one first.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.liulishuo.center.utils.AudioUtils
import com.liulishuo.lingochamp.ui.widget.CircleCountDownView

class CountDownController(val progressLayout: CircleCountDownView, val progressTv: TextView) {
  private var finishCallback: (() -> Unit)? = null

  private var countDownTimer: CountDownTimer? = null

  var totalMillis: Long = 0L
    private set

  var remainingMillis: Long = 0L
    private set

  private fun startTimer(millis: Long) {
    cancelTimer()
    countDownTimer = TickTimer(millis).start()
  }

  fun hide() {
    (progressLayout.parent as? ConstraintLayout)?.visibility = View.INVISIBLE
  }

  fun cancelTimer() {
    countDownTimer?.cancel()
    countDownTimer = null
  }

  fun show(millis: Long) {
    val p = (progressLayout.parent as? ConstraintLayout)
    p?.visibility = View.VISIBLE
    // A 1-of-1 value draws a full ring without starting any timer, while the label shows the given
    // duration.
    progressLayout.setCountDown(1, 1)
    progressTv.text = AudioUtils.formatDurationLong(millis)
  }

  fun resume() {
    startTimer(remainingMillis)
  }

  fun startCountDown(millis: Long, callback: (() -> Unit)) {
    totalMillis = millis
    finishCallback = callback

    progressLayout.setCountDown(totalMillis, totalMillis)
    progressTv.text = AudioUtils.formatDurationLong(totalMillis)

    startTimer(totalMillis)
  }

  fun stop() {
    cancelTimer()
  }

  inner class TickTimer(intervalMillis: Long) : CountDownTimer(intervalMillis, 50) {
    override fun onTick(millisUntilFinished: Long) {
      remainingMillis = millisUntilFinished
      progressLayout.setCountDown(totalMillis, remainingMillis)
      progressTv.text = AudioUtils.formatDurationLong(remainingMillis)
    }

    override fun onFinish() {
      // The callback runs before the ring and label are drawn at zero.
      finishCallback?.invoke()
      progressLayout.setCountDown(totalMillis, 0L)
      progressTv.text = "00:00"
    }
  }
}
