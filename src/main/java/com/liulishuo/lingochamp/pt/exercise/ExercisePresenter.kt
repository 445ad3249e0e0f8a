/*
 * Runs a placement test session. It restores saved progress with a cached bundle or starts a new
 * test, fetches activity bundles from the repository, downloads their assets and hands each
 * activity to the view. A new bundle flows through requestNextActivityBundle,
 * filterActivitiesForBundle and setActivityDataList, then buildNextState and saveStateAndSchedule,
 * then dispatchByState, which picks a dispatch helper that ends in dispatchActivity and
 * view.bindData. The `state` and `activityDataList` fields are shared by all these steps, and
 * state.activityIndex must point into the list before any dispatch. During warm-up the following
 * bundle is fetched early and held in a BehaviorSubject, so the later request can reuse it instead
 * of calling the network.
 */
package com.liulishuo.lingochamp.pt.exercise

import android.os.SystemClock
import anim.AnimUtils
import answer.AnswerModelHelper
import asset.download.Asset
import asset.download.CdnManager
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.cccore.agent.AgentCenter
import com.liulishuo.lingochamp.cccore.helper.CoinChangeModel
import com.liulishuo.lingochamp.center.base.BaseActivity
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.agent.SilentCountDownAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.util.LessonScoreMgr
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.model.PTNextActivityBundleModel
import com.liulishuo.lingochamp.pt.model.PTNextRequestModel
import com.liulishuo.lingochamp.pt.model.PTNextResponseModel
import com.liulishuo.lingochamp.pt.model.PTStartRequestModel
import com.liulishuo.lingochamp.pt.model.PTStartResponseModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.SimpleObserver
import app.pt.ActivityMapper
import logging.Logger2
import course.model.PtTimestamp
import pt.guide.PTGuideConfig
import pt.guide.collectActivityIds
import pt.guide.enableAllGuides
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import exercise.activity.isAllFinished
import app.build.RxSchedulers
import rx.Observable
import app.event.AnswerCallback
import app.event.EventBuilder

/**
 * Only a weak reference to the activity is kept. `unlimited` is written into the state before each
 * save and into each next-bundle request.
 */
