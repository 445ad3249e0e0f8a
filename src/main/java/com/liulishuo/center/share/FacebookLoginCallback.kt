/*
 * Handles the outcome of the Facebook login started by FacebookSharer.shareWithLogin. Success
 * hands the stored activity, model and onFinished to the sharer's shareContent or shareStory, then
 * marks login completed. Cancel and error show a toast, report CANCEL or FAILURE through the
 * sharer's resultCallback, and call onFinished at once.
 */
package com.liulishuo.center.share

import android.app.Activity
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.liulishuo.center.R
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareResult
import toast.ToastHelper
import app.build.AppContextHolder

/**
 * shareContent picks the sharer path on success: true calls shareContent, false calls shareStory.
 */
class FacebookLoginCallback(private val shareContent: Boolean, private val sharer: FacebookSharer, private val activity: Activity,
                            private val shareDataModel: SocialShareChannelModel?,
                            private val onFinished: () -> Unit) : FacebookCallback<LoginResult> {

    override fun onCancel() {
        ToastHelper.instance.showToast(AppContextHolder.getContext(), R.string.sharing_user_cancel)
        sharer.resultCallback?.invoke(SocialShareResult.CANCEL)
        onFinished()
    }

    override fun onError(error: FacebookException) {
        ToastHelper.instance.showToast(AppContextHolder.getContext(), R.string.sharing_3rd_party_error)
        sharer.resultCallback?.invoke(SocialShareResult.FAILURE)
        onFinished()
    }

    override fun onSuccess(result: LoginResult) {
        if (shareContent)
            sharer.shareContent(activity, shareDataModel, onFinished)
        else
            sharer.shareStory(activity, shareDataModel, onFinished)
        FacebookSharer.setLoginCompleted(true)
    }
}
