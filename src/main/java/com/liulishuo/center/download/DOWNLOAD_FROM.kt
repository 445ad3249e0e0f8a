package com.liulishuo.center.download

/**
 * Which page opened the download: a speaking-course episode or a video course. The name travels
 * as the ENTER_FROM argument.
 */
enum class DOWNLOAD_FROM {
    LINGO_SPEAK,
    LINGO_VIDEO
}
