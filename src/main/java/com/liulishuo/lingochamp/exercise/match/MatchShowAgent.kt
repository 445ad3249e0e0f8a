/*
 * Starts the show phase of a match exercise by merging the show streams of the option-area and
 * content controllers. Subscribing to that merge also fires the audio player's show stream. When
 * both merged streams complete, runShow from CommonShowAgent continues the flow.
 */
package com.liulishuo.lingochamp.exercise.match

import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.agent.CommonShowAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import exercise.match.MatchContentController
import exercise.match.MatchOptionController
import app.task2.AsyncTask
import logging.Logger2
import rx.Observable

internal class MatchShowAgent(
        private val playerEntity: AudioPlayerEntity,
        private val matchContentEntity: MatchContentController,
        private val matchAnswerAreaEntity: MatchOptionController,
        feedbackListener: AsyncTask?
) : CommonShowAgent(matchContentEntity, feedbackListener) {
    override var name: String = "match_show_agent"

    override fun onShowStart() {
        Logger2.d("MatchFragment", "showAllElements")
        // merge completes only after both sources complete; if either emits an error, onCompleted
        // is never called, so runShow is not reached.
        Observable.merge(matchAnswerAreaEntity.show(), matchContentEntity.show())
                .doOnSubscribe {
                    // The player's stream is started but not awaited, so its completion does not
                    // gate runShow.
                    playerEntity.show().subscribe()
                }
                .subscribe(object : DefaultSubscriber<Boolean>() {
                    override fun onCompleted() {
                        runShow()

                        Logger2.d("MatchFragment", "showDone")
                    }
                })
    }
}
