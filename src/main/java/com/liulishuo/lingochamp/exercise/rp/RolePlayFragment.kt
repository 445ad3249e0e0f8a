/*
 * Runs a role-play exercise in which the learner and a recorded partner take turns reading a list
 * of sentences. The fragment loads two avatars, wraps its views in presenter and entity objects,
 * and attaches a chain of agents built by an AgentFactory. For each sentence, the show agent
 * displays it, the read-question agent plays the partner's audio, and the answer agent records and
 * scores the user's line. A single RolePlayProcessor carries the current sentence index and the
 * count-down flag, which all these agents read. RolePlayAnswerAgent sets that index on each step,
 * collects the answers, averages the user-role scores against a pass mark of 70, and turns each
 * evaluated round into upload models.
 */
package com.liulishuo.lingochamp.exercise.rp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import answer.Answer
import answer.Result2
import app.event.AnswerCallback
import app.event.EventBuilder
import logging.Logger2
import app.media.MediaUris
import app.recorder.ScoringRecorder
import app.recordview.WaveformRecordingUi
import app.task2.AsyncTask
import app.ui.DensityUtils
import report.EngzoReportColorizer
import com.liulishuo.lingochamp.center.base.CompletionObserver
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.MultiPieceRollbackAgent
import com.liulishuo.lingochamp.exercise.base.agent.TransitionTeacherResponseAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioStorage
import com.liulishuo.lingochamp.exercise.base.data.answerup.RawScoreDetailModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.RolePlayAnswer
import com.liulishuo.lingochamp.exercise.base.data.answerup.RolePlaySentenceAnswer
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.BaseAudioScorerAreaEntity
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.EngzoAudioScorerArea
import com.liulishuo.lingochamp.exercise.base.entity.EngzoScorerData
import com.liulishuo.lingochamp.exercise.base.entity.ReadCountDownPresenter
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlayback
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.ReadCountDownView
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.WaveformView
import com.liulishuo.lingochamp.exercise.base.util.ScorerFactory
import com.liulishuo.lingochamp.exercise.rp.agent.RolePlayFeedbackAgent
import com.liulishuo.lingochamp.exercise.rp.agent.RolePlayRocketAgent
import com.liulishuo.lingochamp.exercise.rp.entity.RolePlayRipplePlayer
import com.liulishuo.lingochamp.exercise.rp.entity.RolePlayShowEntity
import com.liulishuo.lingochamp.exercise.rp.entity.RolePlayTeacherResponseEntity
import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lingochamp.ui.widget.RecordRippleView
import glide.image.ImageLoader
import rx.Completable

class RolePlayFragment : BaseCCFragment<RolePlayData>() {
    companion object {
        private const val TAG = "RolePlayFragment"

        /**
         * Creates the fragment with its lesson data and config stored as arguments, which
         * onInitArguments later reads back.
         */
        fun newInstance(
            data: RolePlayData,
            activityConfig: ActivityConfig
        ): BaseCCFragment<*> {
            return RolePlayFragment().apply {
                setLessonArguments(data, activityConfig)
            }
        }
    }

    /**
     * Builds the recording and scoring area. The scorer starts with an empty sentence, and
     * RPAnswerAgent.onAnswerStart supplies the real sentence each time. Each scorer report passes
     * through EngzoReportColorizer.parseReport.
     */
    private fun setupScorerEntity(): EngzoAudioScorerArea {
        val recordingLayout: View = requireView().findViewById(R.id.recording_layout)
        val recordWaveform = requireView().findViewById<WaveformView>(R.id.waveform_recording)
        val scorerRecorder = ScorerFactory.createSentenceScorer(requireContext(), ScorableSentence.empty()) {
            EngzoReportColorizer.parseReport(it)
        }
        val recorder = ScoringRecorder(scorerRecorder)
        val ui = WaveformRecordingUi(recordWaveform, recordingLayout)
        // The same scorer instance serves both RPAnswerAgent and RolePlayRocketAgent. It is tagged
        // with this activity's id, type and category.
        return EngzoAudioScorerArea(ui, exerciseContext.soundEffectManager, recorder, null, eventHandler).apply {
            sessionId = activityId
            index = activityType
            activityCategory = this@RolePlayFragment.activityCategory
        }
    }


