/*
 * Declares the Retrofit endpoints for video courses, dubbed video works, sharing and course
 * reports. Each call returns an RxJava2 Single that sends the request when it is subscribed to.
 * The companion builds two clients from this one interface: IMPL uses the default API base, and
 * SHARE uses the share host plus v1/. The same relative path therefore reaches a different server
 * depending on which client the caller uses. Kotlin fills in default arguments at the call site,
 * so the Retrofit proxy always receives concrete values.
 */
package com.liulishuo.lingochamp.videocourse.api

import com.liulishuo.lingochamp.videocourse.model.DiscoverMoreResponseModel
import com.liulishuo.lingochamp.videocourse.model.LearnStatus
import com.liulishuo.lingochamp.videocourse.model.RecommendPosition
import com.liulishuo.lingochamp.videocourse.model.UserOtherVideoWorkResponseModel
import com.liulishuo.lingochamp.videocourse.model.UserVideoWorkDetailModel
import com.liulishuo.lingochamp.videocourse.model.VideoCategoryResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseListResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoListRequestModel
import com.liulishuo.lingochamp.videocourse.model.VideoListResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoShareResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoWorkRankingResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoWorkShareRequestModel
import com.liulishuo.lingochamp.videocourse.model.VideoWorkVoteCountResponseModel
import com.liulishuo.lingochamp.videocourse.model.VoteStateResponseModel
import com.liulishuo.lingochamp.videocourse.model.YoutubeShareRequestModel
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.video_course.GetVideoCoursesResponse
import com.liulishuo.video_course.HotVideoWorkResponseModel
import com.liulishuo.video_course.UpdateVideoWorkPrivacyModel
import com.liulishuo.video_course.UserVideoWorkResponseModel

import io.reactivex.Single

