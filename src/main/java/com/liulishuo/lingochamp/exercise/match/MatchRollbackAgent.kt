/*
 * Undoes a match attempt before a retry. onRollbackStart plays sound effect 6 while it rolls back
 * the dismissible entity and dismisses the match content. finishRollback runs when the sound
 * completes or fails, so the sound callback, not the two dismissals, decides when rollback ends.
 */
package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import exercise.match.MatchContentController
import logging.Logger2
import rx.Observable
import entity.Dismissible

class MatchRollbackAgent(
    private val rollbackableEntity: Dismissible,
    initialCount: Int,
    private val audioPlayerEntity: AudioPlayerEntity,
    private val matchContentEntity: MatchContentController,
    private val soundEffectManager: SoundEffectManager,
) : RollbackAgent(initialCount) {

    override val name: String
        get() = "match_rollback_agent"

    override fun onRollbackStart() {
        Logger2.debug("MatchFragment", "rollback")
        soundEffectManager.play(
            6,
            object : SoundEffectManager.SoundEffectCallback {

                override fun onStart() {
                    super.onStart()
                }

                override fun onComplete() {
                    super.onComplete()
                    Logger2.debug("MatchFragment", "rollbackDone")
                    finishRollback()
                    // The audio player is shown again only after the sound completes; the error
                    // path finishes without showing it.
                    audioPlayerEntity.show()
                        .subscribe(DefaultSubscriber<Any>())
                }

                override fun onError(t: Throwable?) {
                    super.onError(t)
                    Logger2.debug("MatchFragment", "rollbackDone")
                    finishRollback()
                }

            })
        // Their completion is not awaited, and finishRollback depends only on the sound callback
        // above.
        Observable.merge(rollbackableEntity.rollback(), matchContentEntity.dismiss()).subscribe()
    }


}
