/*
 * Builds user action events for course-card clicks and for video votes, unvotes and plays, then
 * uploads each one in the background to users/action/event. Each log helper wraps its payload in a
 * UserActionEventModel tagged with the matching Kind and passes it to postEvent. postEvent
 * subscribes without handing anything back, so failures only reach the log. The client is created
 * eagerly when the companion object is first initialised, not on first use.
 */
package com.liulishuo.center.api

import android.annotation.SuppressLint
import com.liulishuo.center.model.ForuActionModel
import com.liulishuo.center.model.Kind
import com.liulishuo.center.model.UploadUserActionEventRequest
import com.liulishuo.center.model.UserActionEventModel
import com.liulishuo.center.model.VideoWorkPlayModel
import com.liulishuo.center.model.VideoWorkUnVoteModel
import com.liulishuo.center.model.VideoWorkVoteModel
import io.reactivex.Single
import app.logging.CenterLog
import api.ApiManager
import retrofit2.http.Body
import retrofit2.http.POST
import app.build.RxSchedulers

interface UserActionApi {

    @POST("users/action/event")
    fun uploadActionEvents(@Body request: UploadUserActionEventRequest): Single<Unit>

    companion object {

        // Built at companion initialisation, so the first call to any helper also creates the
        // Retrofit client.
        private val impl: UserActionApi =
                ApiManager.apiClient.createApi(UserActionApi::class.java)

        fun getApi(): UserActionApi {
            return impl
        }

        // kind and position may be null and are passed through unchanged, and the action type is
        // always CLICK.
        fun logForuClick(
                courseId: String,
                kind: ForuActionModel.CourseKind?,
                position: ForuActionModel.Position?
        ) {
            val actionModel = ForuActionModel(
                            actionType = ForuActionModel.ActionType.CLICK,
                            courseKind = kind,
                            courseId = courseId,
                            position = position
            )
            val model = UserActionEventModel(
                    foruAction = actionModel,
                    kind = Kind.FORU_ACTION
            )
            postEvent(model)
        }

        // The Single is not returned, so callers cannot tell whether the upload succeeded; errors
        // only go to CenterLog.
        @SuppressLint("CheckResult")
        fun postEvent(event: UserActionEventModel) {
            // Each call sends a list of exactly one event, so no batching happens even though the
            // request type takes a list.
            impl.uploadActionEvents(UploadUserActionEventRequest(arrayListOf(event)))
                    .subscribeOn(RxSchedulers.background())
                    .subscribe { _, err ->
                        if (err != null) {
                            CenterLog.logError(this, err, "Occur on user action")
                        }
                    }
        }

        /**
         * 取消视频点赞
         */
        fun logVideoWorkUnvote(videoWorkId: String) {
            // Only the videoWorkUnvote payload is set by this call, paired with its own Kind; the
            // vote and play helpers below follow the same pattern.
            val model = UserActionEventModel(
                    kind = Kind.VIDEO_WORK_UNVOTE_ACTION,
                    videoWorkUnvote = VideoWorkUnVoteModel(
                            videoWorkId = videoWorkId
                    )
            )
            postEvent(model)
        }

        /**
         * 视频点赞
         */
        fun logVideoWorkVote(videoWorkId: String) {
            val model = UserActionEventModel(
                    kind = Kind.VIDEO_WORK_VOTE_ACTION,
                    videoWorkVote = VideoWorkVoteModel(
                            videoWorkId = videoWorkId
                    )
            )
            postEvent(model)
        }

        /**
         * 视频播放
         */
        fun logVideoWorkPlay(videoWorkId: String) {
            val model = UserActionEventModel(
                    kind = Kind.VIDEO_WORK_PLAY_ACTION,
                    videoWorkPlay = VideoWorkPlayModel(
                            videoWorkId = videoWorkId
                    )
            )
            postEvent(model)
        }
    }
}
