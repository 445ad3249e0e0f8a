/*
 * Wraps another AudioPlayerView together with an optional picture so both act as one control.
 * Show, hide, active, start and stop go only to the wrapped view, while enabling and click
 * handling reach both the wrapped view and the picture. Progress and scrub calls are not
 * overridden here, so they fall to the interface's empty defaults.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer

import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback
import android.widget.ImageView

class PictureAudioProxy(private val audioPlayerViewApi: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView,
                        private val imageView: ImageView?
) : com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView {

    override fun setActive(active: Boolean) {
        return audioPlayerViewApi.setActive(active)
    }

    override fun show(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        return audioPlayerViewApi.show(callback)
    }

    override fun hide(callback: com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView.CompletionCallback) {
        return audioPlayerViewApi.hide(callback)
    }

    override fun setEnable(enable: Boolean) {
        audioPlayerViewApi.setEnable(enable)
        imageView?.isEnabled = enable
    }

    /**
     * Both click paths pass the proxy itself, not the wrapped view, to the listener, so callers
     * see one control whichever part was tapped.
     */
    override fun setOnControlClickListener(listener: (com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView) -> Unit) {
        audioPlayerViewApi.setOnControlClickListener {
            listener.invoke(this)
        }
        imageView?.setOnClickListener {
            listener.invoke(this)
        }
    }

    override fun start() {
        audioPlayerViewApi.start()
    }

    override fun stop() {
        audioPlayerViewApi.stop()
    }

}