    private fun createSubmitEntity() = BottomSubmitPresenter(requireView().findViewById(R.id.submit))

    /**
     * Holds the cursor shared across one pass through the sentences. RolePlayAnswerAgent.onStep
     * moves sentenceIndex, and the show, read-question and answer agents all read currentSentence
     * from it.
     */
    class RolePlayProcessor(private val data: RolePlayData) {
        var sentenceIndex = 0
            set(value) {
                field = value
            }


        // Throws if sentenceIndex is outside the sentence list, so onStep must set an index in
        // range before any agent calls this.
        fun currentSentence() = data.sentences[sentenceIndex]
        fun isFirstSentence() = sentenceIndex == 0
        // For a single-sentence list, index 0 is both the first and the last sentence.
        fun isLastSentence() = sentenceIndex == data.sentences.size - 1

        // Becomes true once the first user-role sentence has been shown, so the count-down appears
        // only once per pass.
        var countDownShown = false

        // Called on rollback so the next show begins again at the opening sequence and can show
        // the count-down again.
        fun reset() {
            sentenceIndex = 0
            countDownShown = false
        }
    }

    /**
     * Finds the views, creates the entities that drive them, and attaches the agent chain. Each
     * factory getter except getShowAgent builds a new agent on every call, while every getter
     * shares the same processor, scorer and entities.
     */
    override fun setupViews() {
        val leftAvatarView = requireView().findViewById<ImageView>(R.id.left_role)
        val rightAvatarView = requireView().findViewById<ImageView>(R.id.right_role)
        val audioSize = DensityUtils.dp2px(context, 100f)

        ImageLoader.load(leftAvatarView, data.rolePlayLeftAvatarPath)
        ImageLoader.load(rightAvatarView, data.rolePlayRightAvatarPath)

        val leftText = requireView().findViewById<TextView>(R.id.read_text)
        val resultText = requireView().findViewById<TextView>(R.id.result)

        val tip = requireView().findViewById<View>(R.id.role_play_tip)
        tip.findViewById<TextView>(R.id.content).setText(R.string.role_play_tip)

        val submit = createSubmitEntity()

        val countDownView = requireView().findViewById<ReadCountDownView>(R.id.count_down)
        val countDownPresenter = ReadCountDownPresenter(countDownView)

        val scorer = setupScorerEntity()

        val showEntity = RolePlayShowEntity(
            leftAvatarView,
            rightAvatarView,
            leftText,
            resultText,
            countDownPresenter,
            tip
        )

        // The teacher-response entity receives both avatars and both text views, so it can act on
        // the same views the show and feedback agents use.
        val teacherEntity = RolePlayTeacherResponseEntity(
            data,
            requireView().findViewById(R.id.list),
            arrayOf(leftAvatarView, rightAvatarView, leftText, resultText),
            activityConfig
        )

        // The ripple animation is anchored to the right avatar and bound to the fragment
        // lifecycle.
        val ripplePlayer = RolePlayRipplePlayer(
            requireView().findViewById<RecordRippleView>(R.id.rp_ripple_view),
            rightAvatarView,
            requireContext(),
            lifecycle
        )

        // Every sentence's audio, user sentences included, is joined into one URI in sentence
        // order for the teacher-response playback.
        val audioList = data.sentences.map { it.audioPath }.toList()

        val audioPlayerEntity = AudioPlayerEntity(requireContext(), lifecycle, "").apply {
            audioUri = MediaUris.concatUri(audioList)
        }

        val processor = RolePlayProcessor(data)

        // One show agent is shared by the chain and the rollback agent
        val showAgent = RPShowAgent(
            processor,
            showEntity,
            teacherEntity,
            primaryListener
        )

        // The answer agent is the adapter the chain is attached to. Its constructor receives the
        // factory below, from which the other agents are obtained.
        attachAdapter(
            RolePlayAnswerAgent(
                processor,
                activityId,
                data,
                object : AgentFactory() {
                    override fun getShowAgent(): RPShowAgent = showAgent

                    override fun getReadQuestionAgent(): RPReadQuestionAgent = RPReadQuestionAgent(processor, ripplePlayer)

                    // activityType and activityCategory fill RPAnswerAgent's loopIndex and
                    // subIndex, which only go into the answer-end event.
                    override fun getAnswerAgent(): RPAnswerAgent = RPAnswerAgent(
                            activityId,
                            activityType,
                            activityCategory,
                            processor,
                            scorer,
                            activityConfig,
                            this@RolePlayFragment.eventHandler
                        )

                    override fun getFeedbackAgent(): RolePlayFeedbackAgent = RolePlayFeedbackAgent(
                            leftAvatarView,
                            rightAvatarView,
                            leftText,
                            resultText,
                            activityConfig,
                            exerciseContext.soundEffectManager,
                            secondaryListener
                        )

                    override fun getRocketAgent(): RolePlayRocketAgent = RolePlayRocketAgent(scorer, requireActivity())

                    // The rollback agent receives the shared show agent as its RollbackListener,
                    // so a retry calls RPShowAgent.buildRollbackCompletable. It allows
                    // activityConfig.retryCount retries.
                    override fun getRollbackAgent(): MultiPieceRollbackAgent = MultiPieceRollbackAgent(
                            showAgent,
                            showEntity,
                            exerciseContext.soundEffectManager,
                            activityConfig.retryCount
                        )

                    override fun getTeacherResponseAgent(): TransitionTeacherResponseAgent = TransitionTeacherResponseAgent(
                            activityId,
                            teacherEntity,
                            submit,
                            audioPlayerEntity
                        )
                },
                activityConfig
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_roleplay
    }

    override fun onInitArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.onInitArguments(savedInstanceState, args)
        // Set after super.onInitArguments so these values replace whatever the arguments carried.
        activityConfig.autoRecord = true
        // The autoRecord value forced above is what RPAnswerAgent passes into EngzoScorerData for
        // every user sentence.
        activityConfig.answerAfterReadQuestion = true
    }

    /**
     * Drives the loop over sentences and owns scoring. answers gathers the reports of the current
     * round, and answerGroups keeps one copy per evaluated round for buildOutput.
     */
    class RolePlayAnswerAgent(
        private val processor: RolePlayProcessor,
        private val activityId: String,
        private val data: RolePlayData,
        holder: AgentFactory,
        config: ActivityConfig
    ) : ActivityConfigAgent(holder, config) {
        private val answers = ArrayList<Answer>()
        private val answerGroups = ArrayList<ArrayList<Answer>>()

        /**
         * Uses the last index as the loop priority, so onStep can turn the loop count into a
         * sentence index.
         */
        override val priority: Int
            get() = data.sentences.size - 1

        /**
         * Every answer is recorded, including the zero-score reports for the partner's sentences.
         * The method returns false only when the current sentence is the last one.
         */
        override fun shouldHandleAnswer(answer: Answer): Boolean {
            Logger2.d(TAG, "dispatchAnswered $answer")
            answers.add(answer)
            return !processor.isLastSentence()
        }

        /**
         * Converts the loop count into a sentence index. For example, with 4 sentences the
         * priority is 3: a looperCount of 3 selects sentence 0 and a looperCount of 0 selects
         * sentence 3.
         */
        override fun onStep(looperCount: Int) {
            super.onStep(looperCount)
            val idx = priority - looperCount
            Logger2.d(TAG, "onAnswerLoop looperCount:$priority, index: $idx")
            processor.sentenceIndex = idx
        }

        /**
         * The position in the filtered reports is used as the sentence index. This assumes one
         * report per sentence in order, which holds because partner sentences also get a report.
         */
        override fun evaluate(answer: Answer): Result2<Int> {
            // Average only over the sentences spoken by the user's role
            val scoreFloat = answers.filterIsInstance(ScorerEvent.Report::class.java)
                .foldIndexed(Pair(0, 0.0f)) { index, acc, result ->
                    if (data.sentences[index].isUserRole) {
                        Pair(acc.first + 1, acc.second + result.report.overall)
                    } else {
                        acc
                    }
                }
                .run {
                    // Without user-role sentences the count is 0, and the score becomes 0 rather
                    // than a division by zero.
                    if (first == 0) 0F else (second / first)
                }
            // Worked example: overalls of [0, 80, 65] for [partner, user, user] sum to 145 over 2
            // sentences, giving 72.5. That yields Success(72), since the truncated value is
            // reported but the pass test uses the float.
            val scoreInt = scoreFloat.toInt()
            // The list is copied before clearing, so the stored group survives when the next round
            // reuses answers.
            answerGroups.add(ArrayList(answers))
            answers.clear()
            // The boundary is inclusive, so exactly 70.0 passes. A score of 69.9 fails and is
            // reported as 69.
            val result = if (scoreFloat >= 70.0f) {
                Result2.Success(scoreInt)
            } else {
                Result2.Failure(scoreInt)
            }
            Logger2.d(TAG, "onAnsweredResult $result")
            return result
        }

        /**
         * Produces one AnswerModel per evaluate call, so a failed attempt followed by a retry
         * uploads two models. Each model lists only user-role sentences, with their audio id,
         * score, detail and stored audio.
         */
        override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
            return answerGroups.map { answers ->
                AnswerModel().apply {
                    rolePlay = RolePlayAnswer().apply {
                        this.answers = ArrayList()
                        val realScore = data.sentences.foldIndexed(0 to 0f){
                                index, acc, sentence ->
                            if (sentence.isUserRole){
                                // Reads the answer at the sentence's own position, so this cast
                                // relies on every user-role slot holding a Report.
                                val answer = answers[index] as ScorerEvent.Report
                                val nextIdx = acc.first.inc()
                                val nextScore = acc.second + answer.report.overallScore
                                this.answers.add(
                                    RolePlaySentenceAnswer().apply {
                                        audioId = sentence.audioId
                                        rawScore = answer.report.overallScore
                                        audioScoreDetail = RawScoreDetailModel.from(answer.report)
                                        storage = answer.audioStorage
                                    }
                                )
                                nextIdx to nextScore
                            } else {
                               acc
                            }
                        }
                        // This is the mean of overallScore over user sentences, while evaluate
                        // averages overall. The two figures come from different report fields.
                        score = realScore.run { second / first }
                    }
                    activityId = this@RolePlayAnswerAgent.activityId
                }
            }
                .also {
                    Logger2.a(TAG, "prepareOutput $it,outputHelperModels:${outputHelperModels}")
                }
        }

    }

