/*
 * Holds exception details, with stack frames stored as string maps and every field defaulted.
 */
package com.liulishuo.flutter_center.channel.result

data class ExceptionModel(
    var exception: String = "",
    var context: String? = null,
    var information: String? = null,
    var stackTraceElements: List<Map<String, String>> = emptyList()
)
