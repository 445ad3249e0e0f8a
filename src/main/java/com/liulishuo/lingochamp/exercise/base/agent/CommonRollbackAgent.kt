/*
 * Handles the rollback step of an agent chain. After a one-second pause it plays the
 * please-try-again sound, rolls back the entity, and then reports finishRollback to the chain. The
 * secondary constructor takes the retry count from ActivityConfig.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import logging.Logger2
import entity.Dismissible
import app.build.Rx1Schedulers
import java.util.concurrent.TimeUnit
import rx.Completable

open class CommonRollbackAgent(
    private val entity: Dismissible,
    private val soundEffectManager: SoundEffectManager,
    retryCount: Int
) : RollbackAgent(retryCount) {

    private var agentName = "common_rollback_agent"

    override val name get() = agentName

    constructor(
        entity: Dismissible,
        activityConfig: ActivityConfig,
        soundEffectManager: SoundEffectManager
    ) : this(entity, soundEffectManager, activityConfig.retryCount)

    override fun onRollbackStart() {
        Logger2.d("CommonRollbackAgent", "rollback")

        // The steps run strictly in order. finishRollback sits in the completion handler, so it
        // runs only after both the sound and entity.rollback complete. observeOn puts it on the
        // main thread.
        Completable.timer(1, TimeUnit.SECONDS, Rx1Schedulers.main())
            .andThen(soundEffectManager.playAsCompletable(SoundEffectManager.SOUND_PLEASE_TRY_AGAIN))
            .andThen(entity.rollback())
            .observeOn(Rx1Schedulers.main())
            .subscribe(CompletionObserver {
                super.finishRollback()
                Logger2.d("CommonRollbackAgent", "rollbackDone")

            })
    }

}
