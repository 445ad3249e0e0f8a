/*
 * Shows a full-screen congratulation after a lesson, with a level-dependent Lottie animation, a
 * rating text and the score. newInstance puts the report into the arguments but keeps the dismiss
 * callback and background bitmap only in instance fields. readArguments restores the report.
 * onViewCreated wires the continue tap and a countdown, both of which call the callback, fills the
 * texts and background, and finally scales margins and starts animations. Because the callback and
 * bitmap are not in the bundle, a recreated dialog lacks them and dismisses itself.
 */
package com.liulishuo.lingochamp.pc.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import ums.UmsParam
import app.build.RxSchedulers
import com.airbnb.lottie.LottieAnimationView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.util.LessonLevelHelper
import com.liulishuo.ui.utils.ScreenUtils
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.GradientTextView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.min

class PcLessonCongraDialog : BaseDialogFragment() {

  private var reportModel: PcLessonReportModel? = null
  private var dismissCallback: (() -> Unit)? = null
  private var backgroundBitmap: Bitmap? = null
  /**
   * Set on tap so the countdown does not call dismissCallback a second time after the user already
   * continued.
   */
  private var continueTapped: Boolean = false

  companion object {

    /**
     * Indexed by the lesson level clamped to 4, so any level above 4 uses the last animation.
     */
    private val lottieResIds = listOf(
        R.raw.pc_lottie_unit_congratulate_0,
        R.raw.pc_lottie_unit_congratulate_1,
        R.raw.pc_lottie_unit_congratulate_2,
        R.raw.pc_lottie_unit_congratulate_3,
        R.raw.pc_lottie_unit_congratulate_4
    )

    fun newInstance(
      reportModel: PcLessonReportModel,
      dismissCallBack: () -> Unit,
      bitmap: Bitmap?
    ) = PcLessonCongraDialog()
        .apply {
          // Only the report survives recreation; the callback and bitmap assigned below are plain
          // fields.
          arguments = Bundle()
              .apply {
                putSerializable("BUNDLE_REPORT_MODEL", reportModel)
              }

          this.dismissCallback = dismissCallBack
          setBackgroundBitmap(bitmap)
        }
  }

  private fun applyScaledMargins() {
    val density = resources.displayMetrics.density
    // Scales against a 375 dp design width: a 1080 px screen at density 3 gives 1080/1125 = 0.96,
    // so a 70 dp margin becomes 70*3*0.96 = 201 px.
    val scale = ScreenUtils.getScreenWidth() /
        (375 * density)

    // The view!! calls require the view to exist, which holds because this runs at the end of
    // onViewCreated.
    view!!.findViewById<LottieAnimationView>(R.id.pc_lesson_congratulate_lottie)
        .scale = scale

    view!!
        .findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_improve_tv)
        .apply {
          val params = layoutParams as ViewGroup.MarginLayoutParams
          params.topMargin = (70f * density * scale).toInt()
          layoutParams = params
        }

    view!!
        .findViewById<GradientTextView>(R.id.pc_lesson_congratulation_score_iv)
        .apply {
          val params = layoutParams as ViewGroup.MarginLayoutParams
          params.topMargin = (255f * density * scale).toInt()
          layoutParams = params
        }

