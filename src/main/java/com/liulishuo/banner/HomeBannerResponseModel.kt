/*
 * Wraps the list of home banners returned in one response.
 */
package com.liulishuo.banner

data class HomeBannerResponseModel(val banners: List<HomeBannerItemModel>)
