/*
 * Shows each dictation sentence's fill-in area, with an introductory picture and audio before the
 * first one. onShowStart takes one of two paths, and both end by calling runShow. The intro path
 * shows the picture, then the audio player, plays the audio and then transitions to the sentence;
 * the plain path binds and shows the sentence after a short delay. The allElementsShown flag makes
 * the intro run at most once per agent. As a rollback listener, the agent calls reset on the
 * progress and shows the then-current sentence again.
 */
package com.liulishuo.lingochamp.exercise.dicatation

import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.exercise.base.agent.MultiPieceRollbackAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentenceFillVacanciesAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.VacanciesSentence
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlaybackCompletable
import logging.Logger2
import rx.Completable
import app.build.Rx1Schedulers
import app.task2.AsyncTask
import java.util.concurrent.TimeUnit

class DictationShowAgent(private val processor: DictationProgress,
                         private val pictureEntity: PictureGroupEntity,
                         private val audioPlayerEntity: AudioPlayerEntity,
                         private val vacanciesEntity: SentenceFillVacanciesAreaEntity,
                         private val listener: AsyncTask?) : ShowAgent(), MultiPieceRollbackAgent.RollbackListener {
    private val agentName = "dictation_show_agent"

    private var allElementsShown = false

    init {
        // Pressing the player control jumps playback back to the start.
        audioPlayerEntity.setOnControlClickListener {
            audioPlayerEntity.seekToPosition(0L)
        }
    }

    override fun onShowStart() {

        // Captured here so the later callbacks bind this sentence even if the progress moves on
        // meanwhile.
        val sentence = processor.currentSentence
        if (processor.isFirst && !allElementsShown) {
            // Set before the async chain starts, so a second onShowStart on the first sentence
            // takes the plain branch.
            allElementsShown = true
            // First sentence: show picture and audio, play the audio, then switch to the vacancies
            pictureEntity.show().toCompletable()
                    .andThen(audioPlayerEntity.show().toCompletable())
                    .subscribe(object : DefaultCompletableSubscriber() {
                        override fun onCompleted() {
                            super.onCompleted()
                            this@DictationShowAgent.subscribePlaybackCompletable(
                                    audioPlayerEntity.playAsync(),
                                    audioPlayerEntity.pauseActivityHandler,
                                    {
                                        transitionToSentence(sentence).subscribe(object : DefaultCompletableSubscriber() {
                                            override fun onCompleted() {
                                                super.onCompleted()
                                                runShow()
                                            }
                                        })
                                    },
                                    {
                                        // On a playback error the chain still moves on to the
                                        // vacancies and then continues with runShow.
                                        Logger2.error("DictationFragment", "subscribePlayback error: $it ${it.message}")
                                        transitionToSentence(sentence).subscribe(object : DefaultCompletableSubscriber() {
                                            override fun onCompleted() {
                                                super.onCompleted()
                                                runShow()
                                            }
                                        })
                                    })
                        }

                    })
        } else {
            // delaySubscription defers subscribing by 400 ms on the default scheduler, so the bind
            // inside fromAction also runs only after the delay.
            Completable.fromAction { vacanciesEntity.bindSentence(sentence) }
                    .andThen(vacanciesEntity.show())
                    .delaySubscription(400L, TimeUnit.MILLISECONDS, Rx1Schedulers.defaultScheduler()).subscribe(CompletionObserver {
                        runShow()
                    })
        }
    }

    private fun transitionToSentence(sentence: VacanciesSentence): Completable {
        // The audio player and picture are dismissed together; the sentence is bound only after
        // both finish and before the vacancies area is shown.
        return Completable.merge(audioPlayerEntity.dismiss().toCompletable(),
                pictureEntity.dismiss().toCompletable()).doOnCompleted {
            vacanciesEntity.bindSentence(sentence)
        }.andThen(vacanciesEntity.show().toCompletable())
    }

    override fun createShowTask(): AsyncTask? = listener

    override val name: String
        get() = agentName

    override fun buildRollbackCompletable(): Completable {
        // The bind happens as soon as this method is called, not when the returned Completable is
        // subscribed; only the show is deferred.
        processor.reset()
        val sentence = processor.currentSentence
        vacanciesEntity.bindSentence(sentence)
        return vacanciesEntity.show().toCompletable()
    }
}
