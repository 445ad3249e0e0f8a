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
        // Back and outside touches don't dismiss; one of the three buttons must be pressed.
        isCancelable = false

        findView(R.id.btn_continue).onClickListener = {
            // With no listener set, the button only dismisses.
            listener?.showLoading()
            dismiss()
        }
        findView(R.id.btn_restart).onClickListener = {
            listener?.showResult()
            dismiss()
        }
        findView(R.id.btn_quit).onClickListener = {
            listener?.reset()
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach, so setListener must be called again after re-attach, or every button
        // just dismisses.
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
