/*
 * Opens word practice for the given text from the subtitle view's context, passing the course id
 * and two fixed string labels, and always returns true.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import com.liulishuo.lingochamp.videocourse.widget.VideoCourseScrollSubtitleView
import plugin.PluginRegistry

class SentenceLanguageAction(
  private val subtitleView: VideoCourseScrollSubtitleView,
  private val f: VideoCourseProcessFragment
) : (String) -> Boolean {

  override fun invoke(str: String): Boolean {
      PluginRegistry.getWord().launchWordPractice(
        subtitleView.context,
        str,
        "VIDEO_COURSE",
        f.courseModel.id,
        "LEARN_PROGRESS"
      )
      return true
  }
}
