/*
 * Builds a multiple-choice audio exercise. A picture group, an optional passage button, a circular
 * question player and a row of audio options are laid out, and control then passes to a chain of
 * agents. setupViews creates the UI entities and one concatenated audio source. An AgentFactory
 * wires them into agents for showing, reading the question, answering, feedback, rollback, teacher
 * response and rocket mode. MCAChainAgent grades each OptionAnswer against the right option index
 * and turns recorded answers into AnswerModel output tagged with the activity id. The agents share
 * the same options view, player and player entity, so each stage works on the state the previous
 * one left behind.
 */
package com.liulishuo.lingochamp.exercise.mca

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.CommonActivityTipsAgent
import com.liulishuo.lingochamp.exercise.base.agent.AudioPlayerAgent
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.agent.NoTransitionTeacherAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.MultiChoiceQuestionAnswer
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsAnswerPresenter
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsEntity
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsView
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsVisibilityPresenter
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerPresenter
import com.liulishuo.lingochamp.exercise.base.entity.BottomSubmitPresenter
import com.liulishuo.lingochamp.exercise.base.entity.DarwinAudioPlayer
import com.liulishuo.lingochamp.exercise.base.entity.MCARollbackableEntity
import com.liulishuo.lingochamp.exercise.base.entity.PassageButtonEntity
import com.liulishuo.lingochamp.exercise.base.entity.PictureGroupEntity
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlayback
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.PrettyCircleAudioPlayerControl
import com.liulishuo.lingochamp.ui.widget.PrettyCircleAudioPlayer
import answer.Answer
import answer.Result2
import entity.AnswerAreaEntity
import entity.Answerable
import entity.BlockCapable
import entity.Dismissible
import app.build.AppContextHolder
import app.darwin.event.TimeOutEvent
import app.event.AnswerCallback
import app.event.EventBuilder
import app.media.MediaUris
import app.task2.AsyncTask
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import app.util.subscribeWithDefault
import app.util3.ViewHelper
import toast.ToastHelper
import logging.Logger2
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Each nested agent receives its views and entities through its constructor rather than reading
 * them from the fragment, so the agents built in setupViews share state only through the objects
 * passed in.
 */
class MCAFragment : BaseCCFragment<MCAData>() {

