/*
 * Shows a picture-based presentation exercise that steps through a list of clips, each playing
 * audio with animations, and lets the learner record and be scored on each clip's sentence.
 * setupViews wires the views into a PicPlayerEntity, a guide controller and an
 * EngzoAudioScorerArea, then passes them to PresentPicAgent and sends the init events. The agent
 * holds the navigation state: currentIndex is the clip on screen, endIndex is the furthest index
 * reached, and startIndex is the lower bound. switch() is the one path that plays a clip, resets
 * or ends. Scorer reports go to submitAnswer, which plays a coin effect, replays the recording
 * joined to the clip audio, and stores answers by clip id until end() receives them.
 */
package com.liulishuo.lingochamp.exercise.present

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
import com.liulishuo.lingochamp.exercise.base.entity.completeOnce
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlaybackCompletable
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.util.ScorerFactory
import com.liulishuo.lingochamp.exercise.present.data.PresentPicLessonData
import com.liulishuo.lingochamp.scorer.model.RecordResult
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import course.model.EventPool
import app.event.ExerciseEventListener
import app.event.AnswerCallback
import app.event.EventBuilder
import app.util4.HtmlUtils
import kotlinx.android.synthetic.main.fragment_present_with_explain.*
import logging.Logger2
import app.media.MediaUris
import app.util.setPlaybackSpeed
import app.prefs.AdminConfig
import app.darwin.event.ProgressChangeEvent
import app.recordview.CircleRecordingUi
import report.EngzoReportColorizer
import rx.Completable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import app.build.Rx1Schedulers
import app.recorder.ScoringRecorder
import app.task2.AsyncTask

class PresentPicFragment : BasePresentFragment<PresentPicLessonData>() {
  override fun getLayoutId() = R.layout.fragment_present_with_explain

  /**
   * The view-side objects are built first because PresentPicAgent takes them all in its
   * constructor. agentCenter.sendInitEvents() comes last, after the agent has subscribed to darwin
   * events and has been stored as presenter.
   */
  override fun setupViews() {
    stopAgentCenter()
    val context = requireContext()
    val controls = PresentControls(requireView())
    // When recording is disabled for this activity, the recorder controls are reset here, and
    // onAgentStart also skips enableAnswering.
    if (activityConfig.disableRecordBtn) {
      controls.resetRecorder()
    }

    // The explanation is parsed from HTML when present; a null explanation stays null.
    val picPlayerEntity = PicPlayerEntity(
        context,
        PicPlayerEntity.Data(
            data.layoutId,
            data.passage,
            data.picList,
            !activityConfig.dispatchByNext,
            data.layoutGravity,
            data.explanation?.let(HtmlUtils::fromHtml)
        ),
        controls.audioProxy,
        content_view,
        activityConfig
    )

    // NoOpPresentEntity is used when noNeedPresentGuide is set, so the agent calls the
    // PresentController methods without null checks.
    val presentGuideEntity: PresentController = if (activityConfig.noNeedPresentGuide) {
      NoOpPresentEntity()
    } else {
      PresentGuideController(context, operate_area)
    }

    val presentPicAgent = PresentPicAgent(
        agentCenter.eventPool,
        controls,
        picPlayerEntity,
        setupScorerEntity(eventHandler),
        RecordStartEffect(context, recorder, exerciseContext.soundEffectManager),
        presentGuideEntity,
        activityConfig,
        data,
        object : ExerciseEventListener {
          override fun onEvent(event: CCEvent) {
            this@PresentPicFragment.dispatchEventToHandler(event)
          }
        },
        primaryListener ?: AsyncTask.create()
    )
    presentPicAgent.subscribeDarwinEvents()
    presenter = presentPicAgent

    agentCenter.sendInitEvents()
  }

