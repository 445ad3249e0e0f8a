/*
 * Runs a level test as an Android screen: it reads the level and starting part from the intent,
 * shows a loading flow dialog, then a countdown animation, and then hands control to a part 1 or
 * part 2 dispatcher that feeds exercises back through the LevelTestView listener. That listener
 * swaps exercise fragments into the content area, shows the transition between parts, averages the
 * saved test activity scores and uploads the result before opening the result page. Every exercise
 * event passes through ActivityEventListener, which derives view and recording times and stores
 * the event under the current performance record, linked to the event stored before it. Pausing
 * records a suspend-begin event, and resuming or exiting later closes it with a matching
 * suspend-end event. The performance record is created in the animation callback and must exist
 * before the dispatcher starts producing events.
 */
package com.liulishuo.lingochamp.lt.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.base.agent.NormalCountDownAgent
import com.liulishuo.lingochamp.exercise.base.agent.SilentCountDownAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.cache.PerformanceDatabase
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.entity.CountDownController
import com.liulishuo.lingochamp.exercise.base.ui.BaseDarwinActivity
import com.liulishuo.lingochamp.exercise.base.ui.BaseDispatchAgent
import com.liulishuo.lingochamp.exercise.base.ui.CommonDialogFragment
import com.liulishuo.lingochamp.exercise.base.ui.FragmentFactory
import com.liulishuo.lingochamp.exercise.base.util.PerformanceUploader
import com.liulishuo.lingochamp.exercise.present.PresentVideoLessonData
import com.liulishuo.lingochamp.exercise.present.data.PresentPicLessonData
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.lt.event.LevelTestEvent
import com.liulishuo.lingochamp.lt.fragment.LTTransitionDialogFragment
import com.liulishuo.lingochamp.lt.model.LevelTestPostResultResponse
import com.liulishuo.lingochamp.lt.model.LevelTestUploadRequestModel
import com.liulishuo.lingochamp.lt.model.RequestPartModel
import com.liulishuo.lingochamp.lt.model.TestActivity
import com.liulishuo.lingochamp.ui.widget.CircleCountDownView
import com.liulishuo.lingochamp.ui.widget.ConfirmDialog
import com.liulishuo.lingochamp.ui.widget.CountDownDialog
import com.liulishuo.lingochamp.ui.widget.ViewInterceptor
import com.liulishuo.premium_course.performance.PerformanceEventBlock
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.utils.showIfActivityValid
import api.ApiManager
import analytics.SensorsTracker
import app.prefs.AdminConfig
import app.event.AnswerCallback
import app.event.EventBuilder
import plugin.PluginRegistry
import test.cache.TestActivityCache
import ums.UmsParam
import logging.Logger2
import bus.EventCenter
import service.LevelTestResultQuery
import support.isFragmentSupported
import app.build.RxSchedulers
import mapper.asPerformanceEvent
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * 分班测
 */
class LevelTestActivity : BaseDarwinActivity() {

    /**
     * Intent extra keys read by readIntentExtras; a caller must use the same strings to pass the
     * level, part and star count.
     */
    companion object {

        private const val EXTRA_FROM_PART_2 = "from_part2"
        private const val EXTRA_KEY_LEVEL_INDEX = "level_index"
        private const val EXTRA_KEY_LEVEL_STATUS = "level_status"
        private const val EXTRA_KEY_LEVEL_ID = "level_id"
        private const val EXTRA_STAR_COUNT = "star_count"
    }

    /**
     * 星星数，intent传过来
     */
    private var starCount = 0

    /**
     * 是否从part2开始，intent传过来
     */
    private var fromPart2 = false

    /**
     * Keyed by levelIndex, so it is built in onCreate only after readIntentExtras has set the
     * index; reading it earlier throws because it is lateinit.
     */
    private lateinit var levelTestCache: TestActivityCache
    /**
     * True while the admin config holds a non-empty exercise activity id; onActivityDataReady
     * turns it off once that activity is reached.
     */
    private var rocketMode = AdminConfig.getString("admin_exercise_activity_id", "").isNotEmpty()
    private var stage = 0

