/*
 * Declares Retrofit calls that add a course to the user's study plan, delete one from it, and
 * start learning one, all under learn/plan; the implementation is built lazily on the first
 * instance() call.
 */
package com.liulishuo.center.api

import com.liulishuo.model.common.BaseResponseModel
import io.reactivex.Single
import api.ApiManager
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query

interface StudyPlanApi {

    @POST("learn/plan")
    fun addCourse(@Body request: AddPlanCourseRequestModel): Single<BaseResponseModel>

    /**
     * A DELETE call sends no body here, so the course is identified only by the courseKind and
     * courseId query parameters.
     */
    @DELETE("learn/plan")
    fun deleteCourse(@Query("courseKind") courseKind: CourseKind, @Query("courseId") courseId: String): Single<BaseResponseModel>

    @POST("learn/plan/start_learn")
    fun startLearn(@Body model: PlanCourseModel): Single<BaseResponseModel>


    companion object {
        private val impl: Lazy<StudyPlanApi> =
                lazy { ApiManager.apiClient.createApi(StudyPlanApi::class.java) }

        fun instance() = impl.value
    }
}
