/*
 * Mutable playback request: rate, media URL, seek position in milliseconds, and an error flag.
 */
package com.liulishuo.flutter_center.model

data class PlayerPlayModel(
    var rate: Float = 1f,
    var url: String = "",
    var seekToMs: Int = 0,
    var playError: Boolean = false
)
