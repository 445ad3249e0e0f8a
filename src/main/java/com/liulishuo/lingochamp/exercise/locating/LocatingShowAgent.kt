/*
 * Show stage for the locating exercise: it displays the presenter, then the question audio player,
 * and calls runShow only once both have completed; createShowTask supplies the optional follow-up
 * task passed in.
 */
package com.liulishuo.lingochamp.exercise.locating

import app.task2.AsyncTask
import app.locating.LocatingPresenter
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity

internal class LocatingShowAgent(
    private val locatingEntity: LocatingPresenter,
    entity: AudioPlayerEntity,
    nextAgent: AsyncTask?
) :
    ShowAgent() {
    private val nextAgent: AsyncTask?
    private val playerEntity: AudioPlayerEntity
    override fun onShowStart() {
        // andThen keeps the order, so the player is shown only after the presenter's show
        // finishes.
        locatingEntity.show().toCompletable().andThen(
            playerEntity.show().toCompletable()
        )
            .subscribe(object : DefaultSubscriber<Boolean?>() {
                override fun onCompleted() {
                    super.onCompleted()
                    runShow()
                }
            })
    }

    override val name: String get() {
        return "locating_show_agent"
    }

    override fun createShowTask(): AsyncTask? {
        return nextAgent
    }

    /**
     * Assigns the constructor arguments to the private fields that onShowStart and createShowTask
     * read.
     */
    init {
        this.nextAgent = nextAgent
        playerEntity = entity
    }
}
