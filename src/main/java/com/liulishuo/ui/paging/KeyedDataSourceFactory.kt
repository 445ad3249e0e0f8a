/*
 * Builds a new PagingKeyedDataSource on each create() call, all sharing one first-page LiveData,
 * and publishes each new source so observers can follow its state.
 */
package com.liulishuo.ui.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.build.RxSchedulers

class KeyedDataSourceFactory<Key, T>(private val dataLoader: PagingSource<Key, T>) : DataSource.Factory<Key, T>() {
    val sourceLiveData = MutableLiveData<PagingKeyedDataSource<Key, T>>()
    private var pagingModelLiveData = MutableLiveData<PagingModel<T>>()

    override fun create(): DataSource<Key, T> {
        val source = PagingKeyedDataSource(dataLoader, RxSchedulers.getNetworkExecutor(), pagingModelLiveData)
        // postValue lets create() run off the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
