/*
 * Holds a share request with a url, optional per-channel params, and a required success string.
 */
package com.liulishuo.lingochamp.web.model

import java.util.HashMap

class ShareModel(
        var url: String? = null,  //分享的url，用于链接分享
        var params: HashMap<String, String>? = null,  //多渠道分享
        val success: String)
