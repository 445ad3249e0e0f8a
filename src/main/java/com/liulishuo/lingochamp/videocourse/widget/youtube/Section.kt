package com.liulishuo.lingochamp.videocourse.widget.youtube

/** A coloured stretch of AnchorSeekBar's track from [start] for [length] ms. */
data class Section(val start: Int, val length: Int, val color: Int)
