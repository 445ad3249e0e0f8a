/*
 * Base ViewModel that joins a subclass-supplied PagingSource to a LiveData PagedList. It exposes
 * the list and its load states, plus refresh and retry actions that always act on the current data
 * source.
 */
package com.liulishuo.ui.paging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.build.RxSchedulers

abstract class PagingViewModel<Key, T> : ViewModel() {

    private val pagingResult = MutableLiveData<PagingResult<T>>()

    init {
        // This runs during base construction, before subclass properties are initialised, so
        // getPagingDataLoader must not rely on them.
        pagingResult.value = getPagingResult(getPagingDataLoader())
    }


    val pagedList = pagingResult.switchMap { it.pagedList }
    val loadMoreState = pagingResult.switchMap { it.loadState }
    val refreshState = pagingResult.switchMap { it.refreshState }

    abstract fun getPagingDataLoader(): PagingSource<Key, T>

    private fun getPagingResult(dataLoader: PagingSource<Key, T>): PagingResult<T> {
        val sourceFactory = KeyedDataSourceFactory(dataLoader)

        // Page size 20 matches the source's fixed request size. Prefetch distance 3 triggers
        // loadAfter when three items remain.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(3)
            .setEnablePlaceholders(false)
            .setPageSize(20).build()
        val livePagedList = LivePagedListBuilder(sourceFactory, config)
            .setFetchExecutor(RxSchedulers.getNetworkExecutor())
            .build()
        // switchMap follows whichever source the factory published last, so after an invalidation
        // the states come from the new source.
        val loadState = sourceFactory.sourceLiveData.switchMap { it.loadMoreState }
        val refreshState = sourceFactory.sourceLiveData.switchMap { it.refreshState }
        return PagingResult(livePagedList, loadState, refreshState, {
            // Invalidating makes the builder request a new source from the factory.
            sourceFactory.sourceLiveData.value?.invalidate()
        }, {
            sourceFactory.sourceLiveData.value?.runRetryAction()
        })
    }

    fun refresh() {
        pagingResult.value?.refresh?.invoke()
    }

    fun retry() {
        pagingResult.value?.retry?.invoke()
    }

}
