/*
 * Retrofit declarations for the speaking-course discover screens: the learner's own course list,
 * the category list, the general course list, the company-assigned custom list and the "for you"
 * list. Each call returns an RxJava2 Single, so nothing is sent until a subscriber subscribes. The
 * paging calls take a page number and a page size from the caller, and the fragments' loaders
 * supply both. Nullable query values such as level or category are left out of the URL when null.
 */
package com.liulishuo.lingochamp.discover.api

import api.ApiManager
import com.liulishuo.lingochamp.discover.model.MelmeTiaCategoriesResponseModel
import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import com.liulishuo.model.usercourse.UserCoursePageModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.paging.PagingModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Speaking-course library calls of the discover pages. */
interface DiscoverApi {
    /**
     * status is nullable so the list can be fetched without a status filter; kind is always sent.
     */
    @GET("speak_course/user/learn_list")
    fun getUserCourses(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: MelmeTiaLearnStatus?,
        @Query("kind") kind: MelmeTiaKind
    ): Single<UserCoursePageModel>

    @GET("speak_course/categories")
    fun getCategories(): Single<MelmeTiaCategoriesResponseModel>

    @GET("speak_course/list")
    fun getCourses(
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("level") level: String?
    ): Single<PagingModel<CourseModel>>

    @GET("custom_speak/list")
    fun getToBCustomCourses(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("level") level: String?
    ): Single<PagingModel<CourseModel>>

    /**
     * registerAtSec is the user's registration time in seconds; the see-all screen passes kind 1
     * and a null category.
     */
    @GET("speak_course/foru")
    fun getForuCourses(
        @Query("category") category: String?,
        @Query("registerAt") registerAtSec: Long?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("kind") kind: Int,
        @Query("level") level: String?
    ): Single<PagingModel<CourseModel>>

    companion object {
        // Built on first access and then shared; lazy initialisation is synchronised by default,
        // so concurrent first callers still get one instance.
        val service: DiscoverApi by lazy { ApiManager.getApiClient().createServiceWithType(DiscoverApi::class.java, ApiExecutionType.RxJava2) }
        // Alias of service, returning the same lazily built instance.
        val IMPL: DiscoverApi get() = service
    }
}
