/*
 * Animates a sentence card built from an optional picture, a sentence view, a result text and a
 * score badge, and exposes each step as an RxJava 1 Completable. The init block hides the views,
 * then either loads the picture or, when the path is empty, squeezes the picture into a thin
 * strip. show reveals the picture and then the sentence. showResponse waits 800 ms, then hides the
 * score while the sentence slides away and the result text is hidden. Subclasses only supply how
 * the sentence text is set, and layouts with and without a picture path take different branches
 * throughout.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.ui.widget.RoundImageView
import app.ui.DensityUtils
import viewext.dpToPxInt
import glide.image.ImageLoader
import anim.AnimUtils
import rx.Completable
import rx.Observable
import app.build.Rx1Schedulers
import entity.Answerable
import entity.Dismissible
import entity.TeacherResponseEntity
import java.util.concurrent.TimeUnit

abstract class SentenceViewBase(
  private val picPath: String,
  private val context: Context,
  private val sentenceViewRoot: View,
  private val resultTextView: TextView,
  private val pictureView: RoundImageView?,
  private val scoreView: TextView?,
  private val soundEffects: SoundEffectManager?
) : Answerable,
  Dismissible,
  TeacherResponseEntity {

  init {
    sentenceViewRoot.visibility = View.INVISIBLE
    scoreView?.visibility = View.INVISIBLE
    pictureView?.visibility = View.INVISIBLE

    // With no picture path the image area becomes a 10:1 strip; the cast requires ConstraintLayout
    // layout params.
    if (picPath.isNotEmpty()) {
      pictureView?.let {
        ImageLoader.loadImage(it, picPath)
      }
    } else {
      if (pictureView != null) {
        (pictureView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,10:1"
      }
    }
  }

  /**
   * Called by showResultText to fill in the formatted sentence before the result text is made
   * visible.
   */
  abstract fun setSentenceText(sentence: String)

  fun hideResultText(): Completable {
    return Completable.fromAction {
      resultTextView.visibility = View.INVISIBLE
    }
  }

  fun hideSentence(): Completable {
    return Completable.fromAction {
      sentenceViewRoot.visibility = View.INVISIBLE
    }
  }

  fun showPicture(): Completable {
    // With no picture view or path there is nothing to reveal, so the step completes at once.
    if (pictureView == null || picPath.isEmpty()) {
      return Completable.complete()
    }

    return Completable.fromEmitter {
      // Restores the original corner radius and full white stroke, undoing the with-text look that
      // showSentence applies.
      pictureView.setCornerRadiusDimen(3, R.dimen.record_activity_picture_original_radius)
      pictureView.setCornerRadiusDimen(2, R.dimen.record_activity_picture_original_radius)
      pictureView.setForeground(
        ContextCompat.getDrawable(
          context,
          R.drawable.foreground_white_stroke
        )
      )
      pictureView.apply {
        // The picture is prepared and then scaled in over 200 ms; it becomes visible in the start
        // callback, and the Completable finishes in the end callback.
        AnimUtils.prepareScaleIn(pictureView, AnimUtils.animationSystem())
      }.apply {
        AnimUtils.scaleIn(
          pictureView,
          AnimUtils.animationSystem(),
          200,
          {
            pictureView.visibility = View.VISIBLE
          },
          {
            it.onCompleted()
          }
        )
      }
    }
  }

  fun updateScore(score: Float, passScore: Int, playSound: Boolean): Completable {
    return Completable.fromEmitter {
      // Without a score view or sound manager the step completes without showing any score.
      if (scoreView == null || soundEffects == null) {
        it.onCompleted()
        return@fromEmitter
      }

      val isFine: Boolean

      // A score passes when it is at least passScore: with 60, a score of 60.0 picks the green
      // badge and sound 1, while 59.9 picks red and sound 2.
      val bg = if (score >= passScore) {
        isFine = true
        ContextCompat.getDrawable(
          context,
          R.drawable.shape_oval_green_white_stroke_size_48
        )
      } else {
        isFine = false
        ContextCompat.getDrawable(
          context,
          R.drawable.shape_oval_red_white_stroke_size_48
        )
      }

      if (playSound) {
        if (isFine) {
          soundEffects.play(1)
        } else {
          soundEffects.play(2)
        }
      }

      scoreView.background = bg
      // Rounds to the nearest integer, so 59.5 shows as 60 even though it failed a pass score of
      // 60.
      scoreView.text = Math.round(score).toString()

      // The badge is centred on the picture's bottom edge, or on the sentence's top edge when
      // there is no picture view: bottom 400 and height 48 give endY 376.
      val endY = (pictureView?.bottom ?: sentenceViewRoot.top) - (scoreView.measuredHeight / 2)
      // Without a picture path the badge is centred horizontally: left 0, right 300 and width 48
      // give (0 + 300 - 48) / 2 = 126.
      val endX: Int = if (picPath.isEmpty()) {
        val vLeft = (pictureView?.left ?: sentenceViewRoot.left) +
          (pictureView?.right ?: sentenceViewRoot.right) - scoreView.width
        vLeft / 2
      } else {
        scoreView.left
      }

      if (picPath.isNotEmpty()) {
        // With a picture the badge slides down to endY and completes when the animation ends;
        // without one it is placed directly and completes at once.
        AnimUtils.translate(
          scoreView,
          AnimUtils.animationSystem(),
          scoreView.left,
          scoreView.top,
          scoreView.left,
          endY,
          { scoreView.visibility = View.VISIBLE },
          {
            it.onCompleted()
          }
        )
      } else {
        scoreView.x = endX.toFloat()
        scoreView.visibility = View.VISIBLE
        scoreView.y = endY.toFloat()
        it.onCompleted()
      }

      // The bounce is started alongside the move and is not awaited by the Completable.
      AnimUtils.bounce(scoreView, AnimUtils.animationSystem(), null)
    }
  }

  fun showResultText(formatSentence: String): Completable {
    return Completable.fromAction {
      setSentenceText(formatSentence)
      resultTextView.visibility = View.VISIBLE
    }
  }

  fun showSentence(): Completable {
    return Completable.fromEmitter {
      pictureView?.setCornerRadiusDimen(3, R.dimen.record_activity_picture_with_text_radius)
      pictureView?.setCornerRadiusDimen(2, R.dimen.record_activity_picture_with_text_radius)
      pictureView?.setForeground(
        ContextCompat.getDrawable(
          context,
          R.drawable.foreground_white_top_radius_stroke
        )
      )

      // With a picture the sentence slides down from one view height above into place; without one
      // it gets 30 dp top padding and margin and appears at once.
      if (picPath.isNotEmpty()) {
        AnimUtils.translate(
          sentenceViewRoot,
          AnimUtils.animationSystem(),
          sentenceViewRoot.left,
          sentenceViewRoot.top - sentenceViewRoot.height,
          sentenceViewRoot.left,
          sentenceViewRoot.top,
          { sentenceViewRoot.visibility = View.VISIBLE },
          {
            it.onCompleted()
          }
        )
      } else {
        sentenceViewRoot.setPadding(
          sentenceViewRoot.paddingLeft,
          30.dpToPxInt(),
          sentenceViewRoot.paddingRight,
          sentenceViewRoot.paddingBottom
        )
        (sentenceViewRoot.layoutParams as ConstraintLayout.LayoutParams).topMargin = 30.dpToPxInt()
        sentenceViewRoot.visibility = View.VISIBLE
        it.onCompleted()
      }
    }
  }

  fun hideScore(): Completable {
    return Completable.fromEmitter {
      // Completes only when the scale-out ends, after the badge has been hidden.
      AnimUtils.scaleOut(scoreView, AnimUtils.animationSystem()) {
        scoreView?.visibility = View.INVISIBLE
        it.onCompleted()
      }
    }
  }

  /**
   * Reverses showSentence: it restores the picture's original corners and stroke, slides the
   * sentence from 8 dp above its top to one height above, then sets it GONE so it no longer takes
   * layout space.
   */
  private fun createSentenceAway(): Completable {
    return Completable.fromEmitter {
      pictureView?.setCornerRadiusDimen(3, R.dimen.record_activity_picture_original_radius)
      pictureView?.setCornerRadiusDimen(2, R.dimen.record_activity_picture_original_radius)
      pictureView?.setForeground(
        ContextCompat.getDrawable(
          context,
          R.drawable.foreground_white_stroke
        )
      )

      if (picPath.isNotEmpty()) {
        AnimUtils.translate(
          sentenceViewRoot,
          AnimUtils.animationSystem(),
          sentenceViewRoot.left,
          sentenceViewRoot.top - DensityUtils.dpToPx(context, 8f),
          sentenceViewRoot.left,
          sentenceViewRoot.top - sentenceViewRoot.height,
          null,
          {
            sentenceViewRoot.visibility = View.GONE
            it.onCompleted()
          }
        )
      } else {
        sentenceViewRoot.visibility = View.GONE
        it.onCompleted()
      }
    }
  }

  override fun dismiss(): Observable<Boolean> {
    return Observable.just(true)
  }

  override fun rollback(): Observable<Boolean> = completeImmediately()

  open fun completeImmediately(): Observable<Boolean> {
    // Completes without emitting any item; rollback relies on it, and subclasses may override it.
    return Completable.complete().toObservable<Boolean>()
  }

  override fun showResponse(): Observable<Boolean> = autoHide()

  open fun autoHide(): Observable<Boolean> {
    // After the wait, the score scale-out runs in parallel with the slide-away, and the result
    // text is hidden only once the slide has ended.
    return Observable.timer(800, TimeUnit.MILLISECONDS, Rx1Schedulers.defaultScheduler())
      .toCompletable()
      .andThen(hideScore().mergeWith(createSentenceAway().andThen(hideResultText())))
      .toObservable<Boolean>()
  }

  override fun show(): Observable<Boolean> {
    // The sentence slides in only after the picture's scale-in has completed.
    return showPicture()
      .andThen(showSentence())
      .toObservable<Boolean>()
  }
}