    /**
     * The declared return type is NormalCountDownAgent, so the silent agent is returned through
     * its supertype and the base class never needs to know which kind it got.
     */
    override fun createCountDownAgent(countDownEntity: CountDownController): NormalCountDownAgent {
        return SilentCountDownAgent(countDownEntity)
    }

    /**
     * Besides the base views, shows the report button in the title bar and wires it to open the
     * report page.
     */
    override fun initView() {
        super.initView()
        val reportView = findViewById<TextView>(R.id.report_right_tv)
        reportView.visibility = View.VISIBLE
        reportView.setDebouncedClickListener {
            doUmsAction("click_report")
            SensorsTracker.track2("ActivityReport",buildUmsParams())
            // Opening the report page pauses this screen; disabling the pause dialog keeps it from
            // popping up on the way out, and onResume turns it back on.
            setPauseDialogEnabled(false)

            MoreReportActivity.launch(
                reportView.context,
                MoreSource.LT_PROCESS,
                cloneUmsActionContext()
            )
        }

    }

    /**
     * Builds the quit dialog and logs click_pause each time one is created. The positive button
     * and cancelling (back key or touch outside) both resume the test, and only the negative
     * button saves and exits.
     */
    override fun createPauseDialog(): Dialog {
        trackAction("click_pause")
        val dialog = ConfirmDialog.create(this)
            .setTitleText(R.string.lt_quit_title)
            .setContentText(R.string.lt_quit_content)
            .setNegativeText(R.string.lt_quit_cancel)
            .setPositiveText(R.string.lt_quit_confirm)
            .setListener(object : ViewInterceptor {
                override fun shouldIntercept(positive: Boolean, view: View): Boolean {
                    if (positive) {
                        onContinueRequested()
                        trackAction("click_continue")
                    } else {
                        val param = this@LevelTestActivity.buildUmsParams().toMutableMap()
                        param["pause_item_name"] = "保存退出"
                        SensorsTracker.track2("ActivityPauseClick",param)
                        trackAction("click_exit")
                        onExitRequested()
                    }
                    // Returning false leaves the click unintercepted, so the dialog carries on
                    // with its normal dismissal after the action above.
                    return false
                }
            })
        dialog.setOnCancelListener {
            onContinueRequested()
            trackAction("click_continue")
        }
        return dialog
    }

    /**
     * On exit, posts quit_for_start on the event bus and, if a lesson is running, closes the open
     * suspension by pairing a suspend-end event with the suspend-begin event that pauseActivity
     * stored.
     */
    override fun onExitRequested() {
        super.onExitRequested()
        val cctev = LevelTestEvent()
        cctev.postAction(LevelTestEvent.LevelTestAction.quit_for_start)
        EventCenter.getInstance().post(cctev)

        // Without a stored begin event there is nothing to pair the end event with, so only a
        // warning is logged.
        if (isLessonReady()) {
            val suspendEndEvent = suspendBeginEvent
            if (suspendEndEvent != null) {
                getCurrentActivityData()?.let {
                    pcEventListener.onActivityEventGenerated(
                        EventBuilder.buildSuspendEndEvent(
                            it.activityId,
                            it.order,
                            it.category,
                            suspendEndEvent
                        )
                    , Runnable {})
                }
            } else {
                Logger2.warn("LevelTestActivity", "dialogClickQuit resumeActivity suspendBeginEvent is null")
            }
        }
    }

    /**
     * Same pairing as on exit: when the pause state clears during a running lesson, the stored
     * suspend-begin event is matched with a suspend-end event for the current activity.
     */
    override fun clearPauseState() {
        super.clearPauseState()
        if (isLessonReady()) {
            val suspendEndEvent = suspendBeginEvent
            if (suspendEndEvent != null) {
                getCurrentActivityData()?.let {
                    pcEventListener.onActivityEventGenerated(
                        EventBuilder.buildSuspendEndEvent(
                            it.activityId,
                            it.order,
                            it.category,
                            suspendEndEvent
                        )
                    , Runnable {})
                }
            } else {
                Logger2.warn("LevelTestActivity", "resumeActivity suspendBeginEvent is null")
            }
        }
    }

