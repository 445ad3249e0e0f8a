/*
 * Pages through discover courses filtered by a chosen category and difficulty level, and loads the
 * lists those filters choose from. When the first page is requested and the filter lists are not
 * yet loaded, categories and levels are fetched together and posted to LiveData, each list headed
 * by an "All" entry. Each course request reads the selections current at that moment, so a changed
 * filter applies from the next load.
 */
package com.liulishuo.lingochamp.discover.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.liulishuo.lingochamp.discover.api.DiscoverApi
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.utils.LevelCache
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.model.DifficultLevelModel
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class DiscoverSeeAllViewModel : PagingViewModel<Int, CourseModel>() {
    val categoryList = MutableLiveData<List<CategoryModel>>()
    val selectedCategory = MutableLiveData<CategoryModel>()

    val difficultLevels = MutableLiveData<List<DifficultLevelModel>>()
    val selectedLevel = MutableLiveData<DifficultLevelModel>()

    /**
     * Cleared when a filter fetch starts and set again if it fails, so a later first-page load
     * retries; a fetch that succeeds is not repeated.
     */
    private var needLoadFilterData = true

    @SuppressLint("CheckResult")
    private fun loadFilterData() {
        Single.zip(DiscoverApi.service.getCategories().map {
            it.categories.apply {
                // The top-select category is only kept when both premium checks pass
                if (!PremiumInterestHelper.hasDefaultInterest() || !PremiumInterestHelper.hasDefaultTrial()) {
                    removeAll { c -> c.key == "TopSelect" }
                }
                // The "All" entry has an empty key, which loadData turns into no category filter.
                add(0, CategoryModel("", AppContextHolder.getString(R.string.all), "", ""))
            }
        },
                LevelCache.observeLevels().map { list ->
                    list.map { DifficultLevelModel(it.id, it.localizedName) }.toMutableList().apply {
                        add(0, DifficultLevelModel(localizedId = AppContextHolder.getString(R.string.all)))
                    }
                },
                BiFunction { t1: List<CategoryModel>, t2: List<DifficultLevelModel> ->
                    categoryList.postValue(t1)
                    difficultLevels.postValue(t2)
                })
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
                    // The filter fetch runs alongside the course request, so the first page does
                    // not wait for the filter lists.
                    if (pageKey == 1 && needLoadFilterData) {
                        loadFilterData()
                    }
                    // Empty keys or ids, as from an "All" choice, are sent as null, so that filter
                    // is left out of the request.
                    return DiscoverApi.service.getCourses(
                            selectedCategory.value?.key?.takeIf { it.isNotEmpty() },
                            pageKey, pageSize, selectedLevel.value?.id?.takeIf { it.isNotEmpty() })
                }
            }
}
