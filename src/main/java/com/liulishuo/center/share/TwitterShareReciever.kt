/*
 * Receives tweet composer result broadcasts and shows a toast for failures and cancellations,
 * while a successful upload shows nothing. The intent action is compared against three fixed
 * action strings, and a null intent or any other action does nothing. Toasts use the application
 * context from AppContextHolder, and the context passed to onReceive is not used.
 */
package com.liulishuo.center.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.build.AppContextHolder
import toast.ToastHelper
import com.liulishuo.center.R

/**
 * Twitter分享结果回调
 */
class TwitterShareReciever : BroadcastReceiver() {

    companion object {

        const val UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS"
        const val UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE"
        const val TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when {
            intent?.action == UPLOAD_SUCCESS -> {
            }
            intent?.action == UPLOAD_FAILURE -> {
                ToastHelper.show(AppContextHolder.getAppContext(), R.string.sharing_3rd_party_error)
            }
            intent?.action == TWEET_COMPOSE_CANCEL -> {
                ToastHelper.show(AppContextHolder.getAppContext(), R.string.sharing_user_cancel)
            }
        }
    }
}
