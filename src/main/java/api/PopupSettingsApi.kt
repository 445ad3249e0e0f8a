package api

import com.liulishuo.center.model.PopupSettingsResponseModel
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

/**
 * The server-configured home pop-ups (main host) that HomeDialogManager publishes to the
 * remote_dialog stream.
 */
interface PopupSettingsApi {
    @GET("popup_settings")
    fun getPopupSettings(): Single<Response<PopupSettingsResponseModel>>
}
