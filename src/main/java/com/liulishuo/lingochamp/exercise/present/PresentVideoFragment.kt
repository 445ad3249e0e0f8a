/*
 * Runs a video speaking exercise, in which each clip of a lesson video is played, the learner
 * records the clip's sentence, and the scored recording is played back over the clip. The fragment
 * inflates the video layout and wires the player, recorder, speed switch, guide animations and
 * explanation panel into a PresentVideoAgent, which it sets as presenter. The agent keeps shared
 * navigation state in currentIndex, minIndex and maxIndex. playClip is the one entry point that
 * plays a given index. It either plays the placeholder intro, plays a real clip, resets, or ends
 * with the answers collected per clip id. The order matters: setupViews sets the presenter and
 * subscribes events before sendInitEvents, and onAgentStart plays the first clip and then
 * registers the record, speed and arrow listeners.
 */
package com.liulishuo.lingochamp.exercise.present

import course.model.EventPool
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ScrollView
import android.widget.TextView
import anim.AnimUtils
import com.liulishuo.lingochamp.cccore.entity.PlayerEntity
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.PresentationAnswer
import com.liulishuo.lingochamp.exercise.base.data.answerup.RawScoreDetailModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.exercise.base.entity.EngzoScorerData
import com.liulishuo.lingochamp.exercise.base.entity.SpeedSwitchEntity
import com.liulishuo.lingochamp.exercise.base.entity.completeOnce
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.record.CircleRecordView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SubtitleTextView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView
import com.liulishuo.lingochamp.exercise.base.util.ScorerFactory
import com.liulishuo.lingochamp.scorer.model.RecordResult
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lingochamp.ui.widget.Switcher
import com.liulishuo.lingoplayer.view.LingoVideoView
import com.liulishuo.magicprogresswidget.MagicProgressBar
import app.event.ExerciseEventListener
import app.event.AnswerCallback
import app.event.EventBuilder
import app.darwin.event.ProgressChangeEvent
import app.util.subscribeCompletableWithLog
import app.task2.AsyncTask
import report.EngzoReportColorizer
import app.util.setPlaybackSpeed
import app.util.subscribeWithDefault
import logging.Logger2
import app.prefs.AdminConfig
import app.recordview.CircleRecordingUi
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import app.build.Rx1Schedulers
import app.recorder.ScoringRecorder
import toast.ToastHelper
import app.ui.DensityUtils
import app.util4.HtmlUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Fragment for the video variant of the present exercise. It swaps the shared content_view for the
 * video layout and hands all interaction to the PresentVideoAgent built in setupViews.
 */
class PresentVideoFragment : BasePresentFragment<PresentVideoLessonData>() {

    override fun getLayoutId(): Int = R.layout.fragment_present

    private var onPlayingChanged: ((Boolean) -> Unit)? = null

    override fun onInitArguments(state: Bundle?, args: Bundle?) {
        super.onInitArguments(state, args)
        // A lesson with no clips gets a single placeholder entry, added in place, so index 0 can
        // always be played. The cast only works if the list is mutable at runtime.
        if (data.videoClips.isEmpty()) {
            (data.videoClips as MutableList<VideoClip>).add(PresentVideoLessonData.placeholder)
        }
    }

    /**
     * Builds the recording and scoring area from views in the fragment root, so it may only run
     * once the view exists. The scorer starts with an empty sentence; playClip sets each clip's
     * sentence before recording, and reports are parsed by EngzoReportColorizer.
     */
    private fun setupScorerEntity(answerCallback: AnswerCallback?): EngzoAudioScorerArea {
        val recorderPanel = requireView().findViewById<ViewGroup>(R.id.operate_area)
        val recorderView = requireView().findViewById<CircleRecordView>(R.id.recorder)
        val waveform = requireView().findViewById<WaveformView>(R.id.waveform_recording)
        val progress = requireView().findViewById<View>(R.id.recording_layout)
        val context = requireContext()
        val scorerRecorder = ScorerFactory.createSentenceScorer(context, ScorableSentence.empty()) {
            EngzoReportColorizer.parseReport(it)
        }
        return EngzoAudioScorerArea(
            CircleRecordingUi(recorderView, waveform, recorderPanel, progress),
            exerciseContext.soundEffectManager,
            ScoringRecorder(scorerRecorder),
            null,
            answerCallback
        ).apply {
            // The session id, activity type and category are copied from the lesson so the scorer
            // area reports against this activity.
            sessionId = data.id
            index = data.activityType
            activityCategory = data.activityCategory
        }
    }

