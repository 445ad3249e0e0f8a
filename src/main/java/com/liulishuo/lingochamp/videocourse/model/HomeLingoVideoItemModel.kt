/*
 * Home list entry holding an integer type plus an optional banner list and video course, each null
 * by default.
 */
package com.liulishuo.lingochamp.videocourse.model

import com.liulishuo.banner.HomeBannerItemModel

data class HomeLingoVideoItemModel(
    val type: Int,
    val bannerList: List<HomeBannerItemModel>? = null,
    val forUVideoCourse: VideoCourseItemModel? = null
)
