/*
 * Forwards the final scrub position to the player entity and seeks only when the scrub was not
 * canceled, ignoring scrub start and move.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingoplayer.view.ScrubViews

class AudioSeekListener(private val entity: AudioPlayerEntity) : ScrubViews.ScrubListener {

  override fun onScrubStart(timeBar: ScrubViews, position: Long) {
  }

  override fun onScrubMove(timeBar: ScrubViews, position: Long) {
  }

  override fun onScrubStop(timeBar: ScrubViews, position: Long, canceled: Boolean) {
    if (!canceled) {
      entity.seekToPosition(position)
    }
  }
}
