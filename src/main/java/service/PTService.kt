/*
 * Declares the placement-test Retrofit calls, each resolved against the client's base url and
 * adapted to RxJava 2. Status, start and history answer once as a Single, while next returns an
 * Observable. Every request and response is a model class converted by the client's converter.
 */
package service

import com.liulishuo.lingochamp.pt.model.PTNextRequestModel
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import com.liulishuo.lingochamp.pt.model.PTResultEntityModel
import com.liulishuo.lingochamp.pt.model.PTStartRequestModel
import com.liulishuo.lingochamp.pt.model.PTStartResponseModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.ui.paging.PagingModel
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Placement-test calls: status, start, next exercise bundle and the past results. */
interface PTService {
    @GET("pt/status")
    fun status(): Single<PTStatusResponseModel>

    /**
     * infiniteChanceMode is sent in the query string (infiniteChanceMode=true or false), next to
     * the request body rather than inside it.
     */
    @POST("pt/start")
    fun start(@Query("infiniteChanceMode") infiniteChanceMode: Boolean, @Body request: PTStartRequestModel): Single<PTStartResponseModel>

    @POST("pt/next")
    fun next(@Body request: PTNextRequestModel): Observable<PTNextResponseModel>

    /**
     * Both paging values go out as query parameters, and the page of results comes back wrapped in
     * PagingModel.
     */
    @GET("pt/results")
    fun history(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<PagingModel<PTResultEntityModel>>
}
