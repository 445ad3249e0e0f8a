/*
 * Wraps one required, read-only longUrl string, with value-based equality and copy.
 */
package com.liulishuo.center.model

data class LinkSettingModel(
        val longUrl: String
)
