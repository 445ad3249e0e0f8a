package com.liulishuo.lingochamp.videocourse.widget.youtube

/** A dot on AnchorSeekBar at [position] ms (a sentence end); [start] is that sentence's start. */
data class Anchor(val position: Int, var color: Int, val start: Int = 0)
