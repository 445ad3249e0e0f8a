/*
 * Handles the read-question step of an agent chain: it plays an optional question audio and then
 * finishes the step. onReadQuestionStart subscribes to buildPlayCompletable. That Completable
 * first reinstalls the click listener through reset, then plays the audio, or completes at once
 * when there is no audio entity. On completion it calls finishReadQuestion.
 * activityConfig.canRedoReadQuestion decides whether the audio control stays enabled after a
 * playback or after the step is stopped. A click on the control replays the audio and sends an
 * analytics event named by clickActionName.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.util.safeStartPlayWithDisableWhenPlaying
import course.model.BaseEvent
import rx.Completable
import app.util.subscribeCompletableWithLog
import app.ums.Assembler
import app.ums.UmsEventDispatcher

open class CommonReadQuestionAgent(
    private val audioPlayerEntity: AudioPlayerEntity?,
    private val activityConfig: ActivityConfig,
    audioClickActionName: String = "click_audio_play" // 点击声音播放按钮之后上报的action
) : ReadQuestionAgent() {

    private var completed = false

    private var agentName = "common_read_question_agent"

    override val name: String get() = agentName

    /**
     * Read on each click, so a change after construction applies to later clicks.
     */
    var clickActionName = audioClickActionName

    /**
     * Installs the click listener when the object is built, before any read-question start.
     */
    init {
        reset()
    }

    /**
     * Extra params attached to each click analytics event; null adds none.
     */
    open fun getAdditionalParams(): Map<String, String>? = null

    override fun onReadQuestionStart() {
        subscribeCompletable(buildPlayCompletable(), object : DefaultCompletableSubscriber() {
            override fun onCompleted() {
                super.onCompleted()
                finishReadQuestion()
            }
        })
    }

    /**
     * The step finishes only when this Completable completes, so an override that errors or never
     * completes leaves the step unfinished.
     */
    open fun buildPlayCompletable(): Completable {
        return Completable.fromAction { reset() }
            .andThen(if (audioPlayerEntity == null) Completable.complete() else playAudio(audioPlayerEntity, false))
    }

    override fun onStopReadQuestion() {
        cancelAll()

        if (!activityConfig.canRedoReadQuestion) {
            audioPlayerEntity?.setEnabled(false)
        }
    }

    /**
     * byUser is false for the automatic play and true for clicks. Completion comes through the
     * callback of safeStartPlayWithDisableWhenPlaying. When redo is not allowed, the control is
     * disabled after that one play.
     */
    fun playAudio(playerEntity: AudioPlayerEntity, byUser: Boolean): Completable {
        return Completable.fromEmitter { emitter ->
            safeStartPlayWithDisableWhenPlaying(playerEntity, byUser, activityConfig.canRedoReadQuestion) {
                if (!activityConfig.canRedoReadQuestion) {
                    playerEntity.setEnabled(false)
                }
                emitter.onCompleted()
            }
        }
    }

    /**
     * The playback a click starts is subscribed on its own and is not tied to finishReadQuestion.
     */
    override fun reset() {
        super.reset()
        // 如果audioPlayerEntity为null，不添加监听
        audioPlayerEntity?.setOnControlClickListener {
            playAudio(audioPlayerEntity, true).subscribeCompletableWithLog()

            UmsEventDispatcher.createBuilder(clickActionName)
                .withParams(getAdditionalParams())
                .attachAssembler(Assembler())
                .withDefaults().withExtras().build().send()
        }
    }

    override fun isEnabled(): Boolean = completed

    /**
     * Also listens for the resetDone event, in addition to the base ids.
     */
    override fun addLifeCycleEventIds(additionLifeCycleEventId: ArrayList<String>) {
        super.addAdditionEventIds(additionLifeCycleEventId)

        additionLifeCycleEventId.add("event.darwin.resetDone")
    }

    override fun onOtherEvent(event: BaseEvent?) {
        super.onOtherEvent(event)
    }
}
