/*
 * Shares content to social channels and saves shared images or links on the device. startShare
 * prepares image and video URIs on the channel model, records the share type and logs analytics,
 * then clickShare dispatches on the channel string. Link channels fetch an invite link, build a
 * deep link, shorten it through ShortLinkApi, and pass the result to shareByChannel.
 * shareByChannel checks the target app is installed, optionally copies the text to the clipboard,
 * and then either uses the Facebook sharer or sends an ACTION_SEND intent filled by
 * attachShareContent. The singleton fields (activity, current channel model, share type, Facebook
 * throttle) carry state between these steps, and reportShareResult turns outcomes into tracking
 * events.
 */
package com.liulishuo.center.share

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import app.build.AppContextHolder
import app.build.RxSchedulers
import logging.Logger2
import app.storage.CachePaths
import app.tracking.AppsFlyerTracker
import app.toast.ToastHelper
import app.util3.DeviceUtils
import app.util3.ImageSaver
import analytics.SensorsTracker
import analytics.UmsTracker
import api.ApiManager
import lifecycle.ActivityTracker
import plugin.PluginRegistry
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.center.R
import com.liulishuo.center.api.ShortLinkApi
import com.liulishuo.center.model.CreateShortLinkReqModel
import com.liulishuo.center.model.CreateShortLinkResModel
import com.liulishuo.center.model.LinkSettingModel
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareDataModel
import com.liulishuo.center.model.SocialShareMetaModel
import com.liulishuo.center.model.SocialShareResult
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.utils.HashtagHelper
import com.liulishuo.center.utils.MarketLauncher
import com.liulishuo.center.utils.SocialShareUrlBuilder
import com.liulishuo.center.utils.bindToLifecycle
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.dialog.progress.ProgressDialog
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.subscriber.NoOpObserver
import com.liulishuo.ui.utils.showWithContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

object ShareManager {

    /**
     * Counter emitted into the throttle subject; only its arrival matters, not its value, and
     * resetThrottle sets it back to 0.
     */
    private var emitCount = 0
    /**
     * Set by startShare from the channel model and read by reportShareResult, so reports describe
     * the most recent startShare.
     */
    internal var shareType: SocialShareType? = null
    /**
     * Weak so the singleton does not keep an activity alive; every UI step calls get() and quietly
     * does nothing once it is collected.
     */
    internal var activityRef: WeakReference<Activity>? = null
    /**
     * Set by clickShare, even to null. It is read later by fetchDeepLink, attachShareContent,
     * reportShareResult and showBottomSheet, so those steps must run after clickShare.
     */
    internal var currentChannelModel: SocialShareChannelModel? = null
    private var metaModel: SocialShareMetaModel? = null
    private var facebookHelper: FacebookSharer? = null
    /**
     * Non-null while a Facebook throttle window is open; null means the next Facebook share builds
     * a new subject and subscription.
     */
    private var throttleSubject: PublishSubject<Int>? = null

