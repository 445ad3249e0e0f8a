/*
 * Handles a finished merge by hiding the record controls and the merge view and marking the
 * process as BUFFERED. It then hands the course and the merged video and subtitle paths to the
 * hosting activity for publishing.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.view.View
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.model.MergeResultModel
import com.liulishuo.lingochamp.videocourse.recorder.SentenceRecordTask
import com.liulishuo.lingochamp.videocourse.recorder.VCRecordControlView
import com.liulishuo.lingochamp.videocourse.utils.ProcessState
import app.recorder2.ScorerProcessResult

class GoNextAction(
  private val f: VideoCourseProcessFragment,
  private val recordView: VCRecordControlView<SentenceRecordTask, ScorerProcessResult>
) : (MergeResultModel) -> Unit {

  override fun invoke(mergeResult: MergeResultModel) {
    f.recordControlView.visibility = View.GONE
    f.mergeView.visibility = View.GONE
    // The state changes even when publishing is skipped below, which happens if the record view's
    // context is not a VideoCourseProcessActivity.
    f.processState = ProcessState.BUFFERED
    (recordView.context as? VideoCourseProcessActivity)?.apply {
      publishVideoCourse(
        f.courseModel,
        mergeResult.videoPath,
        mergeResult.vttPath
      )
    }
  }
}
