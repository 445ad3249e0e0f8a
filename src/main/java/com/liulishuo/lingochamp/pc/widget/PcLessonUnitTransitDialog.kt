/*
 * Shows a non-cancelable screen announcing the 1-based unit number, then hands control back
 * through dismissCallBack when the user taps the root layout or a one-second timer runs out. The
 * indices travel in the arguments Bundle and readArguments reads them back, while the callback is
 * a plain field that a recreated instance lacks. onViewCreated wires the tap and the timer, sizes
 * the layout to the screen width and starts staggered entry animations. Each exit path logs
 * tap_to_continue, saying whether the user tapped.
 */
package com.liulishuo.lingochamp.pc.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.utils.ScreenUtils
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.GradientTextView

import io.reactivex.Flowable

import app.build.RxSchedulers
import ums.UmsParam

import java.util.concurrent.TimeUnit

class PcLessonUnitTransitDialog : BaseDialogFragment() {

    companion object {

        fun newInstance(
                unitIndex: Int,
                levelIndex: Int,
                dismissCallBack: () -> Unit
        ): PcLessonUnitTransitDialog {
            return PcLessonUnitTransitDialog().also {
                val argument = Bundle()
                // These keys must match those read in readArguments.
                argument.putInt("BUNDLE_UNIT_INDEX", unitIndex)
                argument.putInt("BUNDLE_LEVEL_INDEX", levelIndex)
                it.arguments = argument
                it.dismissCallBack = dismissCallBack
            }
        }
    }

    var dismissCallBack: (() -> Unit)? = null

    private var unitIndex: Int = 0
    private var levelIndex: Int = 0

    override fun getLayoutId(): Int = R.layout.pc_fragment_lesson_unit_transit

    override fun readArguments(savedState: Bundle?, args: Bundle?) {
        super.readArguments(savedState, args)
        // getInt returns 0 for a missing key, so a Bundle without these entries leaves both
        // indices at 0 and the screen shows unit 1.
        args?.let { unitIndex = it.getInt("BUNDLE_UNIT_INDEX") }
        args?.let { levelIndex = it.getInt("BUNDLE_LEVEL_INDEX") }
    }

    override fun initViews() {
        super.initViews()
        setPageTrackInfo("premium_learn", "unit_transfer")
        // Back press and outside touches are ignored, so the tap and the timer are the only exits.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog has no callback to move on with, so it closes itself.
        if (savedInstanceState != null && dismissCallBack == null) dismiss()

        // The tap logs is_initiative_click=1 and runs the callback; nothing here dismisses the
        // dialog, so closing it is left to the callback.
        requireView().findViewById<RelativeLayout>(R.id.pc_unit_transit_rl).setDebouncedClickListener {
            reportTapToContinue(true)
            dismissCallBack?.invoke()
        }

        // Continues automatically once the countdown completes
        addDisposable(
            Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                    .observeOn(RxSchedulers.uiScheduler())
                    .doOnComplete {
                        // intervalRange(0, 5, 0, 1 s) emits 0 at once and then one value each
                        // second up to 4, so completion arrives about 4 seconds after the view is
                        // created; this path logs is_initiative_click=0.
                        reportTapToContinue(false)
                        dismissCallBack?.invoke()
                    }
                    .subscribe()
        )

        requireView().findViewById<GradientTextView>(R.id.pc_unit_transit_tv).text = getString(R.string.pc_unit, unitIndex + 1)
        adjustLayoutScale()
        startEntryAnimations()
    }

    private fun adjustLayoutScale() {
        // Divides the ScreenUtils width by 375 density-scaled units; for example, a width of 1080
        // on a density-3 screen gives 1080 / 1125 = 0.96.
        val scale = (resources.displayMetrics.density * 375).let {
            ScreenUtils.getScreenWidth() / it
        }

        requireView().findViewById<LottieAnimationView>(R.id.pc_unit_lottie_animator).setScale(scale)

        val marginLayoutParams = requireView().findViewById<GradientTextView>(R.id.pc_unit_transit_tv).layoutParams as ViewGroup.MarginLayoutParams
        (marginLayoutParams).topMargin = (240 * resources.displayMetrics.density * scale).toInt()
        requireView().findViewById<GradientTextView>(R.id.pc_unit_transit_tv).layoutParams = marginLayoutParams

        val marginParams = requireView().findViewById<CustomFontTextView>(R.id.pc_unit_transit_complete_tv).layoutParams as ViewGroup.MarginLayoutParams
        (marginParams).topMargin = (160 * resources.displayMetrics.density * scale).toInt()
        requireView().findViewById<CustomFontTextView>(R.id.pc_unit_transit_complete_tv).layoutParams = marginParams
    }

    private fun startEntryAnimations() {
        // Alpha is zeroed before the animator starts, so the title stays hidden through the 500 ms
        // start delay; it then fades in between 500 and 1000 ms.
        requireView().findViewById<GradientTextView>(R.id.pc_unit_transit_tv).alpha = 0f
        ObjectAnimator.ofFloat(requireView().findViewById<GradientTextView>(R.id.pc_unit_transit_tv), "alpha", 0f, 1f).also {
            it.startDelay = 500
            it.duration = 500
            it.start()
        }

        // Zeroing scaleX alone already hides the text until the second animator, delayed 1500 ms,
        // grows both axes to full size by 2000 ms; overshoot tension 1.2 lets it briefly pass full
        // size before settling.
        requireView().findViewById<CustomFontTextView>(R.id.pc_unit_transit_complete_tv).scaleX = 0f
        ObjectAnimator.ofPropertyValuesHolder(
                requireView().findViewById<CustomFontTextView>(R.id.pc_unit_transit_complete_tv),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).also {
            it.startDelay = 1500
            it.duration = 500
            it.interpolator = OvershootInterpolator(1.2f)
            it.start()
        }
    }

    /**
     * Indices are 0-based here and reported 1-based; the flag is "1" for a user tap and "0" for
     * the timer.
     */
    private fun reportTapToContinue(isInitiative: Boolean) {
        doUmsAction("tap_to_continue",
                UmsParam("at_level", (levelIndex + 1).toString()),
                UmsParam("at_unit", (unitIndex + 1).toString()),
                UmsParam("is_initiative_click", if (isInitiative) "1" else "0"))
    }
}
