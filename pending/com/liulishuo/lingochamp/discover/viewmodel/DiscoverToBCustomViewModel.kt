package com.liulishuo.lingochamp.discover.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import api.ThanosApiListener
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.utils.LevelCache
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.lingochamp.discover.model.DifficultLevelModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel
import io.reactivex.w_2

class DiscoverToBCustomViewModel : PagingViewModel<Int, CourseModel>() {
    val difficultLevels = MutableLiveData<List<DifficultLevelModel>>()
    val selectedLevel = MutableLiveData<DifficultLevelModel>()

    /**
     * While true, the next page-1 load fetches the level list again; the request's callbacks set
     * and reset it.
     */
    private var needLoadFilterData = true

    @SuppressLint("CheckResult")
    private fun loadFilterData() {
        LevelCache.observeLevels()
                .s { list ->
                    list.map { DifficultLevelModel(it.id, it.localizedName) }.toMutableList().apply {
                        // "All" is listed first and keeps the constructor's default id.
                        add(0, DifficultLevelModel(name = AppContextHolder.getString(R.string.all)))
                    }
                }
                .s {
                    // postValue can be called from any thread; only the latest pending list
                    // reaches observers.
                    difficultLevels.postValue(it)
                }
                .l { needLoadFilterData = false }
                .k { needLoadFilterData = true }
                .C(RxSchedulers.io())
                .x()
    }

    override fun getPagingDataLoader() =
            object : PagingSource<Int, CourseModel>() {
                override val initialPageKey = 1
                override fun getNextPageKey(pageKey: Int, pageToken: String?) = pageKey + 1

                override fun loadData(pageKey: Int, pageSize: Int): w_2<PagingModel<CourseModel>> {
                    // Levels load only with page 1 while the flag is true; later pages never
                    // refetch them.
                    if (pageKey == 1 && needLoadFilterData) {
                        loadFilterData()
                    }
                    // Page keys start at 1. An unset level or empty id is sent as null.
                    return ThanosApiListener.instance.get().getToBCustomCourses(pageKey, pageSize, selectedLevel.value?.id?.takeIf { it.isNotEmpty() })
                }
            }
}
