package com.liulishuo.model.share

/**
 * 分享消息的响应数据
 * uid: 分享消息的唯一id
 */
data class ShareResponseModel(val uid: String)
