/*
 * Get and set the playback speed of a LingoPlayer's underlying player.
 */
package app.util

import com.google.android.exoplayer2.PlaybackParameters
import com.liulishuo.lingoplayer.LingoPlayer

/**
 * 获取播放器播放速度的封装
 */
fun LingoPlayer.getPlaybackSpeed() = player.playbackParameters.speed

/**
 * 设置播放器播放速度的封装
 */
fun LingoPlayer.setPlaybackSpeed(speed: Float) {
  // Reads the current pitch first, so a speed change keeps the same pitch while both LingoPlayer
  // and the player get the new speed.
  val pitch = player.playbackParameters.pitch
  setSpeed(speed)
  player.playbackParameters = PlaybackParameters(speed, pitch)
}