    view!!
        .findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_continue_iv)
        .apply {
          val params = layoutParams as ViewGroup.MarginLayoutParams
          params.bottomMargin = (25f * density * scale).toInt()
          layoutParams = params
        }
  }

  private fun playResultAnimation(level: Int) {
    val lottieView = view!!
        .findViewById<LottieAnimationView>(R.id.pc_lesson_congratulate_lottie)
    // Here level 0 uses the first animation and level 7 uses index 4.
    lottieView.setAnimation(lottieResIds[min(level, 4)])

    // Level 0 fades in the improve text, while higher levels pop the rating text with an
    // overshoot. Both start after 300 ms and run for 700 ms.
    if (level == 0) {
      view!!
          .findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_improve_tv)
          .apply {
            alpha = 0f
            ObjectAnimator
                .ofFloat(this, "alpha", 0f, 1f)
                .apply {
                  duration = 700
                  startDelay = 300

                  start()
                }
          }
    } else {
      view!!
          .findViewById<GradientTextView>(R.id.pc_lesson_excellent_tv)
          .apply {
            scaleX = 0f
            ObjectAnimator
                .ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                )
                .apply {
                  duration = 700
                  startDelay = 300
                  interpolator = OvershootInterpolator(1.2f)

                  start()
                }
          }
    }

    view!!
        .findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_continue_iv)
        .apply {
          alpha = 0f
          ObjectAnimator
              .ofFloat(this, "alpha", 0f, 1f)
              .apply {
                duration = 700
                startDelay = 300

                start()
              }
        }

    // The score pops in with the same timing and overshoot as the rating text, so the two appear
    // together.
    view!!
        .findViewById<GradientTextView>(R.id.pc_lesson_congratulation_score_iv)
        .apply {
          scaleX = 0f
          ObjectAnimator
              .ofPropertyValuesHolder(
                  this,
                  PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                  PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
              )
              .apply {
                duration = 700
                startDelay = 300
                interpolator = OvershootInterpolator(1.2f)

                start()
              }
        }
  }

  fun setBackgroundBitmap(bitmap: Bitmap?) {
    backgroundBitmap = bitmap
  }

  override fun getLayoutId(): Int = R.layout.pc_dialog_lesson_congratulation

  override fun readArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
    super.readArguments(savedInstanceState, arguments)

    arguments?.run {
      getSerializable("BUNDLE_REPORT_MODEL")?.let {
        // The safe cast leaves reportModel null on a wrong type, in which case the score shows 0.
        reportModel = it as? PcLessonReportModel
      }
    }
  }

  override fun initViews() {
    super.initViews()

    setPageTrackInfo("premium_learn", "lesson_congratulation")

    // Back press and outside taps cannot close the dialog. The exits wired here are the continue
    // tap and the countdown, which both call dismissCallback, and a recreated dialog closing itself.
    isCancelable = false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A recreated dialog has no callback to leave it by, so it closes itself.
    if (savedInstanceState != null && dismissCallback == null) dismiss()

    requireView().findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_continue_iv)
        .apply {
          setDebouncedClickListener {
            doUmsAction(
                "tap_to_continue",
                UmsParam("is_initiative_click", "1")
            )

            // Marked before invoking so the countdown completion, if it fires later, skips its own
            // call.
            continueTapped = true
            dismissCallback?.invoke()
          }
        }

    // Dismiss automatically after the countdown unless the user tapped continue
    addDisposable(
        Observable
            .intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.uiScheduler())
            .doOnComplete {
              if (!continueTapped) {
                dismissCallback?.invoke()
              }
            }
            .subscribe()
    )

    // The level chooses both the visible text here and the animation branch in
    // playResultAnimation.
    val level = LessonLevelHelper.getLevel(reportModel)

    if (level == 0) {
      view!!.findViewById<GradientTextView>(R.id.pc_lesson_excellent_tv)
          .visibility = View.GONE
      view!!.findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_improve_tv)
          .visibility = View.VISIBLE
    } else {
      view!!.findViewById<GradientTextView>(R.id.pc_lesson_excellent_tv)
          .apply {
            visibility = View.VISIBLE
          }
          .also { levelTv ->
            view!!.findViewById<CustomFontTextView>(R.id.pc_lesson_congratulation_improve_tv)
                .apply {
                  // INVISIBLE rather than GONE keeps the improve text's layout space in place.
                  visibility = View.INVISIBLE
                }

            // Levels 1 to 3 get their own strings, and 4 or more all read as excellent.
            levelTv.text = getString(
                when (level) {
                  1 -> R.string.pc_lesson_average
                  2 -> R.string.pc_lesson_good
                  3 -> R.string.pc_lesson_great
                  else -> R.string.pc_lesson_excellent
                }
            )
          }
    }

    view!!.findViewById<ConstraintLayout>(R.id.pc_lesson_root_cl)
        .apply {
          // Without a passed bitmap, for example after recreation, the root falls back to the
          // plain drawable.
          if (backgroundBitmap != null) {
            background = BitmapDrawable(resources, backgroundBitmap)
          } else {
            setBackgroundResource(R.drawable.lc_50_white)
          }
        }

    view!!.findViewById<GradientTextView>(R.id.pc_lesson_congratulation_score_iv)
        .apply {
          text = (reportModel?.score ?: 0).toString()
        }

    // Margins are scaled before the animations start, so views animate in at their final
    // positions.
    applyScaledMargins()
    playResultAnimation(level)
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }
}
