/*
 * Builds a dictation rollback agent on top of MultiPieceRollbackAgent. It wraps the given listener
 * so that, once the combined Completable is subscribed, the listener's rollback runs first and the
 * feedback entity's rollback follows.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.MultiPieceRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.MultiPieceRollbackAgent.RollbackListener
import com.liulishuo.lingochamp.exercise.base.entity.TextResultFeedbackPresenter
import rx.Completable

/**
 * 功能描述 听力模块的答案反馈回滚机制，回滚时在监听回滚之后再回滚反馈实体
 */
class DictationRollbackAgent(rollbackListener: RollbackListener,
                             rollbackEntity: TextResultFeedbackPresenter,
                             priority: Int,
                             soundEffectManager: SoundEffectManager,
                             rollbackListenerDelegate: RollbackListener = object : RollbackListener {
                                 /**
                                  * andThen chains the two steps in order. The entity's rollback,
                                  * converted to a Completable, is subscribed only after the
                                  * listener's Completable completes, and an error from the
                                  * listener stops the chain before it.
                                  */
                                 override fun buildRollbackCompletable(): Completable = rollbackListener
                                     .buildRollbackCompletable()
                                     .andThen(rollbackEntity.rollback().toCompletable())
                             }) : MultiPieceRollbackAgent(
    rollbackListenerDelegate,
    rollbackEntity,
    soundEffectManager,
    priority
) {

    override val name: String = "dictation_rollback_agent"
}
