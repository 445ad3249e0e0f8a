/*
 * Loads the PT history in numbered pages for the shared paging view model. Each page comes from
 * the history endpoint as a Single, starting at key 1.
 */
package com.liulishuo.lingochamp.pt.data

import com.liulishuo.lingochamp.pt.model.PTResultEntityModel
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.paging.PagingSource
import com.liulishuo.ui.paging.PagingViewModel

import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
import service.PTService

class PTHistoryViewModel : PagingViewModel<Int, PTResultEntityModel>() {
    /**
     * Built on first use as a PTService client with the RxJava2 execution type.
     */
    private val api by lazy {
        ApiManager.getApiClient().createServiceWithType(PTService::class.java, ApiExecutionType.RxJava2)
    }

    override fun getPagingDataLoader(): PagingSource<Int, PTResultEntityModel> {
        return object : PagingSource<Int, PTResultEntityModel> {

            /**
             * Passes the key and size straight to the history call, and the returned Single
             * performs the request.
             */
            override fun loadData(
                pageKey: Int,
                pageSize: Int
            ): Single<PagingModel<PTResultEntityModel>> = api.history(pageKey, pageSize)

            override fun getNextPageKey(pageSize: Int, nextCursor: String?): Int {
                // The first argument is the key of the page just loaded (the parameter's name says
                // otherwise); nextCursor is ignored, so pages are numbered 1, 2, 3...
                return pageSize + 1
            }

            override fun getInitialPageKey(): Int {
                return 1
            }

        }
    }
}