    override fun setupViews() {
        // Called before a new presenter is built and set at the end of this method.
        stopAgentCenter()
        val context = requireContext()
        val contentHolder = requireView().findViewById<ViewGroup>(R.id.content_view)
        // The layout is inflated without attaching, and the holder is then cleared, so
        // content_view ends up holding only this video layout.
        val presentView = LayoutInflater.from(context).inflate(R.layout.fragment_present_video, contentHolder, false) as ViewGroup
        contentHolder.removeAllViews()
        contentHolder.addView(presentView)

        val preExplain = presentView.findViewById<View>(R.id.pre_video_explain)
        // The explanation panel starts hidden and is shown only through onPlaceHolderComplete when
        // the lesson has explain text.
        preExplain.visibility = View.GONE
        val explainContentHolder = presentView.findViewById<ScrollView>(R.id.explain_content_holder)
        val subtitleTextView = presentView.findViewById<SubtitleTextView>(R.id.subtitle).apply {
            activityConfig = this@PresentVideoFragment.activityConfig
        }

        val operateArea = PresentControls(requireView()).apply {
            // With the record button disabled by config, the controls' recorder is reset right
            // away.
            if (activityConfig.disableRecordBtn) {
                resetRecorder()
            }
        }

        val operatePanel = requireView().findViewById<ViewGroup>(R.id.operate_area)
        val recordBtn = requireView().findViewById<CircleRecordView>(R.id.recorder)
        val showCoinAnim = RecordStartEffect(context, recordBtn, exerciseContext.soundEffectManager)

        val lingoVideoView = requireView().findViewById<LingoVideoView>(R.id.video_view)
        lingoVideoView.setResizeMode(1)
        lingoVideoView.layoutParams.apply {
            val margin = context.resources.getDimensionPixelSize(R.dimen.present_video_margin)
            // The height is 0.56 times the width left after both side margins. For example, a 1080
            // px screen with a 20 px margin gives (1080 - 40) * 0.56 = 582.4, which truncates to
            // 582 px.
            height = ((DensityUtils.getScreenWidth(requireActivity()) - margin * 2) * 0.56).toInt()
        }

        // When the guide is turned off by config, a no-op controller stands in, so the agent can
        // call the guide methods unconditionally.
        val presentGuideEntity: PresentController = if (activityConfig.noNeedPresentGuide) {
            NoOpPresentEntity()
        } else {
            PresentGuideController(context, operatePanel)
        }

        val videoEntity = VideoPlayerEntity(
            requireActivity(),
            lifecycle,
            data.videoPath,
            data.clipSubtitles,
            operateArea.audioProxy,
            lingoVideoView,
            subtitleTextView
        )

        // Adapter that forwards play begin and end events raised by the agent into the fragment's
        // dispatchEventToHandler.
        val activityEventContext = object : ExerciseEventListener {
            override fun onEvent(event: CCEvent) {
                dispatchEventToHandler(event)
            }
        }

        // Turning the switch on records the choice through the agent, when one is set, and slows
        // the player to 0.7x; turning it off restores 1x.
        val speedSwitchEntity = SpeedSwitchEntity(
            presentView,
            presentView.findViewById<Switcher>(R.id.speedSwitcher)
        ) { isOpen ->
            (presenter as? PresentVideoAgent)?.trackSnailSwitch(isOpen)
            lingoVideoView.player.setPlaybackSpeed(if (isOpen) 0.7f else 1f)
        }

        setPresenter(
            PresentVideoAgent(
                eventPool = agentCenter.eventPool,
                operateAreaEntity = operateArea,
                recorderEntity = setupScorerEntity(eventHandler),
                videoPlayerEntity = videoEntity,
                showCoinEntity = showCoinAnim,
                presentGuideEntity = presentGuideEntity,
                speedSwitchEntity = speedSwitchEntity,
                config = activityConfig,
                data = data,
                rootView = requireView(),
                eventHandler = activityEventContext,
                showDoneHook = primaryListener ?: AsyncTask.create(),
                onPlaceHolderComplete = {
                    Completable.fromEmitter { emitter ->
                        val explain = data.explain
                        // Emits completion only after the fade-in ends and the scroll is reset, so
                        // the guide animations chained after it wait for the panel. Without
                        // explain text it completes immediately.
                        if (explain != null) {
                            preExplain.findViewById<TextView>(R.id.explain_content)?.let {
                                it.text = HtmlUtils.fromHtml(explain)
                            }

                            preExplain.alpha = 0f
                            preExplain.visibility = View.VISIBLE
                            AnimUtils.fadeIn(preExplain, AnimUtils.defaultDuration()) {
                                // Scrolling to the top makes the explanation always start at its
                                // first line, even if it was scrolled on an earlier visit.
                                explainContentHolder.fullScroll(View.FOCUS_UP)
                                emitter.onCompleted()
                            }
                        } else {
                            emitter.onCompleted()
                        }
                    }
                },
                onPlaceHolderEnd = {
                    Completable.fromAction { preExplain.visibility = View.GONE }
                }
            ).apply {
                setOnPlayingChanged(this@PresentVideoFragment.onPlayingChanged)
                // Event subscription happens here, before sendInitEvents at the end of setupViews,
                // so the agent sees the init events.
                subscribeDarwinEvents()
            }
        )

        agentCenter.sendInitEvents()
    }

