/*
 * Holds one page of course progress records, with the overall total and the current page number.
 */
package com.liulishuo.model.usercourse

data class UserCoursePageModel(

        val total: Int,

        val currentPage: Int,

        val data: List<UserCourseModel>

)
