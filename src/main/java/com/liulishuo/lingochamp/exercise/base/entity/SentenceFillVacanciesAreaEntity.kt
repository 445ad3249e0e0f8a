/*
 * Runs a fill-in-the-blanks sentence exercise inside fillView, with a submit button that appears
 * only while every blank is filled. bindSentence lays out the sentence: each checked stem becomes
 * an edit field and every other stem becomes a fixed label. When the answer is read, buildResult
 * pairs the typed words with the checked stems in order. showRight and showWrong both rebuild the
 * layout through feedback, which colours each answer and animates it. The show, dismiss and
 * answering methods wrap their work in Completables that finish when the animations or posted UI
 * steps finish. bindSentence must run before any method that reads the lateinit sentence.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.view.WordEditText
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.BottomSubmitView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.DictSentenceLayout
import com.liulishuo.lingochamp.exercise.dicatation.matchesIgnoringPunctuation
import com.liulishuo.ui.utils.KeyboardUtils
import com.plattysoft.leonids.ParticleSystem
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.TeacherResponseEntity
import com.plattysoft.leonids.modifiers.AlphaModifier
import rx.Completable
import rx.CompletableEmitter
import rx.Observable
import app.build.Rx1Schedulers
import app.ui.DensityUtils
import app.util4.ViewUtils
import java.util.concurrent.TimeUnit

class SentenceFillVacanciesAreaEntity(
  private val fillView: DictSentenceLayout,
  private val submitButton: BottomSubmitView
) : AnswerAreaEntity<SentenceFillAnswer>, Answerable, BlockCapable<SentenceFillAnswer>, TeacherResponseEntity {

  /**
   * Set only by bindSentence; currentResult, the submit click and showResponse throw
   * UninitializedPropertyAccessException if they run before it.
   */
  private lateinit var sentence: VacanciesSentence

  /**
   * One spring system shared by show and dismiss for fillView's spring motion.
   */
  private val motionHelper = AnimUtils.createSpringSystem()

  init {
    // 6 dp converted to pixels for the gap between words and blanks.
    fillView.horizontalSpace = DensityUtils.dpToPx(fillView.context, 6f)
    // Emptying any blank sends the submit button away with an animation, and filling the last
    // blank slides it in.
    fillView.operationListener = object : DictSentenceLayout.OperationListener {
      override fun onNotAllFilled() {
        hideSubmitButton(true)
      }

      override fun onAllFilled() {
        showSubmitButton()
      }
    }

  }

  fun bindSentence(data: VacanciesSentence) {
    sentence = data
    // Replaces whatever fillView held before, so rebinding starts from fresh blanks.
    fillEditors(data)
  }

  fun currentResult(): SentenceFillAnswer {
    return buildResult(sentence, fillView.result)
  }

  override fun setOnAnswerListener(block: (SentenceFillAnswer) -> Unit) {
    submitButton.setOnClickListener {
      // The inputs are read when the click happens, not when the listener is set.
      val result = fillView.result
      block(buildResult(sentence, result))
    }
  }

  override fun showRight(result: SentenceFillAnswer): Observable<Boolean> {
    return feedback(result).toObservable()
  }

  override fun show(): Observable<Boolean> {
    // The slide-up animation and the spring run together, and only the view animation's end
    // completes this step. The code then waits DELAY_START_FOCUS ms on the computation scheduler.
    // It posts requestFocus back to the view's thread because the timer emits off the main thread.
    return Completable.fromEmitter { c ->
      val animUpY = AnimationUtils.loadAnimation(fillView.context, R.anim.cc_lesson_dictation_up)
      animUpY.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
          fillView.visibility = View.VISIBLE
          fillView.alpha = 0F
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
          fillView.visibility = View.VISIBLE
          fillView.alpha = 1F
          c.onCompleted()
        }
      })
      fillView.startAnimation(animUpY)

      // The spring's callback is empty, so the spring does not hold up completion.
      AnimUtils.springUpThen(fillView, motionHelper) {}
    }
      .andThen(Observable.timer(DELAY_START_FOCUS.toLong(), TimeUnit.MILLISECONDS, Rx1Schedulers.computation()).toCompletable())
      .andThen(Completable.fromEmitter { c ->
        fillView.post {
          fillView.requestFocus()
          c.onCompleted()
        }
      })
      .toObservable()
  }

  override fun dismiss(): Observable<Boolean> {
    // Completes when the slide-down animation ends; the spring started beside it is not waited on.
    return Completable.fromEmitter { c ->
      val animation = AnimationUtils.loadAnimation(fillView.context, R.anim.cc_lesson_dictation_down)
      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
          c.onCompleted()
        }


        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
      })
      fillView.startAnimation(animation)

      AnimUtils.springDown(fillView, motionHelper)
    }.toObservable()
  }

  override fun showWrong(result: SentenceFillAnswer): Observable<Boolean> {
    return feedback(result).toObservable()
  }

  /**
   * Focuses fillView, toggles the keyboard for its activity and re-enables every blank.
   */
  override fun enableAnswering(): Observable<Boolean> {
    return Completable.fromAction {
      fillView.requestFocus()
      KeyboardUtils.toggleKeyboardOnFocus(ViewUtils.getActivity(fillView))
      fillView.enableAll()
    }.toObservable()
  }

  override fun disableAnswering(): Observable<Boolean> {
    return Completable.fromAction {
      fillView.disableAll()
    }.andThen(Completable.timer(BLOCK_REFRESH_DELAY.toLong(), TimeUnit.MILLISECONDS, Rx1Schedulers.computation()))
      .andThen(Completable.fromEmitter { c ->
        submitButton.post {
          hideSubmitButton(animated = false) {
            c.onCompleted()
          }
        }
      })
      .toObservable()
  }

  override fun showResponse(): Observable<Boolean> {
    // Shows the expected text for each checked stem in green and plain labels elsewhere, with no
    // edit fields left to type in.
    return Completable.fromAction {
      fillView.clear()
      sentence.stems.forEach {
        if (it.checked) {
          addCorrectAnswerView(fillView, it.text)
        } else {
          fillView.addLabel(it.text)
        }
      }
    }.toObservable()
  }

  private fun fillEditors(sentence: VacanciesSentence) {
    fillView.clear()

    // firstView keeps the first checked stem's editor and lastEditText keeps the last one. With no
    // checked stems both stay null, and nothing is focused or changed.
    var firstView: View? = null
    var lastEditText: WordEditText? = null
    for (stem in sentence.stems) {
      if (stem.checked) {
        lastEditText = fillView.createEditText(stem.text)
        firstView = firstView ?: lastEditText
      } else {
        fillView.addLabel(stem.text)
      }
    }

    firstView?.apply {
      isEnabled = true
      requestFocus()
    }

    lastEditText?.apply {
      // Only the last blank gets a Done action; earlier blanks keep the editor's default action.
      imeOptions = EditorInfo.IME_ACTION_DONE
    }
  }

  // checked stems take the filled answers in order; when answers run out they get an empty input
  private fun buildResult(sentence: VacanciesSentence, list: MutableList<String>): SentenceFillAnswer {
    // Example: stems [label "I", checked "am", checked "here"] with inputs ["am"] give Label("I"),
    // Checked("am","am") and Checked("","here"). Inputs beyond the number of checked stems are
    // ignored.
    var checkedIndex = -1
    return SentenceFillAnswer(sentence.stems.mapTo(ArrayList(sentence.stems.size)) { stem ->
      if (stem.checked) {
        val index = ++checkedIndex
        if (index in list.indices) {
          SentenceFillAnswer.Stem.CheckedStem(list[index], stem.text)
        } else {
          SentenceFillAnswer.Stem.CheckedStem("", stem.text)
        }
      } else {
        SentenceFillAnswer.Stem.LabelStem(stem.text)
      }
    })
  }

  private fun feedback(result: SentenceFillAnswer): Completable {
    // Each checked stem is shown as plain green or red text in its stem position, and the matching
    // views are collected for animation afterwards.
    val completableList = mutableListOf<Completable>()
    val rightViews = mutableListOf<TextView>()
    val wrongViews = mutableListOf<TextView>()

    fillView.clear()


    result.stems.forEach { stem ->
      when (stem) {
        is SentenceFillAnswer.Stem.LabelStem -> {
          fillView.addLabel(stem.text)
        }
        is SentenceFillAnswer.Stem.CheckedStem -> {
          if (stem.matchesIgnoringPunctuation()) {
            rightViews.add(addCorrectAnswerView(fillView, stem.input))
          } else {
            wrongViews.add(addWrongAnswerView(fillView, stem.input))
          }
        }
      }
    }

    for(v in rightViews) {
      // Posted because merge subscribes on the timer's computation thread and views must be
      // touched on their own thread.
      completableList.add(Completable.fromEmitter { c -> fillView.post { playParticles(v); c.onCompleted() } })
    }

    for(v in wrongViews) {
      completableList.add(Completable.fromEmitter { c -> fillView.post { waitForViewAnimation(v, c) } })
    }

    // Waits DELAY_START_ANIM ms and then runs every animation at once. A right answer counts as
    // done as soon as its particles are started, and a wrong one when its spring ends. With no
    // checked stems, merge gets an empty list and completes straight away.
    return Completable.timer(DELAY_START_ANIM.toLong(), TimeUnit.MILLISECONDS, Rx1Schedulers.computation())
       .andThen(Completable.merge(completableList));
  }

  private fun waitForViewAnimation(view: TextView, c: CompletableEmitter) {
    // Each wrong view gets its own spring system, so several can animate at the same time.
    AnimUtils.springThen(view, AnimUtils.createSpringSystem()) { c.onCompleted() }
  }

  private fun hideSubmitButton(animated: Boolean, onEnd: (() -> Unit)? = null) {
    // onEnd runs exactly once on every path: after the animation, immediately when hiding without
    // animation, or immediately when the button is already hidden.
    if (submitButton.visibility == View.VISIBLE) {
      // Disabled first so a tap during the slide-down does nothing.
      submitButton.isEnabled = false
      if (animated) {
        val animation = AnimationUtils.loadAnimation(submitButton.context, R.anim.cc_lesson_dictation_down);
        animation.setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationStart(animation: Animation) {
          }

          override fun onAnimationRepeat(animation: Animation) {
          }

          override fun onAnimationEnd(animation: Animation) {
            submitButton.visibility = View.GONE;
            onEnd?.invoke()
          }
        })
        submitButton.startAnimation(animation)
      } else {
        submitButton.visibility = View.GONE;
        onEnd?.invoke()
      }
    } else {
      onEnd?.invoke()
    }
  }

  private fun showSubmitButton() {
    // Runs on every call, even when the button is already visible, so the slide-up plays again.
    submitButton.isEnabled = true
    submitButton.visibility = View.VISIBLE
    val animation = AnimationUtils.loadAnimation(submitButton.context, R.anim.cc_lesson_dictation_up)
    submitButton.startAnimation(animation)
  }

  private fun playParticles(view: TextView) {
    // A one-shot particle burst from the view, with the particles fading out through
    // AlphaModifier.
    ParticleSystem(ViewUtils.getActivity(view), 80, R.drawable.ic_particle, 1000L)
      .setSpeedRange(0.06F, 0.1F)
      .setScaleRange(0.5F, 1F)
      .addModifier(AlphaModifier(100, 0, 500L, 800L, DecelerateInterpolator()))
      .setInitialRotationRange(0, 180).oneShot(view, 11, DecelerateInterpolator())
  }

  private fun addWrongAnswerView(target: DictSentenceLayout, content: String): TextView {
    val wrongView = TextView(target.context)
    wrongView.gravity = Gravity.CENTER
    TextViewCompat.setTextAppearance(wrongView, R.style.Fs_Body1_Regular_WrongRed);
    wrongView.text = content
    // Appended after the views already in target, so callers get stem order by adding in stem
    // order.
    target.addView(wrongView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return wrongView
  }

  private fun addCorrectAnswerView(target: DictSentenceLayout, content: String): TextView {
    val correctView = TextView(target.context)
    correctView.gravity = Gravity.CENTER
    TextViewCompat.setTextAppearance(correctView, R.style.Fs_Body1_Regular_CorrectGreen);
    correctView.text = content
    // Same as addWrongAnswerView except for the green text style.
    target.addView(correctView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return correctView
  }

  companion object {
    /**
     * All delays are in milliseconds; callers convert them with toLong and TimeUnit.MILLISECONDS.
     */
    private val DELAY_START_FOCUS = 300
    private val DELAY_START_ANIM = 100
    private val BLOCK_REFRESH_DELAY = 100
  }
}
