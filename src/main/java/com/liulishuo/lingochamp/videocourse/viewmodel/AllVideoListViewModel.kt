/*
 * Drives a paged list of video courses that can be narrowed by difficulty level and category. Each
 * page comes from VideoCourseApi, sorted randomly, using the levels and categories selected at the
 * moment of the request. Loading the first page also starts a parallel fetch of categories and
 * levels. It posts both lists, each with an extra leading entry, plus any entries whose ids match
 * preset strings from AccountModule, to LiveData for the filter UI.
 */
package com.liulishuo.lingochamp.videocourse.viewmodel

import app.account.AccountModule
import androidx.lifecycle.MutableLiveData
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.utils.LevelCache
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.model.CategoryModel
import com.liulishuo.lingochamp.videocourse.model.DifficultLevelModel
import com.liulishuo.lingochamp.videocourse.model.Sort
import com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel
import com.liulishuo.lingochamp.videocourse.model.VideoListRequestModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class AllVideoListViewModel : PagingViewModel<Int, VideoCourseItemModel>() {
    /**
     * Guards the filter fetch: cleared when the fetch is subscribed and set again on error, so a
     * failed fetch is retried on the next first-page load.
     */
    private var needLoadFilterData = true

    /**
     * Posted after each page response with whether that page had no courses.
     */
    val userCourseEmpty = MutableLiveData<Boolean>()
    val difficultLevels = MutableLiveData<List<DifficultLevelModel>>()
    val categories = MutableLiveData<List<CategoryModel>>()
    /**
     * Hold the chosen filter entries; loadData reads their current values, so a change takes
     * effect on the next page request.
     */
    val selectedLevels = MutableLiveData<List<DifficultLevelModel>>()
    val selectedCategories = MutableLiveData<List<CategoryModel>>()

    private fun loadFilterData() {
        // Runs both requests in parallel and combines them only when both succeed. The combined
        // result is discarded and errors only reset the flag, so all output reaches the UI through
        // postValue from the io scheduler.
        Single.zip(
            VideoCourseApi.IMPL.getVideoCategories().map {
                // Mutates the returned category list by inserting a localized entry at index 0,
                // ahead of the server categories.
                it.categories.apply {
                    add(
                        0,
                        CategoryModel(
                            localizedId = AppContextHolder.getString(R.string.dubbliing_home_category)
                        )
                    )
                }
            },
            LevelCache.observeLevels().map {
                // Copies each level's id and name into a new list, then puts a localized entry at
                // index 0; e.g. levels [A, B] become [X, A, B].
                mutableListOf<DifficultLevelModel>().apply {
                    addAll(it.map { model -> DifficultLevelModel(model.id, model.localizedName) })
                    add(0, DifficultLevelModel(localizedId = AppContextHolder.getString(R.string.alix_level_all)))
                }
            },
            BiFunction { t1: List<CategoryModel>, t2: List<DifficultLevelModel> ->
                t1.map {
                    // Preselects the category whose id equals the string AccountModule returns for
                    // this key, as a one-element list; the level loop below does the same for
                    // levels.
                    if (it.id == AccountModule.instance.getString(

                            "discover.string.all_video_course_filter_category_title"
                        )
                    ) {
                        selectedCategories.postValue(listOf(it))
                    }
                }
                t2.map {
                    if (it.id == AccountModule.instance.getString(

                            "discover.string.all_video_course_filter_difficult_key"
                        )
                    ) {
                        selectedLevels.postValue(listOf(it))
                    }
                }
                // Posts the full lists, leading entries included, after any preselection has been
                // posted.
                categories.postValue(t1)
                difficultLevels.postValue(t2)
            }
        )
            .doOnSubscribe { needLoadFilterData = false }
            .doOnError { needLoadFilterData = true }
            .subscribeOn(RxSchedulers.io())
            .subscribe({ }, { })
    }

    override fun getPagingDataLoader(): PagingSource<Int, VideoCourseItemModel> {
        return object : PagingSource<Int, VideoCourseItemModel> {
            /**
             * Pages are numbered from 1, and each next key is the current one plus one, e.g. 1, 2,
             * 3.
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
                // Filter data is fetched only on a first-page load, and only before a successful
                // fetch or after a failed one; this page request does not wait for it.
                if (pageKey == 1 && needLoadFilterData) {
                    loadFilterData()
                }
                // Each filter becomes a list of ids with empty ids removed; with no selection the
                // LiveData value is null, so that filter is sent as null. tagId is never sent.
                return VideoCourseApi.IMPL.listVideoCourses(
                    VideoListRequestModel(
                        page = pageKey,
                        pageSize = loadInterval,
                        tagId = null,
                        levelId = selectedLevels.value?.map { it.id }?.filter { it.isNotEmpty() },
                        categoryId = selectedCategories.value?.map { it.id }?.filter { it.isNotEmpty() },
                        sort = Sort.RANDOM
                    )
                )
                    .map {
                        // Posts the empty flag for every page, not only the first.
                        userCourseEmpty.postValue(it.videoCourses.isEmpty())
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
