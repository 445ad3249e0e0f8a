/*
 * Drives the show step. onShowStart shows the picture-and-text entity and, once that completes,
 * shows the player, then passes the outcome to runShow through CompletionObserver. The show task
 * is the AsyncTask given to the constructor, returned unchanged and possibly null.
 */
package com.liulishuo.lingochamp.exercise.op

import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.exercise.base.entity.SimpleTextStemPictureAndResultTextEntity
import com.liulishuo.lingochamp.exercise.base.entity.ViewAudioPlayerEntity
import app.task2.AsyncTask

class OPShowAgent(
        private val pictureAndResultTextEntity: SimpleTextStemPictureAndResultTextEntity,
        private val playerEntity: ViewAudioPlayerEntity,
        private val feedbackResult: AsyncTask?) : ShowAgent() {

    override val name = "sr_answer_agent"

    override fun createShowTask() :AsyncTask? {
        return feedbackResult
    }

    override fun onShowStart() {
        pictureAndResultTextEntity.show()
                .toCompletable()
                .andThen(playerEntity.show())
                .subscribe(CompletionObserver<Boolean>(::runShow))
    }
}
