/*
 * Wraps PTCache reads, writes and clearing in RxJava 1 Completable and Observable types, so
 * callers get deferred operations they can subscribe to. The private helpers make the cache calls,
 * and the public methods wrap those helpers through method references or lambdas.
 */
package com.liulishuo.lingochamp.pt.exercise

import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import rx.Completable
import rx.Observable

class PTLocalDataSource {
    private fun clearAllData() {
        PTCache.clearAll()
    }

    private fun readNextResponse() = PTCache.getPtResponse()
    private fun readPTState() = PTCache.getPtState()
    private fun writeNextResponse(ptNextResponse: PTNextResponseModel) =
        PTCache.savePtResponse(ptNextResponse)
    private fun writePTState(ptState: PTState) = PTCache.savePtState(ptState)

    fun clearCache() = Completable.fromAction(::clearAllData)

    /**
     * The cache read runs only when subscribed, and it runs again on each new subscription.
     */
    fun loadNextResponse() = Observable.fromCallable(::readNextResponse)

    fun loadPTState() = Observable.fromCallable(::readPTState)

    fun saveNextResponse(
        ptNextResponse: PTNextResponseModel,
    ) = Completable.fromAction { writeNextResponse(ptNextResponse) }

    fun savePTState(ptState: PTState) = Completable.fromAction { writePTState(ptState) }
}
