/*
 * Puts the local cache source and the remote API source behind one object. Cache clear, load and
 * save go to PTLocalDataSource and return RxJava 1 types. Start and next requests go to
 * PTRemoteDataSource and return RxJava 2 types, so callers must handle both Rx versions.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.pt.model.PTNextRequestModel
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import com.liulishuo.lingochamp.pt.model.PTStartRequestModel
import com.liulishuo.lingochamp.pt.model.PTStartResponseModel
import io.reactivex.Single
import rx.Completable
import rx.Observable

class PTRepository(
    private val localDataSource: PTLocalDataSource,
    private val remoteDataSource: PTRemoteDataSource
){

    /**
     * The default wiring creates fresh local and remote sources, while the primary constructor
     * lets other sources be passed in.
     */
    constructor(): this(PTLocalDataSource(), PTRemoteDataSource())

    fun clearCache(): Completable = localDataSource.clearCache()

    fun loadNextResponse(): Observable<PTNextResponseModel?> = localDataSource.loadNextResponse()

    fun loadPTState(): Observable<PTState?> = localDataSource.loadPTState()

    /**
     * Fully qualified because this file imports the RxJava 1 Observable for the cache methods.
     */
    fun requestNext(request: PTNextRequestModel): io.reactivex.Observable<PTNextResponseModel> = remoteDataSource.requestNext(request)

    fun requestStart(infiniteChanceMode: Boolean, request: PTStartRequestModel)
            : Single<PTStartResponseModel> = remoteDataSource.requestStart(infiniteChanceMode, request)

    fun saveNextResponse(ptNextResponse: PTNextResponseModel): Completable = localDataSource.saveNextResponse(ptNextResponse)

    fun savePTState(ptState: PTState): Completable = localDataSource.savePTState(ptState)
}