  /**
   * The scorer is created with an empty sentence, and switch() gives it each clip's sentence
   * through setSentence before that clip plays; reports pass through
   * EngzoReportColorizer.parseReport.
   */
  private fun setupScorerEntity(answerCallback: AnswerCallback?) =
      EngzoAudioScorerArea(
          CircleRecordingUi(
              recorder,
              waveform_recording,
              operate_area,
              recording_layout
          ),
          exerciseContext.soundEffectManager,
          ScoringRecorder(
              ScorerFactory.createSentenceScorer(
                  requireContext(),
                  ScorableSentence.empty()
              ) { EngzoReportColorizer.parseReport(it) }
          ),
          null,
          answerCallback
      ).apply {
        sessionId = data.id
        index = data.activityType
        activityCategory = data.activityCategory
      }

  /**
   * Owns navigation and answer state for one run. Every clip change goes through switch(), and the
   * recording callbacks turn the arrows and audio off and back on around each recording.
   */
  class PresentPicAgent(
      private val eventPool: EventPool,
      private val operateAreaEntity: PresentControls,
      val picPlayerEntity: PicPlayerEntity,
      val recorderEntity: EngzoAudioScorerArea,
      private val showCoinEntity: RecordStartEffect,
      private val presentGuideEntity: PresentController,
      val config: ActivityConfig,
      private val data: PresentPicLessonData,
      private val eventHandler: ExerciseEventListener,
      private val showDoneHook: AsyncTask
  ) : PresentEventAgent(
      eventPool,
      data.id,
      data.activityType
  ) {
    override val name: String = "present_pic_agent"

    /**
     * Captured once at construction. onRecordStartDone sets picPlayerEntity.audioPlayerView to
     * null, and switch() and submitAnswer put this reference back before playing.
     */
    val audioPlayer = picPlayerEntity.audioPlayerView

    /**
     * Starts at clip 0 when clips are dispatched by Next or when Next is hidden, and otherwise at
     * the last clip. For example, with 3 clips, showNext true and dispatchByNext false,
     * currentIndex starts at 2.
     */
    var currentIndex =
        if (config.dispatchByNext || !config.showNext) 0 else data.picClipList.size - 1
    /**
     * With showNext this starts at the clip count, so index == endIndex - 1 holds for the last
     * clip from the start. Without it, the value starts at 0 and switch() raises it as the learner
     * moves forward.
     */
    private var endIndex = if (config.showNext) data.picClipList.size else 0
    /**
     * With showPrev the bound is -1, so pressing back on clip 0 moves currentIndex to -1 and
     * switch() resets instead of playing.
     */
    private var startIndex = if (config.showPrev) -1 else 0

    /**
     * clipId -> answer.
     */
    private val answers: MutableMap<String, AnswerModel> = LinkedHashMap()

    /**
     * Every caller passes an index equal to the new currentIndex. Both early returns happen before
     * any progress event or playback. Going to or below startIndex with showPrev calls sendReset,
     * and going past the last clip ends with the collected answers. For example, with 3 clips,
     * pressing forward on clip 2 makes currentIndex 3, so end() runs.
     */
    private fun switch(index: Int, forcePlay: Boolean, isAutomatic: Boolean, speed: Float, clearArrows: Boolean) {
      operateAreaEntity.setPlaybackSpeed(speed)
      if (clearArrows) {
        operateAreaEntity.enableArrows()
      }
      picPlayerEntity.player.setPlaybackSpeed(speed)

      // Never decreases, so moving back leaves endIndex at the furthest clip reached.
      endIndex = Math.max(endIndex, index)

      // Built before the early returns but emitted only when the clip's playback is subscribed;
      // the matching end event refers to it.
      val playBeginEvent = EventBuilder.buildPlayBeginEvent(
          data.activityId,
          data.activityType,
          data.activityCategory,
          isAutomatic
      )
      if (currentIndex <= startIndex && config.showPrev) {
        sendReset()
        return
      }

      if (currentIndex >= data.picClipList.size) {
        end(answers.values.toList())
        return
      }

      // Progress is 1-based: clip 0 posts 1.
      eventPool.post(ProgressChangeEvent(currentIndex + 1))

      operateAreaEntity.updateArrows(index, startIndex, endIndex, isLastTask = config.showEndPresentBtn)

      val clip = data.picClipList[currentIndex]
      // Points the scorer at this clip's sentence, so a recording started now is scored against
      // it.
      recorderEntity.setSentence(EngzoScorerData(clip.scorableSentence, false))
      picPlayerEntity.seekToPosition(0)
      // Playback starts on its own when forced by a speed change or when clips are not dispatched
      // by Next.
      val playClip = picPlayerEntity.playAnimations(
          clip.audioPath, clip.animationList, (forcePlay || !config.dispatchByNext), currentIndex != 0
      )
      val playClipObservable = playClip
          .observeOn(Rx1Schedulers.io())
          .doOnSubscribe {
            // Restores the player view that onRecordStartDone cleared, then reports that playback
            // began.
            picPlayerEntity.audioPlayerView = audioPlayer
            eventHandler.onEvent(playBeginEvent)
          }
          .doOnUnsubscribe {
            // Runs when the playback subscription is released and pairs the end event with
            // playBeginEvent.
            eventHandler.onEvent(
                EventBuilder.buildPlayEndEvent(
                    data.activityId,
                    data.activityType,
                    data.activityCategory,
                    playBeginEvent
                )
            )
          }

      // Order is the clip, then the explanation only when index is endIndex - 1, then the guide's
      // score animation. For example, with 3 clips and showNext, endIndex is 3, so only clip 2
      // plays the explanation.
      val mergeCoinAnim: Completable = playClipObservable.completeOnce()
          .andThen(if (index == endIndex - 1) picPlayerEntity.explainCompletable().oneShot() else Completable.complete())
          .andThen(
              presentGuideEntity.playScoreAnimation(
                  index, startIndex, endIndex, config.showEndPresentBtn
              )
                  .oneShot()
          )
          .observeOn(AndroidSchedulers.mainThread())
          .doOnUnsubscribe {
            // await() blocks the releasing thread until the success, exit, coin and hint
            // animations have all finished.
            Completable.merge(
                presentGuideEntity.playSuccess(),
                presentGuideEntity.playExit(),
                presentGuideEntity.playCoinAnimation(),
                presentGuideEntity.playHint()
            ).await()
          }

      // The chain is handed over together with pauseActivityHandler; the two lambdas only log
      // completion and errors.
      subscribePlaybackCompletable(
          mergeCoinAnim,
          picPlayerEntity.pauseActivityHandler,
          {
            Logger2.d("BaseCCFragment", "play onComplete...")
          }, {
        Logger2.d("BaseCCFragment", "play onError $it ${it.message}")
      }
      )
    }

    /**
     * Only Report events do anything here; IdleResult and Error are ignored.
     */
    private fun submitAnswer(result: ScorerEvent) {
      when (result) {
        is ScorerEvent.Report -> {
          val audioPath = result.recordAudioFilePath
          // The coin count is the overall score with any fraction dropped, so 87.6 gives 87.
          val coins = result.report.overallScore.toInt()
          val clip = data.picClipList.getOrNull(currentIndex)
          // When there is a recording file and a valid current clip, the coin effect plays and the
          // attempt is stored. Otherwise the current clip is replayed at normal speed.
          if (audioPath != null && clip != null) {
            // The subscription is kept so the arrow clicks can unsubscribe it. onErrorComplete
            // makes a failed coin effect still complete, so the replay below still runs.
            showCoinEntity.complete(coins)
                .oneShot()
                .onErrorComplete()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { subscription = it }
                .subscribe(object : DefaultCompletableSubscriber() {
                  override fun onCompleted() {
                    super.onCompleted()
                    // Plays the learner's recording followed by the clip's own audio as one URI.
                    picPlayerEntity.audioUri = MediaUris.concatUri(listOf(audioPath, clip.audioPath))
                    picPlayerEntity.audioPlayerView = audioPlayer
                    picPlayerEntity.seekToPosition(0)

                    // Same order as in switch(): playback, the explanation on the clip at endIndex
                    // - 1, then the score animation. Errors complete the chain without surfacing.
                    val wholePlay: Completable = picPlayerEntity.play()
                        .completeOnce()
                        .andThen(if (currentIndex == endIndex - 1) picPlayerEntity.explainCompletable().completeOnce() else Completable.complete())
                        .andThen(
                            presentGuideEntity.playScoreAnimation(
                                currentIndex, startIndex, endIndex, config.showEndPresentBtn
                            )
                                .oneShot()
                        )
                        .onErrorComplete()
                        .observeOn(AndroidSchedulers.mainThread())

                    // Unlike in switch(), the cleanup animations are subscribed rather than
                    // awaited, so releasing this chain does not block.
                    val playLifecycle = wholePlay.doOnUnsubscribe {
                      Completable.merge(
                          presentGuideEntity.playSuccess(),
                          presentGuideEntity.playExit()
                      ).subscribe(DefaultCompletableSubscriber())
                    }

                    subscribePlaybackCompletable(
                        playLifecycle,
                        picPlayerEntity.pauseActivityHandler,
                        {
                          Logger2.d("BaseCCFragment", "play onComplete...")
                        }, {
                      Logger2.d("BaseCCFragment", "play onError $it ${it.message}")
                    }
                    )
                  }
                })

            // Attempts build up per clip id. The first attempt creates the AnswerModel, and later
            // ones append to its three lists, so entry i of rawScores, audioScoreDetail and
            // storage comes from the same attempt. LinkedHashMap keeps clips in first-answered
            // order for end().
            val answer = answers[clip.id]
            if (answer == null) {
              answers[clip.id] = AnswerModel().apply {
                this.presentation = PresentationAnswer().apply {
                  sentenceIdType = 1
                  sentenceId = clip.id
                  rawScores = mutableListOf(result.report.overall)
                  audioScoreDetail = mutableListOf(RawScoreDetailModel.from(result.report))
                  storage = mutableListOf(result.audioStorage)
                }
              }
            } else {
              answer.presentation.rawScores.add(result.report.overall)
              answer.presentation.audioScoreDetail.add(RawScoreDetailModel.from(result.report))
              answer.presentation.storage.add(result.audioStorage)
            }
          } else {
            switch(currentIndex, false, true, 1f, false)
          }
        }
        is ScorerEvent.IdleResult -> {
        }
        is ScorerEvent.Error -> {
        }
      }
    }

    /**
     * Holds the coin and replay chain from submitAnswer; the forward and back clicks unsubscribe
     * it before switching.
     */
    var subscription: Subscription? = null
      private set

    /**
     * Attaches the recorder callbacks, then either ends at once or plays the intro before the
     * first switch(). The intro is show, then the first clip's animations, then showDoneHook. The
     * intro reads picClipList[0], so it needs at least one clip.
     */
    override fun onAgentStart() {
      super.onAgentStart()

      recorderEntity.setOnAnswerListener { submitAnswer(it) }

      recorderEntity.recordListener = (object : BaseAudioScorerAreaEntity.RecordListener {
        override fun onRecordStop(error: Throwable?, result: RecordResult) {
          super.onRecordStop(error, result)
          // Stopping a recording restores normal speed and turns back on the audio and arrows that
          // onRecordStartDone turned off.
          picPlayerEntity.player.setPlaybackSpeed(1f)
          audioPlayer?.stop()
          operateAreaEntity.setPlaybackSpeed(1f)
          operateAreaEntity.setAudioEnabled(true)
          operateAreaEntity.enableArrows()
        }

        override fun onProcessStop(error: Throwable?) {
          super.onProcessStop(error)
        }

        override fun onRecordStartDone(success: Boolean) {
          super.onRecordStartDone(success)
          operateAreaEntity.setAudioEnabled(false)
          audioPlayer?.stop()
          // Clearing the view detaches the player; switch() and submitAnswer restore it before the
          // next playback.
          picPlayerEntity.audioPlayerView = null
          operateAreaEntity.disableArrows()
        }

        override fun onRecordWillStart(autoStart: Boolean) {
          super.onRecordWillStart(autoStart)
          // cancelAll() runs before recording begins, as it does before every arrow click or speed
          // change.
          cancelAll()
        }

        override fun onCancel() {
          super.onCancel()
        }
      })

      // A non-empty admin_exercise_activity_id setting ends the agent right away with no answers.
      if (AdminConfig.getString("admin_exercise_activity_id", "").isNotEmpty()) {
        end(ArrayList())
      } else {
        val playShowAndDismiss = picPlayerEntity.show()
            .toCompletable()
            .completeOnce()
            .andThen(picPlayerEntity.deferAnimation(data.picClipList[0].animationList, false).completeOnce())
            .andThen(showDoneHook.call().completeOnce())

        playShowAndDismiss.subscribe(object : DefaultCompletableSubscriber() {
          override fun onCompleted() {
            super.onCompleted()
            // Moves to the starting clip with automatic play and enabled arrows, then enables
            // answering unless the record button is disabled.
            switch(currentIndex, false, true, 1f, true)

            if (!config.disableRecordBtn) {
              recorderEntity.enableAnswering()
                  .subscribe(DefaultSubscriber())
            }
          }
        })
      }

      operateAreaEntity.setArrowListener(object : PresentControls.ControlsListener {
        override fun onForwardClick() {
          // updateProgress sees currentIndex before the increment. The pending coin chain and
          // cancelAll are cleared before switch() starts the next clip.
          presentGuideEntity.updateProgress(config.showEndPresentBtn, currentIndex, endIndex)
          subscription?.unsubscribe()
          cancelAll()
          switch(++currentIndex, false, true, 1f, true)

          doSimpleUmsAction("click_next")
        }

        override fun onBackClick() {
          presentGuideEntity.reset()
          subscription?.unsubscribe()
          cancelAll()
          // Going back from 0 with showPrev reaches -1, which makes switch() call sendReset.
          switch(--currentIndex, false, true, 1f, true)

          doSimpleUmsAction("click_previous")
        }
      })

      // A speed change cancels any recording first, since startWith puts cancelRecord ahead of
      // enableAnswering, and then turns answering back on. It replays the current clip with
      // forcePlay true, so it starts even under dispatchByNext. The play event marks it as not
      // automatic.
      operateAreaEntity.setSpeedClickListener { _, speedRate ->
        trackPlaybackSpeed(speedRate)
        cancelAll()

        if (!config.disableRecordBtn) {
          recorderEntity.enableAnswering()
              .startWith(
                  recorderEntity.cancelRecord()
              ).toCompletable()
              .subscribe(DefaultCompletableSubscriber())
        }

        switch(currentIndex, true, false, speedRate, false)
      }
    }

    /**
     * After the base end, recording is reset and both arrows are disabled.
     */
    override fun end(data: List<Any>) {
      super.end(data)
      operateAreaEntity.resetRecorder()
      operateAreaEntity.disableArrows()
    }

    override fun sendReset() {
      super.sendReset()
      operateAreaEntity.disableArrows()
    }

    /**
     * Resets the recorder and releases the player after the base tracking preparation.
     */
    override fun prepareTracking() {
      super.prepareTracking()
      recorderEntity.reset()
      picPlayerEntity.release()
    }

    /**
     * Set by playFailure when it cancels the recorder; reset() reads it to restart recording once.
     */
    private var wasPaused = false

    override fun playFailure() {
      super.playFailure()

      // Only an ongoing recording is cancelled. wasPaused stays false while idle, so onResume
      // does nothing in that case.
      if (!recorderEntity.isRecording()) {
        // While paused, any answer event is dropped instead of reaching submitAnswer; reset()
        // attaches the listener again.
        recorderEntity.setOnAnswerListener { }
        recorderEntity.cancelRecord()
            .subscribe(DefaultSubscriber())
        wasPaused = true
      }
    }

    override fun reset() {
      super.reset()
      // Runs only after a playFailure pause: it attaches submitAnswer again, restarts recording
      // and clears the flag, so a second reset does nothing.
      if (wasPaused) {
        recorderEntity.setOnAnswerListener { submitAnswer(it) }
        recorderEntity.startRecordCompletable()
            .subscribe(DefaultCompletableSubscriber())
        wasPaused = false
      }
    }
  }

  companion object {

    fun newInstance(data: PresentPicLessonData, config: ActivityConfig): BaseCCFragment<*> {
      return PresentPicFragment().apply {
        setLessonArguments(data, config)
      }
    }
  }
}
