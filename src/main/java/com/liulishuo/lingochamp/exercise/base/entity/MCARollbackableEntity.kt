/*
 * Rolls back the audio question's screen as a one-shot Observable: subscribing runs
 * performRollback, which clears the control click handler, stops playback, resets all options,
 * then emits true and completes.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingoplayer.AudioPlayer
import rx.Emitter
import rx.Observable
import entity.Dismissible

class MCARollbackableEntity(
    private val audioPlayerView: AudioPlayerView,
    private val audioOptionsView: AudioOptionsView,
    private val player: AudioPlayer
) : Dismissible {

    override fun rollback(): Observable<Boolean> {
        // DROP discards values a subscriber has not requested, but only one value is emitted here.
        return Observable.create({
            performRollback(it)
        }, Emitter.BackpressureMode.DROP)
    }

    private fun performRollback(emitter: Emitter<Boolean>) {
        audioPlayerView.setOnControlClickListener { }
        player.stopPlayback()
        audioOptionsView.resetAllOptions()
        emitter.onNext(true)
        emitter.onCompleted()
    }
}
