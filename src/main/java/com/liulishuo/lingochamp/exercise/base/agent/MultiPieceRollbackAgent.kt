/*
 * Rolls back a multi-piece answer: it plays sound effect 6 at once, starts the entity's rollback
 * after a one-second delay, then runs the listener's completable, and calls finishRollback when
 * both are done. With andThen, the listener's work starts only after the rollback completes, so a
 * failed rollback skips both it and finishRollback.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import app.build.Rx1Schedulers
import entity.Dismissible
import java.util.concurrent.TimeUnit
import rx.Completable

open class MultiPieceRollbackAgent(
    private val rollbackListener: RollbackListener,
    private val rollbackEntity: Dismissible,
    private val soundEffectManager: SoundEffectManager,
    initialCount: Int
) : RollbackAgent(initialCount) {

    override val name: String = "multi_piece_rollback_agent"

    override fun onRollbackStart() {
        soundEffectManager.play(6)
        rollbackEntity.rollback()
            .delaySubscription(1, TimeUnit.SECONDS,
                Rx1Schedulers.scheduler())
            .toCompletable()
            .andThen(rollbackListener.buildRollbackCompletable())
            .observeOn(Rx1Schedulers.scheduler())
            .subscribe(object : DefaultCompletableSubscriber() {
                override fun onCompleted() {
                    finishRollback()
                }
            })
    }

    /**
     * Supplies the step that runs after the entity's rollback; it is built when rollback starts
     * but subscribed only once the rollback completes.
     */
    interface RollbackListener {
        fun buildRollbackCompletable(): Completable
    }
}
