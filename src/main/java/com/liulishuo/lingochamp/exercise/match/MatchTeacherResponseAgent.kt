/*
 * Plays the teacher response together with the content controller's response, then ends the
 * response step one second later on the main thread.
 */
package com.liulishuo.lingochamp.exercise.match

import exercise.match.MatchContentController
import app.build.Rx1Schedulers
import entity.TeacherResponseEntity
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent
import java.util.concurrent.TimeUnit

internal class MatchTeacherResponseAgent(
        private val teacherResponseEntity: TeacherResponseEntity,
        private val contentEntity: MatchContentController
) : TeacherResponseAgent() {
    override val name: String = "match_tr_agent"

    override fun handleResponse(isCorrect: Boolean) {
        teacherResponseEntity
                .showResponse()
                .mergeWith(this@MatchTeacherResponseAgent.contentEntity.showResponse())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(Rx1Schedulers.mainThread())
                .subscribe {
                    finishResponse()
                }
    }
}
