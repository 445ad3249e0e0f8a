/*
 * Show step whose show task is the AsyncTask passed in, which may be null. It calls runShow only
 * once the presenter's show() observable completes, so the chain goes on after the presenter has
 * finished showing.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import app.task2.AsyncTask
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import rentadex.presenter.RentaDexPresenter

internal class RentaDexShowAgent(private val entity: RentaDexPresenter, private val answer: AsyncTask?) : ShowAgent() {
    override val name: String get() {
        return "spot_error_show_agent"
    }

    override fun createShowTask(): AsyncTask? {
        return answer
    }

    override fun onShowStart() {
        entity.show().subscribe(object : DefaultSubscriber<Boolean>() {
            override fun onCompleted() {
                super.onCompleted()
                runShow()
            }
        })
    }
}