import api.ApiManager

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface VideoCourseApi {

    /**
     * Uses the same path as getMyVideoWorks but adds a videoId filter. With the defaults it asks
     * for one item on page 1.
     */
    @GET("video_course/video_works")
    fun getUserVideoWorks(
        @Query("videoId") videoId: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 1
    ): Single<UserVideoWorkResponseModel>

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing page = null sends only
     * pageSize.
     */
    @GET("video_course/video_works")
    fun getMyVideoWorks(@Query("page") page: Int?, @Query("pageSize") pageSize: Int): Single<UserVideoWorkResponseModel>

    @GET("video_course/album_other_videos/{video_id}")
    fun getAlbumOtherVideos(@Path("video_id") videoId: String): Single<VideoCourseListResponseModel>

    /**
     * The response is typed as Any, so subscribers learn only whether the request succeeded or
     * failed, with no structured result.
     */
    @POST("video_course/start_learn/{video_id}")
    fun startLearn(@Path("video_id") videoId: String): Single<Any>

    @POST("video_course/play/{video_id}")
    fun playVideo(@Path("video_id") videoId: String): Single<Any>

    /**
     * A null videoCourseId or pageSize is dropped from the URL. With all defaults the query is
     * page=1&pageSize=10.
     */
    @GET("video_course/video_work/hot_list")
    fun hotVideoWork(
        @Query("videoCourseId") videoCourseId: String? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int? = 10
    ): Single<HotVideoWorkResponseModel>

    /**
     * levelId and registerAtSec are left out when null. position is a typed value, not a String,
     * so the client's string conversion turns it into query text.
     */
    @GET("video_course/foru")
    fun getRecommendedVideos(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("levelId") levelId: String?,
        @Query("registerAtSec") registerAt: Long?,
        @Query("position") position: RecommendPosition
    ): Single<VideoListResponseModel>

    @PUT("video_course/video_work/{video_work_id}")
    fun updateVideoWork(@Path("video_work_id") videoWorkId: String, @Body model: UpdateVideoWorkPrivacyModel): Single<BaseResponseModel>

    @GET("video_course/categories")
    fun getVideoCategories(): Single<VideoCategoryResponseModel>

    /**
     * status is a LearnStatus value and becomes query text the same way as position in
     * getRecommendedVideos.
     */
    @GET("video_course/learn_list")
    fun getLearnList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("status") status: LearnStatus): Single<VideoListResponseModel>

    @GET("video_course/detail/{video_id}")
    fun getVideoCourseDetail(@Path("video_id") videoId: String): Single<GetVideoCoursesResponse>

    @POST("video_course/list")
    fun listVideoCourses(@Body request: VideoListRequestModel): Single<VideoListResponseModel>

    @DELETE("video_course/video_work/{video_id}")
    fun deleteVideoWork(@Path("video_id") videoId: String): Single<BaseResponseModel>

    @DELETE("video_course/learn_list/{video_id}")
    fun deleteLearnRecord(@Path("video_id") videoId: String): Single<BaseResponseModel>

    /**
     * shareToYoutube posts to the same relative path, and only the request model differs. Which
     * host receives the request depends on whether the call goes through IMPL or SHARE.
     */
    @POST("shares")
    fun shareVideoWork(@Body request: VideoWorkShareRequestModel): Single<VideoShareResponseModel>

    @GET("video_course/video_work/vote_count")
    fun getVoteCount(@Query("videoWorkId") videoWorkId: String): Single<VideoWorkVoteCountResponseModel>

    @GET("video_course/video_work/play_count")
    fun getPlayCount(@Query("videoWorkId") videoWorkId: String): Single<VideoWorkVoteCountResponseModel>

    @GET("video_course/video_work/user_other_list")
    fun getUserOtherVideoWorks(@Query("videoWorkId") videoWorkId: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<UserOtherVideoWorkResponseModel>

    @GET("video_course/video_work/vote_state")
    fun getVoteState(@Query("videoWorkId") videoWorkId: String): Single<VoteStateResponseModel>

    @GET("video_course/video_work/ranking")
    fun getVideoWorkRanking(@Query("videoWorkId") videoWorkId: String): Single<VideoWorkRankingResponseModel>

    @GET("video_course/video_work/detail/{video_work_id}")
    fun getVideoWorkDetail(@Path("video_work_id") videoWorkId: String): Single<UserVideoWorkDetailModel>

    @GET("learn/plan/discover_more")
    fun getDiscoverMore(): Single<DiscoverMoreResponseModel>

    @POST("report/latest")
    fun latestReport(@Body request: CourseReportRequestModel): Single<CourseReportModel>

    @POST("shares")
    fun shareToYoutube(@Body request: YoutubeShareRequestModel): Single<VideoShareResponseModel>

    /** Publishes a finished dub: {videoCourseId, videoUrl, vttUrl, coverUrl, privacy, report}. */
    @POST("video_course/video_works")
    fun uploadVideoWork(@Body body: Map<String, @JvmSuppressWildcards Any?>): Single<Any>

    /**
     * The default body is built anew on each call that omits it. It is a literal {} JSON object
     * with an application/json content type, so the POST always carries a body.
     */
    @POST("shares/prepare")
    fun prepareShareVideoWork(@Body body: RequestBody = RequestBody.create(MediaType.parse("application/json"), "{}")): Single<VideoShareResponseModel>

    companion object {
        // Built on first access. Kotlin's lazy initializes under synchronization by default, so
        // concurrent first callers get the same instance.
        val IMPL: VideoCourseApi by lazy {
            ApiManager.apiClient.createServiceKtWithType(
                VideoCourseApi::class,
                ApiExecutionType.RxJava2
            )
        }

        // Client bound to the share host instead of the default base url
        val SHARE: VideoCourseApi by lazy {
            // The base is the share host URL followed by v1/. A path such as shares/prepare is
            // appended after that segment.
            ApiManager.apiClient.createServiceWithUrl(
                VideoCourseApi::class.java,
                LCAppConfig.Host.SHARE.url() + "v1/",
                ApiExecutionType.RxJava2
            )
        }
    }
}
