/*
 * Plain class, not data, so instances compare by identity; params is nullable.
 */
package com.liulishuo.flutter_center.model

class FeedbackInfoModel {
    var result: String = ""
    var params: Map<String, String>? = mutableMapOf()
}
