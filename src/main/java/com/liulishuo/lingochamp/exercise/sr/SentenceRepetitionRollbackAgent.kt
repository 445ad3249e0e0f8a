/*
 * Plays the sentence-repetition rollback sequence and signals the base agent when it ends. The
 * retry count from config goes to RollbackAgent. onRollbackStart waits one second on the main
 * scheduler, plays a sound effect, and hides the stem picture and result text. It then shows the
 * audio player, rolls the scorer back and dismisses the bottom submit view together. Only after
 * all of that does it call finishRollback.
 */
package com.liulishuo.lingochamp.exercise.sr

import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import app.build.Rx1Schedulers
import exercise.RecordingScorerEntity
import rx.Completable
import java.util.concurrent.TimeUnit

class SentenceRepetitionRollbackAgent(
    private val pictureAndResultTextEntity: SimpleTextStemPictureAndResultTextEntity,
    private val playerEntity: MultiAudioPlayerEntity,
    private val scorerEntity: RecordingScorerEntity,
    private val textEntity: BottomSubmitPresenter,
    private val soundEffectManager: SoundEffectManager,
    config: ActivityConfig
) : RollbackAgent(config.retryCount) {
    private val agentName = "sr_rollback_agent"

    override fun onRollbackStart() {
        // andThen runs each step after the previous one completes, and the merged group completes
        // only when all three parts have. An error at any step skips onCompleted.
        Completable.timer(1L,TimeUnit.SECONDS, Rx1Schedulers.main())
            .andThen(soundEffectManager.playAsCompletable(6))
            .andThen(pictureAndResultTextEntity.autoHide().toCompletable())
            .andThen(
                playerEntity.showAsObservable().toCompletable()
                    .mergeWith(scorerEntity.rollback().toCompletable())
                    .mergeWith(textEntity.dismiss().toCompletable())
            )
            .observeOn(Rx1Schedulers.main())
            .subscribe(object : com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber() {
                override fun onCompleted() {
                    super.onCompleted()
                    // This is the only place finishRollback is called, so the base agent is told
                    // the rollback is over only after the whole chain succeeds.
                    finishRollback()
                }
            })
    }

    override val name: String get() = agentName
}
