/*
 * Caches the user's PT status in AccountModule and decides when to fetch it again from the server.
 * fetchPtStatus returns a lazy Single that serves the cache unless a refresh is forced, needsFetch
 * is set or nothing is cached. A successful fetch stores the result and clears the flag. The other
 * methods read or write per-user PT flags under fixed keys.
 */
package com.liulishuo.center.utils

import api.ApiManager
import app.account.AccountModule
import ums.UmsParam
import app.logging.CenterLog
import app.build.RxSchedulers
import com.liulishuo.center.api.PtStatusApi
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
import io.reactivex.SingleEmitter
object PtUtils {

    @JvmField
    val instance: PtUtils = this

    private val ptApi: PtStatusApi by lazy {
        ApiManager.apiClient.createApi(PtStatusApi::class.java, ApiExecutionType.CommonType)
    }

    /**
     * Held only in memory, so it is true again after each process start and the first fetch then
     * goes to the server.
     */
    private var needsFetch = true

    fun setNeedsFetch(needsFetch: Boolean) {
        this.needsFetch = needsFetch
    }

    fun isFirstEnterEntrance(): Boolean {
        return AccountModule.instance.getBoolean("pt.bool.first_enter_entrance", true)
    }

    fun getCachedPtStatus(): PTStatusResponseModel? {
        // The stored value must be a PTStatusResponseModel or absent, because any other type makes
        // the cast throw.
        return AccountModule.instance.getObject("pt.object.status") as PTStatusResponseModel?
    }

    fun setFirstEnterEntrance(value: Boolean) {
        AccountModule.instance.putAsync("pt.bool.first_enter_entrance", value)
    }

    /** Set at the end of a PT (PTExerciseActivity), kept per user. */
    fun setPtCompleted(value: Boolean) {
        AccountModule.instance.putAsync("pt.bool.completed", value)
    }

    /** Set when the PT's report can be opened, kept per user. */
    fun setPtReportReady(value: Boolean) {
        AccountModule.instance.putAsync("pt.bool.report_ready", value)
    }

    fun getFirstEnterUmsParam(): UmsParam {
        return UmsParam("first_enter", if (isFirstEnterEntrance()) "1" else "0")
    }

    fun updatePtStatus(model: PTStatusResponseModel?) {
        CenterLog.logWarning("PtUtils", "PT status update to ${model?.toString()}")
        AccountModule.instance.putObjectAsync("pt.object.status", model)
    }

    private fun loadPtStatus(forceRefresh: Boolean, emitter: SingleEmitter<PTStatusResponseModel>) {
        val cached = getCachedPtStatus()
        // For example, forceRefresh false, needsFetch false and a cached status returns that
        // status with no request.
        if (forceRefresh || needsFetch || cached == null) {
            try {
                // This is a blocking call on whatever thread subscribes. On failure the cache and
                // needsFetch stay as they were.
                val status = ptApi.getPtStatus()
                updatePtStatus(status)
                needsFetch = false
                emitter.onSuccess(status)
            } catch (e: Exception) {
                // tryOnError does not send the error to the global handler when the subscriber has
                // already gone.
                emitter.tryOnError(e)
            }
        } else {
            emitter.onSuccess(cached)
        }
    }

    fun fetchPtStatus(forceRefresh: Boolean = false): Single<PTStatusResponseModel> {
        return Single.create { loadPtStatus(forceRefresh, it) }
    }

    fun refreshPtStatus(forceRefresh: Boolean) {
        // The result is dropped; the call is made for the cache update inside loadPtStatus, and
        // failures are only logged.
        fetchPtStatus(forceRefresh)
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.ui())
            .subscribe({ }, { CenterLog.logWarning("PtUtils", "PT status refresh failed: ${it.message}") })
    }

}