    /**
     * Shows the current sentence and, as a rollback listener, replays the opening sequence after
     * processor.reset. The same instance serves both the chain and MultiPieceRollbackAgent.
     */
    class RPShowAgent(
        private val processor: RolePlayProcessor,
        private val showEntity: RolePlayShowEntity,
        entity: RolePlayTeacherResponseEntity,
        private val onShowDoneHook: AsyncTask?
    ) : ShowAgent(), MultiPieceRollbackAgent.RollbackListener {

        override val name: String
            get() = "rp_show_agent"

        /**
         * Reads the sentence and may set countDownShown, so each call changes the processor's
         * state. Calling it twice for one sentence would drop the count-down the second time.
         */
        private fun buildShowCompletable(): Completable {
            val sentence = processor.currentSentence()
            Logger2.d(TAG, "RPShowAgent showInner current sentence index => ${processor.sentenceIndex}")
            Logger2.d(TAG, "RPShowAgent showInner current sentence is => $sentence")
            // The count-down is only shown for the first sentence of the user's role
            val showCountDown = sentence.isUserRole && !processor.countDownShown
            // The flag is set after showCountDown is taken, so this sentence still shows the
            // count-down while later user sentences do not.
            if (sentence.isUserRole && !processor.countDownShown) {
                processor.countDownShown = true
            }
            Logger2.d(TAG, "RPShowAgent showInner showCountDown => $showCountDown")
            Logger2.d(TAG, "RPShowAgent is first sentence ${processor.isFirstSentence()}")
            // Only sentence 0 plays the full intro: the roles appear, the guide shows and is
            // dismissed, and the roles move up before the first line. A rollback resets the index
            // to 0, so the intro plays again.
            return if (processor.isFirstSentence()){
                showEntity
                    .appearRoles()
                    .andThen(
                        showEntity.showGuideAndDismiss()
                    )
                    .andThen(
                        showEntity.moveRolesUp()
                    )
                    .andThen(
                        showEntity.showAvatarAndText(sentence.isUserRole, sentence.scorerSentence.text, showCountDown)
                    )
            }else{
                showEntity.showAvatarAndText(sentence.isUserRole, sentence.scorerSentence.text, showCountDown)
            }
        }

        /**
         * Returns the primaryListener hook passed in by the fragment, which may be null.
         */
        override fun createShowTask(): AsyncTask? {
            Logger2.d(TAG, "RPShowAgent onShowDone hook")
            return onShowDoneHook
        }

        /**
         * runShow is called only after the whole animation chain completes, so the next stage of
         * the chain waits for the visuals.
         */
        override fun onShowStart() {
            Logger2.d(TAG, "show all elements")

            val doShow = buildShowCompletable()
            doShow.subscribe(object : DefaultCompletableSubscriber() {
                override fun onCompleted() {
                    Logger2.d(TAG, "RPShowAgent showDone")
                    this@RPShowAgent.runShow()
                }
            })
        }

        /**
         * Resets the processor to sentence 0 with the count-down cleared before building the show,
         * so the retry starts the dialogue from the beginning.
         */
        override fun buildRollbackCompletable(): Completable {
            Logger2.d(TAG, "RPShowAgent onRollback")
            processor.reset()
            return buildShowCompletable()
        }
    }

