/*
 * Shows a sheet of apps that accept a send intent and, when one is tapped, shares the channel
 * model's content through that app. The intent's MIME type is set from the share data before the
 * app list is queried, so the list matches image or text content. A tap dismisses the sheet,
 * records analytics, maps the package to a channel name and fetches a deep link to build the share
 * URL. A non-empty URL is first sent to the short-link service, and the returned short URL
 * replaces the link in the share data. The per-channel hashtag is then attached and the app is
 * launched.
 */
package com.liulishuo.center.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.lifecycle.LifecycleOwner
import analytics.SensorsTracker
import api.ApiManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.log.UiLog
import android.content.ActivityNotFoundException
import toast.ToastHelper
import com.liulishuo.center.R
import com.liulishuo.center.api.ShortLinkApi
import com.liulishuo.center.model.CreateShortLinkReqModel
import com.liulishuo.center.model.CreateShortLinkResModel
import com.liulishuo.center.model.LinkSettingModel
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareResult
import com.liulishuo.center.utils.HashtagHelper
import com.liulishuo.center.utils.SocialShareUrlBuilder
import com.liulishuo.center.utils.bindLifecycle
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.widget.ShareBottomSheet

/**
 * resultCallback is called only on the short-link path: with SUCCESS after launching, or with
 * FAILURE when the request fails.
 */