    /**
     * Presenter that owns clip navigation, playback chains, recording hooks and answer collection.
     * It posts to the shared event pool under the lesson's id and activity type.
     */
    class PresentVideoAgent(
        private val eventPool: EventPool,
        val operateAreaEntity: PresentControls,
        val recorderEntity: EngzoAudioScorerArea,
        val videoPlayerEntity: VideoPlayerEntity,
        private val showCoinEntity: RecordStartEffect,
        private val presentGuideEntity: PresentController,
        private val speedSwitchEntity: SpeedSwitchEntity,
        val config: ActivityConfig,
        val data: PresentVideoLessonData,
        val rootView: View,
        private val eventHandler: ExerciseEventListener,
        private val showDoneHook: AsyncTask,
        private val onPlaceHolderComplete: () -> Completable,
        private val onPlaceHolderEnd: () -> Completable
    ) : PresentEventAgent(eventPool, data.id, data.activityType) {

        override val name: String = "present_video_agent"

        /**
         * Receives true when a real clip starts playing and false when the placeholder is shown.
         */
        private var onPlayingChanged: ((Boolean) -> Unit)? = null

        /**
         * Holds the subscription of the score effect chain in submitAnswer. The arrow handlers
         * unsubscribe it so that a pending playback of the recording does not start after
         * navigation.
         */
        var subscription: Subscription? = null
            private set

        /**
         * Set by playFailure when the recorder was hidden and its answers muted; reset uses it to
         * restore recording exactly once.
         */
        private var resumeNeeded = false

        /**
         * Countdown bar shown during recording and animated from full to empty over the maximum
         * record duration.
         */
        val progressBar: MagicProgressBar = rootView.findViewById(R.id.record_progress_view)

        /**
         * Starting clip. With 5 clips, dispatchByNext false and showNext true give index 4.
         * Otherwise showCompleteVideo gives 0, and the remaining case gives 1.
         */
        var currentIndex = if (!config.dispatchByNext && config.showNext) {
            data.videoClips.size - 1
        } else if (config.showCompleteVideo) {
            0
        } else {
            1
        }

        /**
         * Highest index the forward arrow may reach. With showNext it starts at the clip count,
         * one past the last clip, and playClip then ends the exercise. Otherwise it starts at 0
         * and grows as clips are played.
         */
        var maxIndex = when {
            config.showNext -> data.videoClips.size
            else -> 0
        }
            private set

        /**
         * Lowest index the back arrow may reach. With showPrev it is -1, and playClip(-1) triggers
         * sendReset instead of a clip. Otherwise it is 1 when the complete video is not shown,
         * else 0.
         */
        var minIndex = when {
            config.showPrev -> -1
            !config.showCompleteVideo -> 1
            else -> 0
        }
            private set

        // 当前句id与答案的映射
        private val answers = mutableMapOf<String, AnswerModel>()

        fun setOnPlayingChanged(callback: ((Boolean) -> Unit)?) {
            onPlayingChanged = callback
        }

        private fun notifyPlayingStopped() {
            onPlayingChanged?.invoke(false)
        }

        private fun notifyPlayingStarted() {
            onPlayingChanged?.invoke(true)
        }

        /**
         * Only Report results are acted on; idle results and errors are ignored. A report with an
         * audio path for an existing clip runs the score effect, plays the clip segment with the
         * recording, then replays the clip, and stores the answer. Otherwise the clip is simply
         * replayed.
         */
        private fun submitAnswer(result: ScorerEvent) {
            when (result) {
                is ScorerEvent.Report -> {
                    val scorePath = result.recordAudioFilePath
                    val overallScore = result.report.overallScore
                    // getOrNull is needed because currentIndex can be -1 or equal to the clip
                    // count, and neither has a clip.
                    val clip = data.videoClips.getOrNull(currentIndex)

                    if (scorePath != null && clip != null) {
                        showCoinEntity.complete(overallScore.toInt())
                                .oneShot()
                                .onErrorComplete()
                                .observeOn(Rx1Schedulers.ui())
                                .doOnSubscribe {
                                    // Capturing the subscription lets the forward and back
                                    // handlers cancel the whole effect and playback chain.
                                    subscription = it
                                }
                                .subscribe(object : DefaultCompletableSubscriber() {
                                    override fun onCompleted() {
                                        super.onCompleted()
                                        // Lets the unsubscribe hook pause the player only when it
                                        // is cancelled mid-segment; after normal completion the
                                        // pause has already been done in onCompleted.
                                        var playbackDone = false
                                        videoPlayerEntity
                                                .playSegment(clip.startTimeMills, clip.endTimeMills, scorePath)
                                                .onErrorComplete()
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnUnsubscribe {
                                                    if (!playbackDone) {
                                                        videoPlayerEntity.pausePlayback().await()
                                                    }
                                                }.subscribe(object : DefaultCompletableSubscriber() {
                                                    override fun onCompleted() {
                                                        super.onCompleted()
                                                        playbackDone = true
                                                        // After the recording segment ends, the player is
                                                        // paused and then awaited until fully stopped. Only
                                                        // then is the clip replayed, so playClip never
                                                        // starts on a player that is still stopping.
                                                        videoPlayerEntity.pausePlayback().await()
                                                        Completable.fromEmitter { emitter ->
                                                            videoPlayerEntity.videoPlayer.waitForStop {
                                                                emitter.onCompleted()
                                                            }
                                                        }
                                                                .observeOn(Rx1Schedulers.ui())
                                                                .doOnCompleted {
                                                                    // resetOperateArea is false so the arrow state left
                                                                    // by the record listener is kept.
                                                                    playClip(currentIndex, resetOperateArea = false)
                                                                }
                                                                .subscribeCompletableWithLog()
                                                    }
                                                })
                                    }
                                })
                        // The first recording of a clip creates lists with one entry each; later
                        // recordings append. Entry i of rawScores, audioScoreDetail and storage
                        // therefore always come from the same recording.
                        val submitted = answers[clip.id]
                        if (submitted == null) {
                            answers[clip.id] = AnswerModel().apply {
                                presentation = PresentationAnswer().apply {
                                    sentenceIdType = 2
                                    sentenceId = clip.id
                                    rawScores = mutableListOf(result.report.overall)
                                    audioScoreDetail = mutableListOf(RawScoreDetailModel.from(result.report))
                                    storage = mutableListOf(result.audioStorage)
                                }
                            }
                        } else {
                            submitted.presentation.rawScores.add(result.report.overall)
                            submitted.presentation.audioScoreDetail.add(RawScoreDetailModel.from(result.report))
                            submitted.presentation.storage.add(result.audioStorage)
                        }
                    } else {
                        // Without a recorded file or a valid clip, the current clip is just played
                        // again.
                        playClip(currentIndex, resetOperateArea = false)
                    }
                }
                is ScorerEvent.IdleResult -> {
                }
                is ScorerEvent.Error -> {
                }
            }
        }

        /**
         * @param index 切换到指定clip
         * @param isReplay 是否是replay模式
         */
        fun playClip(
            index: Int,
            isReplay: Boolean = false,
            isNewPlay: Boolean = true,
            skipShowDoneHook: Boolean = false,
            speed: Float = 1f,
            resetOperateArea: Boolean = true
        ) {

            // maxIndex only grows, so clips already reached stay reachable by the forward arrow.
            // For example, maxIndex 0 followed by playClip(3) leaves maxIndex at 3.
            maxIndex = max(maxIndex, index)
            // 暂停中，需要等暂停完成才能继续
            if (videoPlayerEntity.playerState == PlayerEntity.PlayerState.PAUSING) {
                videoPlayerEntity.pausePlayback().await()
            }

            if (isReplay) {
                // 只重播视频的操作，需要关闭声音以及阻止播放部分文本
                videoPlayerEntity.videoPlayer.volume = 0f
                videoPlayerEntity.audioProxy = null
                operateAreaEntity.stopAudio()
            } else {
                // 播放的是原视频自身需要打开声音
                videoPlayerEntity.videoPlayer.volume = 1f
            }

            // Fires when the previous index holds the placeholder, for example playing index 1
            // after index 0. It also fires on any replay of that index, since only the index is
            // checked.
            val lastClip = data.videoClips.getOrNull(index - 1)
            if (lastClip == PresentVideoLessonData.placeholder) {
                onPlaceHolderEnd().subscribeCompletableWithLog()
            }

            // The same speed goes to both the controls and the player, so the controls show the
            // speed that is actually playing.
            operateAreaEntity.setPlaybackSpeed(speed)
            if (resetOperateArea) {
                operateAreaEntity.enableArrows()
            }
            videoPlayerEntity.videoPlayer.setPlaybackSpeed(speed)

            // Index 0 reports false and any later index reports true. The placeholder and clip
            // branches below then report again.
            onPlayingChanged?.invoke(index > 0)

            if (index <= minIndex && config.showPrev) {
                // 当接受切换的index小于设定的最小值并显示前向切换按钮
                sendReset()
            } else if (index < data.videoClips.size) {
                // Progress is one-based: index 2 posts progress 3.
                eventPool.post(ProgressChangeEvent(index + 1))

                val clip = data.videoClips[index]
                operateAreaEntity.updateArrows(index, minIndex, maxIndex, isLastTask = config.showEndPresentBtn)

                // The placeholder chain runs in strict order. It shows the player and speed switch
                // together, waits 200 ms, loads the video, runs the done hook unless skipped,
                // plays the configured range or the whole video, shows the explanation, plays the
                // guide enter animation, and then plays the guide exit if currentIndex is above
                // minIndex.
                if (clip == PresentVideoLessonData.placeholder) {
                    notifyPlayingStopped()
                    videoPlayerEntity.clearSubtitle()
                    videoPlayerEntity.setSubtitlesEnabled(false)
                    // Lets the unsubscribe hook stop playback only when the chain is cancelled
                    // before finishing.
                    var allCompleted = false
                    videoPlayerEntity
                            .show()
                            .toCompletable()
                            .mergeWith(speedSwitchEntity.show().toCompletable().oneShot())
                            .delay(200L, TimeUnit.MILLISECONDS)
                            .observeOn(Rx1Schedulers.ui())
                            .andThen(videoPlayerEntity.loadVideo().completeOnce())
                            .andThen(
                                    if (skipShowDoneHook)
                                        Completable.complete()
                                    else
                                        showDoneHook.call().completeOnce()
                            ).andThen(
                                    // 播放配置过的视频片段 || 从头开始播放
                                    if (data.startAt != null && data.endAt != null && data.endAt!! > 0L) {
                                        videoPlayerEntity.playSegment(data.startAt!!, data.endAt!!)
                                    } else {
                                        videoPlayerEntity.playFromStart()
                                    }
                            )
                            .observeOn(Rx1Schedulers.ui())
                            .andThen(onPlaceHolderComplete().oneShot())
                            .andThen(presentGuideEntity.playEnter(index, maxIndex, config.showEndPresentBtn).oneShot())
                            .let {
                                // This reads the currentIndex field when the chain is built, not
                                // the index argument.
                                if (currentIndex > minIndex) {
                                    it.andThen(presentGuideEntity.playExit().oneShot())
                                } else {
                                    it.andThen(Completable.complete())
                                }
                            }
                            .doOnUnsubscribe {
                                if (!allCompleted) {
                                    videoPlayerEntity.stopPlayback().await()
                                }
                            }.subscribe(object : DefaultCompletableSubscriber() {
                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    Logger2.e("BaseCCFragment", e, "play video error")
                                    ToastHelper.show(
                                            rootView.context,
                                            R.string.videoplayer_wrong_toast
                                    )
                                }

                                // During the intro, the learner gets the player controller, the
                                // speed switch and the arrows, but answering is disabled.
                                override fun onSubscribe(d: Subscription) {
                                    super.onSubscribe(d)
                                    videoPlayerEntity.setUseController(true)
                                    speedSwitchEntity.setSwitchEnabled(true)
                                    operateAreaEntity.enableArrows()
                                    recorderEntity.disableAnswering()
                                }

                                override fun onCompleted() {
                                    super.onCompleted()
                                    allCompleted = true
                                    Logger2.d("BaseCCFragment", "play onComplete...")
                                }
                            })
                } else {
                    notifyPlayingStarted()
                    videoPlayerEntity.clearSubtitle()
                    videoPlayerEntity.setSubtitlesEnabled(true)
                    recorderEntity.setSentence(EngzoScorerData(clip.sentence, false))
                    val playBeginEvent = EventBuilder.buildPlayBeginEvent(
                        data.activityId,
                        data.activityType,
                        data.activityCategory,
                        isNewPlay
                    )
                    var playComplete = false

                    speedSwitchEntity
                        .dismiss()
                        .toCompletable()
                        .mergeWith(videoPlayerEntity.playSegment(clip.startTimeMills, clip.endTimeMills))
                        .observeOn(Rx1Schedulers.ui())
                        .doOnSubscribe {
                            // The begin event goes out when playback is subscribed. The end event
                            // is built from the begin event and sent on unsubscribe, which covers
                            // both completion and cancellation.
                            eventHandler.onEvent(playBeginEvent)
                        }
                        .doOnUnsubscribe {
                            eventHandler.onEvent(
                                EventBuilder.buildPlayEndEvent(
                                    data.activityId,
                                    data.activityType,
                                    data.activityCategory,
                                    playBeginEvent
                                )
                            )
                        }
                        .completeOnce()
                        .andThen(
                            if (!isReplay) {
                                presentGuideEntity.playScoreAnimation(
                                    index,
                                    minIndex,
                                    maxIndex,
                                    config.showEndPresentBtn
                                ).oneShot()
                            } else {
                                Completable.complete()
                            }
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe {
                            // If the chain ends before the segment completed, playback is stopped.
                            // All four guide completables are then merged and awaited together
                            // before the hook returns.
                            if (!playComplete) {
                                videoPlayerEntity.stopPlayback().await()
                            }
                            playComplete = false
                            Completable.merge(
                                presentGuideEntity.playSuccess(),
                                presentGuideEntity.playExit(),
                                presentGuideEntity.playCoinAnimation(),
                                presentGuideEntity.playHint()
                            ).await()
                        }
                        .subscribe(object : DefaultCompletableSubscriber() {
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                Logger2.e("BaseCCFragment", e, "play video error")
                                ToastHelper.show(
                                    rootView.context,
                                    R.string.videoplayer_wrong_toast
                                )
                            }

                            // While a clip plays, the controller, speed switch and arrows are
                            // locked and answering is enabled. Except on replay, the clip's audio
                            // is routed through the controls' audio proxy.
                            override fun onSubscribe(d: Subscription) {
                                super.onSubscribe(d)
                                videoPlayerEntity.setUseController(false)
                                speedSwitchEntity.setSwitchEnabled(false)
                                if (!isReplay) {
                                    videoPlayerEntity.audioProxy = operateAreaEntity.audioProxy
                                }
                                operateAreaEntity.disableArrows()
                                recorderEntity.enableAnswering()
                            }

                            override fun onCompleted() {
                                super.onCompleted()
                                playComplete = true
                                Logger2.d("BaseCCFragment", "play onComplete...")
                            }
                        })
                }
            } else if (index >= data.videoClips.size && config.showNext) {
                end(answers.values.toList())
            } else {
                end(answers.values.toList())
            }
        }

