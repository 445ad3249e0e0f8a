/*
 * Hosts a cloze passage, a bottom panel of up to four option buttons and a submit button, and
 * moves them with spring animations as the learner fills blanks. ClozeView reports blank focus and
 * fill events through its listener: a focus rebinds the options to the current blank, and filling
 * every blank locks the answer, slides the panel out and slides submit in. Tapping an option fills
 * the current blank and moves to the first empty one, and tapping submit hands clozeView.answers
 * to the callback. The flags showingBlankOptions and answerLocked pick the refresh path, and reset
 * clears both and replays the entry animation.
 */
package com.liulishuo.lingochamp.exercise.cloze.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import answer.Answer
import anim.AlphaAnimator
import anim.AnimUtils
import anim.ScaleAnimator
import anim.AnimatorBuilder
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.EvenDistributedLayout
import com.liulishuo.lingochamp.exercise.cloze.ResultCallback2
import com.liulishuo.ui.utils.DrawUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClozeAndChoiceAreaView : FrameLayout {
  private lateinit var clozeView: ClozeView
  private lateinit var bottomLayout: View
  private lateinit var submitButton: BottomSubmitView
  /**
   * Called on submit and by hideBottomThenNotify; if it was never set, both calls do nothing.
   */
  private var onAnswerBlock: ((Answer.StringListAnswer) -> Unit)? = null
  private lateinit var optionsViewContainer: EvenDistributedLayout
  /**
   * The four option buttons in layout order; populateOptions binds option i to view i.
   */
  private lateinit var optionViews: List<TextView>
  /**
   * Starts true, so the first refresh only rebinds data without moving the container;
   * onBlankFocused clears it and reset sets it again.
   */
  private var showingBlankOptions = true
  /**
   * Set when all blanks are filled and cleared only by reset. While it is set and submit is
   * visible, a new focus swaps submit back out for the options.
   */
  private var answerLocked = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initViews()
  }

  private fun initViews() {
    val rootView =
      LayoutInflater.from(context).inflate(R.layout.cloze_area_view_layout, this)
    clozeView = rootView.findViewById(R.id.cloze_view)
    optionsViewContainer = rootView.findViewById(R.id.cloze_options_container_0)
    bottomLayout = rootView.findViewById(R.id.bottom_layout)
    optionViews = listOf(
      rootView.findViewById(R.id.cloze_option_00),
      rootView.findViewById(R.id.cloze_option_01),
      rootView.findViewById(R.id.cloze_option_02),
      rootView.findViewById(R.id.cloze_option_03)
    )

    // 监听空格焦点与填满事件，触发统一刷新与UI动画
    clozeView.setStateChangeListener(object : ClozeView.StateChangeListener {
      // The flag is cleared after the refresh, so the first focus after setData or reset takes the
      // plain rebind branch and later focuses take the animated one.
      override fun onBlankFocused(index: Int) {
        // 统一刷新选项状态（先处理锁定与 Submit）
        updateOptionsState()
        showingBlankOptions = false
      }

      // Submit slides in only after the bottom panel has finished leaving, so the two never
      // overlap on screen.
      override fun onAllBlanksFilled() {
        answerLocked = true
        // 锁定态：弹下底部选项与控件，显示 Submit
        animateBottomOut {
          animateSubmitButton(true, {})
        }
      }
    })

    submitButton = rootView.findViewById(R.id.cloze_submit)
    // Inputs are disabled before the answers are handed over. The hide animation's end then
    // re-enables the button, but only once it is invisible.
    submitButton.setOnClickListener {
      disableInputs()
      onAnswerBlock?.invoke(Answer.StringListAnswer(clozeView.answers))
      animateSubmitButton(false, {})
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    resetLayout()
  }

  // 统一更新选项/提交UI状态
  private fun updateOptionsState() {
    // The locked case is checked first, so focusing a filled blank after submit appeared restores
    // the options instead of only rebinding hidden views.
    when {
      // 若锁定且提交按钮已显示，则确保收起提交并显示选项
      answerLocked && isSubmitVisible() -> {
        animateSubmitButton(false) {
          val options = clozeView.getCurrentBlankOptions()
          val currentAnswer = clozeView.getCurrentBlankAnswer()
          populateOptions(options, currentAnswer)
          showBottomLayout {}
        }
      }
      // 只要当前展示选项，就只刷新数据并保持
      showingBlankOptions -> {
        val options = clozeView.getCurrentBlankOptions()
        val currentAnswer = clozeView.getCurrentBlankAnswer()
        populateOptions(options, currentAnswer)
      }
      // 否则先收起选项，刷新数据后再展开选项
      else -> {
        // The container slides down by its own height, is rebound while hidden, and then rises
        // back to translationY 0.
        animateOptionsOut {
          val options = clozeView.getCurrentBlankOptions()
          val currentAnswer = clozeView.getCurrentBlankAnswer()
          populateOptions(options, currentAnswer)
          animateOptionsIn { /* noop */ }
        }
      }
    }
  }

  /**
   * Only visibility is checked, so a button that is partway through sliding still counts as
   * visible.
   */
  private fun isSubmitVisible(): Boolean = submitButton.visibility == View.VISIBLE

  private fun resetLayout() {
    clozeView.hideContent()
    bottomLayout.visibility = View.INVISIBLE
    // This is posted because height is 0 before layout. Afterwards the panel sits exactly its own
    // height below its resting place, which is where showBottomLayout starts.
    bottomLayout.post {
      bottomLayout.translationY = bottomLayout.height.toFloat()
    }
  }

  /**
   * The flags are cleared before selectFirstEmptyBlank. If that selection fires onBlankFocused, it
   * sees the fresh state.
   */
  fun reset(callBack: Runnable) {
    resetLayout()
    answerLocked = false
    showingBlankOptions = true
    clozeView.resetWords()
    submitButton.visibility = View.INVISIBLE
    // 重置后选中第一个空格
    clozeView.selectFirstEmptyBlank()

    resetDelayed(callBack)
  }

  /**
   * After 400 ms the passage entry and the panel slide start together. callBack runs when the
   * panel settles at translationY 0.
   */
  fun resetDelayed(callBack: Runnable) {
    clozeView.postDelayed({
      clozeView.animateIn()
      showBottomLayout(callBack)
    }, 400)
  }

  fun showWrongBlanks(
    wrongBlankIndex: List<Int>,
    nextCallback: ResultCallback2<Boolean>,
    completeCallBack: Runnable
  ) {
    applyWrongBlanks(wrongBlankIndex, nextCallback, completeCallBack)
  }

  /**
   * This delegates entirely to clozeView.rebuildWithLookup and passes callBack through; nothing in
   * this view is animated here.
   */
  fun hideBottomThenRun(callBack: Runnable) {
    clozeView.rebuildWithLookup(callBack)
  }

  /**
   * The answer, with its second argument true, is sent only after the panel has slid out, while
   * submit hides at the same time.
   */
  fun hideBottomThenNotify() {
    animateBottomOut {
      animateSubmitButton(false, { })
      onAnswerBlock?.invoke(Answer.StringListAnswer(clozeView.answers, true))
    }
  }

  fun presentWrongBlanks(
    wrongBlankIndex: List<Int>,
    nextCallback: ResultCallback2<Boolean>,
    completeCallBack: Runnable
  ) {
    applyWrongBlanks(wrongBlankIndex, nextCallback, completeCallBack)
  }

  private fun applyWrongBlanks(
    wrongBlankIndex: List<Int>,
    nextCallback: ResultCallback2<Boolean>,
    completeCallBack: Runnable
  ) {
    clozeView.showResults(
      wrongBlankIndex,
      nextCallback,
      completeCallBack
    )
  }

  /**
   * Showing again is skipped only when the button is both visible and at rest; a half-hidden
   * button is slid in again.
   */
  private fun animateSubmitButton(show: Boolean, runnable: Runnable) {
    // 已完全显示时不再重复显示
    if ((show && submitButton.visibility == View.VISIBLE && submitButton.translationY == 0f)) return

    if (show) {
      // The button is moved to just below its resting place, so the slide starts from off-panel.
      submitButton.x = 0f
      submitButton.translationY = submitButton.height.toFloat()
      submitButton.visibility = View.VISIBLE
    }

    // Posted so that height is measured. For a hide, the end value is one full height down.
    submitButton.post {
      val end = if (show) 0f else submitButton.height.toFloat()
      AnimatorBuilder.create(AnimUtils.springSystem())
        .toTranslationY(end)
        .target(submitButton)
        .config(500, 60, 0.0)
        .onEnd {
          // The visibility change waits for the next frame, and isEnabled is restored to true on
          // both show and hide.
          submitButton.post {
            submitButton.isEnabled = true
            if (!show) submitButton.visibility = View.INVISIBLE
          }
          runnable.run()
        }
        .start()
    }
  }

  fun setActivityConfig(activityConfig: ActivityConfig) {
    clozeView.setActivityConfig(activityConfig)
  }

  fun setData(data: List<ClozeWordView.ClozeWord>) {
    // The first empty blank is selected after loading, which triggers the usual focus handling if
    // ClozeView reports it.
    clozeView.setWords(data)
    // 载入题目后，选中第一个空格
    clozeView.selectFirstEmptyBlank()
  }

  fun setOnAnswerBlock(onAnswerBlock: (Answer.StringListAnswer) -> Unit) {
    this.onAnswerBlock = onAnswerBlock
  }

  fun disableInputs() {
    clozeView.isEnabled = false
    optionViews.forEach { it.isEnabled = false }
    submitButton.isEnabled = false
  }

  fun enableInputs() {
    clozeView.isEnabled = true
    optionViews.forEach { it.isEnabled = true }
    submitButton.isEnabled = true
  }

  private fun animateOptionsIn(runnable: Runnable) {
    // Every call starts from the container's full height, so the options always rise from fully
    // hidden.
    AnimatorBuilder.create(AnimUtils.springSystem())
      .fromTranslationY(optionsViewContainer.height.toFloat())
      .toTranslationY(0f)
      .target(optionsViewContainer)
      .onEnd(runnable)
      .config(500, 60, 0.0)
      .start()
  }

  private fun animateOptionsOut(runnable: Runnable) {
    AnimatorBuilder.create(AnimUtils.springSystem())
      .fromTranslationY(0f)
      .toTranslationY(optionsViewContainer.height.toFloat())
      .target(optionsViewContainer)
      .onEnd(runnable)
      .config(500, 60, 0.0)
      .start()
  }

  private fun showBottomLayout(runnable: Runnable) {
    // INVISIBLE and GONE are made VISIBLE before the slide, because a hidden panel would animate
    // unseen.
    if (bottomLayout.visibility == View.INVISIBLE || bottomLayout.visibility == View.GONE) {
      bottomLayout.visibility = View.VISIBLE
    }
    AnimatorBuilder.create(AnimUtils.springSystem())
      .fromTranslationY(bottomLayout.height.toFloat())
      .toTranslationY(0f)
      .target(bottomLayout)
      .onEnd(runnable)
      .config(500, 60, 0.0)
      .start()
  }

  private fun animateBottomOut(runnable: Runnable) {
    AnimatorBuilder.create(AnimUtils.springSystem())
      .fromTranslationY(0f)
      .toTranslationY(bottomLayout.height.toFloat())
      .target(bottomLayout)
      .onEnd(runnable)
      .config(500, 60, 0.0)
      .start()
  }

  /**
   * For example, with options ["a","b"], views 0 and 1 get text and listeners, while views 2 and 3
   * get empty text and no listener but keep their previous background. Every view whose text
   * equals selectedValue is highlighted.
   */
  private fun populateOptions(options: List<String>, selectedValue: String) {
    val count = optionViews.size
    (0 until count).forEach { i ->
      val tv = optionViews[i]
      if (i < options.size) {
        val option = options[i]
        tv.setBackgroundResource(R.drawable.bg_cloze_option)
        tv.setTextColor(DrawUtils.getColor(R.color.lc_grey_80))
        tv.text = option

        if (TextUtils.equals(selectedValue, options[i])) {
          tv.setBackgroundResource(R.drawable.bg_cc_btn_selected)
          TextViewCompat.setTextAppearance(tv, R.style.Fs_Body1_Medium_White)
          tv.setTextColor(DrawUtils.getColor(R.color.lc_grey_10))
        }

        // The tap order is: inputs off, all styles reset, this view highlighted, and the blank
        // filled when the fade ends. Inputs return after a fixed 500 ms, whether or not the
        // animation has finished.
        tv.setOnClickListener {
          disableInputs()
          resetOptionStyles()
          animateSelectedOption(tv) {
            clozeView.fillCurrentBlank(option)
            clozeView.selectFirstEmptyBlank()
          }
          postDelayed({
            enableInputs()
          }, 500)
          SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
      } else {
        tv.text = ""
        tv.setOnClickListener(null)
      }
    }
  }

  /**
   * Only the background and text appearance are restored; populateOptions sets the colour
   * separately.
   */
  private fun resetOptionStyles() {
    optionViews.forEach {
      it.setBackgroundResource(R.drawable.bg_cloze_option)
      TextViewCompat.setTextAppearance(
        it,
        R.style.Fs_Body1_Medium_Dft
      )
    }
  }

  /**
   * Scale and alpha run at the same time with different configs. Only the alpha end calls done, so
   * the blank fills when the fade completes, not when the scale does.
   */
  private fun animateSelectedOption(selected: TextView, done: Runnable) {
    ScaleAnimator.create(AnimUtils.springSystem())
      .target(selected)
      .config(500, 60, 0.0)
      .fromValue(0.8f)
      .animateTo(1.0)

    selected.setBackgroundResource(R.drawable.bg_cc_btn_selected)
    TextViewCompat.setTextAppearance(selected, R.style.Fs_Body1_Medium_White)
    selected.setTextColor(DrawUtils.getColor(R.color.lc_grey_10))

    AlphaAnimator.create(AnimUtils.springSystem())
      .target(selected)
      .config(400, 30, 0.0)
      .onEnd(done)
      .fromValue(0f)
      .animateTo(1.0)
  }

}
