/*
 * Pairs an image URL with a success string that callers may reassign after creation.
 */
package com.liulishuo.lingochamp.web.model

data class DownloadModel(val imgUrl: String, var success: String = "")
