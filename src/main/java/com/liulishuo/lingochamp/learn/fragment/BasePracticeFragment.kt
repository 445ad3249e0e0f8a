/*
 * Gives practice child fragments the parent EpisodePracticeFragment's player, recorder and back
 * button. They are fetched in onLazyInit, so reading them earlier throws, and any other parent
 * type fails the cast.
 */
package com.liulishuo.lingochamp.learn.fragment

import recorder.PracticeRecorder
import android.view.View
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.ui.fragment.BaseFragment

open class BasePracticeFragment : BaseFragment() {

    protected lateinit var mLingoPlayer: LingoPlayer
    protected lateinit var mPracticeRecorder: PracticeRecorder
    protected lateinit var mBtnBack: View

    override fun onLazyInit() {
        super.onLazyInit()
        mLingoPlayer = (parentFragment as EpisodePracticeFragment).mLingoPlayer
        mPracticeRecorder = (parentFragment as EpisodePracticeFragment).mPracticeRecorder
        mBtnBack = (parentFragment as EpisodePracticeFragment).mBtnBack
    }
}
