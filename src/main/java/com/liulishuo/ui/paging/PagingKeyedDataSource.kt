/*
 * Loads pages through a PagingSource for the Paging library and reports loading state through two
 * LiveData fields: refreshState for the first page and loadMoreState for later pages. The first
 * page is loaded synchronously: loadInitial blocks on a latch until the request finishes. Each
 * success is saved to the LiveData shared from the factory, so a later source can show the last
 * good first page if its own first load fails. A failed load stores a retry closure that
 * runRetryAction later runs.
 */
package com.liulishuo.ui.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.build.RxSchedulers
import app.log.UiLog
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class PagingKeyedDataSource<Key, T>(
        private val dataLoader: PagingSource<Key, T>,
        private val retryExecutor: Executor,
        private val firstPageTemp: MutableLiveData<PagingModel<T>>
) : PageKeyedDataSource<Key, T>() {

    /**
     * Set only by a failed load and cleared by any success, so a retry always repeats the most
     * recent failure.
     */
    private var retryAction: (() -> Any)? = null

    /**
     * Every request asks for 20 items, whatever size the Paging library requests.
     */
    private var pageSize = 20
    val loadMoreState = MutableLiveData<PagingLoadState>()

    val refreshState = MutableLiveData<PagingLoadState>()

    fun runRetryAction() {
        val currentRetry = retryAction
        // The action is cleared before it runs, so a second call cannot start the same retry
        // twice.
        retryAction = null
        if (null != currentRetry)
            retryExecutor.execute {
                currentRetry()
            }

    }

    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, T>) {
        UiLog.info(TAG, "loadAfter ${params.key}")
        loadMoreState.postValue(PagingLoadState.loading())
        dataLoader.loadData(params.key, pageSize).subscribe(object : SimpleSingleObserver<PagingModel<T>>() {
            override fun onSuccess(t: PagingModel<T>) {
                retryAction = null
                // When both lists are null or empty, a null next key ends paging. No more
                // loadAfter calls follow.
                if (t.data.isNullOrEmpty() && t.result.isNullOrEmpty()) {
                    callback.onResult(emptyList(), null)
                    loadMoreState.postValue(PagingLoadState.end())
                } else {
                    // data is used whenever it is non-null; otherwise result is used.
                    val dataList: List<T> = t.data ?: t.result ?: emptyList()
                    // The next key is derived from this page's key and the lastId the server
                    // returned.
                    callback.onResult(dataList, dataLoader.getNextPageKey(params.key, t.lastId))
                    loadMoreState.postValue(PagingLoadState.success())
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Retrying repeats the same request with the original params and callback, so the
                // results reach the same PagedList.
                retryAction = {
                    loadAfter(params, callback)
                }
                loadMoreState.postValue(PagingLoadState.failed(e))
            }
        })
    }


    /**
     * No earlier pages are ever delivered. loadInitial also passes a null previous key.
     */
    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, T>) {
        UiLog.info(TAG, "loadBefore ${params.key}")
    }

    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, T>) {
        UiLog.info(TAG, "loadInitial ${dataLoader.initialPageKey}")
        refreshState.postValue(PagingLoadState.loading())
        // Counted down exactly once, in onSuccess or in onError, so await below cannot return
        // before the observer has finished.
        val latch = CountDownLatch(1)
        dataLoader.loadData(dataLoader.initialPageKey, pageSize)
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : SimpleSingleObserver<PagingModel<T>>() {

                    override fun onSuccess(t: PagingModel<T>) {
                        retryAction = null
                        if (t.data.isNullOrEmpty() && t.result.isNullOrEmpty()) {
                            callback.onResult(emptyList(), null, null)
                            refreshState.postValue(PagingLoadState.successEmpty())
                            loadMoreState.postValue(PagingLoadState.end())
                            // Saves the page for any later source whose first load fails.
                            firstPageTemp.postValue(t)
                            latch.countDown()
                        } else {
                            val dataList: List<T> = t.data ?: t.result ?: emptyList()
                            callback.onResult(dataList, null, dataLoader.getNextPageKey(dataLoader.initialPageKey, t.lastId))
                            refreshState.postValue(PagingLoadState.success())
                            firstPageTemp.postValue(t)
                            latch.countDown()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        val pagingLoadState = PagingLoadState.failed(e)
                        // Retrying a failed first page invalidates this source, so the factory
                        // creates a new one that runs loadInitial again.
                        retryAction = {
                            invalidate()
                        }
                        refreshState.postValue(pagingLoadState)
                        // Fall back to the last loaded first page, if there is one
                        firstPageTemp.value?.let {
                            val dataList: List<T> = it.data ?: it.result ?: emptyList()
                            callback.onResult(dataList, null, dataLoader.getNextPageKey(dataLoader.initialPageKey, it.lastId))
                        }
                        latch.countDown()
                    }
                })
        // Block until the first page request has finished
        latch.await()
    }

    companion object {
        private const val TAG = "PagingDataSource"
    }

}