    /**
     * Order matters here: the intent extras set levelIndex and part, and both the cache and the
     * UMS context depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        levelTestCache = TestActivityCache(levelIndex)
        //这是UMS
        //初始化
        initUmsContext(
            "premium_learn",
            "activity",
            UmsParam("activity_source", "lt"),
            UmsParam("level", (levelIndex + 1).toString())
        ) 
        
        // Starts at part 2 when the intent asked for it, otherwise at part 1.
        showLevelTestStart(part)
    }


    /**
     * Shows the loading flow for the given part. isDownloadComplete stays false until the flow
     * reports onStart, and the back key on the flow dialog finishes the screen and consumes the
     * key. The flow is attached and shown before start() so that its listener callbacks have a
     * visible host.
     */
    private fun showLevelTestStart(i: Int) {
                        isDownloadComplete = false
                        val levelTestFlow = LevelTestFlow.create(this@LevelTestActivity)
                        
                        levelTestFlow.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
                            when (keyCode) {
                                KeyEvent.KEYCODE_BACK -> {
                                    finish()
                                    return@OnKeyListener true
                                }
                            }
                            false
                        })
                        
                        levelTestFlow.attach(this@LevelTestActivity)
                        CommonDialogFragment(levelTestFlow).showDialog(supportFragmentManager)
                        
                        levelTestFlow.start(
                            this@LevelTestActivity.levelIndex,
                            i,
                            levelTestCache,
                            levelTestDispatchListener,
                            object : LevelTestFlow.LevelFlowListener {
                                override fun onQuitForStart() {
                                    val event = LevelTestEvent()
                                    event.postAction(LevelTestEvent.LevelTestAction.quit_for_start)
                                    EventCenter.getInstance().post(event)
                                    finish()
                                }
        
                                // Runs once the flow has its data: it marks the download done,
                                // reveals the pause and countdown views, and plays the part's
                                // start animation.
                                override fun onStart(partIndex: Int, levelTest: LevelTest) {
                                    isDownloadComplete = true
                                    findViewById<View>(R.id.pause_icon_view).visibility = View.VISIBLE
                                    findViewById<CircleCountDownView>(R.id.count_down).visibility = View.VISIBLE
                                    showStartAnimation(this@LevelTestActivity, partIndex, levelTest)
                                }
                            }
                        )
                    }

                    
                    /**
                     * Plays the countdown animation for a part, and when it ends sets up the
                     * dispatcher and the performance record. It does nothing if the screen is
                     * already finishing.
                     */
                    private fun showStartAnimation(
                        activity: LevelTestActivity,
                        index: Int,
                        levelTest: LevelTest
                    ) {
                        CountDownDialog.Builder(activity)
                            .setPartIndex(index)
                            .setConfirmDialog(object : CountDownDialog.AnimationEndListener {
                                override fun onAnimationEnd() {
                                    if (activity.isFinishing) return
                                    activity.stage = 0
                                    val testActivities = activity.getDispatchListener().testActivities
                                    // Part 2 is used only when the index is not 1 and part 1 has
                                    // left a saved test activity list. For example, index 2 with a
                                    // saved list gives Part2Dispatcher and clears the cache, while
                                    // index 2 with a null list falls back to Part1Dispatcher.
                                    val dispatcher: BaseDispatchAgent = if (index != 1 && testActivities != null) {
                                        val part2Dispatcher = Part2Dispatcher(levelTest, activity.levelIndex, activity.pcEventListener, testActivities, activity.getDispatchListener(), activity)
                                        activity.levelTestCache.clearAll()
                                        part2Dispatcher
                                    } else {
                                        Part1Dispatcher(levelTest, activity.levelIndex, activity.pcEventListener, activity.getDispatchListener(), activity)
                                    }
        
                                    // With unit and lesson ids empty, performanceId is just the
                                    // block kind followed by levelId, so each level maps to one
                                    // performance id. onPerformanceGenerated stores the model in
                                    // mPerformanceModel, which every later event write reads, so
                                    // this must run before dispatcher.start().
                                    val performance = PerformanceModel()
                                    performance.blockKind = PerformanceEventBlock.BlockKind.PC_LT.value
                                    performance.levelId = activity.levelId
                                    performance.unitId = ""
                                    performance.lessonId = ""
                                    performance.performanceId = "" + performance.blockKind +
                                            performance.levelId + performance.unitId + performance.lessonId
                                    performance.lessonType = 0
                                    performance.lessonKind = 0
                                    activity.pcEventListener.onPerformanceGenerated(performance, Runnable {})
        
                                    // Stops any countdown still running, registers the dispatcher
                                    // and progress agents with the center, and binds the countdown
                                    // agent, all before the first exercise is dispatched.
                                    activity.getCenter().stopCountDown()
                                    activity.getCenter().registerAgent(dispatcher)
                                    activity.getCenter().registerAgent(activity.progressAgent)
                                    activity.getCenter().bindCountDownAgent(activity.countDownAgent)
                                    dispatcher.start()
                                }
                            })
                            .build()
                            .show()
                    }
        


    /**
     * Builds a suspend-begin event only when the base pause succeeded and a lesson is running. The
     * event is kept in suspendBeginEvent so that clearPauseState or onExitRequested can later emit
     * the matching end event.
     */
    override fun pauseActivity(): Boolean {
        val success = super.pauseActivity()
        if (success && isLessonReady()) {
            getCurrentActivityData()?.let {
                val suspendBeginEvent = EventBuilder.buildSuspendBeginEvent(it.activityId, it.order, it.category)
                this.suspendBeginEvent = suspendBeginEvent
                if (suspendBeginEvent != null) {
                    pcEventListener.onActivityEventGenerated(suspendBeginEvent, Runnable {})
                }
            }
        }
        return success
    }

    /**
     * When no pause dialog is showing, returning to the screen (for example from the report page)
     * re-enables the pause dialog and clears the pause state, which emits the suspend-end event.
     */
    override fun onResume() {
        super.onResume()
        if (!isShowPauseDialog) {
            setPauseDialogEnabled(true)
            clearPauseState()
        }
    }

    /**
     * from_part2 chooses part 2 or part 1. A missing level index defaults to 0 (the first level),
     * a missing level id to an empty string, and a missing star count to 0.
     */
    private fun readIntentExtras() {
        intent?:let{
            Logger2.info("LevelTestActivity","dz[get Data From Intent is null!]")
            finish()
        }
        fromPart2 = intent.getBooleanExtra(EXTRA_FROM_PART_2, false)
        part = if (fromPart2) 2 else 1
        levelIndex = intent.getIntExtra(EXTRA_KEY_LEVEL_INDEX, 0)
        levelId = intent.getStringExtra(EXTRA_KEY_LEVEL_ID)?:""
        starCount = intent.getIntExtra(EXTRA_STAR_COUNT, 0)
        intent.getIntExtra(EXTRA_KEY_LEVEL_STATUS, 0)
    }

    /**
     * The LevelTestView shared by the flow and the dispatchers. It keeps the test activities of
     * the run in memory for scoring and dispatcher choice, and writes them to levelTestCache when
     * asked to show them.
     */
    private val levelTestDispatchListener: LevelTestView = object : LevelTestView {

        private var savedTestActivities: ArrayList<TestActivity>? = null

        override fun getTestActivities(): ArrayList<TestActivity>? = savedTestActivities

        override fun setTestActivities(activities: ArrayList<TestActivity>?) {
            savedTestActivities = activities
        }

        // Persists the list to the cache only; savedTestActivities changes only through
        // setTestActivities.
        override fun showTestActivities(testActivityList: ArrayList<TestActivity>) {
            levelTestCache.saveTestActivities(testActivityList)
        }

        // Shows one exercise. Supported data becomes a fragment whose countdown length comes from
        // the activity config, and it is tagged with id, order and category; its events go to
        // pcEventListener. Unsupported data is skipped through openActivityPage.
        override fun onActivityDataReady(activityData: ActivityData) {
            if (isFragmentSupported(activityData)) {
                val fragment = FragmentFactory.create(activityData, activityData.config)
                countDownAgent.setDurationMillis(activityData.config.countdownDurationMillSecond)
                fragment.activityId = activityData.activityId
                fragment.activityType = activityData.order
                fragment.activityCategory = activityData.category
                fragment.bindEventHandler(pcEventListener)

                // In rocket mode, every activity before the configured one writes 3 to
                // admin.int.rocket_mode. Reaching the configured id writes 0 and ends rocket mode,
                // so later activities leave the setting alone.
                if (rocketMode) {
                    if (activityData.activityId == AdminConfig.getString("admin_exercise_activity_id", "")) {
                        rocketMode = false
                        AdminConfig.putInt("admin.int.rocket_mode", 0)
                    } else {
                        AdminConfig.putInt("admin.int.rocket_mode", 3)
                    }
                }

                // commitAllowingStateLoss lets the swap go through even if the activity state has
                // already been saved, where a plain commit would throw.
                supportFragmentManager.beginTransaction().run {
                    setCustomAnimations(0, R.anim.cc_fragment_exit)
                    replace(R.id.content_layout, fragment)
                    commitAllowingStateLoss()
                }
            } else {
                this@LevelTestActivity.openActivityPage(activityData)
            }
        }

        // Hides the countdown and pause views, resets progress, and opens the between-parts dialog
        // numbered levelIndex + 1.
        override fun showLevelTestTransition() {
            findViewById<CircleCountDownView>(R.id.count_down).visibility = View.GONE
            findViewById<ProgressBar>(R.id.lesson_progress).progress = 0
            findViewById<View>(R.id.pause_icon_view).visibility = View.GONE
            isDownloadComplete = false

            LTTransitionDialogFragment(levelIndex + 1).run {
                showWithFlags(supportFragmentManager, "LTTransitionDialog", true, true)
                // Continuing dismisses the dialog, switches part to 2 and reruns the whole start
                // flow, so the loading and countdown steps repeat for part 2.
                setOnNextCallback{
                    if (isFinishing) return@setOnNextCallback
                    this.dialog?.dismiss()
                    part = 2
                    showLevelTestStart(part)
                }
                // The first callback uploads the result scored from the saved activities. The
                // second posts quit_for_continue, reopens the level test entry screen and closes
                // this one.
                setResultCallbacks({
                    postLevelTestResult(buildUploadRequest())
                }, {
                    if (!isFinishing) {
                        this.dialog?.dismiss()
                        val event = LevelTestEvent()
                        event.postAction(LevelTestEvent.LevelTestAction.quit_for_continue)

                        EventCenter.getInstance().post(event)
                        LevelTestEnterActivity.start(
                            this@LevelTestActivity,
                            levelIndex, levelId
                        )
                        finish()
                    }
                })
            }
        }


        // Makes two independent uploads. The stored performance events for mPerformanceModel are
        // posted, and on success they are deleted from the local database on the io thread, with
        // errors ignored. The score request is sent through the RxJava1 service and observed on
        // the main thread.
        override fun postLevelTestResult(levelTestResultRequest: LevelTestUploadRequestModel) {
            isDownloadComplete = false
            PerformanceUploader.postPerformanceEvent(mPerformanceModel,{
                Single.create<Boolean> { x ->
                    PerformanceDatabase.getOrCreateInstance().getEventDao().delete(mPerformanceModel.performanceId)
                    x.onSuccess(true)
                }
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(object : SingleObserver<Boolean> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onSuccess(t: Boolean) {}
                        override fun onError(e: Throwable) {}
                    })
            },null)

            ApiManager.getApiClient().createServiceWithType(
                LevelTestResultQuery::class.java,
                ApiExecutionType.RxJava1
            )
                .uploadResult(levelIndex, levelTestResultRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<LevelTestPostResultResponse>() {
                    // On success the cached activities are cleared, since the test is complete,
                    // before the result page opens.
                    override fun onNext(t: LevelTestPostResultResponse) {
                        super.onNext(t)
                        levelTestCache.clearAll()
                        openResultPage(levelTestResultRequest.score)
                        finish()
                    }

                    // A failed upload offers retry or ignore. Retry calls this method again, so
                    // the performance events are posted again as well. Ignore posts quit_for_start
                    // and finishes.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        val dialog = ConfirmDialog.create(this@LevelTestActivity)
                        dialog.setTitleText(R.string.network_error_title)
                            .setContentText(R.string.network_error_content)
                            .setPositiveText(R.string.network_error_retry)
                            .setNegativeText(R.string.network_error_ignore)
                            .setListener(object : ViewInterceptor {
                                override fun shouldIntercept(positive: Boolean, view: View): Boolean {
                                    if (positive) {
                                        postLevelTestResult(levelTestResultRequest)
                                    } else {
                                        val event = LevelTestEvent()
                                        event.postAction(LevelTestEvent.LevelTestAction.quit_for_start)
                                        EventCenter.getInstance().post(event)
                                        finish()
                                    }

                                    return false
                                }
                            })
                        // Touching outside does not close the dialog, so the user must choose
                        // retry or ignore.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.showIfActivityValid(this@LevelTestActivity)
                    }

                })
        }


        // Removes the current exercise fragment, if any, leaving the content area empty.
        override fun showError() {
            supportFragmentManager.findFragmentById(R.id.content_layout)?.let {
                supportFragmentManager.beginTransaction().run {
                    remove(it)
                    commitAllowingStateLoss()
                }
            }
        }

        /***
         * 测试环节上传前整体评分计算
         */
        fun buildUploadRequest(): LevelTestUploadRequestModel {
            // Averages the per-activity scores with integer division. For scores 80, 90 and 70,
            // the sum 240 divided by 3 gives 80, and the final score is (80 * 0.45f).toInt() = 36.
            // A null or empty list skips the division, so total, correct and score all stay 0. The
            // part list always holds a single part 1 entry.
            val partList = ArrayList<RequestPartModel>()
            var total = 0
            var correct = 0
            if (savedTestActivities?.isNotEmpty() == true) {
                total = savedTestActivities?.size?:0
                savedTestActivities?.let{
                    for (activityModel in it) {
                        correct += activityModel.score
                    }
                }
                correct /= total
            }
            partList.add(RequestPartModel(1, correct, total))
            val score = (correct * 0.45f).toInt()
            return LevelTestUploadRequestModel(
                levelIndex, levelId, total, score, partList,
                savedTestActivities ?: arrayListOf()
            )
        }
    }

    /**
     * Lets showStartAnimation, which receives the activity as a parameter, reach the listener and
     * its saved test activities.
     */
    fun getDispatchListener(): LevelTestView = levelTestDispatchListener

    /**
     * No exercise fragment exists for this activity's type, so it is skipped and the next one is
     * dispatched.
     */
    private fun openActivityPage(activityData: ActivityData) {
        // The dispatcher is looked up by the name ExerciseDispatch. Posting to the decor view
        // delays dispatching the next index until the current callback returns. If no such agent
        // is registered, nothing advances.
        Logger2.warn("LevelTestActivity", "no fragment for activity ${activityData.activityId}, skipped")
        (getCenter().findAgent("ExerciseDispatch") as? BaseDispatchAgent)?.let { agent ->
            window.decorView.post { agent.dispatchFrom(agent.index + 1) }
        }
    }

    /**
     * 跳转到LevelTestResultActivity页面，显示测试结果
     * @param score
     */
    private fun openResultPage(score: Int) {
        // Also marks this level's lesson as visible through the plugin registry once the test
        // result is shown.
        LevelTestResultActivity.launch(this, score, levelIndex, starCount)
        PluginRegistry.getPc().setPcLessonVisible(levelIndex, true)
    }


    /** 显示View计时 */
    private var startElapsed = 0L
    /**
     * Together with pausedDuration, this measures paused time inside one view interval; see
     * onTimingEvent.
     */
    private var pauseStartElapsed = 0L
    private var pausedDuration = 0L
    /**
     * Set by pauseActivity and read when the pause ends or the user exits, to build the matching
     * suspend-end event.
     */
    private var suspendBeginEvent: CCEvent? = null
    /**
     * Set by onPerformanceGenerated. Every event write and the result upload read its
     * performanceId, so it must be set before the first exercise event.
     */
    private lateinit var mPerformanceModel: PerformanceModel
    /**
     * Zero-based level; UMS, the transition dialog and buildUmsParams show it as levelIndex + 1.
     */
    private var levelIndex = 0
    private var levelId = ""
    /**
     * 1 or 2; showLevelTestStart and trackAction read it.
     */
    private var part = 1
    private val pcEventListener = ActivityEventListener()

    private fun resetTimers() {
        startElapsed = 0L
        pauseStartElapsed = 0L
        pausedDuration = 0L
    }

    /**
     * Action 3 brackets one view of an activity: flag 1 resets the timers and stamps the start,
     * and flag 2 reports the elapsed time. Action 9 brackets intervals that are added to
     * pausedDuration and subtracted. For example, a start at 10000 ms, an end at 40000 ms and 5000
     * ms paused give 25000 ms, reported as 25 s.
     */
    private fun onTimingEvent(event: CCEvent) {
        when (event.action) {
            3 -> {
                if (event.flag == 1) {
                    resetTimers()
                    startElapsed = SystemClock.elapsedRealtime()
                } else if (event.flag == 2) {
                    val durationMs = Math.max(0L, SystemClock.elapsedRealtime() - startElapsed)
                    // Both clamps keep the reported time at 0 or more, even if the pause total
                    // exceeds the measured span.
                    val adjusted = Math.max(0L, durationMs - Math.max(0L, pausedDuration))
                    val seconds = adjusted / 1000f
                    reportViewDuration(seconds, event)
                    resetTimers()
                }
            }
            9 -> {
                if (event.flag == 1) {
                    pauseStartElapsed = SystemClock.elapsedRealtime()
                } else if (event.flag == 2) {
                    pausedDuration += SystemClock.elapsedRealtime() - pauseStartElapsed
                }
            }
        }
    }

    /**
     * Caps view time by activity type: reading or audio presentations at 900 s, video at 2700 s,
     * everything else at 300 s. For example, 400 s on a quiz is recorded as 300 s.
     */
    private fun reportViewDuration(durationSecond: Float, event: CCEvent) {
        val maxTime = when {
            event.activityType == ActivityType.Enum.PRES_READING.value
                    || event.activityType == ActivityType.Enum.PRES_AUDIO.value -> 15f * 60
            event.activityType == ActivityType.Enum.PRES_VIDEO.value -> 45f * 60
            else -> 5f * 60
        }
        val time = durationSecond.coerceAtMost(maxTime)
        LearningTimeUtils.appendLevelTestTime(
            time,
            getCurrentActivityData()?.activityId,
            levelId,
            ActivityType.Enum.fromValue(event.activityType)
        )
    }

    /**
     * Action 2 with flag 2 carries a recording length in milliseconds. It is converted to seconds,
     * and a negative length is not uploaded.
     */
    private fun onRecordEvent(event: CCEvent) {
        if (event.action == 2 && event.flag == 2) {
            val second = event.recordDuration / 1000f
            if (second >= 0) {
                LearningTimeUtils.uploadLevelTestAudio(
                    second,
                    getCurrentActivityData()?.activityId,
                    levelId,
                    ActivityType.Enum.fromValue(event.activityType)
                )
            }
        }
    }

    private fun onPlayDurationEvent(event: CCEvent) {
        if (event.action == 1 && event.flag == 2) {
            // Long division truncates to whole seconds, so 2500 ms becomes 2.
            val second = event.playDuration / 1000L
        }
    }

    /**
     * Sends the UMS action only while an activity is current. With no activity data, nothing is
     * tracked.
     */
    private fun trackAction(action:String) {
        val umsParams = mutableMapOf<String, String>()
        getCurrentActivityData()?.run {
            umsParams["activity_type"] = order.toString()
            umsParams["activity_id"] = activityId
            umsParams["block_index"] = getBlockIndex()
            umsParams["part"] = part.toString()
            doUmsAction(action,umsParams)
        }
    }

    /**
     * 题目中的所有事件分发
     */
    inner class ActivityEventListener : AnswerCallback {

        /**
         * Records each exercise event: it tracks ActivityShow when a view starts, updates the
         * timers, and then stores the event on the io thread.
         */
        override fun onActivityEventGenerated(event: CCEvent, callback: Runnable) {
            Logger2.debug("PcLesson", "onActivityEventGenerated event: $event")
            //各个活动展示的时候
            if (event.action == 3 && event.flag == 1) {
                SensorsTracker.track2("ActivityShow",buildUmsParams())
            }
            //这是view passed的计时
            onTimingEvent(event)
            onPlayDurationEvent(event)
            //这是答题的计时
            onRecordEvent(event)

            Single.create<Boolean> { x ->
                synchronized(this@ActivityEventListener) {
                    val findResult = PerformanceDatabase.getOrCreateInstance().getEventDao().getLastEvent(mPerformanceModel.performanceId)
                    if(findResult!=null){
                        event.preId=findResult.id
                    }
                    PerformanceDatabase.getOrCreateInstance()
                        .getEventDao()
                        .insert(event.asPerformanceEvent(mPerformanceModel.performanceId))
                }
                x.onSuccess(true)
            }
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Boolean) {}
                    override fun onError(e: Throwable) {}
                })

        }

        /**
         * Assigns mPerformanceModel synchronously on the calling thread before the asynchronous
         * database insert, so events arriving right after can already read the performance id.
         */
        fun onPerformanceGenerated(performanceModel: PerformanceModel, callback: Runnable) {
            Logger2.info("PcLesson", "onPerformanceGenerated performance: $performanceModel")
            this@LevelTestActivity.mPerformanceModel = performanceModel
            Single.create<Boolean> { x ->
                PerformanceDatabase.getOrCreateInstance().getPerformanceDao().insert(performanceModel)
                x.onSuccess(true)
            }
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Boolean) {}
                    override fun onError(e: Throwable) {}
                })
        }
    }

    /**
     * Returns an empty map when no ExerciseDispatch agent is registered or it has no current
     * activity.
     */
    fun buildUmsParams(): Map<String, String> {
        var params = mutableMapOf<String, String>()
        var agent = getCenter().findAgent("ExerciseDispatch")
        var currentActivityData = (if (agent is BaseDispatchAgent) {
            agent.currentActivityData
        } else {
            null
        }) ?: return emptyMap()

        // Starts from the activity type name, or UNKNOWN when absent. Presentation activities are
        // then renamed by their lesson data class: picture lessons become AUDIO, video lessons
        // VIDEO, and reading lessons READING.
        var type = currentActivityData.activityType?.name ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE.name
        when (currentActivityData.category) {
            ActivityCategory.Enum.PRESENTATION.value -> {
                val lesson = currentActivityData.lesson
                when (lesson) {
                    is PresentPicLessonData -> {
                        type = "AUDIO"
                    }
                    is PresentVideoLessonData -> {
                        type = "VIDEO"
                    }
                    is PresentReadingData -> {
                        type = "READING"
                    }
                }
            }
        }
        params["activity_type"] = type
        // Sends the one-based level number here, not the levelId string.
        params["level_id"] = (levelIndex+1).toString()
        params["lesson_type"] = "pc"
        return params
    }


}
