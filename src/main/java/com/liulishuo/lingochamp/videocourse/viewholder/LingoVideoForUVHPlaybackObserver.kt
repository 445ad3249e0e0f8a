/*
 * Keeps a preview player in step with a lifecycle. It pauses playback on pause and restarts it on
 * resume only if it was playing. On destroy it stops the holder's preview.
 */
package com.liulishuo.lingochamp.videocourse.viewholder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.liulishuo.lingoplayer.LingoVideoPlayer

internal class LingoVideoForUVHPlaybackObserver(
        private val player: LingoVideoPlayer,
        private val vh: LingoVideoForUVH
) : LifecycleObserver {

    /**
     * This is set only in onPause, so a resume with no pause before it never starts the player.
     */
    private var wasPlayingBeforePause = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // This must be read before pause(), or it would record the paused state.
        wasPlayingBeforePause = player.isPlaying
        player.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (wasPlayingBeforePause) {
            player.start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onRelease() {
        // On destroy the holder's preview is stopped; the player is not paused here.
        vh.stopPreview()
    }

}
