/*
 * Mutable pairing of a media URL with an integer player state code.
 */
package com.liulishuo.flutter_center.model

data class PlayerStateModel(
    var url: String = "",
    var state: Int = 0
)