    /**
     * Dexter listener for the save-image flow. Each outcome first logs the storage result, then
     * tells the callback SUCCESS or FAILURE.
     */
    private class StoragePermissionListener(
        private val activity: Activity,
        private val shareUrl: String?,
        private val callback: ((SocialShareResult) -> Unit)?
    ) : PermissionListener {

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            UmsTracker.onUserAction(
                "share_user_storage_result",
                mutableMapOf<String, String>().apply {
                    put("result", "0")
                },
                "photo_permission",
                "exampleapp"
            )
            // A permanent denial means the system prompt will not appear again, so the dialog
            // offers the app's details settings page instead of a plain toast.
            if (response?.isPermanentlyDenied == true) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_not_granted)
                    .setMessage(R.string.permission_refused_content)
                    .setPositiveButton(
                        R.string.permission_positive_button
                    ) { dialogInterface, i ->
                        val appInfo = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        appInfo.data = uri
                        activity.startActivity(appInfo)
                        dialogInterface.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    }.setNegativeButton(
                        R.string.permission_negative_button
                    ) { dialogInterface, i ->
                        dialogInterface.dismiss()
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                    }.show()
            } else {
                ToastHelper.showToast(AppContextHolder.getContext(), R.string.deny_info_storage)
            }
            // FAILURE is reported on both denial branches, even when the user opens settings;
            // granting there needs a fresh save attempt.
            callback?.invoke(SocialShareResult.FAILURE)
        }

        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            UmsTracker.onUserAction(
                "share_user_storage_result",
                mutableMapOf<String, String>().apply {
                    put("result", "1")
                },
                "photo_permission",
                "exampleapp"
            )
            // A null return is treated as failure, and both the toast and the callback are derived
            // from that same check.
            val result = ImageSaver.saveImageToGallery(activity, shareUrl)
            ToastHelper.showToast(
                AppContextHolder.getContext(),
                if (result != null) {
                    R.string.pc_lesson_report_share_success
                } else {
                    R.string.pc_lesson_report_share_failed
                }
            )
            callback?.invoke(
                if (result != null) {
                    SocialShareResult.SUCCESS
                } else {
                    SocialShareResult.FAILURE
                }
            )
        }

        override fun onPermissionRationaleShouldBeShown(
            request: PermissionRequest?,
            token: PermissionToken?
        ) {
            UmsTracker.onRoute(
                "photo_permission",
                "exampleapp"
            )
            // Continues straight to the system prompt without showing a rationale of its own,
            // after logging the route.
            token?.continuePermissionRequest()
        }
    }

    /**
     * Facebook sharing is throttled so that repeated taps within 6 seconds start only one share.
     * isFeed is true for "facebook" and false for "facebook_story", as chosen in shareByChannel.
     */
    private fun shareFacebook(
        mChannelModel: SocialShareChannelModel,
        isFeed: Boolean,
        function: ((SocialShareResult) -> Unit)?
    ) {
        // Each share builds a fresh FacebookSharer whose callback reports the result before
        // forwarding it. The helper is stored so that the next clickShare can reset it through
        // releaseFacebookHelper.
        val onShareAction: () -> Unit = {
            activityRef?.get()?.let {
                val helper = FacebookSharer()
                helper.resultCallback = { result ->
                    reportShareResult(result)
                    function?.invoke(result)
                }
                // The block handed to shareWithLogin clears the throttle so that later taps can
                // share again.
                helper.shareWithLogin(it, isFeed, mChannelModel) {
                    resetThrottle()
                }
                setFacebookHelper(helper)
            }
        }

        val subject = throttleSubject
        // The first tap creates the subject and its subscription. Later taps only emit into the
        // existing subject, and throttleFirst drops them inside the window. For example, taps at
        // 0s, 2s and 7s with no reset: the 0s tap shares, the 2s tap is dropped, and the 7s tap
        // shares.
        if (subject == null) {
            val newSubject = PublishSubject.create<Int>()

            // only the first click within the window triggers a share
            val throttleSubscriber = newSubject.throttleFirst(6, TimeUnit.SECONDS)
                .doFinally {
                    // Clears the throttle state whenever the subscription terminates or is
                    // disposed.
                    resetThrottle()
                }
                .subscribeWith(object : NoOpObserver<Int>() {
                    // An error in the stream still starts one share rather than losing the tap.
                    override fun onError(e: Throwable) {
                        onShareAction()
                    }

                    override fun onNext(t: Int) {
                        onShareAction()
                    }
                })

            // Ties the subscription to the stored activity's lifecycle; the cast requires that
            // activity to be a LifecycleOwner.
            throttleSubscriber.bindToLifecycle(activityRef?.get() as LifecycleOwner)
            // Must come after subscribeWith, because a PublishSubject does not replay values and
            // emitting earlier would lose the first tap.
            newSubject.onNext(emitCount++)

            throttleSubject = newSubject
        } else {
            subject.onNext(emitCount++)
        }
    }

    /**
     * Dropping the subject reference makes the next Facebook tap open a new window.
     */
    private fun resetThrottle() {
        throttleSubject = null
        emitCount = 0
    }

    /**
     * Relies on currentChannelModel being non-null; it is only called from clickShare after that
     * field is set.
     */
    private fun showBottomSheet(function: ((SocialShareResult) -> Unit)?) {
        activityRef?.get()?.let {
            val shareBottomSheet = LCShareBottomSheet(
                it,
                currentChannelModel!!,
                function
            )
            shareBottomSheet.show()
        }
    }

    /**
     * Sends to one explicit package. SUCCESS here only means a matching activity was started, not
     * that the user finished posting.
     */
    private fun shareToApp(
        packageName: String,
        hashtag: String = "",
        function: ((SocialShareResult) -> Unit)?
    ) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.setPackage(packageName)
        shareIntent.putExtra(Intent.EXTRA_TITLE, "ExampleApp")
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        attachShareContent(shareIntent, hashtag)

        activityRef?.get()?.let {
            // An empty query result means no activity in that package accepts the intent, so it
            // reports FAILURE instead of starting it. If the activity reference is gone, nothing
            // is reported and the callback is not called.
            val result = if (it.packageManager.queryIntentActivities(shareIntent, 0).isNotEmpty()) {
                it.startActivity(shareIntent)
                SocialShareResult.SUCCESS
            } else {
                SocialShareResult.FAILURE
            }
            reportShareResult(result)
            function?.invoke(result)
        }
    }

    /**
     * Returns true at once if the package is installed. Otherwise it shows a dialog offering the
     * app store and returns false without waiting for the user's choice.
     */
    private fun ensureAppInstalled(packageName: String): Boolean {
        if (DeviceUtils.isPackageInstalled(packageName)) {
            return true
        }
        activityRef?.get()?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.sharing_app_uninstall_title)
            builder.setMessage(R.string.sharing_app_uninstall_txt)
            builder.setPositiveButton(R.string.sharing_app_uninstall_to_store_btn) { d, i ->
                MarketLauncher.openAppStore(it, packageName)
                d.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(d, i)
            }
            builder.setNegativeButton(R.string.sharing_app_uninstall_cancel_btn) { d, i ->
                d.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(d, i)
            }
            builder.setCancelable(true)
            builder.create().showWithContext(it)
        }
        return false
    }

    /**
     * Dispatches a share on the channel string. The previous Facebook helper is released before
     * the new channel model replaces currentChannelModel.
     */
    private fun clickShare(
        activity: Activity?,
        copyTip: String?,
        channelModel: SocialShareChannelModel?,
        function: ((SocialShareResult) -> Unit)?
    ) {
        Logger2.w("ShareManager", "clickShare: ${activity?.localClassName})")
        activity?.let {
            // An activity of this class is never stored, so the previously stored activity stays
            // in use for all later UI steps.
            if (it.javaClass != com.liulishuo.lingochamp.word.activity.WordHomeActivity::class.java) {
                activityRef = WeakReference(it)
            }
        }
        // The release runs only for a non-null channel; a null channel still clears
        // currentChannelModel and then returns.
        channelModel?.let { releaseFacebookHelper() }
        currentChannelModel = channelModel
        channelModel ?: return
        when (channelModel.shareChannel) {
            "twitter", "facebook",
            "whatsapp", "line",
            "instagram", "instagram_story",
            "facebook_story" -> {
                // fetchDeepLink passes null for non LINK/MIX types, and never calls back if the
                // activity is gone. An empty built URL skips shortening and shares with the
                // existing linkUrl.
                fetchDeepLink { shareUrl ->
                    val deepLinkUrl = SocialShareUrlBuilder.buildShareUrl(channelModel, shareUrl)
                    if (deepLinkUrl.isEmpty()) {
                        shareByChannel(channelModel, copyTip, function)
                    } else {
                        val createShortLinkReqModel = CreateShortLinkReqModel(
                            arrayListOf(
                                LinkSettingModel(deepLinkUrl)
                            )
                        )

                        ApiManager.getApiClient().create(
                            ShortLinkApi::class.java, ApiExecutionType.RxJava2
                        )
                            .createShortLink(createShortLinkReqModel)
                            .observeOn(RxSchedulers.main())
                            .compose(
                                LoadingDialogTransformer(
                                    activityRef?.get(),
                                    loadingStyle = ProgressDialog.Style.DARK_BG
                                )
                            )
                            .subscribeWith(object :
                                ErrorToastObserver<CreateShortLinkResModel>() {
                                override fun onSuccess(t: CreateShortLinkResModel) {
                                    // Replaces linkUrl with the first returned short URL. An empty
                                    // list sets it to null, so shareByChannel then appends no URL.
                                    channelModel.shareData?.linkUrl = t.links.firstOrNull()?.shortUrl
                                    shareByChannel(channelModel, copyTip, function)
                                    Logger2.w("share", "link: ${channelModel.shareData?.linkUrl}")
                                }

                                // A failure here ends the flow with a toast, a FAILURE callback
                                // and a FAILURE report; shareByChannel is not reached.
                                override fun onError(e: Throwable) {
                                    Logger2.e("share", e, "onError")
                                    ToastHelper.showToast(
                                        AppContextHolder.getContext(),
                                        R.string.sharing_contect_create_error
                                    )
                                    function?.invoke(SocialShareResult.FAILURE)
                                    reportShareResult(SocialShareResult.FAILURE)
                                }
                            })
                            .bindToLifecycle(activityRef?.get() as LifecycleOwner)
                    }
                }
            }
            "save_link" -> {
                // Copies the existing linkUrl to the clipboard and shows the tip. A null or empty
                // link does nothing, and this branch never reports or calls back.
                if (!channelModel.shareData?.linkUrl.isNullOrEmpty()) {
                    activityRef?.get()?.let {
                        val clipboardManager =
                            it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                "Exampleapp",
                                "${channelModel.shareData?.linkUrl}"
                            )
                        )
                        ToastHelper.showCopyTip(it, copyTip)
                    }
                }
            }
            "save_pic", "save_snapshot" -> {
                // Only runs when imgPath is set. Passing the weak activity means a collected
                // activity yields an immediate FAILURE callback.
                channelModel.shareData?.imgPath?.let {
                    saveImageWithPermission(activityRef?.get(), channelModel.shareData?.imgPath, function)
                }
            }
            "more_share", "more_8_share" -> {
                // SUCCESS is reported as soon as the sheet is shown; the callback is handed to the
                // sheet. Unknown channels fall through with no report and no callback.
                showBottomSheet(function)
                reportShareResult(SocialShareResult.SUCCESS)
            }
            else -> {}
        }
    }

    private fun shareByChannel(
        mChannelModel: SocialShareChannelModel,
        copyTip: String?,
        function: ((SocialShareResult) -> Unit)?
    ) {
        // The install check uses whatever package SharePackageMapper maps the channel to, which is
        // separate from the package literals in the dispatch below.
        val packageName = SharePackageMapper.packageFromChannel(mChannelModel.shareChannel)
        if (ensureAppInstalled(packageName).not()) {
            val result = SocialShareResult.NOAPP
            reportShareResult(result)
            function?.invoke(result)
            return
        }

        val shareData = mChannelModel.shareData
        // The URL is appended with no separator. For example, title "Join" and url "u" produce
        // "Joinu", and a null title starts from an empty string.
        var shareText = shareData?.linkTitle ?: ""
        val shareUrl = shareData?.linkUrl
        if (shareUrl.isNullOrEmpty().not()) {
            shareText += shareUrl
        }

        val hashtag = mChannelModel.shareData?.linkHashtag
        // The normalised tag is appended to the text only for twitter. For twitter it is also
        // passed to shareToApp, so attachShareContent puts it into EXTRA_TEXT.
        val finalTag = HashtagHelper.ensureTwitterHashtag(hashtag)
        if (mChannelModel.shareChannel == "twitter") {
            shareText += finalTag
        }

        activityRef?.get()?.let {
            // A null copyTip skips the clipboard entirely. A blank tip copies the text silently,
            // and a non-blank tip copies it and shows the tip.
            if (copyTip != null) {
                val clipboardManager =
                    it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", shareText.toString()))

                if (copyTip.isNotBlank()) {
                    ToastHelper.showCopyTip(it, copyTip)
                }
            }
        }

        // Every channel that clickShare routes here has a branch; both Instagram channels go to
        // the same package.
        when (mChannelModel.shareChannel) {
            "facebook" -> shareFacebook(mChannelModel, true, function)
            "facebook_story" -> shareFacebook(mChannelModel, false, function)
            "twitter" -> shareToApp(
                "com.twitter.android",
                hashtag = finalTag,
                function = function
            )
            "whatsapp" -> shareToApp(
                "com.whatsapp",
                function = function
            )
            "line" -> shareToApp(
                "jp.naver.line.android",
                function = function
            )
            "instagram", "instagram_story" -> shareToApp(
                "com.instagram.android",
                function = function
            )
        }
    }

    /**
     * Reads currentChannelModel rather than parameters, so it must run after clickShare has set
     * it. Text is added only when linkTitle is non-empty. For example, title "T", url "U" and
     * hashtag "#h" give "T\nU\n#h"; without a url they give "T\n#h".
     */
    fun attachShareContent(shareIntent: Intent, hashtag: String) {
        val shareData = currentChannelModel?.shareData
        val linkUrl = shareData?.linkUrl
        val linkTitle = shareData?.linkTitle

        var shareText = ""
        if (linkTitle.isNullOrEmpty().not()) {
            val separator: String = if (linkUrl.isNullOrEmpty()) {
                "\n"
            } else {
                "\n$linkUrl\n"
            }
            shareText = "$linkTitle$separator$hashtag"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        }

        var type = "*/*"
        when (currentChannelModel?.shareType) {
            SocialShareType.LINK -> {
                type = "text/plain"
            }
            SocialShareType.IMAGE -> {
                shareData?.imgUri?.let {
                    // From Android N onward the prepared imgUri is shared. Older versions insert
                    // imgPath into MediaStore and share the returned content URI instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                    } else {
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse(
                                MediaStore.Images.Media.insertImage(
                                    activityRef?.get()?.contentResolver,
                                    shareData.imgPath,
                                    ImageSaver.generateImageTitle(),
                                    ""
                                )
                            )
                        )
                    }
                    type = "image/png"
                }
            }
            SocialShareType.VIDEO -> {
                shareData?.videoUri?.let {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                    type = "video/mp4"
                }
            }
            else -> {
            }
        }

        shareIntent.type = type
    }

    /**
     * Returns null when there is no model or imgPath, and reuses an existing imgUri so a repeated
     * startShare does not copy again. A copy failure returns null, which leaves imgUri untouched.
     */
    private fun buildImageUri(model: SocialShareDataModel?): Uri? {
        if (model == null || model.imgPath == null) {
            return null
        }

        if (model.imgUri != null) {
            return model.imgUri
        }

        // copy the image to a shareable location before building its uri
        val copyPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            "${CachePaths.tmpPath}/${ImageSaver.generateImageTitle()}.png"
        } else {
            "${CachePaths.picturesPath}/${ImageSaver.generateImageTitle()}.png"
        }
        // runCatching turns any exception thrown by the copy into a null result instead of a
        // crash.
        if (runCatching { FileUtils.copy(model.imgPath!!, copyPath) }.isFailure) {
            return null
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the bottom activity's package name, so a FileProvider must be
            // declared under that authority for getUriForFile to succeed.
            FileProvider.getUriForFile(
                ActivityTracker.getBottomActivity() as Context,
                ActivityTracker.getBottomActivity()?.packageName!!,
                File(copyPath)
            )
        } else {
            Uri.parse("file://${model.imgPath}")
        }
    }

    /**
     * Unlike images, this does not reuse an existing videoUri or copy the file; it builds a URI
     * for the original path on every call.
     */
    private fun buildVideoUri(model: SocialShareDataModel?): Uri? {
        model ?: return null
        val videoPath = model.videoPath ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                ActivityTracker.getBottomActivity() as Context,
                ActivityTracker.getBottomActivity()?.packageName!!,
                File(videoPath)
            )
        } else {
            Uri.parse("file://$videoPath")
        }
    }

    /**
     * Saves the image at [path] to the gallery after asking for storage permission.
     */
    fun saveImageWithPermission(
        activity: Activity?,
        path: String?,
        function: ((SocialShareResult) -> Unit)?
    ) {
        // A null activity fails immediately without any permission check.
        if (activity != null) {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(
                StoragePermissionListener(
                    activity,
                    path,
                    function
                )
            ).check()
        } else {
            function?.invoke(SocialShareResult.FAILURE)
        }
    }

    fun setFacebookHelper(helper: FacebookSharer?) {
        facebookHelper = helper
    }

    fun setMetaModel(meta: SocialShareMetaModel?) {
        metaModel = meta
    }

    /**
     * Resets the current helper and forgets it; does nothing when there is none.
     */
    fun releaseFacebookHelper() {
        facebookHelper?.let {
            it.reset()
            facebookHelper = null
        }
    }

    /**
     * Builds its reports from the current channel model and shareType. Entries from shareData.ums
     * are added last, so a key such as "result" in ums would override the base value. Here "type"
     * becomes the string "null" when shareType is null, while the Sensors event uses "".
     */
    fun reportShareResult(result: SocialShareResult) {
        val ums = mutableMapOf(
            "channel_name" to (currentChannelModel?.shareChannel ?: ""),
            "result" to result.name,
            "source" to (currentChannelModel?.shareSource?.name ?: ""),
            "type" to shareType?.name.toString()
        )
        currentChannelModel?.shareData?.ums?.let {
            ums.putAll(it)
        }

        UmsTracker.onUserAction("click_channel", ums)

        SensorsTracker.track2(
            "ShareSuccess",
            mutableMapOf<String, Any>(
                "share_result" to result.name,
                "share_channel" to
                    listOf(currentChannelModel?.shareChannel ?: ""),
                "share_campaign" to
                    (currentChannelModel?.shareCampaign?.value ?: ""),
                "share_style" to
                    (if (currentChannelModel?.shareData?.ums?.get("from_popup") != null) "popup" else "embedded"),
                "share_source" to
                    (currentChannelModel?.shareSource?.name ?: ""),
                "share_type" to
                    (shareType?.name ?: "")
            )
        )
    }

    fun openSharePage(mMeta: SocialShareMetaModel) {
        // Stores the meta so getMetaModel returns it, then opens the Flutter share route over the
        // bottom activity.
        metaModel = mMeta
        PluginRegistry.getFlutterCenter().launchFlutterActivity(
            ActivityTracker.getBottomActivity() as Context,
            "share_v2_page?theme=transparent",
            true
        )
    }

    fun getCurrentChannelModel() = currentChannelModel

    fun getActivityRef() = activityRef

    fun getFacebookHelper() = facebookHelper

    fun getMetaModel() = metaModel

    fun getShareType() = shareType

    fun fetchDeepLink(callBack: (shortUrl: String?) -> Unit) {
        // With no live activity it returns without ever calling callBack, so a waiting share
        // simply stops.
        val activity = activityRef?.get() ?: return
        if (currentChannelModel?.shareType != SocialShareType.LINK &&
            currentChannelModel?.shareType != SocialShareType.MIX
        ) {
            callBack(null)
            return
        }

        // The invite link is requested for the current channel and source. The error argument is
        // ignored, and callBack receives the first argument on the main thread.
        AppsFlyerTracker.createInviteLink(
            currentChannelModel?.shareChannel,
            currentChannelModel?.shareSource?.name
        )
            .observeOn(RxSchedulers.main())
            .subscribe { response, _ ->

                callBack(response)
            }
            .bindToLifecycle(activity as LifecycleOwner)
    }

    /**
     * Uses the first channel model whose name matches; no match does nothing. The meta's campaign,
     * data and source are copied onto that entry, which changes the meta's own list item.
     */
    fun shareChannelFromMeta(mMeta: SocialShareMetaModel, channel: String) {
        val shareModel = mMeta.shareChannels.firstOrNull {
            it.shareChannel == channel
        } ?: return

        shareModel.shareCampaign = mMeta.shareCampaign
        shareModel.shareData = mMeta.shareData
        shareModel.shareSource = mMeta.shareSource
        shareModel.shareChannel = channel
        // Called with no activity and no callback, so the bottom activity is used and the result
        // is only tracked.
        startShare(mChannelModel = shareModel)
    }

    /**
     * Entry point for a share. URIs are prepared here before clickShare runs, so
     * attachShareContent and the save flows see them on the model.
     */
    fun startShare(
        activity: Activity? = null,
        mChannelModel: SocialShareChannelModel,
        function: ((SocialShareResult) -> Unit)? = null
    ) {
        var uri = buildImageUri(mChannelModel.shareData)
        uri?.let {
            mChannelModel.shareData?.imgUri = it
        }
        // The same variable is reused for the video URI; a null result leaves any existing
        // videoUri in place.
        uri = buildVideoUri(mChannelModel.shareData)
        uri?.let {
            mChannelModel.shareData?.videoUri = it
        }

        shareType = mChannelModel.shareType

        // Falls back to the bottom activity from ActivityTracker when no activity is passed.
        val variantActivity = activity ?: ActivityTracker.getBottomActivity()
        val copyTip = mChannelModel.shareData?.copyTip

        UmsTracker.onUserAction(
            "start_share",
            mutableMapOf(
                "channel_name" to mChannelModel.shareChannel,
                "source" to mChannelModel.shareSource?.name.toString(),
                "type" to shareType?.name.toString()
            )
        )
        // Only "more_share" skips this event; "more_8_share" still sends it.
        if (mChannelModel.shareChannel != "more_share") {
            SensorsTracker.track2(
                "ShareChannelClick",
                mutableMapOf<String, Any>(
                    "share_channel" to listOf(mChannelModel.shareChannel),
                    "share_campaign" to
                        (mChannelModel.shareCampaign?.value ?: ""),
                    "share_style" to
                        (if (mChannelModel.shareData?.ums?.get("from_popup") != null) "popup" else "embedded"),
                    "share_source" to mChannelModel.shareSource?.name.toString(),
                    "share_type" to shareType?.name.toString()
                )
            )
        }
        clickShare(variantActivity, copyTip, mChannelModel, function)
    }
}