    /**
     * Plays the partner's audio for their sentences and does nothing for the user's own lines.
     */
    class RPReadQuestionAgent(
        private val processor: RolePlayProcessor,
        private val playerEntity: RolePlayRipplePlayer
    ) : ReadQuestionAgent() {
        override val name: String
            get() = "rp_read_question_agent"


        override fun onReadQuestionStart() {
            val sentence = processor.currentSentence()
            Logger2.d(TAG, "read question $sentence")
            // The user reads their own line, so nothing is played and the stage ends at once.
            if (sentence.isUserRole) {
                finishReadQuestion()
            } else {
                playerEntity.setUrl(sentence.audioPath)
                this
                    .subscribePlayback(
                        playerEntity,
                        {
                            finishReadQuestion()
                        },
                        {
                            // A playback error is logged and still finishes the stage, so a failed
                            // audio file does not stall the dialogue.
                            Logger2.b(
                                TAG,
                                "subscribePlayback error: $it ${it.message}"
                            )
                            finishReadQuestion()
                        }
                    )
            }
        }

        override fun onStopReadQuestion() {
            Logger2.d(TAG, "stop reading question")
            cancelAll()
        }
    }

    /**
     * Records and scores user sentences and supplies a zero-score report for partner sentences.
     * The listener registered in init is the only place a real report is passed on with
     * submitAnswer.
     */
    class RPAnswerAgent(
        private val activityId: String,
        private val loopIndex: Int,
        private val subIndex: Int,
        private val processor: RolePlayProcessor,
        private val scorerEntity: EngzoAudioScorerArea,
        private val activityConfig: ActivityConfig,
        private val recorder: AnswerCallback?
    ) : AnswerAgent() {
        override val name: String
            get() = "rp_answer_agent"

        init {
            scorerEntity.setOnAnswerListener { scorerAnswer ->
                Logger2.d(TAG, "RPAnswerAgent onAnswer$scorerAnswer")
                when (scorerAnswer) {
                    is ScorerEvent.Report -> {
                        // Only real scoring reports are submitted. Errors and idle results are
                        // logged, and no answer is produced for them.
                        super.submitAnswer(scorerAnswer)
                    }
                    is ScorerEvent.Error -> {
                        Logger2.c(TAG, scorerAnswer.throwable, "录音错误")
                    }
                    is ScorerEvent.IdleResult -> {
                        Logger2.b(TAG, "取消录音")
                    }
                }
            }
        }

        /**
         * Clears the shared scorer when events are unbound, because the same scorer is reused by
         * the next answer agent the factory creates.
         */
        override fun unbindEvents() {
            super.unbindEvents()
            scorerEntity.reset()
        }

        override fun onAnswerStart() {
            val sentence = processor.currentSentence()
            Logger2.d(TAG, "startAnswering sentence: $sentence")
            if (sentence.isUserRole) {
                val scorerSentence = sentence.scorerSentence
                // The empty sentence the scorer was created with is replaced here. The area is
                // shown before answering is enabled.
                scorerEntity.setSentence(
                    EngzoScorerData(
                        scorerSentence,
                        activityConfig.autoRecord
                    )
                )
                val doSetup =
                    scorerEntity.show().toCompletable().andThen(
                        scorerEntity.enableAnswering()
                    )
                doSetup.subscribe(CompletionObserver<Boolean> { })
            } else {
                // Sentences of the other role are answered at once with a zero score
                (scorerEntity as BaseAudioScorerAreaEntity<ScorerEvent>).answerCallback?.invoke(
                    ScorerEvent.Report(
                        EngzoScorerReport().apply { overall = 0f },
                        null,
                        AudioStorage.empty()
                    )
                )
            }

        }

        override fun onAnswerStop() {
            Logger2.d(TAG, "stopAnswering")
            // Partner sentences never opened the recorder, so they get no answer-end event and no
            // dismissal.
            if (processor.currentSentence().isUserRole) {
                recorder?.onActivityEventGenerated(
                    EventBuilder.buildAnswerEndEvent(activityId, loopIndex, subIndex), Runnable {}
                )
                val dismiss =
                    scorerEntity.disableAnswering()
                        .toCompletable().andThen(
                            scorerEntity.dismiss()
                        )
                dismiss.subscribe(CompletionObserver<Boolean> { })
            }
        }

        private var resumeOnStart = false

        /**
         * Stops the scorer when time runs out, so scoring can finish with the audio recorded so
         * far.
         */
        override fun skipAnswer() {
            Logger2.d(TAG, "timeOutSubmit")
            scorerEntity.stop()
        }


        /**
         * Remembers whether recording was inactive at failure time before cancelling it. reset
         * uses this flag to turn answering back on.
         */
        override fun playFailure() {
            resumeOnStart = !scorerEntity.isRecording()
            scorerEntity.cancelRecord()
                .subscribe(CompletionObserver<Boolean> {})
        }

        /**
         * Answering is re-enabled only when playFailure found the scorer not recording. Otherwise
         * nothing happens.
         */
        override fun reset() {
            if (resumeOnStart) {
                scorerEntity.enableAnswering().subscribe()
            }
        }
    }

}
