/*
 * Orders subtitle sentences by ascending start time in milliseconds, so a sorted list follows
 * playback order.
 */
package com.liulishuo.lingochamp.videocourse.widget

import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel

class DetailSentenceStartComparator: Comparator<VideoSentenceModel> {

    override fun compare(item1: VideoSentenceModel, item2: VideoSentenceModel): Int {
        return compareValues(item1.startAtMs, item2.startAtMs)
    }
}
