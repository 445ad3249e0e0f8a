/*
 * Pairs a longUrl with a shortUrl, both required, mutable and non-null strings.
 */
package com.liulishuo.center.model

data class LinkMappingModel(
        var longUrl: String,
        var shortUrl: String
)
