/*
 * End screen for the standard warm-up. Its tracking is like the media variant's, but marked
 * warmup_complete "1", and its TestPartFinish event is sent in onLazyInit rather than onCreate.
 * Its two text buttons get their start and restart labels in code. Start runs the callback from
 * setOnStartCallback, restart asks the host PTExerciseActivity's presenter for the warm-up bundle
 * again, and back closes the host activity.
 */
package com.liulishuo.lingochamp.pt.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.SensorsTracker
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.center.base.BaseFragment
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import ums.UmsParam

class PTEndWarmUpFragment : BaseFragment() {
    private var onStartCallback: Runnable? = null

    /**
     * Bound in onLazyInit, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBtn1: TextView
    private lateinit var mBtn2: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_pt_end_warm_up
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPageTrack(
            "pt",
            "pc_warmup_end",
            UmsParam("warmup_complete", "1")
        )
    }

    override fun onLazyInit() {
        super.onLazyInit()

        SensorsTracker.track2(
            "TestPartFinish",
            mutableMapOf("part_id" to "0")
        )

        mBtn1 = requireView().findViewById(R.id.btn_1)
        mBtn2 = requireView().findViewById(R.id.btn_2)
        val titleTv: TextView = requireView().findViewById(R.id.title_tv)

        mBtn1.setText(R.string.start_testing)
        mBtn2.setText(R.string.restart_warm_up)

        // Unlike the back button, these use plain click listeners with no debouncing.
        mBtn1.setOnClickListener(::onStartClick)
        mBtn2.setOnClickListener(::onRestartClick)

        //back
        requireView().findViewById<View>(R.id.iv_back).setDebouncedClickListener {
            doUmsAction("click_close")

            activity?.finish()
        }
    }

    /**
     * Without this call, the start button only logs enter_pt.
     */
    fun setOnStartCallback(callback: Runnable) {
        onStartCallback = callback
    }

    companion object {

        fun create(): PTEndWarmUpFragment {
            return PTEndWarmUpFragment()
        }
    }

    private fun onStartClick(view: View?) {
        doUmsAction("enter_pt")

        onStartCallback?.run()
    }

    private fun onRestartClick(view: View?) {
        doUmsAction("click_rewarmup")

        // The cast requires the host to be a PTExerciseActivity; any other host, or no host, makes
        // it throw.
        val activity = activity as PTExerciseActivity
        activity.presenter.requestWarmUpBundle()
    }
}
