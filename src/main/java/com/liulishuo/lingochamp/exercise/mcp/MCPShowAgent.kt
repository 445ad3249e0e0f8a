/*
 * Starts the multiple-choice screen by showing the picture options and the question audio player,
 * then hands off to the base show flow, whose show task is the answer task given at construction.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.annotation.SuppressLint
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import app.task2.AsyncTask

class MCPShowAgent(private val answerAreaEntity: PictureOptionsEntity,
                   private val playerEntity: AudioPlayerEntity,
                   private val answerAgent: AsyncTask?) : ShowAgent() {


    /**
     * The options' show is started and not awaited. runShow runs only once the player's show
     * completes. CheckResult is suppressed because the returned subscriptions are discarded.
     */
    @SuppressLint("CheckResult")
    override fun onShowStart() {
        answerAreaEntity.show()
                .subscribe()
        playerEntity.show().subscribe(object : DefaultSubscriber<Boolean>() {
            override fun onCompleted() {
                super.onCompleted()
                runShow()
            }
        })
    }

    override fun createShowTask(): AsyncTask? {
        return answerAgent
    }

    override val name: String get() {
        return "mcp_show_agent"
    }
}
