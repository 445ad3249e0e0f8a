/*
 * Uses the common show behaviour for the sentence entity and only supplies its own agent name.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import app.task2.AsyncTask
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent

class SentenceShowAgent(entity : SentenceEntity, asyncTask: AsyncTask?) : CommonShowAgent(entity, asyncTask) {
    override var name: String = "sentence_show_agent"
}
