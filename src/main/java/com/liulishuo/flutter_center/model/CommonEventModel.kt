/*
 * An event whose Type defaults to UNKNOWN and whose string-to-string message map starts empty.
 */
package com.liulishuo.flutter_center.model

data class CommonEventModel(
    var type: Type = Type.UNKNOWN,
    var message: Map<String, String> = mutableMapOf()
)
