/*
 * Holds a token plus app and device identifiers; @Keep retains it.
 */
package com.liulishuo.lingoweb

import androidx.annotation.Keep

@Keep
data class BardAuthData(
    val token: String,
    val appId: String,
    val deviceId: String,
    val sDeviceId: String
)
