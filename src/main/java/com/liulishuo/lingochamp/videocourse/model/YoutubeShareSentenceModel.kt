/*
 * Holds one sentence's text and localized text, with nullable start and end times in milliseconds.
 */
package com.liulishuo.lingochamp.videocourse.model

class YoutubeShareSentenceModel(
    var text: String? = null,
    var localizedText: String? = null,
    var startAtMs: Int? = null,
    var endAtMs: Int? = null
)
