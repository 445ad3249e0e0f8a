/*
 * Pages through courses from the custom-course endpoint filtered by a chosen difficulty level, and
 * loads the level list to choose from. On the first page, if the levels are not yet loaded, they
 * are taken from the level cache, headed by an "All" entry, and posted to LiveData. Each page
 * reads the level selected at the time it loads.
 */
package com.liulishuo.lingochamp.discover.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.liulishuo.lingochamp.discover.api.DiscoverApi
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.utils.LevelCache
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.model.DifficultLevelModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single

class DiscoverToBCustomViewModel : PagingViewModel<Int, CourseModel>() {
    val difficultLevels = MutableLiveData<List<DifficultLevelModel>>()
    val selectedLevel = MutableLiveData<DifficultLevelModel>()

    /**
     * Set to false as soon as a level fetch starts. An error sets it back to true, so the next
     * first-page load tries again.
     */
    private var needLoadFilterData = true

    @SuppressLint("CheckResult")
    private fun loadFilterData() {
        LevelCache.observeLevels()
                .map { list ->
                    list.map { DifficultLevelModel(it.id, it.localizedName) }.toMutableList().apply {
                        add(0, DifficultLevelModel(localizedId = AppContextHolder.getString(R.string.all)))
                    }
                }
                .map {
                    // Posting is done inside map only for its side effect. The value map emits is
                    // not used.
                    difficultLevels.postValue(it)
                }
                .doOnSubscribe { needLoadFilterData = false }
                .doOnError { needLoadFilterData = true }
                .subscribeOn(RxSchedulers.io())
                .subscribe({ }, { })
    }

    override fun getPagingDataLoader() =
            object : PagingSource<Int, CourseModel> {
                override fun getInitialPageKey() = 1
                override fun getNextPageKey(pageKey: Int, pageToken: String?) = pageKey + 1

                override fun loadData(pageKey: Int, pageSize: Int): Single<PagingModel<CourseModel>> {
                    if (pageKey == 1 && needLoadFilterData) {
                        loadFilterData()
                    }
                    // An empty level id is sent as null, which leaves the results unfiltered by
                    // level.
                    return DiscoverApi.service.getToBCustomCourses(pageKey, pageSize, selectedLevel.value?.id?.takeIf { it.isNotEmpty() })
                }
            }
}
