/*
 * Wraps the list of discover-more sections, which may be null.
 */
package com.liulishuo.lingochamp.videocourse.model

data class DiscoverMoreResponseModel(var list: List<DiscoverMoreModel>?)
