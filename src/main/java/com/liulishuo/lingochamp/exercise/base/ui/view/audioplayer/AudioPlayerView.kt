/*
 * Contract for the audio control views here: animated show and hide that report completion through
 * CompletionCallback, start and stop of the playing animation, enabled and active flags, and a
 * control click listener.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingoplayer.view.ScrubViews

interface AudioPlayerView {
    interface CompletionCallback {
        fun onComplete() {}
    }

    /**
     * Progress and scrub hooks have empty default bodies, so an implementation may leave them out.
     */
    fun updateProgress(progress: Long,
                       duration: Long,
                       secondaryProgress: Long,
                       animate: Boolean) {}

    fun setActive(active: Boolean)

    fun show(callback: CompletionCallback)

    fun hide(callback: CompletionCallback)

    fun setEnable(enable: Boolean)

    fun setOnControlClickListener(listener: (AudioPlayerView) -> Unit)

    fun setOnScrubListener(listener: ScrubViews.ScrubListener) {}

    fun start()

    fun stop()
}
