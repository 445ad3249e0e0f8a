/*
 * Declares two Retrofit calls on one server path keyed by the level index: a GET that reads the
 * level test's result and a POST that sends an upload request model as the body.
 */
package service

import com.liulishuo.lingochamp.lt.model.LevelTestPostResultResponse
import com.liulishuo.lingochamp.lt.model.LevelTestResultModel
import com.liulishuo.lingochamp.lt.model.LevelTestUploadRequestModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/** Level-test result calls of a premium-course level (RxJava 1). */
interface LevelTestResultQuery {
    @GET("pc/lt/{levelIndex}/result")
    fun queryLevelTestResult(@Path("levelIndex") levelIndex: Int): Observable<LevelTestResultModel>

    /**
     * The path matches the GET's and only the HTTP method tells the two apart, so editing one path
     * without the other splits reading from uploading.
     */
    @POST("pc/lt/{levelIndex}/result")
    fun uploadResult(@Path("levelIndex") levelIndex: Int, @Body request: LevelTestUploadRequestModel): Observable<LevelTestPostResultResponse>
}
