/*
 * Shows a full-screen countdown that labels the current part, plays a 3, 2, 1 animation and then
 * closes itself. The Builder copies its settings into a new dialog and calls initViews, which sets
 * the layout, fills the labels and starts the animation at once. When the animation ends, the
 * dialog dismisses and notifies the AnimationEndListener; dismiss() itself stops the animation
 * first.
 */
package com.liulishuo.lingochamp.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.animation.EmptyAnimatorListener
import app.build.AppContextHolder
import com.liulishuo.lingochamp.center.R
import com.liulishuo.lingochamp.ui.dialog.BaseDialog
import kotlin.math.roundToInt

class CountDownDialog(context: Context, themeResId: Int, private val showBack:Boolean) :
        BaseDialog(context, themeResId) {

  /**
   * Receives this dialog when the back view is tapped; that tap does not dismiss the dialog.
   */
  private var closeListener: ((dialog:Dialog)->Unit)? = null

  private lateinit var bgCountDown: View
  private lateinit var tvCountDown: TextView
  private lateinit var partTv: TextView
  private lateinit var partDescTv: TextView

  /**
   * Told when the countdown finishes or fails to start.
   */
  private var confirmDialog: AnimationEndListener? = null
  private var partIndex: Int = 0
  private var partDescRes: Int = 0

  /**
   * 25 frames per second: 1000 / 25 = 40 ms per frame, the unit for every duration and delay
   * below.
   */
  private val frameDuration = (1000f / 25).roundToInt().toLong()

  init {
    // The back key and outside taps do not close the dialog; it goes away only through dismiss().
    setCancelable(false)
    setCanceledOnTouchOutside(false)
  }

  private fun initViews() {
    setContentView(R.layout.dialog_pt_count_down)

    bgCountDown = findViewById(R.id.bg_countdown)
    tvCountDown = findViewById(R.id.tv_countdown)
    partTv = findViewById(R.id.part_tv)
    partDescTv = findViewById(R.id.part_desc_tv)

    if (isWarmUpPart()) {
      partDescTv.visibility = View.VISIBLE
      partDescTv.setText(R.string.cc_pt_warm_up_tips)
      partTv.visibility = View.VISIBLE
      partTv.text = AppContextHolder.getString(R.string.cc_warm_up)
    } else {
      if(partDescRes !=0){
        partDescTv.visibility = View.VISIBLE
        partDescTv.setText(partDescRes)
      }else{
        partDescTv.visibility = View.GONE
      }
      partTv.visibility = View.VISIBLE
      partTv.text = getPartText(partIndex)
    }

    findViewById<View>(R.id.iv_back).run {
      // The back view shows only when showBack is true; its click passes this dialog to
      // closeListener and does nothing if none was set.
      visibility = if(showBack) View.VISIBLE else View.GONE
      setOnClickListener {
        closeListener?.invoke(this@CountDownDialog)
      }
    }
    startCountDown()
  }

  // A part index of -1 marks the warm-up part
  private fun isWarmUpPart(): Boolean {
    return -1 == partIndex
  }

  private fun getPartText(index: Int): String {
    return AppContextHolder.getString(R.string.cc_part, index)
  }

  private var animatorSet: AnimatorSet? = null

  private fun cancelAnimation() {
    if (animatorSet != null) {
      animatorSet?.removeAllListeners()
      animatorSet?.cancel()
    }
  }

  private fun startCountDown() {
    // Stops any earlier run so that only one countdown set drives the views.
    cancelAnimation()

    //背景圆圈的变化
    val bgOpenAnimator = ObjectAnimator.ofPropertyValuesHolder(
      bgCountDown,
      PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
      PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f),
      PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f)
    )

    //数字的变化
    val amOpenSet = AnimatorSet()
    val amOpenAnimator = ObjectAnimator.ofPropertyValuesHolder(
      tvCountDown, PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
    )

    amOpenSet.playTogether(bgOpenAnimator, amOpenAnimator)
    amOpenSet.duration = frameDuration * 5

    //变小
    val bgZoomOutSet = AnimatorSet()
    val bgZoomOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
      bgCountDown,
      PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f, 0.85f),
      PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f, 0.85f)
    )
    bgZoomOutSet.play(bgZoomOutAnimator)
    bgZoomOutSet.duration = frameDuration * 4
    bgZoomOutSet.startDelay = frameDuration * 5

    val bgAmZoomInSet = AnimatorSet()
    val bgAmZoomInAnimator = ObjectAnimator.ofPropertyValuesHolder(
      bgCountDown,
      PropertyValuesHolder.ofFloat(View.SCALE_X, 0.85f, 1f),
      PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.85f, 1f)
    )
    bgAmZoomInSet.play(bgAmZoomInAnimator)
    bgAmZoomInSet.duration = frameDuration * 3
    bgAmZoomInSet.startDelay = frameDuration * 9

    val reset = AnimatorSet()
    val resetAnimator = ObjectAnimator.ofPropertyValuesHolder(
      bgCountDown,
      PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
      PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
    )
    reset.play(resetAnimator)
    reset.duration = frameDuration * 7
    reset.startDelay = frameDuration * 12

    // Per digit, in 40 ms frames: fade in and grow from 1 to 1.3 over frames 0–5, shrink to 0.85
    // over 5–9, grow back to 1 over 9–12, hold at 1 over 12–19, so each range lasts 760 ms.
    val range1 = AnimatorSet()
    range1.playTogether(amOpenSet, bgZoomOutSet, bgAmZoomInSet, reset)
    range1.addListener(object : EmptyAnimatorListener() {
      override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        // The digit is set when its range starts, so the number changes at the start of each 760
        // ms range.
        tvCountDown.text = "3"
      }
    })

    val range2 = AnimatorSet()
    range2.playTogether(amOpenSet, bgZoomOutSet, bgAmZoomInSet, reset)
    range2.addListener(object : EmptyAnimatorListener() {
      override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        tvCountDown.text = "2"
      }
    })

    val range3 = AnimatorSet()
    range3.playTogether(amOpenSet, bgZoomOutSet, bgAmZoomInSet, reset)
    range3.addListener(object : EmptyAnimatorListener() {
      override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        tvCountDown.text = "1"
      }
    })

    val AMOutSet = AnimatorSet()
    val AMOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
      bgCountDown,
      PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
      PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.8f),
      PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.8f)
    )
    //数字的变化
    val AMInAnimator = ObjectAnimator.ofPropertyValuesHolder(
      tvCountDown, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
    )
    AMOutSet.playTogether(AMOutAnimator, AMInAnimator)
    // Exit step: the circle fades while growing to 1.8 and the digit fades, over 12 × 40 = 480 ms.
    AMOutSet.duration = frameDuration * 12

    try {
      val range = AnimatorSet()
      // The three digit ranges play one after another, then the exit: 3 × 760 + 480 = 2760 ms in
      // all.
      range.playSequentially(range1, range2, range3, AMOutSet)
      range.addListener(object : EmptyAnimatorListener() {
        override fun onAnimationEnd(animation: Animator?) {
          super.onAnimationEnd(animation)
          dismiss()
          // The dialog is dismissed before the listener is told; dismiss() drops its own errors,
          // so the listener is still reached.
          confirmDialog?.onAnimationEnd()
        }

        // Reached only if the set is cancelled while its listeners are attached, since
        // cancelAnimation removes them before cancelling.
        override fun onAnimationCancel(animation: Animator?) {
          super.onAnimationCancel(animation)
          dismiss()
          confirmDialog?.onAnimationEnd()
        }
      })
      range.start()
      animatorSet = range
    } catch (e: Exception) {
      // If building or starting the animation throws, closing and notifying happen on a later pass
      // of the view's message queue.
      tvCountDown.post {
       dismissAndNotify()
      }
    }

  }

  private fun dismissAndNotify() {
    dismiss()
    confirmDialog?.onAnimationEnd()
  }

  /**
   * Cancelling first removes the animation's listeners, so an outside dismiss does not notify
   * confirmDialog; exceptions from super.dismiss() are dropped.
   */
  override fun dismiss() {
    cancelAnimation()
    try {
      super.dismiss()
    } catch (e: Exception) {
    }
  }

  class Builder(private val context: Context) {

    private var showBack: Boolean = false
    private var partIndex: Int = 0
    private var partDescRes: Int = 0
    private var confirmDialog: AnimationEndListener? = null

    private var closeListener:((dialog:Dialog)->Unit)? = null

    fun build(): CountDownDialog {
      // Fields are copied before initViews(), which reads them and starts the countdown, so the
      // animation begins at build() time.
      return CountDownDialog(context, R.style.LC_Dialog_Full_NoBG,showBack).apply {
        this@Builder.closeListener?.let {
          this.closeListener = it
        }
        this.partIndex = this@Builder.partIndex
        this.partDescRes = this@Builder.partDescRes
        this.confirmDialog = this@Builder.confirmDialog
        initViews()
      }
    }

    fun setCloseListener(closeListener: (dialog: Dialog) -> Unit):Builder {
      this.closeListener = closeListener
      return this
    }

    fun setShowBack(showBack: Boolean) : Builder{
       this.showBack = showBack
      return this
    }

    fun setConfirmDialog(confirmDialog: AnimationEndListener): Builder {
      this.confirmDialog = confirmDialog
      return this
    }

    /**
     * Pass -1 for the warm-up part; any other value is shown as a part number.
     */
    fun setPartIndex(partIndex: Int): Builder{
      this.partIndex = partIndex
      return this
    }
  }

  interface AnimationEndListener {
    fun onAnimationEnd()
  }
}
