/*
 * Serializable result bundling six required non-null strings, from userId through appVersion, in
 * constructor order.
 */
package com.liulishuo.alix.model

import java.io.Serializable

data class WebAuthDataJSResultModel(
    val userId: String,
    val token: String,
    val deviceId: String,
    val sDeviceId: String,
    val appId: String,
    val appVersion: String
) : JSResultModel(), Serializable
