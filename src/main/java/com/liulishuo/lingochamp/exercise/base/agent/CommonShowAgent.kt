/*
 * Shows every element of an answerable entity when the show step starts, then calls runShow once
 * the entity's stream completes. createShowTask returns the listener passed in, which may be null.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import app.task2.AsyncTask
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import logging.Logger2
import entity.Answerable

open class CommonShowAgent(
    private val showEntity: Answerable,
    private val feedbackListener: AsyncTask?
) : ShowAgent() {

    override var name: String = "common_show_agent"

    override fun onShowStart() {
        Logger2.d("CommonShowAgent","showAllElements")
        showEntity.show()
            .subscribe(
                object : DefaultSubscriber<Boolean>() {
                    override fun onCompleted() {
                        super.onCompleted()
                        // runShow is tied to completion rather than to the emitted values, so a
                        // stream that ends in an error never reaches it.
                        runShow()
                        Logger2.d("CommonShowAgent","showDone")
                    }
                }
            )
    }

    override fun createShowTask(): AsyncTask? {
        return feedbackListener
    }
}
