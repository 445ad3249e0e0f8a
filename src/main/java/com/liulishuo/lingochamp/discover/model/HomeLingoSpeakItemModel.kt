/*
 * Describes one item of a home list: an Int type, plus optional banners, categories or a course,
 * and two flags that mark the newest course and the first course item.
 */
package com.liulishuo.lingochamp.discover.model

import com.liulishuo.banner.HomeBannerItemModel
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.model.course.CourseModel

data class HomeLingoSpeakItemModel(
    var type: Int,
    val bannerList: List<HomeBannerItemModel>? = null,
    var categoryList: List<CategoryModel>? = null,
    var lingoMelmeTia: CourseModel? = null,
    var isNewestCourse: Boolean = false,
    var isFirstCourseItem: Boolean = false
)