        override fun playFailure() {
            super.playFailure()
            // isRecording() is true while idle, so pausing while idle leaves the recorder as is.
            // Mid-recording, results are dropped with a no-op callback and the recorder hidden;
            // resumeNeeded makes reset restore both and record again.
            if (!recorderEntity.isRecording()) {
                recorderEntity.setOnAnswerListener { }
                recorderEntity.hideRecorder()
                resumeNeeded = true
            }
        }

        /**
         * This only acts after a playFailure that hid the recorder. It reinstalls submitAnswer,
         * shows the recorder unless disabled by config, starts recording again, and clears the
         * flag so later resets do nothing extra.
         */
        override fun reset() {
            super.reset()
            if (resumeNeeded) {
                recorderEntity.setOnAnswerListener(::submitAnswer)
                if (!config.disableRecordBtn) {
                    recorderEntity.showRecorder()
                }
                recorderEntity.startRecordCompletable().subscribe(DefaultCompletableSubscriber())
                resumeNeeded = false
            }
        }

        override fun onAgentStart() {
            super.onAgentStart()
            // A non-empty value under this admin config key ends the exercise at once with no
            // answers; no clip is played.
            if (AdminConfig.getString("admin_exercise_activity_id", "").isNotEmpty()) {
                end(ArrayList())
            } else {
                playClip(currentIndex)
            }
            // The listeners are installed after the first playClip call, and are in place for all
            // later recordings.
            recorderEntity.setOnAnswerListener(::submitAnswer)
            recorderEntity.recordListener = (object : BaseAudioScorerAreaEntity.RecordListener {
                private var animator: ObjectAnimator? = null

                // When recording stops, the arrows come back, the countdown is hidden and
                // cancelled, the muted replay loses its audio proxy, and the controls' audio
                // button is enabled again.
                override fun onRecordStop(error: Throwable?, result: RecordResult) {
                    super.onRecordStop(error, result)
                    operateAreaEntity.enableArrows()
                    progressBar.visibility = View.INVISIBLE
                    animator?.cancel()
                    videoPlayerEntity.videoPlayer.volume = 0f
                    videoPlayerEntity.audioProxy = null
                    operateAreaEntity.stopAudio()
                    operateAreaEntity.setAudioEnabled(true)
                }

                override fun onRecordStartDone(fromUser: Boolean) {
                    super.onRecordStartDone(fromUser)
                    operateAreaEntity.disableArrows()
                    progressBar.visibility = View.VISIBLE
                    // currentIndex can equal the clip count when maxIndex allows one step past the
                    // end; recording then uses the last clip.
                    val clipIndex = if (currentIndex >= data.videoClips.size) {
                        Logger2.w("BaseCCFragment", "currentIndex >= data.videoClips.size is true")
                        data.videoClips.lastIndex
                    } else {
                        currentIndex
                    }
                    val clip = data.videoClips[clipIndex]
                    // 录音时长为片段时长的1.5倍，至少2秒
                    var duration = ((clip.endTimeMills - clip.startTimeMills) * 1.5f).toLong()
                    // For example, a 1000 ms clip gives 1500 ms, which is raised to 2000 ms; a
                    // 4000 ms clip gives 6000 ms.
                    if (duration < 2000L) {
                        duration = 2000L
                    }
                    recorderEntity.setMaxDuration(duration)
                    // The bar goes linearly from full to empty over the same duration as the
                    // recorder's limit, so it empties as the limit is reached.
                    animator = ObjectAnimator.ofFloat(progressBar, "percent", 1f, 0f)
                    animator?.interpolator = LinearInterpolator()
                    animator?.setDuration(duration)?.start()
                    // The clip replays with isReplay, which mutes the player while the learner
                    // speaks.
                    playClip(clipIndex, isReplay = true, resetOperateArea = false)
                    operateAreaEntity.setAudioEnabled(false)
                }

                override fun onRecordWillStart(fromUser: Boolean) {
                    super.onRecordWillStart(fromUser)
                    // cancelAll runs before recording starts, so any running playback chain is
                    // stopped before the microphone opens.
                    cancelAll()
                }

                override fun onCancel() {
                    super.onCancel()
                    progressBar.visibility = View.INVISIBLE
                    animator?.cancel()
                }
            })
            if (!config.disableRecordBtn) {
                recorderEntity.showRecorder()
            }
            // A speed change restarts the current clip at the chosen speed as a non-new play. When
            // the record button is enabled, the recorder is hidden and shown again first.
            operateAreaEntity.setSpeedClickListener { _, speed ->
                trackPlaybackSpeed(speed)
                if (!config.disableRecordBtn) {
                    cancelAll()
                    recorderEntity.hideRecorder()
                    recorderEntity.showRecorder()
                }
                cancelAll()
                playClip(currentIndex, isNewPlay = false, speed = speed, resetOperateArea = false)
            }
            operateAreaEntity.setArrowListener(object : PresentControls.ControlsListener {
                override fun onForwardClick() {
                    // Forward is ignored at maxIndex. The guide progress is updated with the old
                    // index, then the index advances, the pending effect chain and other work are
                    // cancelled, and the new clip plays.
                    if (currentIndex + 1 <= maxIndex) {
                        presentGuideEntity.updateProgress(config.showEndPresentBtn, currentIndex, maxIndex)
                        currentIndex += 1
                        subscription?.unsubscribe()
                        cancelAll()
                        playClip(currentIndex)
                        doSimpleUmsAction("click_skip")
                    }
                }

                override fun onBackClick() {
                    // Back is bounded by minIndex. skipShowDoneHook is passed so that returning to
                    // the placeholder does not run the done hook again.
                    if (currentIndex - 1 >= minIndex) {
                        presentGuideEntity.reset()
                        currentIndex -= 1
                        subscription?.unsubscribe()
                        cancelAll()
                        playClip(currentIndex, skipShowDoneHook = true)
                        doSimpleUmsAction("click_previous")
                    }
                }
            })
        }

        override fun end(data: List<Any>) {
            super.end(data)
            // After the base end, the controls' recorder is reset and audio is disabled, so
            // nothing can be recorded or played afterwards.
            operateAreaEntity.resetRecorder()
            operateAreaEntity.setAudioEnabled(false)
        }

        override fun sendReset() {
            super.sendReset()
            // Audio is disabled on reset as well, matching end.
            operateAreaEntity.setAudioEnabled(false)
        }

        override fun prepareTracking() {
            super.prepareTracking()
            // The scorer area is reset as part of tracking preparation.
            recorderEntity.reset()
        }

    }

    companion object {
        /**
         * Creates the fragment with the lesson and config stored as arguments; onInitArguments
         * later reads them back into data.
         */
        fun newInstance(data: PresentVideoLessonData, config: ActivityConfig): BaseCCFragment<*> {
            return PresentVideoFragment().apply {
                setLessonArguments(data, config)
            }
        }

    }

}
