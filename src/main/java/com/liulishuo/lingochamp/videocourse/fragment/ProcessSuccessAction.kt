/*
 * Refreshes the sentence UI for the current sentence index: the record view shows that sentence,
 * and the subtitle list is rebuilt from the course sentences and process state, then scrolled to
 * it.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.recorder.SentenceRecordTask
import com.liulishuo.lingochamp.videocourse.recorder.VCRecordControlView
import app.recorder2.ScorerProcessResult

class ProcessSuccessAction(
  private val recordView: VCRecordControlView<SentenceRecordTask, ScorerProcessResult>,
  private val f: VideoCourseProcessFragment
) : () -> Unit {

  override fun invoke() {
    recordView.showSentence(f.sentenceIndex)
    f.sentenceSubtitleView.apply {
      updateSentences(f.courseModel.sententces, f.processState, f.sentenceIndex)
      scrollToItem(f.sentenceIndex)
    }
  }
}
