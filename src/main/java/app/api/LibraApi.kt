// Stand-in for the Libra (reading room) record API, missing from the tree; written from its one
// caller, LingoJsHandler.sendLibraRecord, which reports a finished web reading lesson's study time.
package app.api

import api.ApiManager
import com.liulishuo.lingochamp.web.model.LibraUserRecordEditModel
import com.liulishuo.model.common.BaseResponseModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.PUT

interface LibraApi {
    @PUT("libra/user_records")
    fun updateRecord(@Body model: LibraUserRecordEditModel): Single<BaseResponseModel>

    companion object {
        private val impl by lazy { ApiManager.getApiClient().createApi(LibraApi::class.java) }

        fun api(): LibraApi = impl
    }
}