internal class LCShareBottomSheet(
    context: Context,
    mChannelModel: SocialShareChannelModel,
    var resultCallback: ((SocialShareResult) -> Unit)?
) : ShareBottomSheet(context) {

    /**
     * The same intent is used to query apps and as the template for every launch, and
     * attachShareContent fills it in before each launch.
     */
    private val shareIntent = Intent()
    /**
     * On short-link success, shareData.linkUrl is overwritten in this model, so the shortened link
     * is what gets shared.
     */
    var channelModel = mChannelModel

    init {
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, "LingoChamp");
        shareIntent.type = "text/plain"
        // imgUri takes precedence over linkUrl; with neither set, the type stays text/plain from
        // the line above.
        when {
            channelModel.shareData?.imgUri != null -> {
                shareIntent.type = "image/png"
            }
            channelModel.shareData?.linkUrl != null -> {
                shareIntent.type = "text/plain"
            }
            else -> {
            }
        }

        // The apps listed depend on the intent's type, so the type must be set before this query.
        setResolveInfos(ShareBottomSheet.queryActivities(shareIntent))
        setItemClickListener { dlg, _, info ->
            dlg.dismiss()
            val activityInfo = info.activityInfo
            // targetActivity is non-null when the resolved entry is an activity-alias, and the
            // real target is launched in that case.
            val shareComponent =
                ComponentName(activityInfo.packageName, activityInfo.targetActivity ?: activityInfo.name)
            trackChannelClick(info)
            // This channel string selects the hashtag rule on both branches below.
            val channel = SharePackageMapper.channelFromPackage(shareComponent.packageName).also {
                UiLog.info(this@LCShareBottomSheet, "On channel selected $it")
            }
            // 先获取deeplink
            ShareManager.fetchDeepLink { deepLinkUrl: String? ->
                val shareUrl = SocialShareUrlBuilder.buildShareUrl(channelModel, deepLinkUrl)
                // An empty URL skips the network request and shares without a short link.
                if (shareUrl.isNotEmpty()) {
                    // Only one link is requested, and only the first returned shortUrl is used.
                    val req = CreateShortLinkReqModel(arrayListOf(LinkSettingModel(shareUrl)))
                    val observable = ApiManager.getApiClient()
                        .createService(ShortLinkApi::class.java, ApiExecutionType.RxJava2)
                        .createShortLink(req)
                        .observeOn(RxSchedulers.main())
                        .compose(LoadingDialogTransformer(ShareManager.activityRef?.get()))
                        .subscribeWith(object : ErrorToastObserver<CreateShortLinkResModel>(false) {
                            override fun onSuccess(t: CreateShortLinkResModel) {
                                super.onSuccess(t)
                                // 更新分享内容
                                channelModel.shareData?.linkUrl = t.links.firstOrNull()?.shortUrl
                                // "twitter" passes the hashtag through ensureTwitterHashtag, the
                                // two facebook channels use it as is or "", and every other
                                // channel gets "".
                                val hashtag = when (channel) {
                                    "twitter" -> {
                                        HashtagHelper.ensureTwitterHashtag(channelModel.shareData?.linkHashtag)
                                    }
                                    "facebook", "facebook_story" -> {
                                        channelModel.shareData?.linkHashtag ?: ""
                                    }
                                    else -> ""
                                }

                                // Content must be attached before startShare, because startShare
                                // copies shareIntent at call time.
                                ShareManager.attachShareContent(shareIntent, hashtag)
                                startShare(shareComponent)
                                resultCallback?.invoke(SocialShareResult.SUCCESS)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                // The failure is shown as a toast, reported to ShareManager and
                                // then passed to the callback.
                                ToastHelper.show(AppContextHolder.getContext(), R.string.sharing_contect_create_error)
                                ShareManager.reportShareResult(SocialShareResult.FAILURE)
                                resultCallback?.invoke(SocialShareResult.FAILURE)
                            }
                        }).bindLifecycle(ShareManager.activityRef?.get() as LifecycleOwner)

                } else {
                    // Uses the same hashtag rule as the success path.
                    val hashtag = when (channel) {
                        "twitter" -> {
                            HashtagHelper.ensureTwitterHashtag(channelModel.shareData?.linkHashtag)
                        }
                        "facebook", "facebook_story" -> {
                            channelModel.shareData?.linkHashtag ?: ""
                        }
                        else -> ""
                    }
                    ShareManager.attachShareContent(shareIntent, hashtag)
                    startShare(shareComponent)
                }
            }
        }
    }

    /**
     * more 分享渠道埋点统计
     */
    private fun trackChannelClick(info: ResolveInfo) {
        // Any exception is logged and swallowed, so a tracking failure does not stop the share.
        try {
            val packageManager = AppContextHolder.getContext().packageManager
            val appName = info.activityInfo.loadLabel(packageManager)
            val activityName = channelModel.shareCampaign?.value ?: ""
            // The style comes from ShareManager.currentChannelModel, not this sheet's
            // channelModel. It is "popup" when that model's ums map has a non-null from_popup
            // value.
            val style = if (ShareManager.currentChannelModel?.shareData?.ums?.get("from_popup") != null) {
                "popup"
            } else {
                "embedded"
            }

            // share_channel is a one-item list. A null source or type becomes the string "null"
            // through toString.
            val sensorsMap = mutableMapOf<String, Any>(
                "share_channel" to listOf(appName),
                "share_campaign" to activityName,
                "share_style" to style,
                "share_source" to channelModel.shareSource?.name.toString(),
                "share_type" to ShareManager.shareType?.name.toString()
            )
            SensorsTracker.track2("ShareChannelClick", sensorsMap)
        } catch (e: Exception) {
            e.printStackTrace()
            UiLog.debug(this@LCShareBottomSheet, "moreItemClickTrack error:${e.message}")
        }
    }

    /**
     * Works on a copy, so the component and flags never stick to shareIntent. If the explicit
     * component cannot be found, it retries with only the package set and lets the system resolve
     * an activity in that app.
     */
    private fun startShare(shareComponent: ComponentName) {
        Intent(shareIntent).apply {
            component = shareComponent
            // NEW_DOCUMENT together with MULTIPLE_TASK opens the target in its own task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }.also { withNewTask ->
            if (!tryStartActivity(context, withNewTask)) {
                withNewTask.apply {
                    component = null
                    setPackage(shareComponent.packageName)
                }.also { usePackage ->
                    tryStartActivity(context, usePackage)
                }
            } else {
                UiLog.debug(this@LCShareBottomSheet, "Start to share activity failed")
            }
        }
    }

    /**
     * Only ActivityNotFoundException is turned into false; any other exception propagates to the
     * caller.
     */
    private fun tryStartActivity(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

}
