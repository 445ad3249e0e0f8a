/*
 * Builds a PTService from ApiManager's client and exposes its start and next calls as RxJava 2
 * Single and Observable, which PTRepository passes through unchanged.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.net.api.ApiExecutionType
import api.ApiManager
import com.liulishuo.lingochamp.pt.model.PTNextRequestModel
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import com.liulishuo.lingochamp.pt.model.PTStartRequestModel
import com.liulishuo.lingochamp.pt.model.PTStartResponseModel
import io.reactivex.Observable
import io.reactivex.Single
import service.PTService

class PTRemoteDataSource {

    /**
     * Created once per instance at construction, with the RxJava2 execution type so that the
     * service methods can return io.reactivex types.
     */
    private val ptService: PTService =
        ApiManager.getApiClient().createServiceWithType(PTService::class.java, ApiExecutionType.RxJava2)

    fun requestStart(infiniteChanceMode: Boolean, request: PTStartRequestModel)
            : Single<PTStartResponseModel> = ptService.start(infiniteChanceMode, request)

    fun requestNext(request: PTNextRequestModel):
            Observable<PTNextResponseModel> = ptService.next(request)
}
