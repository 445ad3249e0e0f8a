/*
 * Pages through the courses of one category: page keys start at 1 and rise by one per page, the
 * page token is ignored, and each page is fetched with the category's key and no level filter.
 */
package com.liulishuo.lingochamp.discover.viewmodel

import com.liulishuo.lingochamp.discover.api.DiscoverApi
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class DiscoverCourseListViewModel : PagingViewModel<Int, CourseModel>() {
    /**
     * Must be assigned before the first page loads, because loadData reads its key.
     */
    lateinit var category: CategoryModel

    override fun getPagingDataLoader() =
            object : PagingSource<Int, CourseModel> {
                override fun getInitialPageKey() = 1
                override fun getNextPageKey(pageKey: Int, pageToken: String?) = pageKey + 1

                override fun loadData(pageKey: Int, pageSize: Int): Single<PagingModel<CourseModel>> =
                        DiscoverApi.service.getCourses(category.key, pageKey, pageSize, null)
            }
}
