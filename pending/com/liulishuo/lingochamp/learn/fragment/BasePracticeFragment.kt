package com.liulishuo.lingochamp.learn.fragment

import practice.PracticeRecorder
import android.view.View
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.ui.fragment.BaseFragment

open class BasePracticeFragment : BaseFragment() {

    protected lateinit var mLingoPlayer: LingoPlayer
    protected lateinit var mPracticeRecorder: PracticeRecorder
    protected lateinit var mBtnBack: View

    /**
     * The parent must be an EpisodePracticeFragment, or the casts throw. The player, recorder and
     * back button are shared from it and are unset until lazy init runs.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        mLingoPlayer = (parentFragment as EpisodePracticeFragment).lingoPlayer
        mPracticeRecorder = (parentFragment as EpisodePracticeFragment).practiceRecorder
        mBtnBack = (parentFragment as EpisodePracticeFragment).btnBack
    }
}
