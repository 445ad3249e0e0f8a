/*
 * Play-state listener that only detaches itself the first time the player reports READY or
 * PLAYING, and ignores every other state.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer

class Mp4PlayerStateListener : VideoCoursePlayer.PlayStateListener{
  override fun onPlayStateChanged(player: VideoCoursePlayer, state: VideoCoursePlayer.PlayState) {
    if (VideoCoursePlayer.PlayState.PLAYING == state || VideoCoursePlayer.PlayState.READY == state) {
      player.removeStateListener(this)
    }
  }
}
