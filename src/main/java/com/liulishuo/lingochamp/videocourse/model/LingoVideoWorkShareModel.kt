/*
 * Mutable holder describing a shared video work: its title, duration, cover, video and VTT URLs,
 * ids and author details.
 */
package com.liulishuo.lingochamp.videocourse.model

/**
 * Text and id fields start empty and duration zero, while author, language and publish time start
 * null.
 */
class LingoVideoWorkShareModel(
    var title: String = "",
    var localizedTitle: String = "",
    var videoDuration: Long = 0,
    var coverUrl: String = "",
    var videoWorkUrl: String = "",
    var vttUrl: String = "",
    var videoWorkId: String = "",
    var videoCourseId: String = "",
    var nickname: String? = null,
    var avatar: String? = null,
    var language: String? = null,
    var publishedAtSec: Long? = null
)
