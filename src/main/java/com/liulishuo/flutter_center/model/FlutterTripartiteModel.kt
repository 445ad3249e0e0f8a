/*
 * Data class of two nullable strings without defaults, so both must be passed.
 */
package com.liulishuo.flutter_center.model

data class FlutterTripartiteModel(
    var bizProductTag: String?,
    var language: String?
)
