package com.liulishuo.lingochamp.videocourse.fragment

import android.os.SystemClock
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import ums.UmsParam

/**
 * Runs when the detail player reports READY. Only the first READY of the page counts: it records
 * how long the video took to become playable and starts playback when auto-play is on.
 */
class OnReadyAction(
  private val f: VideoCourseDetailFragment,
  private val course: VideoCourseModel
) : () -> Unit {

  override fun invoke() {
    if (f.playerReady) {
      return
    }
    f.playerReady = true
    f.doUmsAction(
      "video_ready",
      UmsParam("course_id", course.id),
      UmsParam("load_duration", (SystemClock.elapsedRealtime() - f.startTime).toString())
    )
    if (f.autoPlayEnabled) {
      f.player?.play()
    }
  }
}
