/*
 * Mutable data class for a log record: level, module, tag, msg, all defaulted.
 */
package com.liulishuo.flutter_center.model

data class FlutterLogModel(
    var level: Int = 0,
    var module: String = "",
    var tag: String = "",
    var msg: String = ""
)
