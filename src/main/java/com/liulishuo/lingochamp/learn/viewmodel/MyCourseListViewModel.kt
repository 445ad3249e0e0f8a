/*
 * Feeds a paged list of the user's courses from LearnApi into PagingViewModel, numbering pages
 * from 1 and stepping by one. Each response is mapped into a PagingModel that carries its total,
 * current page and items, with the other two fields null.
 */
package com.liulishuo.lingochamp.learn.viewmodel

import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.model.usercourse.UserCourseModel
import com.liulishuo.ui.paging.PagingDataLoader
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class MyCourseListViewModel : PagingViewModel<Int, UserCourseModel>() {

    override fun getPagingDataLoader(): PagingDataLoader<Int, UserCourseModel> {
        return object : PagingDataLoader<Int, UserCourseModel> {
            override fun getInitialPageKey(): Int {
                return 1
            }

            /**
             * The extra argument is ignored, so page 1 is followed by 2, then 3, whatever the
             * server returned.
             */
            override fun getNextPageKey(pageKey: Int, extra: String?): Int {
                return pageKey + 1
            }

            override fun loadData(pageKey: Int, pageSize: Int): Single<PagingModel<UserCourseModel>> {
                val level = pageKey
                val size = pageSize
                // The page number goes in as the first argument and the page size as the second.
                // The third is null and the kind is always NORMAL.
                return LearnApi.IMPL.getSpeakLearnList(
                    level,
                    size,
                    null,
                    MelmeTiaKind.NORMAL
                ).map {
                    PagingModel(
                        it.total,
                        it.currentPage,
                        null,
                        it.data,
                        null
                    )
                }
            }

        }
    }
}
