package com.liulishuo.lingochamp.videocourse.model

/**
 * Kind of in-app link a discover-more item opens; UNKNOWN_LINK is the default of an empty item.
 */
enum class LingochampLinkType {
    UNKNOWN_LINK,
    VIDEO_COURSE_LINK
}
