/*
 * One discover-more section: its type, plus optional channel items and an optional single video
 * item.
 */
package com.liulishuo.lingochamp.videocourse.model

data class DiscoverMoreModel(var type: DiscoverMoreType = DiscoverMoreType.UNKNOWN,
                             var channels: List<DiscoverMoreItemModel>? = null,
                             var lingoVideo: DiscoverMoreItemModel? = null)
