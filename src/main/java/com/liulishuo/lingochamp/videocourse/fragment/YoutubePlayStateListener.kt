/*
 * Resolves the emitter with true the first time the player reports READY or PLAYING. It then
 * detaches itself, so it receives no later state changes.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import io.reactivex.SingleEmitter

class YoutubePlayStateListener(
  private val emitter: SingleEmitter<Boolean>
) : VideoCoursePlayer.PlayStateListener {

  override fun onPlayStateChanged(player: VideoCoursePlayer, state: VideoCoursePlayer.PlayState) {
    if (VideoCoursePlayer.PlayState.PLAYING == state || VideoCoursePlayer.PlayState.READY == state) {
      emitter.onSuccess(true)
      player.removeStateListener(this)
    }
  }
}
