package com.liulishuo.lingochamp.web.model

/**
 * RemoteConfig update _request_.
 */
class RemoteConfigParamModel(val value: String, val source: String)
