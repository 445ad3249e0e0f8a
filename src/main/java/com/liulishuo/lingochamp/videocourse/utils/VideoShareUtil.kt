/*
 * Builds share links for video-course content and hands them to the shared social-share screen.
 * Each public entry point runs a server share request, zips it with the cached feature summary's
 * video-share flag, and then passes the returned share uid to shareToChannels. shareToChannels
 * builds a LINK meta model and either shares straight to one channel or opens the share page.
 * Unpublished works reuse a share uid stored in the local sentence-record database, so a repeat
 * share of the same report skips the prepare request. shareVideoWork picks the published or
 * unpublished path.
 */
package com.liulishuo.lingochamp.videocourse.utils

import android.content.Context
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SocialShareCampaign
import com.liulishuo.center.model.SocialShareChannel
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareDataModel
import com.liulishuo.center.model.SocialShareMetaModel
import com.liulishuo.center.model.SocialShareShareSourceModel
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.model.LingoVideoWorkShareModel
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.model.VideoShareResponseModel
import com.liulishuo.lingochamp.videocourse.model.VideoWorkShareRequestModel
import com.liulishuo.lingochamp.videocourse.model.YoutubeShareModel
import com.liulishuo.lingochamp.videocourse.model.YoutubeShareRequestModel
import com.liulishuo.lingochamp.videocourse.model.YoutubeShareSentenceModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.ui.subscriber.subscribeSilently
import com.liulishuo.video_course.VideoWorkInfoModel
import filter.VideoCourseMapper
import io.reactivex.Single
import io.reactivex.disposables.Disposable

object VideoShareUtil {

    /**
     * Shares a work that already has a server id. The server request is built from the course
     * info, the work URLs and the current user. Once the request succeeds, the local video path is
     * passed along, so the Instagram video channel is offered whenever that path is non-null.
     */
    fun sharePublishedWork(
        context: Context,
        workVideo: VideoWorkInfoModel,
        showShareFooter: Boolean,
        umsMap: HashMap<String, String>,
        shareChannel: String?,
        onFinalAction: (() -> Unit)?,
        socialShareSourceModel: SocialShareShareSourceModel?,
    ): Disposable {
        var videoShareEnable = true

        // The request is zipped with the feature summary, so loading only ends when both have
        // finished. A failure of the share request fails the whole chain, and then no share UI
        // opens.
        return VideoCourseApi.SHARE.shareVideoWork(
            VideoWorkShareRequestModel(
                type = "lingoVideoCourse",
                data = LingoVideoWorkShareModel(
                    workVideo.videoCourseInfo.title,
                    workVideo.videoCourseInfo.localizedTitle,
                    workVideo.videoCourseInfo.videoDurationMs,
                    workVideo.videoCourseInfo.coverUrl,
                    workVideo.videoWork.videoWorkUrl,
                    workVideo.videoWork.vttUrl,
                    workVideo.videoWork.id,
                    workVideo.videoCourseInfo.id,
                    UserHelper.getUser().nick ?: "",
                    UserHelper.getUser().avatar ?: "",
                    LCLanguage.languageCode,
                    workVideo.videoWork.publishedAtSec.toLongOrNull(),
                )
            )
        ).zipWith(
            FeatureSummaryCache.fetchSummary().map {
                // If the summary fetch fails, the value falls back to true, so a summary error
                // alone never blocks sharing.
                it.videoCourseShare
            }.onErrorReturn { true }
        ) { result, shareEnable ->
            videoShareEnable = shareEnable
            // Only the share response goes further; the flag is kept in the local variable and
            // does not change the result.
            result
        }.compose(LoadingDialogTransformer<VideoShareResponseModel>(context))
            .observeOn(RxSchedulers.main())
            .subscribe { shareResponse, error ->
                onFinalAction?.invoke()
                // onFinalAction runs first on both success and failure, and a failed request then
                // ends silently here without any share UI.
                if (error == null) {
                    shareToChannels(umsMap, shareResponse, workVideo.videoCourseInfo.localizedTitle, workVideo.videoWork.localVideoWorkPath, shareChannel, showShareFooter, socialShareSourceModel)
                }
            }
    }

