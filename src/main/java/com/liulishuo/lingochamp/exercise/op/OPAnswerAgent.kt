/*
 * Connects the open-question recorder and prompt player to the answer step of the agent chain. The
 * init block registers two listeners on the recorder: one hides and stops the player once
 * recording starts, and one routes each recording outcome, where only a report is submitted as the
 * answer. onAnswerStart enables recording while hiding and stopping the player in parallel, and
 * onAnswerStop disables and hides the recorder and then shows the sentence, in sequence.
 * playFailure and reset work as a pair through shouldResume.
 */
package com.liulishuo.lingochamp.exercise.op

import android.content.Context
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.entity.ViewAudioPlayerEntity
import com.liulishuo.lingochamp.exercise.op.entity.OPLocalRecorderEntity
import logging.Logger2

class OPAnswerAgent(
        private val pictureAndResultTextEntity: SimpleTextStemPictureAndResultTextEntity,
        private val audioPlayerEntity: ViewAudioPlayerEntity,
        private val recorderEntity: OPLocalRecorderEntity,
        private val context: Context)
    : AnswerAgent() {

    override val name: String = "speech_recognition_answer_agent"

    // onPause 时记录是否需要在 reset 中重新开始录音
    private var shouldResume = false

    init {
        // The callback's result argument is ignored, so the player is hidden and stopped whatever
        // the start outcome.
        recorderEntity.setScorerCallback(object : BaseAudioScorerAreaEntity.RecordListener {
            override fun onRecordStartDone(result: Boolean) {
                audioPlayerEntity.dismissWithView().toCompletable()
                        .mergeWith(audioPlayerEntity.stopAsync())
                        .subscribe(DefaultCompletableSubscriber())
            }
        })

        // Only a Report outcome reaches submitAnswer; Error, CancelledOutcome and any other
        // subtype are logged, and nothing is submitted for them.
        recorderEntity.setOnAnswerListener { result ->
            when (result) {
                is OPLocalRecorderEntity.RecordingOutcome.Report -> {
                    // 获得报告，提交答案
                    super.submitAnswer(result)
                }
                is OPLocalRecorderEntity.RecordingOutcome.Error -> {
                    Logger2.error("OpenQuestionFragment", result.throwable,
                            context.getString(R.string.open_question_recorder_recorder_error))
                }
                is OPLocalRecorderEntity.RecordingOutcome.CancelledOutcome -> {
                    Logger2.info("OpenQuestionFragment", "取消录音")
                }
                else -> {
                    Logger2.info("OpenQuestionFragment", "录音答案不匹配")
                }
            }
        }
    }

    override fun unbindEvents() {
        super.unbindEvents()
        // The scorer recording is cancelled only after the base class has unbound its events.
        recorderEntity.cancelScorerRecorder()
    }

    override fun onAnswerStart() {
        Logger2.debug("OpenQuestionFragment", "startAnswering")

        // mergeWith subscribes to all three completables together, so enabling recording does not
        // wait for the player to hide or stop.
        recorderEntity.enableAnswering().toCompletable()
                .mergeWith(audioPlayerEntity.dismissWithView().toCompletable())
                .mergeWith(audioPlayerEntity.stopAsync())
                .subscribe(DefaultCompletableSubscriber())
    }

    override fun onAnswerStop() {
        Logger2.debug("OpenQuestionFragment", "stopAnswering")

        // andThen runs the steps one after another: answering is disabled, then the recorder is
        // hidden, and the sentence is shown only after both complete.
        recorderEntity.disableAnswering().toCompletable()
                .andThen(recorderEntity.dismiss().toCompletable())
                .andThen(pictureAndResultTextEntity.showSentence())
                .subscribe(DefaultCompletableSubscriber())
    }

    override fun playFailure() {
        // The flag is the negation of canStartRecording(), read before the recording is cancelled,
        // and it decides whether reset re-enables answering.
        shouldResume = !recorderEntity.canStartRecording()
        recorderEntity.cancelRecording().subscribe(CompletionObserver {})
    }

    override fun reset() {
        // The flag is not cleared here, so every later reset re-enables answering until the next
        // playFailure overwrites it.
        if (shouldResume) recorderEntity.enableAnswering().subscribe()
    }
}
