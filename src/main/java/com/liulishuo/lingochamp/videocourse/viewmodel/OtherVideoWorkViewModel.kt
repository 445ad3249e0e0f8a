/*
 * Requests, page by page, the other video works tied to the video work held in videoWorkId. Each
 * response is mapped into the PagingModel that the base paging class consumes, with page keys
 * counting up from 1.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import com.liulishuo.video_course.VideoWorkInfoModel
import io.reactivex.Single

class OtherVideoWorkViewModel : PagingViewModel<Int, VideoWorkInfoModel>() {
    /**
     * Must be assigned before the first page loads, because every request reads its value at that
     * time.
     */
    var videoWorkId: String = ""

    override fun getPagingDataLoader(): PagingSource<Int, VideoWorkInfoModel> {
        return object : PagingSource<Int, VideoWorkInfoModel> {
            override fun getInitialPageKey(): Int {
                return 1
            }

            override fun getNextPageKey(
                currentPageKey: Int,
                loadType: String?
            ): Int {
                // Each next key is the current page plus one, e.g. 1, 2, 3.
                return currentPageKey + 1
            }

            override fun loadData(
                pageKey: Int,
                loadInterval: Int
            ): Single<PagingModel<VideoWorkInfoModel>> {
                return VideoCourseApi.IMPL.getUserOtherVideoWorks(videoWorkId, pageKey, loadInterval)
                    .map {
                        // The response's video work list becomes the page data; lastId and result
                        // stay null.
                        PagingModel(
                            total = it.total,
                            currentPage = it.page,
                            lastId = null,
                            data = it.videoWorkInfos,
                            result = null
                        )
                    }
            }
        }
    }
}
