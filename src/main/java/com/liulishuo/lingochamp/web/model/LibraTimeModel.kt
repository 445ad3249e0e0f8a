/*
 * Keeps mutable suspend timing: a millisecond total starting at zero and a nullable start time.
 */
package com.liulishuo.lingochamp.web.model

data class LibraTimeModel(
    var suspendTimeMills: Long = 0,
    var suspendStartTime: Long? = null
)
