/*
 * Retrofit interface: callResult posts a lesson result and emits the server's status once as a
 * Single.
 */
package com.liulishuo.lingochamp.pc.api

import com.liulishuo.lingochamp.pc.model.PcLessonResultRequestModel
import com.liulishuo.lingochamp.pc.model.PcLessonStatusModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Written from its callers (PcLessonExerciseActivity): posts a finished lesson's result.
 */
interface PcLessonApi {
    /**
     * lessonId fills {lesson_id}, URL-encoded; the model is sent as the request body.
     */
    @POST("pc/lessons/{lesson_id}/result")
    fun callResult(@Path("lesson_id") lessonId: String, @Body model: PcLessonResultRequestModel): Single<PcLessonStatusModel>
}
