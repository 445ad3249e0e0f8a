package com.liulishuo.lingochamp.mine.activity

import android.content.Intent
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import io.reactivex.functions.Function

/** Once the server took the edited profile, the edited profile itself is what is kept. */
class UserInfoFunction(private val userInfo: UserInfoModel?) : Function<BaseResponseModel, UserInfoModel> {
    override fun apply(response: BaseResponseModel): UserInfoModel = userInfo ?: UserInfoModel()
}

/**
 * Saves the accepted profile to the signed-in user, then passes the editor's result back and
 * closes it. A failed request shows the error toast and leaves the editor open.
 */
class UserInfoUpdateConsumer(
    private val activity: EditUserInfoActivity,
    private val resultCode: Int,
    private val data: Intent
) : ErrorToastObserver<UserInfoModel>() {
    override fun onSuccess(o: UserInfoModel) {
        super.onSuccess(o)
        UserHelper.updateUserInfo(o)
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
