/*
 * Stops playback through the YouTube UI controller, then calls sendReplayUms with the fixed
 * argument "2".
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.widget.youtube.LCYoutubeUiController

class VideoEnableAction(
  private val uiController: LCYoutubeUiController,
  private val f: VideoCourseProcessFragment
) : () -> Unit {

  override fun invoke() {
    uiController.stopPlayback()
    f.sendReplayUms("2")
  }
}
