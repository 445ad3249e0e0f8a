/*
 * Runs once the YouTube player and its controller exist. It stores both on the fragment, locks
 * touch, cues the course video at the snippet start, and sets the offset, duration and source
 * label. The emitter is not completed here; a state listener completes it once the player is ready
 * or playing.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.widget.youtube.AnchorSeekBar
import com.liulishuo.lingochamp.videocourse.widget.youtube.LCYoutubeUiController
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import io.reactivex.SingleEmitter

class YoutubePlayerInitAction(
  private val f: VideoCourseProcessFragment,
  private val emitter: SingleEmitter<Boolean>
) : (VideoCoursePlayer, LCYoutubeUiController) -> Unit {

  override fun invoke(player: VideoCoursePlayer, uiController: LCYoutubeUiController) {
    f.apply {
      videoPlayer = player
      videoUiController = uiController
      uiController.setTouchLocked(true)
      uiController.seekBar.stickyStyle =
        AnchorSeekBar.StickyStyle.FLOOR

      player.cueVideo(
        courseModel.youtubeVideoSource.youtubeVideoId,
        courseModel.youtubeVideoSource.snippetStartAtMs.toInt()
      )
      uiController.startPlayback()
      // Uses the same snippet start as the cueVideo call above, so the controller's offset matches
      // the position where the video was cued.
      uiController.setVideoOffset(courseModel.youtubeVideoSource.snippetStartAtMs.toInt())
      uiController.setDuration(courseModel.videoDurationMs)
      uiController.setSourceText(
        getString(
          R.string.vc_report_source,
          VideoCourseDetailFragment.getSourceKindName(courseModel.sourceKind)
        )
      )
      // resolves the emitter once the video is ready or playing
      player.addStateListener(
        YoutubePlayStateListener(emitter)
      )
      videoPlayerView.setLifecycle(lifecycle)
    }
  }
}
