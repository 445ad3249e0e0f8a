/*
 * Pages through the user's video courses for one LearnStatus and wraps each course in a list item
 * of type 11. On the first page it adds extra items: a type 12 item for in-progress lists, and a
 * type 13 item when no courses came back. It also posts whether that first page was empty.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import androidx.lifecycle.MutableLiveData
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.LearnLingoVideoItemModel
import com.liulishuo.lingochamp.videocourse.model.LearnStatus
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class LearnLingoVideoViewModel : PagingViewModel<Int, LearnLingoVideoItemModel>() {
    /**
     * Updated only when page 1 loads; later pages leave it unchanged.
     */
    val userCourseEmpty = MutableLiveData<Boolean>()

    /**
     * Must be set before the first load, since reading it earlier throws
     * UninitializedPropertyAccessException. It selects which list is requested and whether the
     * type 12 item is added.
     */
    lateinit var learnStatus: LearnStatus

    override fun getPagingDataLoader(): PagingSource<Int, LearnLingoVideoItemModel> {
        return object : PagingSource<Int, LearnLingoVideoItemModel> {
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
            ): Single<PagingModel<LearnLingoVideoItemModel>> {
                return VideoCourseApi.IMPL.getLearnList(pageKey, loadInterval, learnStatus)
                    .map {
                        val dataList = mutableListOf<LearnLingoVideoItemModel>()
                        // Every server course becomes one item of type 11, in server order.
                        dataList.addAll(it.videoCourses.map {
                            LearnLingoVideoItemModel(11, it)
                        })
                        if (pageKey == 1) {
                            val size = it.videoCourses.size
                            if (learnStatus == LearnStatus.IN_PROGRESS) {
                                // 学习中：在前两项之后插入一项，不足两项时放在末尾
                                dataList.add(
                                    if (size in 0..1) {
                                        size
                                    } else {
                                        2
                                    },
                                    LearnLingoVideoItemModel(12)
                                )
                            }
                            // 列表为空时追加一项
                            if (size == 0) {
                                userCourseEmpty.postValue(true)
                                // For an in-progress list with no courses the page becomes [12,
                                // 13]; for other statuses it is [13].
                                dataList.add(LearnLingoVideoItemModel(13))
                            }

                            // Posted on every first page, so a reload that returns courses
                            // switches the flag back to false.
                            userCourseEmpty.postValue(size == 0)
                        }

                        // total and page come from the response, while data may hold up to two
                        // more items than the server sent.
                        PagingModel(
                            total = it.total,
                            currentPage = it.page,
                            lastId = null,
                            data = dataList,
                            result = null
                        )
                    }
            }
        }
    }
}
