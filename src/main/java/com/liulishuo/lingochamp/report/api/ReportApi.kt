/*
 * Declares a Retrofit POST endpoint that sends a course report request and returns the latest
 * report as an RxJava Single.
 */
package com.liulishuo.lingochamp.report.api

import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    @POST("report/latest")
    fun fetchLatestReport(@Body requestModel: CourseReportRequestModel): Single<CourseReportModel>

    companion object {
        // The client is built on the first read of api and then reused for every later call.
        private val implLazy = lazy {
            ApiManager.apiClient.create(ReportApi::class.java, ApiExecutionType.RxJava2)
        }

        val api: ReportApi by implLazy
    }
}
