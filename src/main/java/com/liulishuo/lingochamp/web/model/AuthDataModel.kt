/*
 * Holds four string identifiers together as one immutable value with value-based equality.
 */
package com.liulishuo.lingochamp.web.model

data class AuthDataModel(
    val token: String,
    val appId: String,
    val deviceId: String,
    val sDeviceId: String
)
