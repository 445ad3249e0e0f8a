/*
 * Pages through recommended videos for the guess-you-like position. Each request passes the
 * current user's registration time in seconds and no level filter. Each response is mapped into
 * the generic PagingModel that the base paging class consumes.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.RecommendPosition
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class DetailSuggestViewModel : PagingViewModel<Int, VideoCourseItemModel>() {
    override fun getPagingDataLoader(): PagingSource<Int, VideoCourseItemModel> {
        return object : PagingSource<Int, VideoCourseItemModel> {
            /**
             * Page keys start at 1 and grow by one per load.
             */
            override fun getInitialPageKey(): Int {
                return 1
            }

            override fun getNextPageKey(
                currentPageKey: Int,
                loadType: String?
            ): Int {
                return currentPageKey + 1
            }

            override fun loadData(
                pageKey: Int,
                loadInterval: Int
            ): Single<PagingModel<VideoCourseItemModel>> {
                // UserHelper.getUser() is read on each page load, so every request uses the
                // registration time held at that moment.
                return VideoCourseApi.IMPL.getRecommendedVideos(
                    page = pageKey,
                    pageSize = loadInterval,
                    levelId = null,
                    registerAt = UserHelper.getUser().registerAtSec,

                    position = RecommendPosition.GUESS_YOU_LIKE,
                )
                    .map {
                        // Only total, page and the course list carry over; lastId and result stay
                        // null.
                        PagingModel(
                            total = it.total,
                            currentPage = it.page,
                            lastId = null,
                            data = it.videoCourses,
                            result = null
                        )
                    }
            }
        }
    }
}
