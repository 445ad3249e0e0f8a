/*
 * Per-part upload entry whose fields all default to zero.
 */
package com.liulishuo.lingochamp.lt.model

data class RequestPartModel(var part: Int = 0, var score: Int = 0, var resultNum: Int = 0)
