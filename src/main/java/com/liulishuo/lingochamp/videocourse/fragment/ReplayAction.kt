package com.liulishuo.lingochamp.videocourse.fragment

/**
 * Play tapped after the clip ended: the controller has already rewound to the clip start and
 * plays again; this records the replay.
 */
class ReplayAction(private val f: VideoCourseDetailFragment) : () -> Unit {

  override fun invoke() {
    f.doUmsAction("click_replay")
  }
}
