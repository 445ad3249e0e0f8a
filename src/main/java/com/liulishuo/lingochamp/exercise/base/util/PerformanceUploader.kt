/*
 * Uploads one stored performance record and its events to the server as a protobuf body.
 * postPerformanceEvent runs the database read on the database scheduler, builds the request, and
 * starts the network call on the network scheduler, with results delivered on the main thread. The
 * caller's onSuccess runs only when the server reports success; onFailure runs on a false flag, a
 * network error, or a failure while preparing the request.
 */
package com.liulishuo.lingochamp.exercise.base.util

import app.build.RxSchedulers
import app.perf.PerfEventApi
import converter.toPerformanceEvent
import com.liulishuo.lingochamp.exercise.base.data.cache.PerformanceDatabase
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.premium_course.performance.UploadPerformanceEventRequest
import com.liulishuo.ui.subscriber.ErrorToastObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import logging.Logger2

object PerformanceUploader {
  private fun uploadPerformance(
      performanceModel: PerformanceModel,
      onSuccess: (() -> Unit)?,
      onFailure: (() -> Unit)?,
      emitter: SingleEmitter<Boolean>
  ) {
    // Loads every event stored under this performance id and converts each one to a
    // PerformanceEvent for the block.
    val activities = PerformanceDatabase.getOrCreateInstance().getEventDao().query(performanceModel.performanceId)
        .map {
          it.toPerformanceEvent()
        }
    val performanceBlock = performanceModel.toPerfBlockModel(activities)
    val request = UploadPerformanceEventRequest(
        0,
        arrayListOf(performanceBlock)
    )
    // The body streams the protobuf encoding straight into the sink instead of building a byte
    // array first.
    val body = object : RequestBody() {
      override fun contentType(): MediaType? {
        return MediaType.parse("application/octet-stream")
      }
  
      override fun writeTo(sink: BufferedSink) {
        UploadPerformanceEventRequest.ADAPTER.encode(sink, request)
      }
    }
    PerfEventApi.postPerfEventForLanguage(requestBody = body)
        .subscribeOn(RxSchedulers.network())
        .observeOn(RxSchedulers.main())
        .subscribeWith(object : ErrorToastObserver<BaseResponseModel>() {
          override fun onSuccess(t: BaseResponseModel) {
            super.onSuccess(t)
            Logger2.d("PerformanceUtil", "upload perf:$t ")
            // A reply can arrive without error yet still carry success=false, which is routed to
            // onFailure.
            if (t.success) {
              onSuccess?.invoke()
            } else {
              onFailure?.invoke()
            }
          }
          override fun onError(e: Throwable) {
            super.onError(e)
            Logger2.d("PerformanceUtil", "upload perf error:$e ")
            onFailure?.invoke()
          }
        })
    // The Single completes as soon as the upload is subscribed, not when it finishes, so
    // PostPerformanceSubscriber sees only preparation errors.
    emitter.onSuccess(true)
  }
  
  fun postPerformanceEvent(
      performanceModel: PerformanceModel,
      onSuccess: (() -> Unit)?,
      onFailure: (() -> Unit)?
  ) {
    Single.create<Boolean> { emitter ->
      uploadPerformance(performanceModel, onSuccess, onFailure, emitter)
    }.subscribeOn(RxSchedulers.database())
        .subscribe(PostPerformanceSubscriber(onFailure))
  }
}
