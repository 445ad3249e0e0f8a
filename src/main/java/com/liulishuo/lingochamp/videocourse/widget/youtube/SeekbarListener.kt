package com.liulishuo.lingochamp.videocourse.widget.youtube

/**
 * Told by VideoCourseDetailUiController when the clip has played to its end and the seek bar is
 * rewound to the clip start.
 */
interface SeekbarListener {
    fun onSeek2Start()
}
