package com.liulishuo.lingochamp.web.model

/**
 * RemoteConfig update _success_.
 */
data class RemoteConfigModel(val key: String, val success: String)
