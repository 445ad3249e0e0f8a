/*
 * Connects a word-stem answer entity to the audio player agent lifecycle. Answering is enabled
 * when an answer starts and disabled when it stops. Each answer the entity reports is submitted as
 * a WordStemAnswer built from the chosen stems' texts. Skipping is routed through the entity's
 * submit click.
 */
package com.liulishuo.lingochamp.exercise.bubble

import app.util.subscribeCompletableWithLog
import com.liulishuo.lingochamp.exercise.base.agent.AudioPlayerAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.WordStemAnswer
import com.liulishuo.lingochamp.exercise.base.entity.WordStemEntity

class BubbleAnswerAgent(private val answerEntity: WordStemEntity,
                     playerEntity: AudioPlayerEntity) : AudioPlayerAgent(playerEntity) {
    override val name: String
        get() = "bubble_answer_agent"

    init {
        // Registered once at construction; the inner it is each selected stem, and only its text
        // is kept.
        answerEntity.setOnAnswerListener {
            submitAnswer(WordStemAnswer(it.map { it.text }))
        }
    }

    override fun skipAnswer() {
        answerEntity.clickSubmit()
    }

    override fun onAnswerStart() {
        super.onAnswerStart()
        answerEntity.enableAnswering().toCompletable().subscribeCompletableWithLog()
    }

    override fun onAnswerStop() {
        super.onAnswerStop()
        answerEntity.disableAnswering().toCompletable().subscribeCompletableWithLog()
    }
}
