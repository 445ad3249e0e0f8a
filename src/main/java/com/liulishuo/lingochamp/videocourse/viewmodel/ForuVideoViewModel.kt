/*
 * Pages recommended video courses for the guess-you-like position. The loader starts at key 1 and
 * adds one for each further page. Each page comes from the recommendation API, using the current
 * user's registration time. The response is then reshaped into a PagingModel holding the total,
 * the page number and the courses.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.RecommendPosition
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.ui.paging.PagingDataLoader
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class ForuVideoViewModel : PagingViewModel<Int, VideoCourseItemModel>() {

    override fun getPagingDataLoader(): PagingDataLoader<Int, VideoCourseItemModel> =
        object : PagingDataLoader<Int, VideoCourseItemModel> {

            override fun getNextPageKey(
                    currentPageKey: Int,
                    nextPageToken: String?
            ): Int {
                // The token is ignored, so paging is purely numeric: after page 3 the next key is
                // 4.
                return currentPageKey + 1
            }

            override fun getInitialPageKey(): Int {
                // Page keys are 1-based, so the first request asks for page 1.
                return 1
            }

            override fun loadData(
                    pageKey: Int,
                    pageSize: Int
            ): Single<PagingModel<VideoCourseItemModel>> {
                // No level filter is sent. The registration time is read from UserHelper on every
                // page load, so each request uses the user current at that moment.
                return VideoCourseApi.IMPL.getRecommendedVideos(
                        page = pageKey, pageSize = pageSize, levelId = null,
                        registerAt = UserHelper.getUser().registerAtSec,
                        position = RecommendPosition.GUESS_YOU_LIKE
                )
                        .map {
                            // The total and page are taken from the response as they are. The
                            // third and fifth arguments are null, so no paging token comes from
                            // this loader.
                            PagingModel(
                                    it.total,
                                    it.page,
                                    null,
                                    it.videoCourses,
                                    null
                            )
                        }
            }
        }

}
