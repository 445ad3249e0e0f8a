/*
 * Loads the user's own video works page by page for a paging list, with page keys starting at 1
 * and rising by one. Each response posts the server's total to totalVideoCount. Only the first
 * page also starts an emptiness check and adds two blank placeholder items at the top before the
 * page goes to the paging layer. Later pages pass their works through as they arrive.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import androidx.lifecycle.MutableLiveData
import app.build.RxSchedulers
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import com.liulishuo.video_course.VideoWorkInfoModel
import io.reactivex.Single
import plugin.PluginRegistry

class VideoWorkListPageModel : PagingViewModel<Int, VideoWorkInfoModel>() {
    val totalVideoCount = MutableLiveData<Int>()
    val videoWorkEmpty = MutableLiveData<Boolean>()

    /**
     * Reads the video reports on the io scheduler and delivers them on the main thread, then posts
     * true only when there are no works and no reports. For example, zero works with one report
     * posts false.
     */
    private fun checkVideoWorkEmpty(videoWorkList: List<VideoWorkInfoModel>?) {
        Single.create<List<VideoCourseReportModel>> {
            it.onSuccess(PluginRegistry.getVideoCourse().videoReports)
        }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(object : SimpleSingleObserver<List<VideoCourseReportModel>>() {
                override fun onSuccess(t: List<VideoCourseReportModel>) {
                    super.onSuccess(t)
                    videoWorkEmpty.postValue(
                        (videoWorkList == null || videoWorkList.isEmpty()) &&
                                t.isEmpty())
                }
            })
    }

    override fun getPagingDataLoader(): PagingSource<Int, VideoWorkInfoModel> {
        return object : PagingSource<Int, VideoWorkInfoModel> {
            override fun getInitialPageKey(): Int {
                return 1
            }

            /**
             * extraData is ignored, so the next key is the page number plus one: page 3 follows
             * page 2.
             */
            override fun getNextPageKey(page: Int, extraData: String?): Int {
                return page + 1
            }

            override fun loadData(page: Int, pageSize: Int): Single<PagingModel<VideoWorkInfoModel>> {
                // The placeholders and the emptiness check belong only to page 1, so they appear
                // once, at the top of the list.
                return if (page == 1) {
                    VideoCourseApi.IMPL.getMyVideoWorks(page, pageSize).map {
                        // Every loaded page overwrites the count with the total from its own
                        // response.
                        totalVideoCount.postValue(it.total)
                        // The check runs on the works before the placeholders are added, so the
                        // two blank items cannot make an empty result look non-empty.
                        checkVideoWorkEmpty(it.workVideos)
                        // 先在头部填充两个占位item
                        val workList = it.workVideos.toMutableList()
                        // The two placeholders take indexes 0 and 1. With ten works, page 1 holds
                        // twelve items, but the total passed on below stays the server's figure.
                        workList.add(0, VideoWorkInfoModel())
                        workList.add(1, VideoWorkInfoModel())
                        PagingModel(
                            it.total,
                            it.page,
                            null,
                            workList,
                            null
                        )
                    }
                } else {
                    // Later pages carry no placeholders and skip the emptiness check.
                    VideoCourseApi.IMPL.getMyVideoWorks(page, pageSize).map {
                        totalVideoCount.postValue(it.total)
                        PagingModel(
                            it.total,
                            it.page,
                            null,
                            it.workVideos,
                            null
                        )
                    }
                }
            }
        }
    }
}
