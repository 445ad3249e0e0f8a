/*
 * Adapts a view of tappable audio options to the answer-area contract, turning a tap on option N
 * into an OptionAnswer(N) for a registered callback. enableAnswering installs the click handler
 * and disableAnswering removes it and stops the player, both only when their Observable is
 * subscribed.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import entity.AnswerAreaEntity
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingoplayer.AudioPlayer
import rx.Emitter
import rx.Observable

class AudioOptionsEntity(
    private val audioOptionsView: AudioOptionsView,
    private val player: AudioPlayer
) : AnswerAreaEntity<OptionAnswer> {

    /**
     * Read at tap time rather than captured, so the listener may be registered before or after
     * answering is enabled.
     */
    private var onOptionSelected: ((OptionAnswer) -> Unit)? = null

    override fun setOnAnswerListener(block: (OptionAnswer) -> Unit) {
        onOptionSelected = block
    }

    /**
     * On subscription, clears the click handler and stops playback, then emits a single true and
     * completes.
     */
    override fun disableAnswering(): Observable<Boolean> {
        return Observable.create({
            audioOptionsView.onOptionClickListener = null
            player.stop()
            it.onNext(true)
            it.onCompleted()
        }, Emitter.BackpressureMode.DROP)
    }

    override fun enableAnswering(): Observable<Boolean> {
        return Observable.create({
            // Each tap forwards the tapped index, e.g. index 2 becomes OptionAnswer(2); taps
            // before setOnAnswerListener are silently ignored.
            audioOptionsView.onOptionClickListener = object : AudioOptionsView.OnOptionClickListener {
                override fun onOptionClick(index: Int) {
                    onOptionSelected?.invoke(OptionAnswer(index))
                }
            }
            it.onNext(true)
            it.onCompleted()
        }, Emitter.BackpressureMode.DROP)
    }
}
