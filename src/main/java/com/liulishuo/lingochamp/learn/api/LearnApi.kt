/*
 * Declares the Retrofit endpoints for two parallel course families: paths under speak_course and
 * paths under custom_speak. Each family offers the same seven calls: course detail, the user's own
 * course detail, course status, adding a course, a paged learn list, removing a learn-list item
 * and updating progress. The return types differ by call: detail calls return a Retrofit Call,
 * user-detail and status calls return the model directly, and write and list calls return an
 * RxJava Single. Callers reach the interface only through IMPL, which is built from the shared
 * ApiManager client with the RxJava2 execution type.
 */
package com.liulishuo.lingochamp.learn.api

import api.ApiManager
import com.liulishuo.lingochamp.learn.model.course.AddCourseRequestModel
import com.liulishuo.lingochamp.learn.model.course.CourseDetailResponseModel
import com.liulishuo.lingochamp.learn.model.course.CourseStatusModel
import com.liulishuo.lingochamp.learn.model.usercourse.UpdateUserCourseRequest
import com.liulishuo.lingochamp.learn.model.usercourse.UserCourseDetailResponseModel
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.model.usercourse.UserCoursePageModel
import com.liulishuo.net.api.ApiExecutionType
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LearnApi {
    /**
     * courseId fills the {courseId} path segment. A Call sends nothing until the caller runs
     * execute or enqueue on it.
     */
    @GET("speak_course/detail/{courseId}")
    fun getMelmeTiaDetail(
        @Path("courseId") courseId: String
    ): Call<CourseDetailResponseModel>

    @GET("speak_course/user/course/{courseId}")
    fun getSpeakUserCourseDetail(
        @Path("courseId") courseId: String
    ): UserCourseDetailResponseModel

    @GET("speak_course/user/course_status/{courseId}")
    fun getMelmeTiaStatus(
        @Path("courseId") courseId: String
    ): CourseStatusModel

    /**
     * A Single from Retrofit sends the request on each subscription, so subscribing twice posts
     * the course twice.
     */
    @POST("speak_course/user/course")
    fun addMelmeTia(
        @Body request: AddCourseRequestModel
    ): Single<BaseResponseModel>

    @GET("speak_course/user/learn_list")
    fun getSpeakLearnList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: MelmeTiaLearnStatus?,
        @Query("kind") kind: MelmeTiaKind
    ): Single<UserCoursePageModel>

    /**
     * The fully qualified type is the same BaseResponseModel that the other calls import.
     */
    @DELETE("speak_course/user/learn_list/{courseId}")
    fun removeSpeakLearnItem(
        @Path("courseId") courseId: String
    ): Single<com.liulishuo.model.common.BaseResponseModel>

    @PUT("speak_course/user/course_progress/{courseId}")
    fun updateMelmeTiaProgress(
        @Path("courseId") courseId: String?,
        @Body request: UpdateUserCourseRequest
    ): Single<BaseResponseModel>

    /**
     * Mirror of getMelmeTiaDetail for the custom_speak family. The remaining calls pair up with
     * the speak_course ones in the same way.
     */
    @GET("custom_speak/detail/{courseId}")
    fun getCustomCourseDetail(
        @Path("courseId") courseId: String
    ): Call<CourseDetailResponseModel>

    @GET("custom_speak/user/course/{courseId}")
    fun getCustomUserCourseDetail(
        @Path("courseId") courseId: String
    ): UserCourseDetailResponseModel

    @GET("custom_speak/user/course_status/{courseId}")
    fun getCustomCourseStatus(
        @Path("courseId") courseId: String
    ): CourseStatusModel

    @POST("custom_speak/user/course")
    fun addCustomCourse(
        @Body request: AddCourseRequestModel
    ): Single<BaseResponseModel>

    /**
     * Has the same query rules as getSpeakLearnList: a null status is dropped from the URL.
     */
    @GET("custom_speak/user/learn_list")
    fun getCustomLearnList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: MelmeTiaLearnStatus?,
        @Query("kind") kind: MelmeTiaKind
    ): Single<UserCoursePageModel>

    @DELETE("custom_speak/user/learn_list/{courseId}")
    fun removeCustomLearnItem(
        @Path("courseId") courseId: String
    ): Single<BaseResponseModel>

    /**
     * As with updateMelmeTiaProgress, a null courseId fails inside Retrofit before any request is
     * sent.
     */
    @PUT("custom_speak/user/course_progress/{courseId}")
    fun updateCustomCourseProgress(
        @Path("courseId") courseId: String?,
        @Body request: UpdateUserCourseRequest
    ): Single<BaseResponseModel>

    companion object {
        // by lazy builds the service once, on first access, under Kotlin's default synchronized
        // lock. Every caller then shares that single instance.
        val IMPL by lazy { ApiManager.getApiClient().createServiceWithType(LearnApi::class.java, ApiExecutionType.RxJava2) }
    }
}
