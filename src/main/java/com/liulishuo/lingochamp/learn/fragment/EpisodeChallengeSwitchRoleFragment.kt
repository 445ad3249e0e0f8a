/*
 * A dialog the user cannot dismiss, shown while roles switch during a challenge. A one-second Rx
 * timer, registered through addDisposable, dismisses it and then calls moveToNextSentence on the
 * parent EpisodeChallengeFragment. The completion and error handlers do the same thing, so the
 * parent advances whether the timer finishes or fails.
 */
package com.liulishuo.lingochamp.learn.fragment

import app.build.RxSchedulers
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.subscriber.NoOpObserver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EpisodeChallengeSwitchRoleFragment : BaseDialogFragment() {

    companion object {
        fun newInstance() = EpisodeChallengeSwitchRoleFragment()
    }

    override fun getLayoutId() = R.layout.learn_fragment_episode_challenge_switch_role

    override fun initViews() {
        super.initViews()
        // The user cannot skip the pause, so only the timer closes the dialog.
        isCancelable = false
        // Close automatically after a short delay and let the parent continue
        addDisposable(
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(object : NoOpObserver<Long>() {
                    override fun onComplete() {
                        super.onComplete()
                        dismiss()
                        // This cast throws unless the parent fragment is an
                        // EpisodeChallengeFragment.
                        val challengeFragment = parentFragment as EpisodeChallengeFragment
                        challengeFragment.moveToNextSentence()
                    }

                    // This mirrors onComplete so the challenge does not stall on this dialog.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismiss()
                        val challengeFragment = parentFragment as EpisodeChallengeFragment
                        challengeFragment.moveToNextSentence()
                    }
                })
        )
    }
}
