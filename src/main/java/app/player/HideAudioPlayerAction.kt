/*
 * Hides a circular audio player by fading it out and then removing it from layout, and reports
 * completion through the callback in both branches.
 */
package app.player

import android.view.View
import anim.AnimUtils
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer

internal class HideAudioPlayerAction(private val audioPlayer: PrettyCircleAudioPlayer) : PrettyCircleAudioPlayerControl(audioPlayer) {
    override fun hide(callback: AudioPlayerView.CompletionCallback) {
        // Zero alpha counts as already hidden, so the callback fires at once and no fade or
        // visibility change runs.
        if (audioPlayer.alpha == 0f) { // already hidden
            callback.onComplete()
            return
        }
        AnimUtils.fadeOut(audioPlayer, AnimUtils.DEFAULT_DURATION) {
            audioPlayer.setVisibility(View.GONE)
            callback.onComplete()
        }
    }
}
