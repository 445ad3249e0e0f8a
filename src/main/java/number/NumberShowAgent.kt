/*
 * Shows the sentence, the audio player and the number grid together, then calls the inherited
 * runShow only once the grid's show stream completes. The sentence and player streams run
 * alongside it and are not waited on. The optional asyncTask passed in becomes the agent's show
 * task.
 */
package number

import app.number.NumberGridController
import app.task2.AsyncTask
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.SentencePresenterEntity
import logging.Logger2

class NumberShowAgent(
        private val sentencePresenterEntity: SentencePresenterEntity,
        private val playerEntity: AudioPlayerEntity,
        private val numberGridOptionsEntity: NumberGridController,
        private val asyncTask: AsyncTask?
) : ShowAgent() {

    override val name: String
        get() = agentName

    private var agentName: String = "number_show_agent"

    /**
     * Returns the constructor's asyncTask unchanged, so this may be null.
     */
    override fun createShowTask() = asyncTask

    override fun onShowStart() {
        Logger2.d("NumberFragment", "showAllElements")
        sentencePresenterEntity.show().subscribe()
        playerEntity.show().subscribe()
        // Only the grid's completion is tracked, so runShow waits for the grid animation however
        // long the other two take.
        numberGridOptionsEntity.show().subscribe(object : DefaultSubscriber<Boolean>() {
            override fun onCompleted() {
                super.onCompleted()
                runShow()
                Logger2.d("NumberFragment", "showDone")
            }
        })
    }
}
