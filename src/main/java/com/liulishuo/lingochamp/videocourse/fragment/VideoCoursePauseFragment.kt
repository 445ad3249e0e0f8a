/*
 * A non-cancelable dialog whose three buttons each call one VideoCourseCallback method and then
 * dismiss; quit calls reset. The listener comes from setListener and is dropped on detach, so
 * clicks after reattaching only dismiss until setListener is called again.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.fragment.BaseDialogFragment

class VideoCoursePauseFragment : BaseDialogFragment() {
    private var listener: VideoCourseCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_course_pause
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false

        findView<android.view.View>(R.id.btn_continue).setOnClickListener {
            // With no listener set, the button only dismisses. showResult is the host's
            // "continue" (click_continue), showLoading its "restart" (click_restart).
            listener?.showResult()
            dismiss()
        }
        findView<android.view.View>(R.id.btn_restart).setOnClickListener {
            listener?.showLoading()

            dismiss()
        }
        findView<android.view.View>(R.id.btn_quit).setOnClickListener {
            listener?.reset()
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun setListener(listener: VideoCourseCallback) {
        this.listener = listener
    }

    companion object {
        fun newInstance(): VideoCoursePauseFragment {
            return VideoCoursePauseFragment()
        }
    }
}
