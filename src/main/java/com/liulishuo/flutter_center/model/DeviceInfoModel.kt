/*
 * Mutable data class holding two device identifier strings, both defaulting empty.
 */
package com.liulishuo.flutter_center.model

data class DeviceInfoModel(
    var deviceId: String = "",
    var uniqueId: String = ""
)
