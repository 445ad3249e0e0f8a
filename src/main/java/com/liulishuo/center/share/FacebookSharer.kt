/*
 * Shares links, photos and stories to Facebook through ShareDialog, logging in first when needed.
 * shareWithLogin stores the channel model and a fresh CallbackManager, then either starts a login
 * whose callback calls shareContent or shareStory, or calls them directly. Each share path creates
 * a dialog, registers an outcome callback on the stored CallbackManager, builds content with a
 * hashtag taken from the stored channel model, and shows it. The dialog callback clears the
 * instance state with reset before calling onFinished, while resultCallback is told SUCCESS as
 * soon as show returns.
 */
package com.liulishuo.center.share

import android.app.Activity
import android.net.Uri
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.widget.ShareDialog
import com.liulishuo.center.R
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareResult
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.utils.HashtagHelper
import toast.ToastHelper
import app.build.AppContextHolder
import app.logging.CenterLog

class FacebookSharer {

    companion object {
        // Set once the Facebook login has succeeded; later shares skip the login step.
        private var loginCompleted = false

        fun setLoginCompleted(loginCompleted: Boolean) {
            this.loginCompleted = loginCompleted
        }
    }

    /**
     * Created only by shareWithLogin and cleared by reset. While it is null, registerCallback
     * registers nothing, so a dialog shown then has no outcome callback and onFinished is called
     * only on the failure paths.
     */
    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Supplies the hashtag for every share type; it is set by shareWithLogin and shareStory, never
     * by shareContent or sharePhoto.
     */
    private var channelModel: SocialShareChannelModel? = null
    /**
     * Set by the caller and kept across reset. It receives SUCCESS when show returns, FAILURE when
     * the dialog cannot show or show throws, and CANCEL or FAILURE from the login callback.
     */
    var resultCallback: ((SocialShareResult) -> Unit)? = null

    fun getCallbackManager(): CallbackManager? = callbackManager

    /**
     * Every outcome calls reset before onFinished, so callbackManager, shareDialog and
     * channelModel are null once the caller is notified; only error and cancel show a toast.
     */
    private fun registerCallback(dialog: ShareDialog, onFinished: () -> Unit) {
        callbackManager?.let { callbackManager ->        
            dialog.registerCallback(callbackManager, object :
                FacebookCallback<Sharer.Result> {
                override fun onError(error: FacebookException) {
                    this@FacebookSharer.reset()
                    ToastHelper.instance.showToast(
                        AppContextHolder.getContext(),
                        R.string.sharing_3rd_party_error
                    )
                    onFinished()
                }

                override fun onSuccess(result: Sharer.Result) {
                    this@FacebookSharer.reset()
                    onFinished()
                }

                override fun onCancel() {
                    this@FacebookSharer.reset()
                    ToastHelper.instance.showToast(
                        AppContextHolder.getContext(),
                        R.string.sharing_user_cancel
                    )
                    onFinished()
                }
            })
        }             
    }

    /**
     * A null linkUrl returns without reporting a result or calling onFinished.
     */
    private fun shareLink(activity: Activity, linkUrl: String?, linkTitle: String?, appendUrl: Boolean, onFinished: () -> Unit) {
        if (linkUrl == null) {
            return
        }
        if (ShareDialog.canShow(
                ShareLinkContent::class.java
            )
        ) {
            shareDialog = ShareDialog(activity)
            registerCallback(shareDialog!!, onFinished)

            // With appendUrl, the URL is joined to the title with no separator: title "Read " and
            // URL "u" give "Read u". A null title becomes the text "null" followed by the URL.
            val quote = if (appendUrl) (linkTitle + linkUrl) else linkTitle
            var content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkUrl))
                .setQuote(quote)
                .setShareHashtag(
                    ShareHashtag.Builder()
                    .setHashtag(HashtagHelper.ensureHashtag(channelModel?.shareData?.linkHashtag))
                    .build()
                ).build()

