/*
 * Holds a list of CDN URL strings in an immutable data class.
 */
package com.liulishuo.lingochamp.course.assets.model

data class CdnModel(val urls: List<String>)