class ExercisePresenter(activity: BaseActivity, private val repository: PTRepository = PTRepository(),
                        private val view: PtExerciseView,
                        val agentCenter: AgentCenter,
                        private val countDownAgent: SilentCountDownAgent,
                        isResume: Boolean,
                        private val ccEventHandler: AnswerCallback? = null,
                        private val unlimited: Boolean) {
    /**
     * Callers handle a null result by skipping their work, except dispatchActivity, which returns
     * early only when the activity still exists and is finishing.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Replaced as a whole by loadInitialState and by buildNextState after each fetched bundle.
     * Everywhere else it is changed in place through its own methods.
     */
    private var state = PTState()
    /**
     * Sent with every next-bundle request. It is set from the start response, or from the restored
     * state's ptTimestampUsec on resume.
     */
    private var ptTimestamp = 0L

    /**
     * Holds the activities of the current bundle after filtering. It is indexed by
     * state.activityIndex and is never left empty, because setActivityDataList throws when it
     * would be empty.
     */
    val activityDataList = ArrayList<ActivityData>()

    /**
     * applyGuideConfig clears these one-shot flags after a guide is shown, and enableAllGuides
     * sets them again at part boundaries.
     */
    private var guideConfig = PTGuideConfig()
    /**
     * A BehaviorSubject replays its last bundle to a late subscriber, so requestNextActivityBundle
     * can subscribe after the early fetch has already finished. Once either subject has failed,
     * hasThrowable sends later requests back to the network.
     */
    private val previousPart0Subject = BehaviorSubject.create<PTNextActivityBundleModel>()
    private val previousPart3Subject = BehaviorSubject.create<PTNextActivityBundleModel>()

    /**
     * Returns false when callbackParams is null.
     */
    private fun isPreviousPartThree(ptState: PTState): Boolean {
        val params = ptState.callbackParams
        return params != null && params.previousPart == 3
    }

    /**
     * Pairs startExerciseView with endViewSession, so repeated calls do not start the agents twice
     * or send duplicate suspend events.
     */
    private var viewOpened = false

    // cc v2 埋点
    private lateinit var viewBeginEvent: CCEvent

    /**
     * Set by beginViewEvent and read by endSuspendView to build the matching end event. It keeps
     * the last begin event until the next begin replaces it.
     */
    private var suspendBeginEvent: CCEvent? = null

    /**
     * Controls whether downloadPreloadAssets shows download progress. onStart of a foreground
     * request sets it to true, and each early fetch in loadPreviousPart sets it to false.
     */
    private var loadingAssets = false
    /**
     * Elapsed-realtime start of the latest request. Both foreground requests and early fetches
     * overwrite it, and recordLoadingDuration measures from it.
     */
    private var requestStartTime = 0L


    val currentState: PTState
        get() = state

    /**
     * The count-down agent is bound before the dispatch and progress agents are registered.
     * agentCenter.start and stop are called later, when the view session opens and closes.
     */
    init {
        agentCenter.apply {
            bindCountDownAgent(countDownAgent)
            registerAgent(PTDispatchAgent(this@ExercisePresenter))
            registerAgent(ProgressAgent())
        }
    }

    /**
     * When the bundle's activities are finished, moves on to the next bundle. Otherwise it shows
     * the current activity again, which needs a valid activityIndex.
     */
    fun onBackOrExit() {
        if (state.isActivitiesFinished) {
            requestNextBundle()
        } else {
            dispatchActivity(guideConfig, activityDataList[state.activityIndex])
        }
    }

    /**
     * Three cases are possible: the view has a next item, the view has a current index (anything
     * other than -1) and gets a prompt, or no view session is open yet and one is started.
     */
    fun interceptClose() {
        when {
            view.hasNext() -> view.setSkipEnabled(false)
            view.getCurrentIndex() != -1 -> {
                // A prompt is forced when at most one resume is left. For example, 1 remaining
                // gives a forced prompt and 2 does not.
                val force = state.remainResumeTimes <= 1
                view.showPrompt(force, view.getCurrentIndex(), {}) {
                    view.setSkipEnabled(false)
                }
            }
            else -> startExerciseView {
                view.setSkipEnabled(false)
            }
        }
    }

    /**
     * Runs only once until endViewSession clears viewOpened. It sends a suspend-begin event and
     * starts the agents. The pause dialog appears only for a PTExerciseActivity that is neither
     * finished nor in its report. When the view is already open, confirmFunc is not called.
     */
    fun startExerciseView(confirmFunc: (() -> Unit)? = null) {
        if (!viewOpened) {
            beginViewEvent()
            agentCenter.start()
            (activityRef.get() as? PTExerciseActivity)?.takeIf { !it.ptFinished && !it.isReportClicked }?.let {
                showPauseDialog(confirmFunc)
            }
            // 很多地方 有多次调用的情况
            viewOpened = true
        }
    }

    private fun showPauseDialog(confirmFunc: (() -> Unit)?) {
        // When an answer is already on screen, no dialog appears and confirmFunc runs right away.
        // Warm-up shows a tip, and other parts show the resume dialog.
        if (!view.isAnswerShown) {
            if (state.isWarmUp) {
                view.showTip(state.progressInPartOrWarmUp.progress, {
                    endViewSession()
                }) { view.setSkipEnabled(false) }
            } else {
                // As in interceptClose, at most one remaining resume makes the dialog forced.
                val force = state.remainResumeTimes <= 1

                if (force) {
                    // clear the cache / end view
                    view.showDialog(force,
                            state.progressInPartOrWarmUp.progress,
                            state.part, { endViewSession() }) {
                        // Confirming a forced dialog clears the cached state and response instead
                        // of using up a resume.
                        clearCache()
                        view.setSkipEnabled(false)

                    }
                } else {
                    view.showDialog(false, state.progressInPartOrWarmUp.progress,
                            state.part, { endViewSession() }) {
                        // Uses up one resume and saves the state without waiting. A failed save is
                        // passed only to the default subscriber.
                        state.consumeResumeTimes()
                        state.ptUnlimited = unlimited
                        repository.savePTState(state)
                                .subscribe(DefaultCompletableSubscriber())
                        view.setSkipEnabled(false)
                    }
                }
            }
        } else confirmFunc?.invoke()
    }

    /**
     * onAnswerRecorded calls this after every answer, warm-up or not. It moves progress and the
     * activity index forward before the progress bar is redrawn.
     */
    private fun resetWarmUpState() {
        state.incrementProgress()
        state.advanceActivity()
        updateProgress(view, state)
    }

    /**
     * Answers are attached only outside warm-up. They are the values collected by recordAnswer for
     * the current bundle.
     */
    fun requestNextBundle() {
        val model = PTNextRequestModel(ptTimestamp)
        model.warmupOption = 0
        if (!state.isWarmUp) {
            model.answer = state.answerMap.values.toList()
        }
        model.cbParam = state.callbackParams
        model.unlimited = unlimited
        requestNextActivityBundle(model)
    }

    /**
     * warmupOption 1 asks for a warm-up bundle, and no answers are sent.
     */
    fun requestWarmUpBundle() {
        val model = PTNextRequestModel(ptTimestamp)
        model.warmupOption = 1
        model.cbParam = state.callbackParams
        model.unlimited = unlimited
        requestNextActivityBundle(model)
    }

    /**
     * Does nothing when no view session is open. The suspend-end event is sent before the agents
     * stop, while suspendBeginEvent is still available.
     */
    private fun endViewSession() {
        if (viewOpened) {
            endSuspendView()
            agentCenter.stop()
            viewOpened = false
        }
    }

    fun startViewSession() {
        startExerciseView()
    }

    fun endViewSessionNow() {
        endViewSession()
    }

    /**
     * The first next-bundle request after a start call. It carries no callback params, because the
     * state has none yet.
     */
    private fun requestWithTimestamp(timestamp: Long) {
        ptTimestamp = timestamp
        val model = PTNextRequestModel(ptTimestamp)
        model.warmupOption = 0
        model.unlimited = unlimited
        requestNextActivityBundle(model)
    }

    fun retryStart() {
        requestStartActivity(false, unlimited)
    }

    /**
     * The subscription is tied to the activity's disposables, and nothing is requested when the
     * activity is gone. Each failure plays an error message and then calls this again with the
     * same arguments, so retries go on until a request succeeds.
     */
    private fun requestStartActivity(resume: Boolean, unlimited: Boolean) {
        activityRef.get()?.apply {
            addDisposable(repository
                    .requestStart(resume, PTStartRequestModel(unlimited))
                    .observeOn(RxSchedulers.main())
                    .subscribeWith(object : ErrorToastObserver<PTStartResponseModel>(false) {
                        override fun onSuccess(model: PTStartResponseModel) {
                            // update ptTimestampUsec
                            state.ptTimestampUsec = model.ptTimestampUsec
                            requestWithTimestamp(model.ptTimestampUsec)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            val msg = ActivityMapper.getErrorMessage(e)
                            view.playAudio(msg) {
                                requestStartActivity(resume, unlimited)
                            }
                        }

                        override fun onStart() {
                            super.onStart()
                            // The view's result display is shown as soon as the request is
                            // subscribed.
                            view.showResult()
                        }
                    }))
        }
    }

    fun clearCache() {
        repository
                .clearCache()
                .subscribe(DefaultCompletableSubscriber())
    }

    fun releaseAssets() {
        CdnManager.instance.release()
        AnimUtils.release()
    }

    /**
     * Joins the saved state with the cached next response. When the data is ready, the session
     * continues from where it stopped. Otherwise a fresh start is requested. A load error plays a
     * message and then reloads.
     */
    fun loadInitialState() {
        Observable
                .zip(repository.loadPTState(),
                        repository
                                .loadNextResponse().map {
                                    // A missing cached response stays null, so PTData receives no
                                    // activity list.
                                    it?.let { response -> PTNextActivityBundleModel.from(response) }
                                }) { state, bundleModel ->
                    PTData(bundleModel?.run { filterActivitiesForBundle(this) }, state)
                }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<PTData>() {

                    override fun onNext(data: PTData) {
                        super.onNext(data)

                        if (data.isPtDataReady()) {
                            // These checks rely on isPtDataReady to guarantee that both values are
                            // present.
                            state = checkNotNull<PTState>(data.state)
                            ptTimestamp = state.ptTimestampUsec
                            // Must run before dispatchByState, which indexes this list. It throws
                            // when the filtered list is empty.
                            setActivityDataList(checkNotNull<List<ActivityData>>(data.activityDataList))
                            dispatchByState(state, activityDataList, guideConfig)
                            // When the restored state is in warm-up, the following bundle is
                            // fetched early again.
                            loadPreviousParts()
                        } else {
                            retryStart()
                        }
                    }

                    override fun onStart() {
                        view.hideLoading()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        val msg = ActivityMapper.getErrorMessage(e)
                        view.playAudio(msg) {
                            loadInitialState()
                        }
                    }
                })
    }

    /**
     * A decision table over the state. In warm-up, the branch is chosen by whether the activities
     * are finished, whether this is the first activity and callbackParams.previousPart. Outside
     * warm-up, it is chosen by whether the activities are finished and whether the part changed.
     * For example, a first activity right after warm-up with part 1 goes to dispatchToPartStart,
     * and with part 2 it goes to dispatchToNextPart.
     */
    fun dispatchByState(ptState: PTState, activityDataList: List<ActivityData>,
                        guideConfig: PTGuideConfig) {
        when {
            ptState.isWarmUp -> when {
                ptState.isActivitiesFinished -> when {
                    isPreviousPartThree(ptState) -> dispatchCompletedWarmUp(ptState)
                    else -> dispatchToWarmUpDone(ptState)
                }
                ptState.isFirstActivity() -> when {
                    // previousPart 0 waits for the view's completion listener before the first
                    // activity starts. Any other value, or null params, takes the deferred path.
                    ptState.callbackParams != null && ptState.callbackParams!!.previousPart == 0 -> {
                        val firstActivity = activityDataList[ptState.activityIndex]
                        dispatchToFirstEnterWarmUp(ptState, firstActivity, guideConfig)
                    }
                    else -> dispatchWarmUpDeferred(ptState, guideConfig)
                }
                else -> {
                    dispatchToCurrentActivity(ptState, activityDataList[ptState.activityIndex])
                }
            }
            // Local activities are done outside warm-up, so the answers are sent and the next
            // bundle is requested.
            ptState.isActivitiesFinished -> // local state is finished
                requestNextBundleOnly()
            ptState.lastPartIsWarmUp && ptState.isFirstActivity() -> when {
                ptState.part == 1 -> {
                    val firstActivity = activityDataList[ptState.activityIndex]
                    dispatchToPartStart(ptState, firstActivity, guideConfig)
                }
                else ->
                    dispatchToNextPart(ptState, activityDataList[ptState.activityIndex], guideConfig)
            }
            // The part changed from one non-warm-up part to another, so the view first runs at the
            // last part and then at the new one.
            ptState.lastPart != ptState.part && ptState.isFirstActivity() -> {
                val firstActivity = activityDataList[ptState.activityIndex]
                dispatchToLastPartDelayed(ptState, firstActivity, guideConfig)
            }
            else -> dispatchToActivity(activityDataList[ptState.activityIndex], guideConfig)
        }
    }

    private fun requestNextBundleOnly() {
        requestNextBundle()
    }

    /**
     * In warm-up, the index is reset and moved forward once, progress is sized to the activity
     * count, and the activity is shown again. Outside warm-up, a warm-up bundle is requested
     * instead.
     */
    fun resumeExercise() {
        if (state.isWarmUp) {
            state.resetActivityIndex()
            state.advanceActivity()
            state.initProgress(state.activityCount)
            onBackOrExit()
        } else {
            requestWarmUpBundle()
        }
    }

    /**
     * viewBeginEvent must already be set by goExerciseView, because a lateinit field throws when
     * read before assignment. The view-end event is paired with that begin event.
     */
    fun onAnswersSubmitted(answers: List<Any>) {
        val activityData = activityDataList[state.activityIndex]
        val score = LessonScoreMgr.computeLessonScore(activityData, answers)
        val viewEndEvent = EventBuilder.buildViewEndEvent(activityData.activityId, activityData.order,
                activityData.category, score, viewBeginEvent)
        ccEventHandler?.onActivityEventGenerated(viewEndEvent, Runnable {})
        reportEndScene(activityData, answers)
    }

    /**
     * The answer is recorded against the current index before the index moves forward. Dispatching
     * waits until the state is saved, so a restore after this point resumes at the next activity.
     */
    fun onAnswerRecorded(answer: AnswerModel) {
        recordAnswer(answer)
        resetWarmUpState()
        state.ptUnlimited = unlimited
        repository.savePTState(state).subscribe(object : DefaultCompletableSubscriber() {
            override fun onCompleted() {
                dispatchByState(state, activityDataList, guideConfig)
            }
        })
    }

    private fun reportLoadingEnd(duration: String, part: String) {
        activityRef.get()?.doUmsAction("loading_end",
                mapOf("duration" to duration, "part" to part, "activity_source" to "pt"))
    }


    /**
     * Does nothing when the activity is gone. answer_correct is "0" when the first answer is not
     * an AnswerModel.
     */
    fun reportEndScene(activityData: ActivityData, answers: List<Any>) {
        activityRef.get()?.let {
            val data = hashMapOf(
                    "activity_type" to activityData.order.toString(),
                    "activity_id" to activityData.activityId,
                    "block_index" to state.progressInPartOrWarmUp.progress.toString(),
                    "activity_kind" to if (state.isWarmUp) "warmup" else "normal"
            )
            val answer = answers.firstOrNull() as? AnswerModel
            val isCorrect = answer?.run { AnswerModelHelper.isCorrect(this) } ?: false
            data["answer_correct"] = if (isCorrect) "1" else "0"
            // score_over70 is sent only for sentence repetition that has a result. For example, a
            // score of 70 gives "1" and 69 gives "0".
            if (activityData.order == ActivityType.Enum.SENTENCE_REPETITION.value) {
                (answers.firstOrNull() as? AnswerModel)?.sentenceRepetition?.apply {
                    data["score_over70"] = if (score >= 70) "1" else "0"
                }
            }
            it.doUmsAction("end_scene",
                    data)
        }
    }

    /**
     * Warm-up answers are never stored, so requestNextBundle sends none for warm-up. Each answer
     * is stored under the id of the current activity.
     */
    private fun recordAnswer(model: AnswerModel) {
        if (!state.isWarmUp) {
            model.activityId = state.currentActivityId()
            model.activityType = activityDataList[state.activityIndex].order
            state.saveAnswer(model.activityId, model)
        }
    }

    private fun beginViewEvent() {
        val activitySize = activityDataList.size
        // Guards the index. For example, index 3 with 3 activities sends no event and leaves
        // suspendBeginEvent unchanged.
        if (state.activityIndex in 0 until activitySize) {
            val activityData = activityDataList[state.activityIndex]
            suspendBeginEvent = EventBuilder.buildSuspendBeginEvent(activityData.activityId, activityData.order, activityData.category)
            suspendBeginEvent?.let { ccEventHandler?.onActivityEventGenerated(it, Runnable {}) }
        }
    }


    // sends the suspend end event paired with the stored suspend begin event
    private fun endSuspendView() {
        val activitySize = activityDataList.size
        if (state.activityIndex in 0 until activitySize) {
            val event = suspendBeginEvent
            if (event != null) {
                val activityData = activityDataList[state.activityIndex]

                ccEventHandler?.onActivityEventGenerated(EventBuilder
                        .buildSuspendEndEvent(activityData.activityId,
                                activityData.order,
                                activityData.category,
                                event), Runnable {})
            } else {
                // A missing begin event is only logged, and no end event is sent.
                Logger2.log("PT",
                        "suspendViewEnd resumeActivity suspendBeginEvent is null")
            }


        }
    }

    /**
     * Uses a bundle fetched early when one applies, and otherwise makes a network request followed
     * by an asset download. Both sources go into the same observer.
     */
    private fun requestNextActivityBundle(request: PTNextRequestModel) {

        Logger2.d("ExercisePresenter", "requestNextActivityBundle $request")

        val params = request.cbParam
        when {
            // Warmed params with previousPart 0 use the step-1 early fetch, and previousPart 3
            // uses the step-3 one, as long as that subject has not failed.
            !previousPart0Subject.hasThrowable() && params != null && params.warmed && params.previousPart == 0 -> previousPart0Subject
            !previousPart3Subject.hasThrowable() && params != null && params.warmed && params.previousPart == 3 -> previousPart3Subject
            else -> {
                // Network path: the bundle is built from the response, and it is emitted only
                // after all of its assets have downloaded.
                requestStartTime = SystemClock.elapsedRealtime()
                repository
                        .requestNext(request)
                        .subscribeOn(RxSchedulers.background())
                        .map { PTNextActivityBundleModel.from(it) }
                        .observeOn(RxSchedulers.main())
                        .concatMap { downloadPreloadAssets(it) }
            }
        }.observeOn(RxSchedulers.main())
                .subscribe(object : SimpleObserver<PTNextActivityBundleModel>() {
                    override fun onStart() {
                        super.onStart()
                        // Turns progress display on for this foreground request's downloads.
                        loadingAssets = true
                        view.showDownloading(R.string.pt_loading_asset)
                    }

                    override fun onNext(bundle: PTNextActivityBundleModel) {
                        super.onNext(bundle)

                        recordLoadingDuration(request, bundle.response)

                        // A done response ends the test. The timestamp is broadcast, the view is
                        // reset, the cache is cleared and the view receives the duration.
                        if (bundle.response.done) {
                            // update timestamp
                            EventBus.getDefault().post(
                                    PtTimestamp(state.ptTimestampUsec.toString()))
                            view.resetState()
                            repository
                                    .clearCache()
                                    .subscribe(DefaultCompletableSubscriber())
                            view.setDuration(ptTimestamp)
                        } else {

                            // The activity list is replaced before buildNextState, which reads the
                            // old state's part and progress. The state and response are saved
                            // before dispatching.
                            setActivityDataList(filterActivitiesForBundle(bundle))
                            state = buildNextState(state, bundle)
                            saveStateAndSchedule(state, bundle.response)
                            loadPreviousParts()
                        }
                    }

                    // Retries the same request after the message plays. A failed subject makes the
                    // retry use the network.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Logger2.logError("ExercisePresenter", e, "request next activity exception")
                        val msg = ActivityMapper.getErrorMessage(e)
                        view.playAudio(msg) {
                            view.setTitle("request_failed")
                            requestNextActivityBundle(request)
                        }
                    }
                })
    }


    /**
     * Nothing is reported when the response has no params. Examples: a warmed response with
     * previousPart 1 reports part "2", and an unwarmed response following a request with
     * previousPart 3 reports "5". When the previous part is unchanged and the request was not
     * warmed, nothing is reported.
     */
    private fun recordLoadingDuration(request: PTNextRequestModel, response: PTNextResponseModel) {
        val duration = SystemClock.elapsedRealtime() - requestStartTime
        response.cbParam?.apply {
            when {
                warmed -> {
                    reportLoadingEnd(duration.toString(), (previousPart + 1).toString())
                }
                request.cbParam?.previousPart != previousPart || request.cbParam?.warmed == true -> {
                    val part = (if (request.cbParam?.previousPart == 3) 5 else previousPart + 1).toString()
                    reportLoadingEnd(duration.toString(), part)
                }
            }
        }
    }


    /**
     * The state is saved first, then the response, both on the io scheduler. Dispatching reads the
     * field `state`, which the only caller has just set to this same object. A failed save never
     * dispatches.
     */
    private fun saveStateAndSchedule(state: PTState, model: PTNextResponseModel) {

        state.ptUnlimited = unlimited

        repository
                .savePTState(state)
                .andThen(repository.saveNextResponse(model))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : DefaultCompletableSubscriber() {
                    override fun onCompleted() {
                        super.onCompleted()
                        dispatchByState(this@ExercisePresenter.state, activityDataList, guideConfig)
                    }
                })
    }

    /**
     * A null list becomes empty and throws. filterActivitiesForBundle returns null for a
     * non-warm-up bundle that has no suggested ids, so that case also throws.
     */
    private fun setActivityDataList(activityDataList: List<ActivityData>?) {
        this.activityDataList.clear()
        this.activityDataList.addAll(if (activityDataList == null) emptyList() else activityDataList)

        if (this.activityDataList.isEmpty()) {
            throw IllegalStateException("Placement test activity bundle is EMPTY")
        }
    }

    // during warm-up, preload the bundle of the part that follows
    private fun loadPreviousParts() {
        // previousPart 0 fetches through step 1, and previousPart 3 through step 3. The two checks
        // are independent.
        if (state.isWarmUp && state.callbackParams != null && state.callbackParams!!.previousPart == 0) {
            loadPreviousPart(1)
        }
        if (state.isWarmUp && state.callbackParams != null && state.callbackParams!!.previousPart == 3) {
            loadPreviousPart(3)
        }
    }

    /**
     * Same pipeline as the network path of requestNextActivityBundle, but the result goes to the
     * matching subject. loadingAssets is set to false so this download shows no progress.
     */
    private fun loadPreviousPart(step: Int) {
        val model = PTNextRequestModel(ptTimestamp)
        model.warmupOption = 0
        model.cbParam = state.callbackParams
        model.unlimited = unlimited
        loadingAssets = false
        requestStartTime = SystemClock.elapsedRealtime()
        repository
                .requestNext(model)
                .subscribeOn(RxSchedulers.background())
                .map { PTNextActivityBundleModel.from(it) }
                .observeOn(RxSchedulers.main())
                .concatMap { downloadPreloadAssets(it) }
                .subscribe(PTBundleSubscriber(step, this))
    }


    /**
     * The guide flags are applied before assets load, so needGuide is set by the time the view
     * binds the data.
     */
    private fun dispatchActivity(guideConfig: PTGuideConfig, activityData: ActivityData) {
        val activity = activityRef.get()
        if (activity?.isFinishing == true) {
            return
        }
        applyGuideConfig(guideConfig, activityData)
        prepareAssetsAndGoExerciseFragment(activityData)
    }


    /**
     * Each guide type is shown once, then cleared until enableAllGuides runs. An MCQ gets a guide
     * only when it has a non-empty passage. When the flag is set but the passage is empty,
     * needGuide is left as it was and the flag stays set for a later MCQ.
     */
    private fun applyGuideConfig(guideConfig: PTGuideConfig, activityData: ActivityData) {
        when (activityData.dataType) {
            ActivityData.ActivityDataType.ORAL_READING -> if (guideConfig.needORGuide) {
                activityData.config.needGuide = true
                guideConfig.needORGuide = false
            } else {
                activityData.config.needGuide = false
            }
            ActivityData.ActivityDataType.SENTENCE_REPETITION -> if (guideConfig.needSRGuide) {
                activityData.config.needGuide = true
                guideConfig.needSRGuide = false
            } else {
                activityData.config.needGuide = false
            }
            ActivityData.ActivityDataType.MCQ -> if (guideConfig.needMcqGuide && activityData.lesson is McqData) {
                val question = activityData.lesson as McqData

                if (!question.passage.isNullOrEmpty()) {
                    activityData.config.needGuide = true
                    guideConfig.needMcqGuide = false
                }
            } else {
                activityData.config.needGuide = false
            }
            else -> {
            }
        }
    }

    /**
     * goExerciseView sets the countdown, progress and bound data, and assigns viewBeginEvent.
     * Activities whose assets are all finished skip downloading. Otherwise the assets are
     * deduplicated, and after any download error the view waits and then the whole download is
     * tried again.
     */
    private fun prepareAssetsAndGoExerciseFragment(activityData: ActivityData) {
        val goExerciseView: (ActivityData) -> Unit = { data ->
            countDownAgent.setDurationMillis(data.config.countdownDurationMillSecond)
            updateProgress(view, state)
            view.bindData(agentCenter, data)
            viewBeginEvent = EventBuilder.buildViewBeginEvent(data.activityId, data.order, data.category)
            ccEventHandler?.onActivityEventGenerated(viewBeginEvent, Runnable {})

        }
        if (activityData.isAllFinished()) {
            goExerciseView(activityData)
        } else {
            val assets = activityData.assets
                    .toSet()
                    .toList()
            CdnManager.instance.downloadAssets(
                    assets,
                    { completedAssets, totalAssets -> view.updateScore(R.string.pt_downloading_asset, completedAssets.size, totalAssets.size) },
                    {},
                    { _, errors ->
                        if (errors.isEmpty()) {
                            goExerciseView(activityData)
                        } else {
                            view.runDelayed(R.string.pt_download_failed) {
                                prepareAssetsAndGoExerciseFragment(activityData)
                            }
                        }
                    })
        }
    }


    /**
     * Warm-up keeps every activity. Otherwise only suggested ids are kept, in bundle order. For
     * example, a bundle with a, b and c and suggestions c and a gives a then c.
     */
    private fun filterActivitiesForBundle(
        bundle: PTNextActivityBundleModel
    ): List<ActivityData>? {
        return if (bundle.response.isWarmup) {
            bundle.activityDataList
        } else {
            val suggestedActivityId = bundle.response.suggestedActivityId ?: return null

            val smallIds = suggestedActivityId.toSet() // make a small set to reduce cost
            bundle.activityDataList.filter { smallIds.contains(it.activityId) }
        }
    }

    /**
     * Wraps the download callbacks as an Observable that emits the bundle once and completes after
     * every asset succeeds, or fails with a single error if any asset fails. Duplicate assets
     * across activities are downloaded once.
     */
    private fun downloadPreloadAssets(
        nextActivityBundle: PTNextActivityBundleModel
    ): io.reactivex.Observable<PTNextActivityBundleModel> {
        return io.reactivex.Observable.unsafeCreate<PTNextActivityBundleModel> { onSubscribe ->

            val activityDataList = nextActivityBundle.activityDataList

            val assets = ArrayList<Asset>()
            for (data in activityDataList) {
                assets.addAll(data.assets)
            }

            val forceAssets = assets.toSet().toList()
            CdnManager.instance.downloadAssets(
                    forceAssets,
                    { completedAssets, totalAssets ->
                        if (loadingAssets) {
                            view.updateScore(R.string.pt_downloading_asset, completedAssets.size, totalAssets.size)
                        }
                    },
                    { _ -> },
                    { _, errors ->
                        if (errors.isEmpty()) {
                            onSubscribe.onNext(nextActivityBundle)
                            onSubscribe.onComplete()
                        } else {
                            onSubscribe.onError(RuntimeException("download failed"))
                        }
                    })
        }
    }

    /**
     * Confirms each coin and life callback at once, without playing anything, so the agent
     * pipeline is never left waiting.
     */
    class ProgressAgent : darwin.agent.ProgressAgent() {

        private val agentName: String = "exercise_presenter_progress_agent"
        override val name: String
            get() = agentName

        override fun onCoinChange(coinChangeModel: CoinChangeModel) {
            notifyCoinChangeDone()
        }

        override fun onLoseLife() {
            notifyLoseLifeDone()
        }

        override fun onPlayCoinChangeAnim() {
            notifyPlayCoinChangeAnimDone()
        }

        override fun onPlayLoseLifeAnim() {
            notifyLoseLifeAnimDone()
        }

    }

    /**
     * Pushes the current progress and maximum of the part or warm-up to the view.
     */
    private fun updateProgress(view: PtExerciseView, state: PTState) {
        view.onDimensionsChanged(state.progressInPartOrWarmUp.progress, state.progressInPartOrWarmUp.max)
    }

    private fun dispatchToActivity(activityData: ActivityData, guideConfig: PTGuideConfig) {
        dispatchActivity(guideConfig, activityData)
    }

    private fun dispatchToCurrentActivity(state: PTState, activityData: ActivityData) {
        dispatchActivity(guideConfig, activityData)
    }

    /**
     * Sizes progress to the activity count and turns on all guides. The view then runs at
     * previousPart - 1 (for example, previousPart 3 gives 2) before finishing the exercise.
     * callbackParams must be non-null here.
     */
    private fun dispatchWarmUpDeferred(state: PTState, guide: PTGuideConfig) {
        state.initProgress(state.activityCount)
        guide.enableAllGuides()
        updateProgress(view, state)
        view.runAt(state.callbackParams!!.previousPart - 1) {
            notifyViewRefresh()
        }
    }

    private fun notifyViewRefresh() {
        view.finishExercise()
    }

    /**
     * Nothing starts until the view calls the completion listener. Progress is sized then,
     * followed by the first activity.
     */
    private fun dispatchToFirstEnterWarmUp(state: PTState, firstActivity: ActivityData, guide: PTGuideConfig) {
        view.setOnCompleteListener {
            state.initProgress(state.activityCount)
            dispatchActivity(guide, firstActivity)
        }
    }

    /**
     * After warm-up that follows part 3, the view is scheduled at the current part, while
     * dispatchToWarmUpDone uses part + 1. Both then request the next bundle.
     */
    private fun dispatchCompletedWarmUp(state: PTState) {
        state.initDefaultProgress()
        updateProgress(view, state)
        view.runAfterAnimation {
            advanceFromPart(state)
        }
    }

    private fun advanceFromPart(state: PTState) {
        guideConfig.enableAllGuides()
        view.scheduleAt(state.part) {
            requestNextBundle()
        }
    }

    private fun dispatchToWarmUpDone(state: PTState) {
        state.initDefaultProgress()
        updateProgress(view, state)
        view.runWhenReady {
            advanceToNextPart(state)
        }
    }

    private fun advanceToNextPart(state: PTState) {
        view.scheduleAt(state.part + 1) {
            requestNextBundle()
        }
    }

    /**
     * Entering a later part after warm-up resets progress and turns guides back on.
     * dispatchToPartStart does the same for part 1, except that the guides are left as they are.
     */
    private fun dispatchToNextPart(state: PTState, activityData: ActivityData, guide: PTGuideConfig) {
        state.initDefaultProgress()
        guide.enableAllGuides()
        updateProgress(view, state)
        dispatchActivity(guide, activityData)
    }

    private fun dispatchToPartStart(state: PTState, activityData: ActivityData, guide: PTGuideConfig) {
        state.initDefaultProgress()
        updateProgress(view, state)
        dispatchActivity(guide, activityData)
    }

    /**
     * The new state starts at index 0 with an empty answer map. The old part and the old warm-up
     * flag become lastPart and lastPartIsWarmUp, while resume times, progress and the timestamp
     * carry over.
     */
    private fun buildNextState(state: PTState, bundle: PTNextActivityBundleModel): PTState {
        val progress = state.progressInPartOrWarmUp
        val lastPart = state.part
        val lastPartIsWarmUp = state.isWarmUp
        return PTState(
                bundle.collectActivityIds(), 0,
                bundle.response.isWarmup,
                lastPartIsWarmUp,
                bundle.response.ptPart,
                lastPart,
                bundle.response.cbParam,
                LinkedHashMap(),
                state.remainResumeTimes,
                progress,
                state.ptTimestampUsec
        )
    }

    /**
     * Two-step scheduling: the view first runs at lastPart, then schedules the new part, and only
     * then dispatches the first activity with the guides turned back on.
     */
    private fun dispatchToLastPartDelayed(state: PTState, activityData: ActivityData, guide: PTGuideConfig) {
        state.initDefaultProgress()
        updateProgress(view, state)
        guide.enableAllGuides()
        view.runAt(state.lastPart) {
            advanceToPart(state, guide, activityData)
        }
    }

    private fun advanceToPart(state: PTState, guide: PTGuideConfig, activityData: ActivityData) {
        view.scheduleAt(state.part) {
            dispatchWithGuide(guide, activityData)
        }
    }

    private fun dispatchWithGuide(guide: PTGuideConfig, activityData: ActivityData) {
        dispatchActivity(guide, activityData)
    }

    /**
     * Routes the result of an early fetch into the subject for its step: 1 goes to the part-0
     * subject and 3 to the part-3 subject. Other steps are ignored. Errors are stored too, which
     * makes later requests fall back to the network.
     */
    private class PTBundleSubscriber(private val step: Int,
                                     private val presenter: ExercisePresenter) : SimpleObserver<PTNextActivityBundleModel>() {

        override fun onNext(t: PTNextActivityBundleModel) {
            super.onNext(t)
            when (step) {
                1 -> presenter.previousPart0Subject.onNext(t)
                3 -> presenter.previousPart3Subject.onNext(t)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            when (step) {
                1 -> presenter.previousPart0Subject.onError(e)
                3 -> presenter.previousPart3Subject.onError(e)
            }
        }
    }


}
