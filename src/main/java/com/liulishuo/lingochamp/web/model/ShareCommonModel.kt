/*
 * Holds one share request: a link url, text for image sharing, a source title, a channel, and an
 * optional map of per-channel params.
 */
package com.liulishuo.lingochamp.web.model

import java.util.HashMap

/**
 * success is the only field without a default and is non-null, so every caller must pass it.
 */
class ShareCommonModel(
        var url: String? = null,  //分享的url，用于链接分享
        var content: String? = null,  //分享文本，用于图片分享
        var source: String? = null,    //分享来源标题
        var channel: String? = null,   //分享渠道 微信好友/朋友圈
        var longTermKey: String? = null,
        var uid: String? = null,

        val shareId: String? = null,
        var params: HashMap<String, String>? = null,  //多渠道分享
        val success: String)