            try {
                shareDialog!!.show(content)
                // SUCCESS here means the dialog opened. onFinished is left to the registered
                // callback, unlike the catch branch, which calls it itself.
                this.resultCallback?.invoke(SocialShareResult.SUCCESS)
            } catch (e: Exception) {
                CenterLog.logError("FBShare", e, "sharePhoto error")
                this.resultCallback?.invoke(SocialShareResult.FAILURE)
                onFinished()
            }
        } else {
            this.resultCallback?.invoke(SocialShareResult.FAILURE)
            onFinished()
        }
    }

    internal fun shareContent(
        activity: Activity,
        shareDataModel: SocialShareChannelModel?,
        onFinished: () -> Unit
    ) {
        // Only SocialShareType.IMAGE goes to sharePhoto. Every other type, and a null model, goes
        // to shareLink, where a null linkUrl ends the call silently.
        if (shareDataModel?.shareType == SocialShareType.IMAGE) {
            sharePhoto(activity, shareDataModel?.shareData?.imgUri, onFinished)
        } else {
            val linkUrl = shareDataModel?.shareData?.linkUrl
            val linkTitle = shareDataModel?.shareData?.linkTitle
            val appendUrl = shareDataModel?.shareData?.appendUrlToTitle ?: false
            shareLink(activity, linkUrl, linkTitle, appendUrl, onFinished)
        }
    }

    private fun sharePhoto(activity: Activity, imgUri: Uri?, onFinished: () -> Unit) {
        // A missing image URI returns silently, with no result and no onFinished.
        if (imgUri == null) {
            return
        }
        if (ShareDialog.canShow(
                SharePhotoContent::class.java
            )
        ) {
            shareDialog = ShareDialog(activity)
            registerCallback(shareDialog!!, onFinished)

            val content = SharePhotoContent.Builder()
                    .addPhoto(
                        SharePhoto.Builder()
                        .setImageUrl(imgUri)
                        .build()
                    ).setShareHashtag(
                        ShareHashtag.Builder()
                        .setHashtag(HashtagHelper.ensureHashtag(channelModel?.shareData?.linkHashtag))
                        .build()
                    ).build()

            try {
                shareDialog!!.show(content)
                this.resultCallback?.invoke(SocialShareResult.SUCCESS)
            } catch (e: Exception) {
                CenterLog.logError("FBShare", e, "sharePhoto error")
                this.resultCallback?.invoke(SocialShareResult.FAILURE)
                onFinished()
            }
        } else {
            this.resultCallback?.invoke(SocialShareResult.FAILURE)
            onFinished()
        }
    }

    internal fun shareStory(activity: Activity, shareDataModel: SocialShareChannelModel?, onFinished: () -> Unit) {
        // Stores the model here because the hashtag below is read from channelModel.
        this.channelModel = shareDataModel
        if (ShareDialog.canShow(
                ShareStoryContent::class.java
            )
        ) {
            shareDialog = ShareDialog(activity)
            registerCallback(shareDialog!!, onFinished)

            val content = ShareStoryContent.Builder()
                    .setShareHashtag(
                        ShareHashtag.Builder()
                        .setHashtag(HashtagHelper.ensureHashtag(channelModel?.shareData?.linkHashtag))
                        .build()
                    )

            // The image becomes the story background. Only when there is none is linkUrl set as
            // the attribution link, and with neither the story carries just the hashtag.
            val imgUri = shareDataModel?.shareData?.imgUri
            if (imgUri != null)
                shareDataModel?.shareData?.imgUri?.let {
                    content.setBackgroundAsset(
                        SharePhoto.Builder()
                        .setImageUrl(it)
                        .build())
                }
            else
                shareDataModel?.shareData?.linkUrl?.let { content.setAttributionLink(it) }

            try {
                shareDialog!!.show(content.build())
                this.resultCallback?.invoke(SocialShareResult.SUCCESS)
            } catch (e: Exception) {
                CenterLog.logError("FBShare", e, "sharePhoto error")
                this.resultCallback?.invoke(SocialShareResult.FAILURE)
                onFinished()
            }
        } else {
            this.resultCallback?.invoke(SocialShareResult.FAILURE)
            onFinished()
        }
    }


    // Logs in first when needed; the login callback then starts the share.
    fun shareWithLogin(activity: Activity, linkShare: Boolean, shareDataModel: SocialShareChannelModel?, onFinishedCallback: () -> Unit) {
        this.channelModel = shareDataModel
        // A new CallbackManager per call replaces any earlier one; the login callback and the
        // later dialog callback both register on it.
        this.callbackManager = CallbackManager.Factory.create()

        // Without a completed login, sharing waits for FacebookLoginCallback.onSuccess, which gets
        // the same linkShare flag and onFinishedCallback.
        if (!loginCompleted) {
            LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(linkShare, this, activity, shareDataModel, onFinishedCallback))
            LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
        } else
            if (linkShare)
                this.shareContent(activity, shareDataModel, onFinishedCallback)
            else
                this.shareStory(activity, shareDataModel, onFinishedCallback)
    }

    /**
     * resultCallback is left set, so it still receives the results of later shares.
     */
    fun reset() {
        callbackManager = null
        shareDialog = null
        channelModel = null
    }

}
