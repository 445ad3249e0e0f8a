package com.liulishuo.thanossdk.api

import thanos.OSType

/**
 * Lets the host drop client log records before they are queued: filter returns true to drop.
 */
interface LogListener {
    fun filter(
        appId: String?,
        deviceId: String?,
        appVersion: String?,
        osType: OSType?,
        osVersion: String?,
        deviceModel: String?,
        userLogin: String?,
        level: Int,
        message: String,
        tmGmtoff: Int?,
        line: Int,
        tag: String,
        clz: String,
        func: String
    ): Boolean
}
