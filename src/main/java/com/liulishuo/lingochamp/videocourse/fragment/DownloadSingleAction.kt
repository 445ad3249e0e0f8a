/*
 * Sets up the MP4 player unless the course forces the YouTube iframe, then completes the Single
 * with true.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import io.reactivex.SingleEmitter

class DownloadSingleAction(
  private val f: VideoCourseProcessFragment,
  private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
  override fun invoke() {
    if (!f.courseModel.forceUsingYtbIframe) {
      f.initMp4Player()
    }
    emitter.onSuccess(true)
  }
}
