/*
 * Shows the stem picture and sentence first, then the audio player, and only after both complete
 * calls runShow; the show task handed to the base class is the AsyncTask given to the constructor,
 * which may be null.
 */
package com.liulishuo.lingochamp.exercise.sr

import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.entity.ViewAudioPlayerEntity
import app.task2.AsyncTask

class SRShowAgent(
    private val pictureAndResultTextEntity: SimpleTextStemPictureAndResultTextEntity,
    private val playerEntity: ViewAudioPlayerEntity,
    private val answerListener: AsyncTask?
) : ShowAgent() {
    override fun onShowStart() {
        pictureAndResultTextEntity.show().toCompletable().andThen(
            playerEntity.show()
        ).subscribe(CompletionObserver<Boolean>(::runShow))
    }

    override fun createShowTask(): AsyncTask? = answerListener

    override val name: String
        get() = agentName

    private val agentName = "sr_answer_agent"

}
