package service

import com.liulishuo.lingochamp.lt.model.LevelTestPartModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The exercises of one part (1 or 2) of a premium-course level's level test (RxJava 2). */
interface LevelTestPartQuery {
    @GET("pc/lt/{levelIndex}/part/{part}")
    fun queryPart(@Path("levelIndex") levelIndex: Int, @Path("part") part: Int): Single<LevelTestPartModel>
}
