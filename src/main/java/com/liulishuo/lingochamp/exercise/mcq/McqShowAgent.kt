/*
 * Shows every element of a multiple-choice question at once, then lets the show step continue.
 * onShowStart starts the picture, sentence, question audio, passage and options shows together and
 * merges them. It calls the base runShow only after the merged stream completes. The task returned
 * to the base class is the callback given at construction.
 */
package com.liulishuo.lingochamp.exercise.mcq

import app.task2.AsyncTask
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import com.liulishuo.lingochamp.exercise.base.entity.PassageButtonEntity
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentencePresenterEntity
import logging.Logger2
import rx.Observable

class McqShowAgent(
    private val picturePresenterEntity: PictureGroupEntity,
    private val sentencePresenterEntity: SentencePresenterEntity,
    private val textOptionsEntity: OptionsPresenter,
    private val audioPlayerEntity: AudioPlayerEntity?,
    private val passagePresenterEntity: PassageButtonEntity,
    private val callback: AsyncTask?
) : ShowAgent() {

    override fun createShowTask(): AsyncTask? {
        return callback
    }

    override val name: String get() = "mcq_show_agent"

    override fun onShowStart() {
        Logger2.d("McqFragment", "showAllElements")
        val pictureShow = picturePresenterEntity.show()
        val sentenceShow = sentencePresenterEntity.show()

        // Without a question audio player, an observable that emits at once stands in for it
        val audioShow = audioPlayerEntity?.show() ?: Observable.fromCallable { true }

        // mergeDelayError subscribes to all five at once and holds back any error until the rest
        // have finished, so one failing element does not cut the others short.
        Observable.mergeDelayError(
            pictureShow,
            sentenceShow,
            audioShow,
            passagePresenterEntity.show(),
            textOptionsEntity.show()
        )
            .subscribe(CompletionObserver {
                super.runShow()
            })
    }
}
