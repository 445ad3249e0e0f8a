/*
 * End screen for the media warm-up. On creation it records page tracking and a TestPartFinish
 * event for part 0. Once lazily initialised, it wires three debounced buttons: continue into the
 * test, repeat the warm-up through the host activity's presenter, or close. The continue action
 * depends on the callback passed in through setOnContinue.
 */
package com.liulishuo.lingochamp.pt.fragment

import android.os.Bundle
import android.view.View
import analytics.SensorsTracker
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.center.base.BaseFragment
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import ums.UmsParam

class PTEndMediaWarmUpFragment : BaseFragment() {

    /**
     * Stays null until setOnContinue is called, and until then the continue button only logs the
     * action.
     */
    private var onContinue: Runnable? = null

    override fun getLayoutId() = R.layout.fragment_pt_end_media_warmup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPageTrack(
            "pt",
            "pc_warmup_end",
            UmsParam("warmup_complete", "3")
        )

        SensorsTracker.trackWithParams(
            "TestPartFinish",
            "part_id" to "0",
            "lesson_type" to "pt",
            "is_test" to true,
        )
    }

    override fun onLazyInit() {
        super.onLazyInit()

        requireView().findViewById<View>(R.id.continue_tv).setDebouncedClickListener {
            doUmsAction("enter_pt")
            onContinue?.run()
        }

        // Retrying needs the fragment attached to a PTExerciseActivity, because the handler casts
        // the host to reach its presenter and request a new warm-up bundle.
        requireView().findViewById<View>(R.id.retry_tv).setDebouncedClickListener {
            doUmsAction("click_rewarmup")

            (activity as PTExerciseActivity).presenter.requestWarmUpBundle()
        }

        requireView().findViewById<View>(R.id.iv_back).setDebouncedClickListener {
            doUmsAction("click_close")

            activity?.finish()
        }
    }

    fun setOnContinue(callback: Runnable) {
        onContinue = callback
    }

    companion object {
        fun create(): PTEndMediaWarmUpFragment {
            return PTEndMediaWarmUpFragment()
        }
    }
}