    /**
     * Read-question stage: plays the question audio through the shared player entity and lets the
     * learner replay it by tapping the player control.
     */
    class MCAReadQuestionAgent(
        private val showReadEntity: AudioPlayerPresenter,
        private val questionAudioEntity: AudioPlayerEntity,
        private val activityConfig: ActivityConfig
    ) : ReadQuestionAgent() {
        private var redoable = false // 默认不可重做

        /**
         * Ends the read stage first. When giveHint is true it then shows the playback-error toast
         * and, 2000 ms later on the main looper, sends a TimeOutEvent, so the timeout reaches the
         * chain after the stage has already finished.
         */
        private fun completeReadQuestion(giveHint: Boolean) {
            finishReadQuestion()

            // 提示阅读题目发生错误
            if (giveHint) {
                ToastHelper.show(AppContextHolder.getContext(), R.string.audioplay_wrong_toast)
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        sendEvent(TimeOutEvent())
                    }, 2000L)
            }
        }

        init {
            // Replay handler: seeking to 0 before subscribing makes a tap restart the question
            // audio instead of resuming where it stopped; each tap also reports a click_audio_play
            // event.
            showReadEntity.audioPlayerView.setOnControlClickListener {
                questionAudioEntity.seekToPosition(0L)
                subscribePlayback(questionAudioEntity)
                UmsEventDispatcher.createBuilder("click_audio_play")
                    .attachAssembler(Assembler())
                    .withDefaults()
                    .withContext()
                    .withExtras()
                    .build()
                    .send()
            }
        }

        override fun onReadQuestionStart() {
            // On completion the stage ends without a hint, and the player is dismissed when the
            // config forbids redoing. On error the failure is logged and reported with its type
            // and message, using an empty string when the message is null, and the stage then ends
            // with the hint and the delayed timeout.
            subscribePlayback(questionAudioEntity,
                completedAction = {
                    completeReadQuestion(false)
                    if (!activityConfig.canRedoReadQuestion) {
                        //不可重做的，直接收起题目播放器
                        showReadEntity.dismiss().subscribeWithDefault()
                    }
                },
                //音频播放出错
                errorAction = {
                    Logger2.error("MCAFragment", "readQuestion error: $it ${it.message}")
                    UmsEventDispatcher
                        .createBuilder("mca_audio_error")
                        .withParams(
                            mutableMapOf(
                                "mca_type" to it.toString(),
                                "mca_msg" to (it.message ?: "")
                            )
                        )
                        .attachAssembler(Assembler())
                        .withDefaults()
                        .withContext()
                        .withExtras()
                        .build()
                        .send()
                    completeReadQuestion(true)
                },
                propagateErrors = true
            )
        }

        override fun onStopReadQuestion() {
            cancelAll()
        }

        override fun isEnabled(): Boolean {
            return redoable
        }

        override val name: String get() = "mca_read_question_agent"
    }

    /**
     * Adapter at the head of the chain: it decides whether the teacher stage runs, grades answers
     * and builds the submitted output.
     */
    private class MCAChainAgent(
        private val mcaData: MCAData,
        private val activityId: String,
        holder: AgentFactory,
        config: ActivityConfig
    ) : ActivityConfigAgent(holder, config) {

        /**
         * The teacher stage runs only when the base config enables it and the data has a non-null,
         * non-empty passage.
         */
        override val isTeacherEnabled: Boolean get() {
            return super.isTeacherEnabled && mcaData.passage.isNullOrEmpty().not()
        }

        /**
         * Grades by index. With rightOptionIndex 2, OptionAnswer(2) gives Success and
         * OptionAnswer(0) gives Failure. Any other Answer type becomes a Failure carrying
         * OptionAnswer(-1), so both outcomes hold an OptionAnswer.
         */
        override fun evaluate(answer: Answer): Result2<OptionAnswer> {
            return if (answer is OptionAnswer) {
                if (mcaData.rightOptionIndex == answer.optionId) {
                    Result2.Success(answer)
                } else {
                    Result2.Failure(answer)
                }
            } else {
                Result2.Failure(OptionAnswer(-1))
            }
        }

        /**
         * Maps each recorded model to at most one AnswerModel. An OptionAnswer becomes a
         * multiple-choice entry whose answer is the id of the chosen option's audio item. An
         * EmptyAnswer becomes an entry carrying only its timeout flag. Any other answer type is
         * dropped.
         */
        override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
            val answers = arrayListOf<Any>()
            for (outputHelperModel in outputHelperModels) {
                var model: AnswerModel? = null
                when (val answer = outputHelperModel.answer) {
                    is OptionAnswer -> {
                        model = AnswerModel().apply {
                            multiChoiceQuestion = MultiChoiceQuestionAnswer().apply {
                                answerType = 2
                                // optionId indexes optionAudioPathList directly, so it must lie in
                                // 0 until the list size, or this throws IndexOutOfBoundsException.
                                this.answer = mcaData.optionAudioPathList[answer.optionId].id
                                correct = outputHelperModel.isCorrect
                            }
                        }
                    }
                    else -> {
                        if (answer is Answer.EmptyAnswer) {
                            model = AnswerModel().apply {
                                isTimeout = answer.isTimeOut
                            }
                        }
                    }
                }

                // model stays null for unsupported answer types, so those are skipped rather than
                // added as empty entries; each kept model is stamped with this activity's id.
                model?.also {
                    answers.add(it.apply {
                        activityId = this@MCAChainAgent.activityId
                    })
                }
            }

            Logger2.debug("BaseCCFragment", "prepareOutput: outputHelperModels:$outputHelperModels")

            return answers
        }
    }

    /**
     * Teacher stage: moves the layout into its reveal position and reveals the correct option
     * before the base teacher behaviour runs.
     */
    class MCATeacherResponseAgent(
        activityId: String,
        private val optionIndex: Int,
        private val picNewTop: () -> Float,
        private val optionNewTop: () -> Int,
        private val context: Context,
        private val showReadEntity: Answerable,
        private val picturePresenterEntity: PictureGroupEntity,
        private val audioOptionsView: AudioOptionsView,
        private val passagePresenterEntity: PassageButtonEntity,
        submitPresenter: BottomSubmitPresenter?,
        providePrompt: AudioPlayerEntity?
    ) : NoTransitionTeacherAgent(activityId, submitPresenter, providePrompt) {

        /**
         * Four steps run at once through merge: the picture group moves to picNewTop, the passage
         * button and question player are dismissed, and the options view reveals the right option.
         * picNewTop and optionNewTop are called here, not at construction, so they read positions
         * as laid out when the stage starts. The base completable runs only after the one-shot
         * merged work completes.
         */
        override fun createCompletable(feedback: Boolean): Completable {
            val completable: Completable = Completable.merge(
                picturePresenterEntity.updatePictureTopCompletable(picNewTop()),
                passagePresenterEntity.dismiss().toCompletable(),
                showReadEntity.dismiss().toCompletable(),
                Completable.fromEmitter { emitter ->
                    val top = optionNewTop()
                    // 正确选项中心相对选项区域中心的横向偏移
                    val x = audioOptionsView.getChildAt(optionIndex).left +
                        ViewHelper.dpToPxInt(context, 60f) / 2 - audioOptionsView.width / 2

                    // The emitter completes only from the revealAnswer callback, so merge waits
                    // until the reveal reports it is done.
                    audioOptionsView.revealAnswer(top.toFloat(), x.toFloat(), optionIndex) {
                        emitter.onCompleted()
                    }
                }
            )

            return completable.oneShot().andThen(super.createCompletable(feedback))
        }

        override val name: String get() = "MCATeacherResponseAgent"
    }

    /**
     * Show stage: displays the pictures, question player, options and passage button together,
     * then continues the chain.
     */
    class MCAShowAllAgent(
        private val questionPicEntity: Answerable,
        private val showReadEntity: Answerable,
        private val optionEntity: Answerable,
        private val passageEntity: Answerable,
        private val agentCallback: AsyncTask?
    ) : ShowAgent() {
        override val name: String get() = "mca_show_agent"

        override fun onShowStart() {
            // mergeDelayError lets every show call run to its end even if one fails and reports
            // the error afterwards. Both onCompleted and onError call runShow, so a failed element
            // does not halt the chain.
            Observable.mergeDelayError(
                questionPicEntity.show(),
                showReadEntity.show(),
                optionEntity.show(),
                passageEntity.show()
            )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<Boolean>() {
                    override fun onCompleted() {
                        super.onCompleted()
                        Logger2.debug("BaseCCFragment", "showAllElements complete")
                        runShow()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Logger2.error(
                            "BaseCCFragment",
                            "showAllElements onError ${e.message}"
                        )
                        runShow()
                    }
                })
        }

        /**
         * Returns the listener passed in from setupViews, which may be null.
         */
        override fun createShowTask(): AsyncTask? {
            return agentCallback
        }
    }

    /**
     * Answer stage: turns a selection in the options area into a submitted OptionAnswer and
     * switches whether the options accept input.
     */
    class MCAAnswerAgent(
        private val activityId: String,
        private val questionIndex: Int,
        private val totalCount: Int,
        private val answerEntity: AnswerAreaEntity<OptionAnswer>,
        playerEntity: AudioPlayerEntity,
        activityConfig: ActivityConfig,
        private val analytics: AnswerCallback?
    ) : AudioPlayerAgent(playerEntity) {
        init {
            // Registered once at construction; each selection is resubmitted as a new OptionAnswer
            // carrying only the option id.
            answerEntity
                .setOnAnswerListener {
                    submitAnswer(OptionAnswer(it.optionId))
                }
        }

        override fun onAnswerStart() {
            // await blocks the calling thread until enabling completes, so the stage does not
            // return before the options accept input.
            answerEntity.enableAnswering().toCompletable().await()
        }

        override fun onAnswerStop() {
            // Skipped when analytics is null; the answer-end event is sent before answering is
            // disabled, with an empty Runnable as its callback.
            analytics?.run {
                onActivityEventGenerated(
                    EventBuilder.buildAnswerEndEvent(
                        activityId,
                        questionIndex,
                        totalCount
                    ), Runnable {}
                )
            }
            // Disabling also blocks until done, so the stage returns with the options already
            // locked.
            answerEntity.disableAnswering()
                .toCompletable()
                .await()
        }

        override val name: String get() = "mca_answer_agent"
    }

    /**
     * Feedback stage: retry and coin counts come from the config. It shows right or wrong feedback
     * on the options, then signals that feedback is done.
     */
    class MCAAnswerResultFeedbackAgent(
        private val activityConfig: ActivityConfig,
        private val feedbackEntity: BlockCapable<Answer>,
        private val agentCallback: AsyncTask?
    ) : LimitedRetryAgent<OptionAnswer>(
        activityConfig.retryCount,
        activityConfig.coinCount
    ) {
        override val name: String get() = "mca_answer_result_feedback_agent"

        override fun onOutputDone() {
            // With right-or-wrong feedback turned off, the step ends at once without reading
            // result.
            if (activityConfig.hasRightOrWrongFeedback.not()) {
                runFeedbackDone()
                return
            }

            // The cast throws ClassCastException if result holds anything other than an
            // OptionAnswer.
            val answer = result.value as OptionAnswer
            when (result) {
                is Result2.Failure<*> -> {
                    // runFeedbackDone is called from onCompleted, so the chain advances only once
                    // the wrong-answer display completes; the Success branch follows the same
                    // rule.
                    feedbackEntity
                        .showWrong(answer)
                        .subscribe(object : DefaultSubscriber<Boolean>() {
                            override fun onCompleted() {
                                super.onCompleted()
                                runFeedbackDone()
                            }
                        })
                }
                is Result2.Success<*> -> {
                    feedbackEntity
                        .showRight(answer)
                        .subscribe(object : DefaultSubscriber<Boolean>() {
                            override fun onCompleted() {
                                super.onCompleted()
                                runFeedbackDone()
                            }
                        })
                }
                else -> {}
            }
        }

        override fun createFeedbackCompletable(): AsyncTask? {
            return agentCallback
        }
    }

    /**
     * Rollback stage: the starting count is the config retry count. It plays a sound effect, then
     * rolls the player and options back, then finishes.
     */
    class MCARollbackAgent(
        retryCount: Int,
        private val rollbackEntity: Dismissible,
        private val soundEffectManager: SoundEffectManager
    ) : RollbackAgent(
        initialCount = retryCount
    ) {
        override fun onRollbackStart() {
            // andThen starts the rollback only after the sound effect completes, and
            // finishRollback runs only when both have completed.
            soundEffectManager
                .playAsCompletable(6)
                .andThen(rollbackEntity.rollback())
                .subscribe(object : DefaultSubscriber<Boolean>() {
                    override fun onCompleted() {
                        super.onCompleted()
                        finishRollback()
                    }
                })
        }

        override val name: String get() = "mca_rollback_agent"
    }

    /**
     * Rocket stage: supplies ready-made answers and, in normal mode, highlights the right option
     * on the options view.
     */
    class MCARockAgent(
        private val data: MCAData,
        private val audioOptionsView: AudioOptionsView,
        activity: FragmentActivity
    ) : SemiAutoRocketAgent(activity) {
        /**
         * Always answers with the right option.
         */
        override fun buildAnswer(): Answer = OptionAnswer(data.rightOptionIndex)

        /**
         * Picks the lowest index that is not the right one. With three options and
         * rightOptionIndex 0 it returns OptionAnswer(1); with rightOptionIndex 1 it returns
         * OptionAnswer(0). first throws NoSuchElementException when no other index exists, so at
         * least two options are needed.
         */
        override fun buildFallbackAnswer(): Answer {
            // 随便选一个不对的
            return OptionAnswer((0 until data.optionAudioPathList.size).first { it != data.rightOptionIndex })
        }

        override fun onNormalMode() {
            audioOptionsView.hightlightIndex = data.rightOptionIndex
        }

        override val name: String get() = "mca_rock_agent"
    }

    /**
     * Maps view ids to views; emptied by clearViews when the view is destroyed.
     */
    private val viewCache9 = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.fragment_mca

    /**
     * Builds every UI entity once and shares it across the agents the factory creates. The same
     * optionsView, player and audioPlayerEntity serve the answer, feedback, rollback, show and
     * teacher stages.
     */
    override fun setupViews() {
        // Handed to the options visibility presenter; null and empty passages both count as
        // absent.
        val hasPassage = data.passage.isNullOrEmpty().not()

        val picturePresenterEntity = PictureGroupEntity(
            data.questionPicList,
            pictureGroupLayout = findViewByIdTyped(R.id.picture_group_layout)
        )

        val passagePresenterEntity = PassageButtonEntity(
            data.passage.orEmpty(),
            findViewByIdTyped(R.id.view_passage_btn)
        )

        val optionsView = findViewByIdTyped<AudioOptionsView>(R.id.options_view).apply {
            setOptionCounts(data.optionAudioPathList.size)
        }

        // One player, bound to the fragment lifecycle, is shared by the question player entity,
        // the options entity and the rollback entity.
        val player = DarwinAudioPlayer(requireContext()).apply {
            bindLifecycle(lifecycle)
        }

        val audioPlayer = findViewByIdTyped<PrettyCircleAudioPlayer>(R.id.audio_player)

        if (data.questionPicList.isEmpty()) {
            audioPlayer.setSize(PrettyCircleAudioPlayer.Size.SIZE_160)
        }

        // The window numbering the listener below depends on comes from the order built here, so
        // reordering this list would enable the wrong options.
        val playUri = MediaUris.concatUri(
            mutableListOf<String>().apply {
                add(data.questionAudioPath)
                addAll(data.optionAudioPathList.map { it.path })
            }
        )

        val playerControl = PrettyCircleAudioPlayerControl(audioPlayer)

        // This entity plays the concatenated stream, so the read-question stage and the answer
        // stage drive the same playback.
        val audioPlayerEntity = AudioPlayerEntity(
            context = requireContext(),
            lifecycle = lifecycle,
            uri = playUri,
            audioPlayerView = playerControl,
            player = player,
            active = activityConfig.canRedoReadQuestion
        ).apply {
            // Window 0 of the concatenated audio is the question; window i is option i - 1, which
            // is shown as its audio starts.
            setWindowListener(object : AudioPlayerEntity.WindowIndexListener {
                override fun onWindowChanged(index: Int) {
                    if (index > 0) optionsView.enableOption(index - 1)
                }
            })
        }

        val submitPresenter = createNextButton()

        // Both position lambdas read view bounds each time they are called. Here, a center_line
        // top of 400 and a content bottom of 520 give -120.
        val picNewTop = {
            (findViewByIdTyped<View>(R.id.center_line).top -
                findViewByIdTyped<View>(R.id.mca_content_view).bottom).toFloat()
        }

        // Distance from center_line's bottom to the options view's top; for example, an options
        // top of 900 and a line bottom of 420 give 480.
        val optionNewTop = {
            optionsView.top - findViewByIdTyped<View>(R.id.center_line).bottom
        }

        val showReadEntity = AudioPlayerPresenter(playerControl)

        // Null when the data has no trAudioPath; it is handed to the teacher agent as its prompt
        // audio.
        val trAudioEntity = data.trAudioPath?.let {
            AudioPlayerEntity(
                context = requireContext(),
                lifecycle = lifecycle,
                url = it
            )
        }

        // Each getter builds a new agent on every call, but all close over the entities above, so
        // agents from repeated calls act on the same views and players.
        val agentFactory = object : AgentFactory() {
            override fun getActivityTipsAgent(): CommonActivityTipsAgent {
                return CommonActivityTipsAgent(requireActivity(),
                    TipSentence.factory.createFromTips(data.tips),
                    1,
                    activityId)
            }

            override fun getAnswerAgent(): MCAAnswerAgent {
                return MCAAnswerAgent(
                    activityId = activityId,
                    questionIndex = activityType,
                    totalCount = activityCategory,
                    answerEntity = AudioOptionsEntity(optionsView, player),
                    playerEntity = audioPlayerEntity,
                    activityConfig = activityConfig,
                    analytics = eventHandler
                )
            }

            override fun getReadQuestionAgent(): MCAReadQuestionAgent {
                return MCAReadQuestionAgent(
                    showReadEntity,
                    audioPlayerEntity,
                    activityConfig
                )
            }

            override fun getFeedbackAgent(): MCAAnswerResultFeedbackAgent {
                return MCAAnswerResultFeedbackAgent(
                    activityConfig,
                    AudioOptionsAnswerPresenter(optionsView, exerciseContext.soundEffectManager),
                    secondaryListener
                )
            }

            override fun getRocketAgent(): MCARockAgent {
                return MCARockAgent(
                    data,
                    optionsView,
                    requireActivity()
                )
            }

            override fun getRollbackAgent(): MCARollbackAgent {
                return MCARollbackAgent(
                    activityConfig.retryCount,
                    MCARollbackableEntity(
                        playerControl,
                        optionsView,
                        player
                    ),
                    exerciseContext.soundEffectManager
                )
            }

            override fun getShowAgent(): MCAShowAllAgent {
                return MCAShowAllAgent(
                    picturePresenterEntity, showReadEntity,
                    AudioOptionsVisibilityPresenter(optionsView, hasPassage),
                    passagePresenterEntity,
                    primaryListener
                )
            }

            override fun getTeacherResponseAgent(): MCATeacherResponseAgent {
                return MCATeacherResponseAgent(
                    activityId,
                    data.rightOptionIndex,
                    picNewTop,
                    optionNewTop,
                    requireContext(),
                    showReadEntity,
                    picturePresenterEntity,
                    optionsView,
                    passagePresenterEntity,
                    submitPresenter,
                    trAudioEntity
                )
            }
        }

        // Attaching the adapter comes last, after the factory and every entity it closes over
        // exist.
        attachAdapter(MCAChainAgent(
            data,
            activityId,
            agentFactory,
            activityConfig
        ))
    }

    /**
     * Drops every view held in viewCache9.
     */
    fun clearViews() {
        viewCache9.clear()
    }

    /**
     * Runs after super, so the cache is emptied once the view hierarchy is torn down and no stale
     * View references stay in the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    private fun createNextButton(): BottomSubmitPresenter {
        return BottomSubmitPresenter(findViewByIdTyped(R.id.next))
    }

    companion object {
        /**
         * Data and config travel through setLessonArguments instead of constructor parameters,
         * since a fragment needs a no-argument constructor to be recreated.
         */
        fun newInstance(data: MCAData, config: ActivityConfig): MCAFragment {
            val fragment = MCAFragment()
            fragment.setLessonArguments(data, config)
            return fragment
        }
    }
}