    fun shareUnpublishedWork(
        context: Context,
        workVideo: VideoWorkInfoModel,
        showShareFooterAd: Boolean,
        umsMap: HashMap<String, String>,
        shareChannel: String?,
        finalAction: (() -> Unit)? = null,
        socialShareFrom: SocialShareShareSourceModel? = SocialShareSource.LINGOVIDEO_REPORT_PREVIEW.model
    ): Disposable {
        // A missing upload id becomes 0, so the lookup and any later uid update both use key 0.
        val unpublishedWorkReportId = workVideo.videoWork.uploadWorkId ?: 0L

        // Reads the cached share uid off the main thread, with subscribeOn io. A missing record or
        // a missing sharedUid both become an empty string, which means no uid is cached yet.
        return Single.create<String> { emitter ->
            val record = VideoCourseDB.getDatabase().sentenceRecordDao.findReport(unpublishedWorkReportId)
            emitter.onSuccess(record?.sharedUid ?: "")
        }
            .subscribeOn(RxSchedulers.io())
            .flatMap { uid ->
                if (uid.isEmpty()) {
                    // No uid is cached, so a new one is requested from the server and stored
                    // against the report before it is used. A later share of the same report then
                    // takes the else branch.
                    VideoCourseApi.SHARE.prepareShareVideoWork()
                        .doOnSuccess {
                            VideoCourseDB.getDatabase().sentenceRecordDao.updateSharedUid(
                                unpublishedWorkReportId,
                                it.uid
                            )
                        }
                } else {
                    // A cached uid is wrapped in the same response type, so both branches feed the
                    // same downstream code.
                    Single.just(VideoShareResponseModel(uid))
                }
            }
            .zipWith(
                FeatureSummaryCache.fetchSummary().map {
                    // The flag is awaited here but then dropped by the zip function; only the uid
                    // result goes on.
                    it.videoCourseShare
                }.onErrorReturn { true }
            ) { uid, _ ->
                uid
            }
            .compose(LoadingDialogTransformer<VideoShareResponseModel>(context))
            .observeOn(RxSchedulers.mainThread())
            .subscribe { result, error ->
                finalAction?.invoke()
                if (error == null) {
                    shareToChannels(umsMap, result, workVideo.videoCourseInfo.localizedTitle, workVideo.videoWork.localVideoWorkPath, shareChannel, showShareFooterAd, socialShareFrom)
                }
            }
    }

    /**
     * Builds one LINK-type meta model carrying the share uid, the localized title in the link
     * text, the ums map and the footer flag. It always lists five link channels. A null source
     * falls back to UNKNOWN.
     */
    private fun shareToChannels(
        umsMap: HashMap<String, String>,
        response: VideoShareResponseModel,
        title: String?,
        thumbPath: String? = null,
        shareChannel: String? = null,
        showShareFooter: Boolean = false,
        shareSourceModel: SocialShareShareSourceModel? = null,
    ) {
        // use meta share
        val shareType = SocialShareType.LINK
        // The channel list is created as a mutable list so that the Instagram entry below can be
        // appended to it in place.
        val metaModel = SocialShareMetaModel(
            shareType,
            SocialShareCampaign.Lingovideo_report,
            shareSourceModel ?: SocialShareSource.UNKNOWN.model,
            SocialShareDataModel(
                linkTitle = AppContextHolder.getString(R.string.vc_detail_share_content_1, title),
                videoPath = thumbPath,
                shareId = response.uid,
                isShowLingoscore = showShareFooter,
                ums = umsMap,
            ),
            mutableListOf(
                SocialShareChannelModel(shareType, SocialShareChannel.FACEBOOK.value),
                SocialShareChannelModel(shareType, SocialShareChannel.TWITTER.value),
                SocialShareChannelModel(shareType, SocialShareChannel.WHATSAPP.value),
                SocialShareChannelModel(shareType, SocialShareChannel.LINE.value),
                SocialShareChannelModel(shareType, SocialShareChannel.MORE_SHARE.value),
            )
        )
        // a local file can additionally be shared to Instagram as a video
        if (thumbPath != null) {
            (metaModel.shareChannels as MutableList).add(
                SocialShareChannelModel(SocialShareType.VIDEO, SocialShareChannel.INSTAGRAM.value)
            )
        }
        // With a channel name, the share goes straight to that channel from the meta model. A null
        // channel opens the full share page with every listed channel.
        if (shareChannel != null) {
            ShareManager.shareChannelFromMeta(metaModel, shareChannel)
        } else {
            ShareManager.openSharePage(metaModel)
        }
    }

