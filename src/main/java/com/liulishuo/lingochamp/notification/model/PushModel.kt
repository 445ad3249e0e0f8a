/*
 * Mutable push data holder whose type is -1 unless one is given.
 */
package com.liulishuo.lingochamp.notification.model

data class PushModel(
    var type: Int = -1,
    var pushId: String = "",
    var link: String = "")
