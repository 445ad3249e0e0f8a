/*
 * Serializable popup content: text, cover image, link and type, each of which may be null.
 */
package com.liulishuo.lingochamp.home.model

import java.io.Serializable

data class ContentModel(
        val buttonText: String?,
        val content: String?,
        val coverUrl: String?,
        val title: String?,
        val type: Int?,
        val url: String?
) : Serializable