    /**
     * Shares a course, not a user's work: it uses the given model or fetches the course detail by
     * id, then sends the title, the YouTube source and each sentence's timing to the YouTube share
     * endpoint.
     */
    fun shareVideoCourse(
        context: Context,
        courseId: String,
        showShareFooter: Boolean = false,
        umsMap: HashMap<String, String>,
        videoModel: VideoCourseModel? = null,
        finalAction: (() -> Unit)? = null,
        shareSourceModel: SocialShareShareSourceModel? = null,
    ): Disposable {
        // Set inside flatMap and read later in onSuccess, because the title is only known once the
        // model is available.
        var shareTitle: String = ""
        var videoShareEnable = true

        // A supplied model skips the network detail fetch; otherwise the API response is mapped
        // through VideoCourseMapper.
        val videoModelObs = videoModel?.let {
            Single.just(it)
        } ?: VideoCourseApi.IMPL.getVideoCourseDetail(courseId).map {
            VideoCourseMapper.toCourseModel(it.video_course)
        }

        return videoModelObs
            .flatMap { video ->
                shareTitle = video.localizedTitle
                VideoCourseApi.SHARE.shareToYoutube(
                    YoutubeShareRequestModel(
                        data = YoutubeShareModel(
                            title = video.title,
                            localizedTitle = video.localizedTitle,
                            youtubeVideoSource = video.youtubeVideoSource,
                            sentences = video.sententces.map {
                                // Sentence times are narrowed with toInt, so a start of 1500 ms is
                                // sent as 1500.
                                YoutubeShareSentenceModel(
                                    it.text,
                                    it.localizedText,
                                    it.startAtMs.toInt(),
                                    it.endAtMs.toInt()
                                )
                            },
                            videoCourseId = video.id,
                            nickname = UserHelper.getUser().nick ?: "",
                            avatar = UserHelper.getUser().avatar ?: "",
                            coverUrl = video.coverUrl,
                            language = LCLanguage.languageCode,
                            copyRight = video.copyRight,
                        )
                    )
                )
            }
            .zipWith(
                FeatureSummaryCache.fetchSummary().map {
                    // A failed summary fetch falls back to true, as in the other share paths.
                    it.videoCourseShare
                }.onErrorReturn { true }
            ) { result, shareEnable ->
                videoShareEnable = shareEnable
                result
            }
            .subscribeOn(RxSchedulers.network())
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<VideoShareResponseModel>(false) {
                // Calls super first, then finalAction, then opens the share UI. thumbPath is null
                // here, so Instagram is never added for a course share.
                override fun onSuccess(response: VideoShareResponseModel) {
                    super.onSuccess(response)
                    finalAction?.invoke()
                    shareToChannels(umsMap, response, shareTitle, null, showShareFooter = showShareFooter, shareSourceModel = shareSourceModel)
                }
                // Does not call super.onError; it only logs the message and runs finalAction, so
                // the caller is still notified when the share fails.
                override fun onError(error: Throwable) {
                    VideoCourseLogger.error("MoreShareVideoCourseUtil", "error: ${error.message}")
                    finalAction?.invoke()
                }
            })
    }

    /**
     * Routes on whether the work has a server id: an empty id means it was never published. Each
     * path gets its own default source (preview or publish) when none is given.
     */
    fun shareVideoWork(
        context: Context,
        workVideo: VideoWorkInfoModel,
        showShareFooter: Boolean = false,
        umsMap: HashMap<String, String>,
        shareChannel: String? = null,
        finalAction: (() -> Unit)? = null,
        shareSourceModel: SocialShareShareSourceModel? = null,
    ): Disposable {
        return if (workVideo.videoWork.id.isEmpty()) {
            shareUnpublishedWork(context, workVideo, showShareFooter, umsMap, shareChannel, finalAction, shareSourceModel ?: SocialShareSource.LINGOVIDEO_REPORT_PREVIEW.model)
        } else {
            sharePublishedWork(context, workVideo, showShareFooter, umsMap, shareChannel, finalAction, shareSourceModel ?: SocialShareSource.LINGOVIDEO_REPORT_PUBLISH.model)
        }
    }

    /**
     * Loads the user's works for the course and shares the first one, with the given uid added to
     * the request. If the list is empty, first() throws inside map, so the chain fails before any
     * share request is sent. No UI is shown, and the subscription is not returned.
     */
    fun shareUserVideoWork(uid: String, videoCourseId: String) {
        VideoCourseApi.IMPL.getUserVideoWorks(videoCourseId)
            .map { it.workVideos.first() }
            .flatMap {
                // The request body is built from the same fields as in sharePublishedWork, with
                // the uid added.
                VideoCourseApi.SHARE
                    .shareVideoWork(
                        VideoWorkShareRequestModel(
                            type = "lingoVideoCourse",
                            data = LingoVideoWorkShareModel(
                                it.videoCourseInfo.title,
                                it.videoCourseInfo.localizedTitle,
                                it.videoCourseInfo.videoDurationMs,
                                it.videoCourseInfo.coverUrl,
                                it.videoWork.videoWorkUrl,
                                it.videoWork.vttUrl,
                                it.videoWork.id,
                                it.videoCourseInfo.id,
                                UserHelper.getUser().nick ?: "",
                                UserHelper.getUser().avatar ?: "",
                                LCLanguage.languageCode,
                                it.videoWork.publishedAtSec.toLongOrNull(),
                            ),
                            uid = uid,
                        )
                    )
            }
            .subscribeSilently()
    }
}
