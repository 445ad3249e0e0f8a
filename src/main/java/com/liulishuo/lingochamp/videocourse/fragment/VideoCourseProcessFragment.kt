/*
 * Runs a video dubbing session: it reads a course from the fragment arguments, prepares the video
 * player (a YouTube iframe or a downloaded MP4) alongside resource download, and then lets the
 * user step through sentences, record each one over the video and receive a score. Shared state is
 * processState (BUFFERING until preparation succeeds, then BUFFERED and RECORDING in turn, and
 * COMPOUNDING once the merge starts), sentenceIndex, and the per-sentence records inside
 * courseModel. The subtitle view, record control view and seek-bar anchors all read that state.
 * onLazyInit wires everything in a fixed order because later steps use lateinit players and views
 * that earlier steps assign. Scores and the current position are written to VideoCourseDB on
 * background schedulers, and doUmsAction events are sent throughout.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import analytics.SensorsTracker
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.build.AppContextHolder
import app.build.BuildInfo
import app.build.RxSchedulers
import com.liulishuo.center.download.DownloadProcessUtil
import com.liulishuo.center.model.SocialShareSource
import com.liulishuo.center.recorder.base.DefaultRecordListener
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.CourseFormatter
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.center.utils.PrefKeyHelper
import com.liulishuo.engzo.lingorecorder.recorder.exception.RecorderException
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.model.VideoCourseModel
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceRecordModel
import com.liulishuo.lingochamp.videocourse.recorder.SentenceRecordTask
import com.liulishuo.lingochamp.videocourse.recorder.SentenceScorerFactory
import com.liulishuo.lingochamp.videocourse.recorder.VCRecordControlView
import com.liulishuo.lingochamp.videocourse.utils.ProcessState
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.utils.VideoCourseConfig
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import com.liulishuo.lingochamp.videocourse.widget.VCMergeView
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseMoreActionDialog
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseScrollSubtitleView
import com.liulishuo.lingochamp.videocourse.widget.youtube.AnchorSeekBar
import com.liulishuo.lingochamp.videocourse.widget.youtube.LCYoutubeUiController
import com.liulishuo.lingochamp.videocourse.widget.youtube.Section
import com.liulishuo.lingochamp.videocourse.widget.youtube.Anchor
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayerViewCompat
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.utils.showWithContext
import com.liulishuo.ui.widget.CustomFontTextView
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.fragment_video_course_process.*
import lingo.isCurrentUrl
import lingo.isCurrentUrlPlaying
import lingo.loadSource
import playback.PlayerEventAdapter
import popup.NonModalPopup
import app.prefs.AdminConfig
import app.prefs.FlutterPrefs
import learn.recordguide.RecordPermissionHelper
import app.recorder2.ScorerProcessResult
import toast.ToastHelper
import ums.UmsParam
import app.util3.dpToPxInt

class VideoCourseProcessFragment : BaseVideoCourseDataEventFragment(), VideoCourseCallback {

    /**
     * Factory plus playback-speed state that lives in the companion object, so every instance of
     * this fragment reads and writes the same value.
     */
    companion object {
        fun newInstance(bundle: Bundle): VideoCourseProcessFragment {
            return VideoCourseProcessFragment().apply { arguments = bundle }
        }

        /**
         * Speed used when the video plays together with a recording. It is set to 0.7 when the
         * "settings.int.enable_dubbing_slow_processor" preference is 1 and to 1.0 for any other
         * value, including the default 0 and the 2 written when the user turns slow mode off.
         */
        private var slowRateSpeed = 0.7f
        /**
         * Read-only view of slowRateSpeed for the record-start path and for other classes.
         */
        val currentSlowRate: Float
            get() {
                return slowRateSpeed
            }

        /**
         * Preference flag that makes the slow-speed popup appear at most once.
         */
        private const val KEY_SHOW_SLOW_TIP = "vc.bool.vc_dubbing_slow_tip_showed"
    }

    /**
     * The course id doubles as the page name and is sent as "lesson_id" in the speed-toggle
     * tracking event.
     */
    override fun getPageName(): String {
            return courseModel.id
        }

    /**
     * Returns ownerType, which nothing in this class reassigns after it starts at 1.
     */
    override val visibleCountThreshold: Int get() {
        return ownerType
    }

    /**
     * The views, recorder and players below are lateinit and are assigned during onLazyInit.
     * onDestroy checks isInitialized before touching them because teardown can happen without lazy
     * init having run.
     */
    internal lateinit var sentenceSubtitleView: VideoCourseScrollSubtitleView
    internal lateinit var recordControlView: VCRecordControlView<SentenceRecordTask, ScorerProcessResult>
    internal lateinit var mergeView: VCMergeView
    private lateinit var recorder: SentenceScorerFactory
    private lateinit var lingoPlayer: LingoPlayer
    /**
     * Nullable because no player exists until the view's readyCallback fires. videoUiController is
     * assigned in that same callback, so any code that uses it must run after a player reports
     * ready.
     */
    internal var videoPlayer: VideoCoursePlayer? = null
    internal lateinit var videoPlayerView: VideoCoursePlayerViewCompat
    internal lateinit var videoUiController: LCYoutubeUiController
    private lateinit var slowRateView: CustomFontTextView
    /**
     * Zero-based position of the sentence being worked on. Analytics always send it plus one.
     */
    internal var sentenceIndex = 0
    private var enterFrom = 1    // 1 detail 2 guide 3 recommend
    private var ownerType = 1

    /**
     * Starts at BUFFERING and becomes BUFFERED only when both the video and the download are
     * ready. Back navigation, subtitle swipes and the more-actions menu behave differently in each
     * state.
     */
    internal var processState: ProcessState = ProcessState.BUFFERING
    internal var courseModel = VideoCourseModel()
    private var categoryName = ""
    private var levelId = ""

    /**
     * Builds a string of 1-based positions for sentences that have a non-empty record id. For
     * example, if sentences 0 and 2 carry record ids, the result is "[1, 3]"; with no such
     * sentences it is "[]".
     */
    private fun getUnrecordedIndexes(): String {
        val unRecordedIndexes = mutableListOf<Int>()
        courseModel.sententces.forEachIndexed { index, videoSentenceModel ->
            if (videoSentenceModel.record.id.isNullOrEmpty().not()) {
                unRecordedIndexes.add(index + 1)
            }
        }
        return unRecordedIndexes.toString()
    }

    /**
     * Maps the enterFrom code to a source label for page tracking. Any unknown code gives an empty
     * string.
     */
    private fun getSourceName(): String {
        return when (enterFrom) {
            1 -> "detail"
            2 -> "home_guide"
            3 -> "recommend"
            else -> ""
        }
    }

    /**
     * The `!!` throws when the course model argument is missing. The catch logs the error and
     * finishes the host activity, but the slow-rate setup after the catch still runs.
     */
    override fun onInitArguments(savedState: Bundle?, args: Bundle?) {
        super.onInitArguments(savedState, args)
        try {
            // sentenceIndex resumes from the saved dubbing state, so a course reopens at the
            // sentence where the user stopped.
            courseModel = args?.getParcelable<VideoCourseModel>("BUNDLE_VIDEO_COURSE_MODEL")!!
            sentenceIndex = courseModel.dubStateModel.curSentenceIndex
            args?.let {
                enterFrom = it.getInt("BUNDLE_ENTER_FROM")
            }
            categoryName = args?.getString("CATEGORY") ?: ""
            levelId = args?.getString("LEVEL_ID") ?: ""
        } catch (e: Exception) {
            VideoCourseLogger.exception("VideoCourseProcessFragment", e, "video course must not null")
            mContext.finish()
        }
        // Sets the shared companion speed from the preference each time arguments are read, so the
        // newest fragment decides the rate for every instance.
        slowRateSpeed = if (FlutterPrefs.getLong2(
                "settings.int.enable_dubbing_slow_processor", 0L
            ) == 1L
        ) 0.7f else 1f
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_course_process
    }

    /**
     * Must run before initAudioPlayerAndRecorder, which hands the recorder to the control view and
     * sets up the audio player's click handling. The navigation button is passed to the permission
     * helper.
     */
    private fun initRecorderAndPlayer(navigationView: View) {
        recorder = SentenceScorerFactory(
            mContext,
            RecordPermissionHelper(mContext, navigationView)
        )
        lingoPlayer = AudioPlayer(mContext)
    }

    /**
     * Wires the record control view to the subtitle view, the recorder and the sentence list, then
     * installs the click, recording-result and navigation callbacks. The view is stored in the
     * field only at the end, so the lambdas use the local variable of the same name.
     */
    private fun initAudioPlayerAndRecorder() {
        val recordControlView = findViewByIdTyped<VCRecordControlView<SentenceRecordTask, ScorerProcessResult>>(R.id.vc_record_control_view)
        recordControlView.bindCourseProcessFragment(this@VideoCourseProcessFragment, sentenceSubtitleView)
        recordControlView.bindRecorder(recorder, courseModel.sententces)
        recordControlView.mUmsAction = this@VideoCourseProcessFragment
        // Slow mode is on only for courses that do not use the YouTube iframe.
        recordControlView.slowMode = !courseModel.forceUsingYtbIframe
        // Toggles playback of the user's recording for the current sentence. A second tap on the
        // same loaded URL stops the audio and the video. Otherwise the video restarts at the
        // sentence start at slowRateSpeed while the recording plays over it. A sentence with no
        // recording file ignores the tap.
        recordControlView.mBtnScoreAudio?.setOnClickListener {
            val audioPath = courseModel.sententces[sentenceIndex].record.recordFilePath
            if (audioPath.isNullOrEmpty()) return@setOnClickListener
            if (lingoPlayer.isCurrentUrl(audioPath)) {
                lingoPlayer.stop()
                videoUiController.pauseIfPlaying()
                lingoPlayer.setPreferredAudioPlayer(false)
                recordControlView.mBtnScoreAudio?.stopRecordAnimation()
                return@setOnClickListener
            }
            doUmsAction(
                "click_audio",
                mapOf(
                    "score" to courseModel.sententces[sentenceIndex].record.score.toString(),
                    "progress" to (sentenceIndex + 1).toString()
                )
            )
            videoUiController.resumeWithSpeed(
                true,
                getSeekPosition(false),
                slowRateSpeed
            )
            lingoPlayer.setPreferredAudioPlayer(true)
            lingoPlayer.loadSource(audioPath)
            lingoPlayer.play()
            recordControlView.mBtnScoreAudio?.playRecordAnimation()

            // The listener removes itself once playback ends or another URL has become current, so
            // each tap leaves at most one listener attached. If recording has started in the
            // meantime, the play-recording button is hidden.
            lingoPlayer.dispatchEventOnAudioThread(object : PlayerEventAdapter(lingoPlayer) {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // 4: playback ended
                    if (lingoPlayer.isCurrentUrlPlaying(audioPath).not() || playbackState == 4) {
                        lingoPlayer.removeEventListener(this)
                        recordControlView.mBtnScoreAudio?.stopRecordAnimation()
                        if (processState == ProcessState.RECORDING) {
                            recordControlView.mBtnScoreAudio?.visibility = View.INVISIBLE
                        }
                    }
                }
            })
        }
        // Scoring result handler. On success the report becomes the sentence's record; on failure
        // the state returns to BUFFERED and the sentence view is shown again.
        recordControlView.recordListener = object : DefaultRecordListener<SentenceRecordTask, ScorerProcessResult>() {
            override fun onProcessSuccess(meta: SentenceRecordTask, result: ScorerProcessResult) {
                super.onProcessSuccess(meta, result)
                // This uses sentenceIndex at the time the result arrives, not a value saved in
                // meta.
                val model = courseModel.sententces[sentenceIndex]
                var score = result.report.score

                // In debug or test builds, a nonzero admin setting replaces the real score. For
                // example, an admin value of 95 stores 95 whatever the recognizer returned.
                if (BuildInfo.isDebugMode() || BuildInfo.isTestEnvironment()) {
                    val adminScore = AdminConfig.getInt("admin.int.vc_sentence_score", 0)
                    if (adminScore != 0) {
                        score = adminScore
                    }
                }
                // The id "<courseId>_<sentenceId>" gives one record per sentence per course, so a
                // re-recording upserts over the earlier row. The detail score must be a Spanned or
                // the cast throws.
                val recordModel = VideoSentenceRecordModel(
                    "${courseModel.id}_${model.id}",
                    model.id,
                    courseModel.id,
                    score,
                    result.playbackFilePath,
                    Html.toHtml(result.report.detailScore as Spanned),
                    result.report.wordScores,
                    result.report.sentenceInfo.pronunciation.toDouble(),
                    result.report.sentenceInfo.confidence.toDouble(),
                    result.report.sentenceInfo.tempo.toDouble(),
                    result.report.sentenceInfo.integrity.toDouble(),
                    result.report.sentenceInfo.fluency.toDouble(),
                    result.report.sentenceInfo.accuracy.toDouble(),
                    result.report.rawReport
                )
                // Persists in the background, then updates the in-memory record, the subtitle item
                // and the anchor colours, so the UI does not wait for the database.
                upsertSentenceModel(recordModel)
                model.record = recordModel
                sentenceSubtitleView.refreshItem(sentenceIndex)
                refreshAnchors()
                // Leaving RECORDING here re-enables the menu, swipe navigation and the pause
                // dialog.
                processState = ProcessState.BUFFERED
                this@VideoCourseProcessFragment.recordControlView.showPerformance(recordModel.score,
                    ProcessSuccessAction(recordControlView, this@VideoCourseProcessFragment))
            }

            override fun onProcessFailed(meta: SentenceRecordTask, throwable: Throwable) {
                super.onProcessFailed(meta, throwable)
                processState = ProcessState.BUFFERED
                recordControlView.showSentence(sentenceIndex)
                // Recorder exceptions get a message asking the user to check permission and retry.
                // Every other failure gets a generic retry message.
                if (throwable is RecorderException) {
                    ToastHelper.showShort(AppContextHolder.getContext(), R.string.recorder_error_check_permission_retry)
                } else {
                    ToastHelper.showShort(AppContextHolder.getContext(), R.string.recorder_error_retry)
                }
            }

            // Recording start and stop toggle the video controller's touch lock: false while
            // recording, true again once it stops.
            override fun onRecordStart(meta: SentenceRecordTask) {
                super.onRecordStart(meta)
                videoUiController.setTouchLocked(false)
            }

            override fun onRecordStop(
                meta: SentenceRecordTask,
                e: Throwable?,
                timeConsumed: Long,
                oriFilename: String?
            ) {
                super.onRecordStop(meta, e, timeConsumed, oriFilename)
                videoUiController.setTouchLocked(true)
            }
        }

        // Callbacks from the record control view for recording state changes and for moving
        // between sentences.
        recordControlView.updateUiListener = object : VCRecordControlView.UpdateUiListener {
            // Entering recording shows only the current sentence in the subtitle view and disables
            // clicks on it. Any recording playback stops, and the video replays the sentence at
            // the slow rate so the user can dub along.
            override fun onRecordingStateActive() {
                doUmsAction(
                    "click_record", mapOf(
                        "progress" to (sentenceIndex + 1).toString(),
                        "subtitle" to sentenceSubtitleView.getSubTitleUms()
                    )
                )
                processState = ProcessState.RECORDING
                sentenceSubtitleView.setClickEnable(false)
                sentenceSubtitleView.updateSentences(
                    arrayListOf(courseModel.sententces[sentenceIndex]),
                    processState,
                    0
                )
                stopPlayer()
                videoUiController.resumeWithSpeed(
                    true,
                    getSeekPosition(false),
                    currentSlowRate
                )
            }

            // Leaving recording re-enables subtitle clicks and parks the video at the current
            // sentence's anchor.
            override fun onRecordingStateIdle() {
                sentenceSubtitleView.setClickEnable(true)
                seekToAnchorStart()
            }

            override fun onPreviousSentence(curIndex: Int) {
                doUmsAction(
                    "click_previous", mapOf(
                        "progress" to (sentenceIndex + 1).toString(),
                        "recorded" to getRecordedFlag()
                    )
                )
                gotoSentence(curIndex)
            }

            // A curIndex equal to the sentence count means the user moved past the last sentence.
            // For example, with 10 sentences, curIndex 10 starts the merge. Any smaller index
            // navigates normally.
            override fun onNextSentence(curIndex: Int) {
                if (curIndex == courseModel.sententces.size) {
                    doUmsAction(
                        "click_end", mapOf(
                            "record" to getUnrecordedIndexes(),
                            "score" to getScoreList()
                        )
                    )
                    // Playback and visibility tracking stop before COMPOUNDING is set, and
                    // gotoSentence leaves the control view alone while in that state.
                    pausePlayback()
                    stopVisibleTracking()
                    processState = ProcessState.COMPOUNDING
                    mergeView.visibility = View.VISIBLE
                    mergeView.start(
                        courseModel,
                        this@VideoCourseProcessFragment,
                        GoNextAction(this@VideoCourseProcessFragment, recordControlView)
                    )
                } else {
                    doUmsAction(
                        "click_next", mapOf(
                            "progress" to (sentenceIndex + 1).toString(),
                            "recorded" to getRecordedFlag()
                        )
                    )
                    gotoSentence(curIndex)
                }
            }
        }
        // Replays the current sentence from its start at normal speed. The replay button stays
        // disabled until seekToAnchorStart enables it again, and the listen-again guide is marked
        // as seen.
        recordControlView.mIvReplay.setOnClickListener {
            sendReplayUms("1")
            stopPlayer()
            videoUiController.pauseIfPlaying()
            recordControlView.mIvReplay.isEnabled = false
            videoUiController.resumeWithSpeed(false,
                courseModel.sententces[sentenceIndex].startAtMs.toInt(), 1f)
            AdminConfig.putAsync(PrefKeyHelper.wrapKey("guide.bool.showed_vc_listen_again_guide"), true)
            recordControlView.replayClicked = true
        }
        this.recordControlView = recordControlView
    }

    /**
     * Zips video readiness with resource download, so the UI becomes usable only when both
     * succeed. The combined Boolean is ignored by the observer.
     */
    private fun prepareVideoAndDownload() {
        val single = Single.zip(
            createVideoReadySingle(), getDownloadSingle(),
            BiFunction<Boolean, Boolean, Boolean> { videoBufferSucc, downloadSucc -> videoBufferSucc && downloadSucc }
        )
            .subscribeOn(RxSchedulers.main())
            .observeOn(RxSchedulers.main())
        // On success it logs the buffering time since the activity start, which needs the host to
        // be a VideoCourseProcessActivity or the cast throws. It then scrolls to and shows the
        // saved sentence, enables the video UI and sets BUFFERED.
        val observer = object : ErrorToastObserver<Boolean>() {
            override fun onSuccess(downloadReady: Boolean) {
                super.onSuccess(downloadReady)
                doUmsAction(
                    "buffer_cost", mapOf(
                        "duration" to (SystemClock.elapsedRealtime()
                                - (context as VideoCourseProcessActivity).getStartTime()).toString()
                    )
                )
                sentenceSubtitleView.scrollToItem(sentenceIndex)
                recordControlView.showSentence(sentenceIndex)
                showVideoEnableView()
                processState = ProcessState.BUFFERED
            }
        }
        // The observer is registered through addDisposable before subscribing, so disposing it
        // also runs the download Single's doOnDispose reset.
        addDisposable(observer)
        single.subscribe(observer)
    }

    /**
     * For MP4 courses video readiness is reported as immediate, because that player is created
     * only after the download finishes.
     */
    private fun createVideoReadySingle(): Single<Boolean> {
        return if (courseModel.forceUsingYtbIframe) {
            initYoutubePlayer()
        } else {
            Single.just(true)
        }
    }

    /**
     * Emits once the YouTube player reports ready and stores the player and controller. The
     * callback is set before the type, so it is in place before the player type is chosen.
     */
    private fun initYoutubePlayer(): Single<Boolean> {
        return Single.create { emitter ->
            videoPlayerView.readyCallback = { player, uiController ->
                videoPlayer = player
                videoUiController = uiController
                emitter.onSuccess(true)
            }
            videoPlayerView.courseInfo = courseModel
            videoPlayerView.type = VideoCoursePlayerViewCompat.Type.YOUTUBE
        }
    }

    /**
     * Starts downloading the course's resources and emits true when the completion callback runs.
     * For MP4 courses the player is built at that point, since it plays the downloaded video.
     */
    private fun getDownloadSingle(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            DownloadProcessUtil.start2(
                VCUtil.buildDownloadModels(courseModel),
                this@VideoCourseProcessFragment
            ) {
                if (!courseModel.forceUsingYtbIframe) {
                    initMp4Player()
                }
                emitter.onSuccess(true)
            }
        }.doOnDispose {
            // Disposing the subscription resets the shared download state.
            DownloadProcessUtil.reset()
        }
    }

    /**
     * Installs the ready callback that configures the controller: locked touch, floor-style sticky
     * seek bar, the local video id from the course id and URL, offset 0, the course duration and
     * the source label. Selecting the LINGO_VIDEO_PLAYER type comes last.
     */
    internal fun initMp4Player() {
        videoPlayerView.readyCallback = { player, uiController ->
            videoPlayer = player
            videoUiController = uiController
            videoUiController.setTouchLocked(true)
            videoUiController.seekBar.stickyStyle = AnchorSeekBar.StickyStyle.FLOOR
            val videoId = VideoPathHelper.videoPath(
                courseModel.id, courseModel.resource.videoUrl
            )
            videoUiController.videoId = videoId
            player.cueVideo(videoId, 0)
            videoUiController.startPlayback()
            videoUiController.setVideoOffset(0)
            videoUiController
                .setDuration(courseModel.videoDurationMs)
            videoUiController.setSourceText(getString(
                R.string.vc_report_source,
                VideoCourseDetailFragment.getSourceKindName(courseModel.sourceKind)))

            player.addStateListener(object : VideoCoursePlayer.PlayStateListener {
                override fun onPlayStateChanged(videoCoursePlayer: VideoCoursePlayer, playState: VideoCoursePlayer.PlayState) {}
            })

            videoPlayerView.setLifecycle(this@VideoCourseProcessFragment.lifecycle)
        }
        videoPlayerView.courseInfo = courseModel
        videoPlayerView.type = VideoCoursePlayerViewCompat.Type.LINGO_VIDEO_PLAYER
    }

    /**
     * Must run before initAudioPlayerAndRecorder, which binds sentenceSubtitleView into the record
     * control view.
     */
    private fun initSentencesView() {
        sentenceSubtitleView = findViewByIdTyped(R.id.vc_sententces_view)
        sentenceSubtitleView.setSentences(
            courseModel.sententces,
            courseModel.dubStateModel.language.name,
            processState,
            sentenceIndex
        )
        sentenceSubtitleView.setUmsContext(cloneUmsActionContext())
        // Looking up a word pauses both the video and the audio. The listener then returns false.
        sentenceSubtitleView.setLookUpWordListener {
            pausePlayback()
            false
        }
        // Swiping to a subtitle only scrolls while buffering, is ignored while recording, and
        // otherwise becomes a full gotoSentence that seeks the video.
        sentenceSubtitleView.mSwitchCallBack = {
            doUmsAction("scroll_subtitle")
            if (processState == ProcessState.BUFFERING) {
                sentenceSubtitleView.scrollToItem(it)
            } else if (processState != ProcessState.RECORDING) {
                gotoSentence(it)
            }
        }
        // Subtitle reports open the report screen with the 1-based subtitle index, the course
        // title and the lesson id added to a copy of the analytics context.
        sentenceSubtitleView.setClickReport(object : VideoCourseScrollSubtitleView.OnClickCallBack {
            override fun onClick(text: String) {
                doUmsAction(
                    "click_subtitle_report",
                    UmsParam("subtitle_index", (sentenceIndex + 1).toString())
                )
                MoreReportActivity.launch(
                    sentenceSubtitleView.context,
                    MoreSource.VC_SUBTITLE, cloneUmsActionContext().apply {
                        this["subtitle_index"] = (sentenceIndex + 1).toString()
                        this["course_title"] = courseModel.title
                        this["lesson_id"] = courseModel.id
                    },
                    text
                )
            }
        })
    }


    /**
     * With previous=true, returns the position of the previous sentence's anchor: 0 for sentence
     * 0, anchors[2].position for sentence 3, and 0 when no anchors are set. With previous=false it
     * returns the current sentence's startAtMs.
     */
    private fun getSeekPosition(previous: Boolean): Int {
        return if (previous) {
            videoUiController.getAnchors()?.run {
                if (sentenceIndex != 0) this[sentenceIndex - 1].position else 0
            } ?: 0
        } else {
            courseModel.sententces[sentenceIndex].startAtMs.toInt()
        }
    }

    /**
     * Stops only the recording audio player, and only when it is playing.
     */
    private fun stopPlayer() {
        if (lingoPlayer.isPlaying()) {
            lingoPlayer.stop()
        }
    }

    /**
     * Pauses the video when a player exists and stops the recording audio.
     */
    private fun pausePlayback() {
        videoPlayer?.pause()
        stopPlayer()
    }

    /**
     * Pauses the video and re-enables the replay button, then seeks to the previous sentence's
     * anchor. For iframe courses the YouTube snippet start is added so the position is in the full
     * video's timeline. For example, anchor 12000 with a snippet start of 30000 seeks to 42000.
     */
    private fun seekToAnchorStart() {
        videoUiController.apply {
            if (isPlaying()) {
                pauseIfPlaying()
            }
            recordControlView.mIvReplay.isEnabled = true
            getAnchors()?.let { anchorList ->
                val position = if (sentenceIndex != 0) anchorList[sentenceIndex - 1].position else 0
                seekTo(
                    (position + if (courseModel.forceUsingYtbIframe) courseModel.youtubeVideoSource.snippetStartAtMs else 0L).toInt(),
                    false,
                    true
                )
                VideoCourseLogger.debug("VideoCourseProcessFragment", "seekToAnchorStart pos:$position")
            }
        }
    }

    /**
     * Same anchor lookup as seekToAnchorStart, but it starts playback first and always adds the
     * snippet start offset.
     */
    private fun seekToAnchorStartAndPlay() {
        videoUiController.apply {
            if (!isPlaying()) {
                playIfNotPlaying()
            }
            getAnchors()?.let { anchorList ->
                val position = if (sentenceIndex != 0) anchorList[sentenceIndex - 1].position else 0
                seekTo((position + courseModel.youtubeVideoSource.snippetStartAtMs).toInt(), false, true)
                VideoCourseLogger.debug("VideoCourseProcessFragment", "seekToAnchorStart pos:$position")
            }
        }
    }

    /**
     * Runs once buffering succeeds. It starts visibility tracking, draws the anchors, installs the
     * replay, anchor and seek-bar handlers, then plays the current sentence from the previous
     * anchor at normal speed.
     */
    private fun showVideoEnableView() {
        startVisibleTracking()
        refreshAnchors()
        videoUiController.apply {
            setPlayCallBack {
                sendReplayUms("1")
            }
            // Replay stops the recording audio if it is playing. Otherwise it restarts the video
            // from the current sentence's anchor at normal speed.
            replayListener = {
                if (lingoPlayer.isPlaying()) {
                    lingoPlayer.stop()
                } else {
                    resumeWithSpeed(false, getSeekPosition(true), 1f)
                }
            }
            // setControlBarVisible(false): LCYoutubeUiController has no control-bar switch.

            setAnchorListener { anchor ->
                if (anchor.position != getSeekPosition(true)) {
                    // Reaching an anchor other than the current sentence's starting anchor means
                    // the sentence finished, so the video parks there and may show the
                    // listen-again guide. The starting anchor itself is ignored.
                    VideoCourseLogger.debug("VideoCourseProcessFragment", "anchor ${anchor.position} seekToAnchorStart")
                    seekToAnchorStart()
                    recordControlView.showListenAgainGuideIfNeeded()
                } else {
                    VideoCourseLogger.debug("VideoCourseProcessFragment", "ignore anchor")
                }
            }
            // jump to the sentence that follows the anchor the seek bar stopped on
            seekBar.onTouchStopListener = { position ->
                var nextIndex = -1
                videoUiController.getAnchors()?.forEachIndexed { index, anchor ->
                    if (anchor.position == position) {
                        // An anchor found at index i maps to sentence i+1. For example, stopping
                        // on the third anchor (index 2) selects sentence 3. If no anchor matches,
                        // nextIndex stays -1 and nothing happens.
                        nextIndex = index + 1
                    }
                }
                if (nextIndex != -1) {
                    // gotoSentence ignores indexes outside the sentence list, but sentenceIndex is
                    // assigned afterwards regardless.
                    if (nextIndex <= (videoUiController.getAnchors()?.size ?: 1)) {
                        seekToAnchorStartAndPlay()
                        gotoSentence(nextIndex)
                        sentenceIndex = nextIndex
                    }
                }
            }
        }
        // The initial playback counts as an automatic replay, hence "0".
        videoUiController.resumeWithSpeed(false, getSeekPosition(true), 1f)
        sendReplayUms("0")
    }

    /**
     * Out-of-range indexes are ignored entirely. A valid index stops the recording audio, updates
     * sentenceIndex, scrolls the subtitles and plays the video from the previous anchor at normal
     * speed.
     */
    private fun gotoSentence(index: Int) {
        if (index >= 0 && index < courseModel.sententces.size) {
            stopPlayer()
            sentenceIndex = index
            sendReplayUms("0")
            // During COMPOUNDING the merge view owns the screen, so the control view is not
            // switched to the sentence.
            if (processState != ProcessState.COMPOUNDING) {
                recordControlView.showSentence(index)
            }
            sentenceSubtitleView.scrollToItem(index)
            videoUiController.resumeWithSpeed(false, getSeekPosition(true), 1f)
        }
    }

    /**
     * Rebuilds the seek-bar markers from scratch: one white anchor per sentence, turned jade for
     * recorded sentences, plus a jade section covering each recorded sentence.
     */
    private fun refreshAnchors() {
        val anchorList = ArrayList<Anchor>()
        val segmentList = ArrayList<Section>()
        courseModel.sententces.forEachIndexed { index, model ->
            val anchor = Anchor(
                model.endAtMs.toInt(),
                DrawUtils.getColor(R.color.lc_white),
                model.startAtMs.toInt()
            )
            if (model.record.id.isNullOrEmpty().not()) {
                // A section runs from the previous sentence's end (or 0) to this sentence's end.
                // For example, if sentence 1 ends at 9000 and sentence 2 ends at 12500, recorded
                // sentence 2 gives Section(9000, 3500). Recorded sentence 0 ending at 4000 gives
                // Section(0, 4000).
                val start = if (index == 0) 0L else courseModel.sententces[index - 1].endAtMs
                segmentList.add(
                    Section(
                        start.toInt(),
                        (model.endAtMs - start).toInt(),
                        DrawUtils.getColor(R.color.lc_jade)
                    )
                )
                anchor.color = DrawUtils.getColor(R.color.lc_jade)
            }
            anchorList.add(anchor)
        }
        videoUiController.apply {
            setSections(segmentList)
            setAnchors(anchorList)
        }
    }

    private fun initNavigation() {
        val navigationView = navigation_view
        navigationView.configure(
            AppContextHolder.getString(R.string.vc_dub_processing),
            R.drawable.ic_nav_close_black,
            View.OnClickListener {
                // The close button goes through setupViews, which chooses between quitting,
                // ignoring and pausing based on processState.
                setupViews()
            }, R.drawable.ic_more_report,
            View.OnClickListener {
                // The more-actions menu is ignored while recording.
                if (processState == ProcessState.RECORDING) {
                    return@OnClickListener
                }
                val context = navigationView.context
                if (context != null) {
                    val dialog = VideoCourseMoreActionDialog(
                        context,
                        cloneUmsActionContext().apply {
                            put(
                                "youtube_video_id",
                                courseModel.youtubeVideoSource.youtubeVideoId
                            )
                            put("course_title", courseModel.title)
                        },
                        courseModel.id,
                        MoreSource.VC_COURSE_PROCESS,
                        SocialShareSource.LINGOVIDEO_INFO
                    )
                    dialog.setOnDismissListener {
                        startVisibleTracking()
                    }
                    // Visibility tracking stops only if the dialog actually showed, and it resumes
                    // on dismiss, so the two calls stay paired.
                    val show = dialog.showWithContext(context)
                    if (show) {
                        stopVisibleTracking()
                    }
                }
            }
        )
    }

    /**
     * Order matters here. videoPlayerView must be found before prepareVideoAndDownload sets
     * callbacks on it, and the sentence view, recorder and audio player must exist before
     * initAudioPlayerAndRecorder binds them. mergeView is needed only when the merge starts.
     */
    override fun onLazyInit() {
        super.onLazyInit()
        setPageTrack(
            "lingovideo", "video_learn", UmsParam("course_id", courseModel.id),
            UmsParam("source", getSourceName()),
            UmsParam(
                "video_type",
                if (courseModel.forceUsingYtbIframe) "iframe" else "mp4"
            )
        )
        initNavigation()
        videoPlayerView = findViewByIdTyped(R.id.vc_video_player)
        prepareVideoAndDownload()
        initSentencesView()
        val navigationView = navigation_view.findViewById<View>(R.id.btn_nav_left)
        initRecorderAndPlayer(navigationView)
        initAudioPlayerAndRecorder()
        mergeView = findViewByIdTyped(R.id.vc_merge_view)
        // Runs last. slowRateView must be set before showSlowTipIfNeeded is called.
        initSlowRate()
    }

    private fun initSlowRate() {
        slowRateView = findViewByIdTyped(R.id.slow_rate)
        // The label is read from the same preference as slowRateSpeed, so it matches the speed set
        // in onInitArguments.
        slowRateView.text = if (FlutterPrefs.getLong2(
                "settings.int.enable_dubbing_slow_processor",
                0L
            ) == 1L
        ) {
            "x 0.7"
        } else {
            "x 1.0"
        }
        slowRateView.setOnClickListener {
            val slowTime = FlutterPrefs.getLong2(
                "settings.int.enable_dubbing_slow_processor",
                0L
            )
            // Toggling writes 2 to turn slow mode off and 1 to turn it on, and updates the shared
            // speed at once. Recording playback started after this uses the new rate.
            if (slowTime == 1L) {
                slowRateView.text = "x 1.0"
                FlutterPrefs.put("settings.int.enable_dubbing_slow_processor", 2L)
                slowRateSpeed = 1.0f
            } else {
                slowRateView.text = "x 0.7"
                FlutterPrefs.put("settings.int.enable_dubbing_slow_processor", 1L)
                slowRateSpeed = 0.7f
            }
            // The tracked button state is the new speed: a previous pref of 1 reports 1.0, and
            // anything else reports 0.7.
            SensorsTracker.trackWithParams("DubberSpeedlcick",
                *arrayOf(
                    "dubber_speed_btn_state" to if (slowTime == 1L) 1.0 else 0.7,
                    "lesson_type" to "dubbing",
                    "lesson_id" to pageName,
                    "level_id" to CourseFormatter.toLevelCode(levelId),
                    "topic_name" to categoryName,
                    "requirement_id" to 178,
                    "track_sign" to "aEnglishCourse.b193.c692.click.DubberSpeedlcick"
                ))
        }
    }

    /**
     * Shows the slow-speed popup once per install. The flag is set before the popup is built, so
     * it is not shown again even if it never appears.
     */
    fun showSlowTipIfNeeded() {
        if (VideoCourseConfig.INSTANCE.getBoolean(KEY_SHOW_SLOW_TIP, false)) return
        VideoCourseConfig.INSTANCE.put(KEY_SHOW_SLOW_TIP, true)
        slowRateView.visibility = View.VISIBLE
        // Posting to the subtitle view delays the popup until the view has been laid out, so the
        // anchor view can be measured.
        sentenceSubtitleView.post {
            // show slow rate guide
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.setText(R.string.dub_slow_btn)
            textView.setTextAppearance(textView.context, R.style.title_regular)
            textView.setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
            textView.setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textView.maxWidth = (ScreenUtils.getScreenWidth() * 0.67f).toInt()
            val popup = NonModalPopup(textView)
            popup.showCenterUp(slowRateView, (-10).dpToPxInt(), 13.dpToPxInt())
            popup.setOnDismissListener {
                // Dismissing the slow tip leads into the next-sentence guide after 100 ms, so the
                // guides appear one after another.
                sentenceSubtitleView.postDelayed({
                    recordControlView.showNextSentenceGuide()
                }, 100)
            }
        }
    }

    /**
     * Clears only in-memory state: the saved index, each sentence's record, the anchors, and the
     * current sentence, which becomes 0. showLoading deletes the stored rows before calling this.
     */
    fun resetRecords() {
        courseModel.dubStateModel.curSentenceIndex = 0
        courseModel.sententces.forEach {
            it.record = VideoSentenceRecordModel()
        }
        refreshAnchors()
        gotoSentence(0)
    }

    /**
     * One-time word-lookup guide. The flag is written asynchronously before the popup is posted.
     */
    fun showWordGuideIfNeeded() {
        if (AdminConfig.getBoolean(PrefKeyHelper.wrapKey("guide.bool.showed_vc_word_guide"))) {
            return
        }
        AdminConfig.putAsync(PrefKeyHelper.wrapKey("guide.bool.showed_vc_word_guide"), true)
        sentenceSubtitleView.post {
            val textView = TextView(mContext)
            textView.gravity = Gravity.CENTER
            textView.setText(R.string.word_guide)
            textView.setTextAppearance(mContext, R.style.title_regular)
            textView.setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
            textView.setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val popup = NonModalPopup(textView)
            popup.showCenterUp(sentenceSubtitleView, yOffsetDp = 60.dpToPxInt())
        }
    }

    /**
     * Releases the recorder listener and the audio player only if lazy init created them, then
     * saves the current sentence index so the course can resume there.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::recordControlView.isInitialized) {
            recordControlView.unregisterListener()
        }
        if (::lingoPlayer.isInitialized) {
            lingoPlayer.release()
        }
        upsertDubStateModel()
    }

    /**
     * Queues upload of the collected data events whenever the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DataEventUtils.enqueueUploadWorker()
    }

    /**
     * Stores the course id and the current sentenceIndex into the dub state, then upserts it on
     * the background scheduler.
     */
    private fun upsertDubStateModel() {
        Single.create<Boolean> {
            courseModel.dubStateModel.videoCourseId = courseModel.id
            courseModel.dubStateModel.curSentenceIndex = sentenceIndex
            VideoCourseDB.getDatabase().uploadDao.upsert(courseModel.dubStateModel)
        }.subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.io())
            .subscribe(object : SimpleSingleObserver<Boolean>() {})
    }

    /**
     * Writes one sentence record on the background scheduler. The fixed id means a later score for
     * the same sentence replaces the earlier one.
     */
    private fun upsertSentenceModel(recordModel: VideoSentenceRecordModel) {
        Single.create<Boolean> { VideoCourseDB.getDatabase().matricDao.upsert(recordModel) }
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.io())
            .subscribe(object : SimpleSingleObserver<Boolean>() {})
    }

    /**
     * Restart path: resumes tracking and logs the restart. It then resets the stored index to 0
     * and deletes the course's stored records in the background, and only after that clears the
     * in-memory records on the main thread.
     */
    override fun showLoading() {
        startVisibleTracking()
        doUmsAction("click_restart", mapOf("progress" to (sentenceIndex + 1).toString()))
        Single.create<Boolean> {
            courseModel.dubStateModel?.let { dubStateModel ->
                dubStateModel.curSentenceIndex = 0
                VideoCourseDB.getDatabase().uploadDao.update(dubStateModel)
            }
            VideoCourseDB.getDatabase().matricDao.deleteByCourseId(courseModel.id)
            it.onSuccess(true)
        }.subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.main())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    super.onSuccess(t)
                    // resetRecords runs only after the database work succeeds. On error the
                    // in-memory progress is left as it was.
                    resetRecords()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    VideoCourseLogger.error("VideoCourseProcessFragment", "save duration = ${e.message}")
                }
            })
    }

    /**
     * Continue path: resumes the visibility tracking that setupViews stopped before showing the
     * pause dialog.
     */
    override fun showResult() {
        startVisibleTracking()
        doUmsAction("click_continue", mapOf("progress" to (sentenceIndex + 1).toString()))
    }

    /**
     * Save-and-exit path: logs the recorded positions and finishes the activity. Progress itself
     * is saved by onDestroy.
     */
    override fun reset() {
        doUmsAction(
            "click_save", mapOf("progress" to (sentenceIndex + 1).toString(),
                "record" to getUnrecordedIndexes()))
        activity?.finish()
    }

    /**
     * Handles quitting by state. Buffering and compounding log a quit type (0 and 2) and finish.
     * Recording does nothing. Every other state logs type 1, pauses the video and audio, and shows
     * the pause dialog with this fragment as its callback target.
     */
    override fun setupViews() {

        when (processState) {
            ProcessState.BUFFERING -> {
                doUmsAction(
                    "click_quit", mapOf(
                        "progress" to (sentenceIndex + 1).toString(),
                        "type" to "0"
                    )
                )
                activity?.finish()
            }
            ProcessState.RECORDING -> {
            }
            ProcessState.COMPOUNDING -> {
                doUmsAction(
                    "click_quit", mapOf(
                        "progress" to (sentenceIndex + 1).toString(),
                        "type" to "2"
                    )
                )
                activity?.finish()
            }
            else -> {
                doUmsAction(
                    "click_quit", mapOf(
                        "progress" to (sentenceIndex + 1).toString(),
                        "type" to "1"
                    )
                )
                stopVisibleTracking()
                val fragment = VideoCoursePauseFragment.newInstance()
                fragment.setListener(this)
                pausePlayback()

                fragment.showWithFlags(
                    this@VideoCourseProcessFragment.childFragmentManager,
                    "pause_video_course", true,
                    true
                )
            }
        }
    }

    /**
     * Callers pass "1" from replay and play taps and "0" when playback starts as part of
     * navigation or the initial view setup.
     */
    internal fun sendReplayUms(isAuto: String) {
        doUmsAction(
            "click_replay", mapOf(
                "auto" to isAuto,
                "progress" to (sentenceIndex + 1).toString(),
                "subtitle" to sentenceSubtitleView.getSubTitleUms(),
                "recorded" to getRecordedFlag()
            )
        )
    }

    /**
     * Reports "1" when the current sentence has a record id. sentenceIndex must be within the
     * sentence list or the lookup throws.
     */
    private fun getRecordedFlag(): String {
        return if (courseModel.sententces[sentenceIndex].record.id.isNullOrEmpty()) {
            "0"
        } else {
            "1"
        }
    }

    /**
     * Collects the scores of recorded sentences in sentence order. For example, scores 80 and 65
     * give "[80, 65]", and no recordings give "[]".
     */
    private fun getScoreList(): String {
        val scoreList = mutableListOf<Int>()
        courseModel.sententces.forEachIndexed { index, videoSentenceModel ->
            if (videoSentenceModel.record.id.isNullOrEmpty().not()) {
                scoreList.add(videoSentenceModel.record.score)
            }
        }
        return scoreList.toString()
    }
}
