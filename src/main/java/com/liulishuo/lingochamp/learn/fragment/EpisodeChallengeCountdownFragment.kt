/*
 * Shows a cancelable three-second countdown before a challenge round, titled roleplay when more
 * than one role takes part and solo otherwise. initViews sets the title and starts the timer. When
 * the timer finishes, the dialog dismisses itself and asks a parent EpisodeChallengeFragment to
 * start the round. Cancelling ends the whole activity, and the timer is stopped when the view goes
 * away.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.ui.fragment.BaseDialogFragment

class EpisodeChallengeCountdownFragment : BaseDialogFragment() {
    companion object {
        private const val KEY_ROLES_NUM = "roles_num"
        private const val KEY_LESSON = "lesson"
        private const val COUNTDOWN = 3000L
        private const val INTERVAL = 1000L
        fun newInstance(rolesNum: Int, lessonModel: LessonModel): EpisodeChallengeCountdownFragment {
            val fragment = EpisodeChallengeCountdownFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_ROLES_NUM, rolesNum)
            arguments.putParcelable(KEY_LESSON, lessonModel)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var countDownTimer: CountDownTimer? = null
    private var rolesNum = 0
    private lateinit var mTvCountDown: TextView
    private lateinit var mTvTitle: TextView

    private fun updateTitle() {
        mTvTitle.run {
            if (rolesNum > 1) setText(R.string.learn_quiz_mode_roleplay) else setText(R.string.learn_quiz_mode_solo)
        }
        restartCountdown()
    }

    private fun restartCountdown() {
        // Cancels any running timer so repeated calls never leave two counting at once.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(COUNTDOWN, INTERVAL) {
            override fun onFinish() {
                onCountdownFinished()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left plus one: 2400 ms left shows 3, and 400 ms left shows
                // 1.
                mTvCountDown.text = (millisUntilFinished / 1000 + 1).toString()
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.learn_dialog_fragment_challenge_countdown
    }

    override fun readArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.readArguments(savedInstanceState, arguments)
        // A missing argument gives 0, which falls to the solo title.
        rolesNum = arguments?.getInt(KEY_ROLES_NUM) ?: 0
        val lesson = arguments?.getParcelable<LessonModel>(KEY_LESSON)
    }

    override fun initViews() {
        super.initViews()
        mTvCountDown = findView(R.id.tv_countdown) as TextView
        mTvTitle = findView(R.id.cftv_type) as TextView
        isCancelable = true
        updateTitle()
    }

    /**
     * With any other parent the dialog only closes and no round starts.
     */
    fun onCountdownFinished() {
        dismiss()
        (parentFragment as? EpisodeChallengeFragment)?.startRound()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or outside touch leaves the activity, and stopping the timer keeps onFinish
        // from starting a round.
        requireActivity().finish()
        countDownTimer?.cancel()
    }

    override fun onDestroyView() {
        // Stops ticks from writing to mTvCountDown after its view is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }
}
