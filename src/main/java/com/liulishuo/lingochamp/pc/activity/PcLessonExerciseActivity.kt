/*
 * Runs one premium-course lesson as an exercise screen. It takes the lesson report model from the
 * intent and shows a loading dialog that fetches the lesson. The exercise listener and callback
 * objects then call back into the internal methods here. Pausing stores a suspend-begin event, and
 * resuming or exiting sends the matching suspend-end. Timer, play and record events become
 * study-time records tagged with an activity built from the performance model. The lesson result
 * is posted to the lesson API, stars are compared with the lesson's stored count, and the premium
 * report is opened.
 */
package com.liulishuo.lingochamp.pc.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.build.RxSchedulers
import app.prefs.AdminConfig
import plugin.PluginRegistry
import ums.UmsParam
import com.liulishuo.ui.subscriber.subscribeSilently
import com.liulishuo.center.api.CourseKind
import com.liulishuo.center.api.StudyPlanApi
import com.liulishuo.center.api.PlanCourseModel
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.lingochamp.pc.util.StudyTimeRecorder
import com.liulishuo.core_course.ActivityType
import com.liulishuo.data_event.Session
import app.event.EventBuilder
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.ui.BaseDarwinActivity
import com.liulishuo.lingochamp.exercise.base.ui.CommonDialogFragment
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.api.PcLessonApi
import com.liulishuo.lingochamp.pc.d
import com.liulishuo.lingochamp.pc.event.LessonStarsChangedEvent
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.model.PcLessonResultRequestModel
import com.liulishuo.lingochamp.pc.model.PcLessonSentenceModel
import com.liulishuo.lingochamp.pc.util.LessonExerciseCache
import com.liulishuo.lingochamp.pc.util.LessonExerciseCallback
import com.liulishuo.lingochamp.pc.util.PcLessonReportUtils
import com.liulishuo.lingochamp.pc.widget.PcLessonExerciseQuitDialog
import com.liulishuo.lingochamp.pc.widget.PcLessonLoadingView
import com.liulishuo.net.api.ApiExecutionType
import api.ApiManager
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.PremiumCourseReportModel
import com.liulishuo.report.PremiumCourseReportOtherParamsModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.report.SentenceReportModel
import com.liulishuo.report.SentenceType
import app.ui.DensityUtils
import com.liulishuo.ui.fragment.BaseActivity
import org.greenrobot.eventbus.EventBus
import java.math.BigInteger
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PcLessonExerciseActivity : BaseDarwinActivity() {
    companion object {
        /**
         * Kept in the companion, so one timestamp is shared by every launch in the process and
         * used only to debounce them.
         */
        private var lastLaunchTime: Long = 0L

        fun launch(activity: BaseActivity, lessonReportModel: PcLessonReportModel, levelStarCount: Int) {
            // A call within 1000 ms of the last accepted launch is dropped, e.g. a second tap 400
            // ms later starts nothing. A dropped call leaves the timestamp as it was, so the
            // window counts from the accepted launch.
            if (System.currentTimeMillis() - lastLaunchTime < 1000) {
                return
            }
            lastLaunchTime = System.currentTimeMillis()
            d("tag_pcLesson", "PcLessonExerciseActivity launch:$lessonReportModel")
            val intent = Intent()
            intent.setClass(activity, PcLessonExerciseActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(KEY_LEVEL_STAR_COUNT, levelStarCount)
            bundle.putParcelable(KEY_LESSON_REPROT_MODEL, lessonReportModel)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Set by pauseActivity. clearPauseState sends its end event and then clears it.
     * onExitRequested sends an end event but leaves it set.
     */
    private var suspendBeginEvent: CCEvent? = null

    internal lateinit var mPerformanceModel: PerformanceModel

    internal lateinit var mLessonReportModel: PcLessonReportModel

    private var levelStarCount = 0

    private lateinit var lessonExerciseCache: LessonExerciseCache

    /**
     * A begin event is built only when the base class accepts the pause and the lesson is ready.
     * If the builder returns null, null is stored, so the next resume logs instead of sending an
     * end.
     */
    override fun pauseActivity(): Boolean {
        val requestPause = super.pauseActivity()
        if (requestPause && isLessonReady()) {
            getCurrentActivityData()?.run {
                val setParams = EventBuilder.buildSuspendBeginEvent(activityId, order, category)
                suspendBeginEvent = setParams
                setParams?.let { exerciseListener.onEvent(it) }
            }
        }
        return requestPause
    }

    /**
     * The end event is sent only when a begin was stored. If there is no current activity data,
     * nothing is sent but the begin is still cleared.
     */
    override fun clearPauseState() {
        super.clearPauseState()
        if (isLessonReady()) {
            // The stored begin is cleared after the end is sent, so a later resume does not pair
            // with it again.
            val suspendBeginEvent = suspendBeginEvent
            if (suspendBeginEvent != null) {
                getCurrentActivityData()?.run {
                    val setParams =
                        EventBuilder.buildSuspendEndEvent(activityId, order, category, suspendBeginEvent)
                    exerciseListener.onEvent(setParams)
                }
                this@PcLessonExerciseActivity.suspendBeginEvent = null
            } else {
                d("tag_pcLesson", "resumeActivity suspendBeginEvent is null")
            }
        }
    }

    override fun onExitRequested() {
        super.onExitRequested()
        // Unlike clearPauseState, this keeps the stored begin after sending the end event.
        if (isLessonReady()) {
            val suspendBeginEvent = suspendBeginEvent
            if (suspendBeginEvent != null) {
                getCurrentActivityData()?.run {
                    val setParams =
                        EventBuilder.buildSuspendEndEvent(activityId, order, category, suspendBeginEvent)
                    exerciseListener.onEvent(setParams)
                }
            } else {
                d("tag_pcLesson", "dialogClickQuit resumeActivity suspendBeginEvent is null")
            }
        }
    }

    /**
     * Without a report model the activity finishes before any lateinit field is assigned.
     * mLessonReportModel must be set first because getLessonId reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lessonReportModel: PcLessonReportModel?
        val intent = intent
        lessonReportModel = intent?.getParcelableExtra<PcLessonReportModel>(KEY_LESSON_REPROT_MODEL)
        // A missing star count defaults to 0 and is later used as the base in reportStarCount.
        levelStarCount = intent?.getIntExtra(KEY_LEVEL_STAR_COUNT, 0) ?: 0
        if (lessonReportModel == null) {
            finish()
            return
        }
        mLessonReportModel = lessonReportModel
        // The cache is keyed by lesson id and must exist before showLessonDialog, which passes it
        // to the loader.
        lessonExerciseCache = LessonExerciseCache(getLessonId())
        showLessonDialog(getLessonId())
        // The model's level and unit indices are zero-based and are reported one-based, e.g.
        // levelIndex 0 is sent as "1".
        initUmsContext(
            "premium_learn",
            "activity_pc",
            UmsParam("activity_source", "pc"),
            UmsParam("level", (lessonReportModel.levelIndex + 1).toString()),
            UmsParam("unit", (lessonReportModel.unitIndex + 1).toString()),
            UmsParam("lesson_id", lessonReportModel.lesson.id),
            UmsParam("lesson_category", lessonReportModel.lesson.type.name)
        )
        StudyPlanApi.instance()
            .startLearn(PlanCourseModel(CourseKind.PREMIUM_COURSE, lessonId = getLessonId())).subscribeSilently()
    }

    override fun onResume() {
        super.onResume()
        // While the pause dialog is showing, the pause span stays open and only ends once the user
        // picks an action.
        if (!isShowPauseDialog) {
            setPauseDialogEnabled(true)
            clearPauseState()
        }
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.report_right_tv).apply {
            visibility = View.VISIBLE
            // Fills the UMS context with the current activity's type, id and block index when
            // there is one, then opens the report screen with that context.
            DensityUtils.setOnSingleClickListener(this, action = {
                val listener = cloneUmsActionContext()
                val flCourseTitel = mLessonReportModel.lesson.name.let {
                    if (it.isNullOrEmpty()) {
                        mLessonReportModel.lesson.kind.name
                    } else {
                        mLessonReportModel.lesson.name
                    }
                }
                getCurrentActivityData()?.run {
                    listener.put("activity_type", activityType.toString())
                    listener.put("activity_id", activityId)
                    listener.put("block_index", getBlockIndex())
                    listener.put("course_title", flCourseTitel)
                }
                doUmsAction("click_report")
                setPauseDialogEnabled(false)
                MoreReportActivity.launch(this.context, MoreSource.PC_PROCESS, listener)
            })
        }
    }

    fun getLessonId(): String {
        return mLessonReportModel.lesson.id
    }

    /**
     * Offers three actions: retry, exit and continue, each logged with the current activity's
     * data.
     */
    override fun displayPauseDialog() {
        logUmsAction("click_pause")
        // Retry first calls onContinueRequested, which ends the pause, and then restarts from the
        // cached lesson index.
        val callback = { onContinueRequested(); logUmsAction("click_retry"); restart(); Unit }
        val action = { logUmsAction("click_exit"); onExitRequested(); Unit }

        val leftAction = { logUmsAction("click_continue"); onContinueRequested(); Unit }
        val pauseDialog = PcLessonExerciseQuitDialog.newInstance(callback, action, leftAction)
        pauseDialog.showWithFlags(supportFragmentManager, "PcLessonExerciseQuitDialog", true, true)
    }

    private fun showLessonDialog(_id: String?) {
        // Marks the download incomplete while the loading dialog fetches the lesson.
        isDownloadComplete = false
        val dialog =
            PcLessonLoadingView.create(
                this,
                mLessonReportModel.lesson.type
            ).apply {
                // Back is consumed on both key-down and key-up so it never reaches the activity.
                // Only key-up opens the pause dialog, so one press shows it once.
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            setPauseDialogEnabled(true)
                            displayPauseDialog()
                        }
                        true
                    } else {
                        false
                    }
                }
            }

        dialog.bindLifecycle(this)

        val commonDialogFragment = CommonDialogFragment(dialog)
        commonDialogFragment.showDialog(supportFragmentManager)

        // The load result goes to PcLessonLoadCallback, which holds this activity.
        dialog.load(_id, lessonExerciseCache, PcLessonLoadCallback(this))
    }

    /**
     * Receives the suspend-begin and suspend-end events built in the pause and exit handlers.
     */
    private val exerciseListener = PcExerciseEventListener(this)

    val exerciseCallback: LessonExerciseCallback = PcExerciseCallback(this)

    /**
     * Study time is read in seconds and rounded up to whole minutes, e.g. 61 s becomes
     * ceil(1.0167) = 2. The score report is empty, the word list is empty, and
     * dazzling-performance and mistake reports are null.
     */
    fun openPremiumReport(
        model: PcLessonReportModel,
        filesMap: List<PcLessonSentenceModel>?
    ) {
        PluginRegistry.getReport().launchPremiumReport(
            this,
            "/report/premium_course?source=native",
            CourseReportModel(
                type = ReportType.PREMIUM_COURSE,
                premiumCourse = PremiumCourseReportModel(
                    score = model.score,
                    studyTime = ceil(StudyTimeRecorder.getLessonTime(mLessonReportModel.lesson.id) / 60f).toInt(),
                    lessonId = model.lesson.id,
                    starCount = PcLessonReportUtils.calculateStars(model),
                    unitId = model.unitId,
                    levelId = model.levelId,
                    levelIndex = model.levelIndex,
                    unitIndex = model.unitIndex,
                    title = model.lesson.name,
                    localizedTitle = model.lesson.localizedName,
                    sentences = toSentenceReports(filesMap),
                    scoreReport = ScoreReportModel(),
                    sentenceWords = emptyList(), dazzlingPerformance = null, mistakeReport = null
                )
            ),
            PremiumCourseReportOtherParamsModel(
                isLastUnit = model.isLastUnit,
                isLastLesson = model.isLastLesson,
                isRedo = model.isRedo,
                hasLevelText = model.hasLevelText,
                levelIndex = model.levelIndex,
                unitIndex = model.unitIndex,
                levelId = model.levelId
            )
        )
    }

    /**
     * A null list yields an empty list. Each sentence keeps the user's audio as the raw record and
     * the reference audio as the origin, and is typed NATIVE.
     */
    private fun toSentenceReports(filesMap: List<PcLessonSentenceModel>?): List<SentenceReportModel> {
        val listSentence = mutableListOf<SentenceReportModel>()
        filesMap?.forEach { item ->
            listSentence.add(
                SentenceReportModel(
                    rawRecord = item.userAudioFile,
                    originAudioRecordS3 = item.audioFile,
                    sentence = item.rawSentence,
                    localizedSentence = item.sentence,
                    type = SentenceType.NATIVE
                )
            )
        }
        return listSentence
    }

    /**
     * Times are in SystemClock.elapsedRealtime milliseconds. All three are reset at the start and
     * the end of each action-3 span.
     */
    private var recordStartTime = 0L
    private var pauseStartTime = 0L
    private var totalPausedTime = 0L

    // Flag 1 starts and flag 2 ends a span; spans of action 9 are subtracted from those of action 3.
    internal fun handleTimerEvent(event: CCEvent) {
        // Example: a start at 10,000 ms, a pause from 12,000 to 15,000 and an end at 20,000 give
        // 10,000 − 3,000 = 7,000 ms, reported as 7.0 s. Other actions and flags are ignored.
        when (event.action) {
            3 -> {
                when (event.flag) {
                    1 -> {
                        // Resetting at the start drops any pause time gathered before this span.
                        resetTimers()
                        recordStartTime = SystemClock.elapsedRealtime()
                    }

                    2 -> {
                        val pausedDuration = max(0L, totalPausedTime)
                        val recordDuration = max(0L, SystemClock.elapsedRealtime() - recordStartTime)
                        // Clamped at zero, so pauses longer than the span report 0 rather than a
                        // negative time.
                        val totalDuration = max(0L, recordDuration - pausedDuration)
                        reportDuration(totalDuration / 1000f, event)
                        resetTimers()
                    }
                }
            }

            9 -> {
                when (event.flag) {
                    1 -> {
                        pauseStartTime = SystemClock.elapsedRealtime()
                    }

                    2 -> {
                        // Pauses add up, so several pause spans inside one action-3 span are all
                        // subtracted.
                        totalPausedTime += SystemClock.elapsedRealtime() - pauseStartTime
                    }
                }
            }
        }
    }

    /**
     * The duration is capped per activity type: 900 s for reading and audio, 2,700 s for video and
     * 300 s otherwise, e.g. 1,000 s of audio becomes 900. The lesson total receives the capped
     * value truncated to whole seconds, e.g. 7.9 becomes 7.
     */
    private fun reportDuration(dura: Float, event: CCEvent) {
        val duration = when (event.activityType) {
            ActivityType.Enum.PRES_READING.value,
            ActivityType.Enum.PRES_AUDIO.value -> {
                //  最长计时15分钟
                min(dura, 15f * 60)
            }

            ActivityType.Enum.PRES_VIDEO.value -> {
                //  最长45分钟
                min(dura, 45f * 60)
            }

            else -> {
                //  最长5分钟
                min(dura, 5f * 60)
            }
        }
        val activity = buildPremiumActivity(event)
        StudyTimeRecorder.addLessonTime(mPerformanceModel.lessonId, duration.toLong())
        StudyTimeRecorder.recordStudyTime(duration, activity)
    }

    internal fun reportPlay(event: CCEvent) {
        // Only action 1 with flag 2 is counted. The millisecond play duration is divided by 1000
        // and negative results are dropped.
        if (event.action == 1 && event.flag == 2) {
            val dura = (event.playDuration / 1000)
            if (dura < 0) {
                return
            }
            val activity = buildPremiumActivity(event)
            d("tag_pcLesson", "pctime play dura:$dura activity: $activity")
            StudyTimeRecorder.recordPlayTime(dura, activity)
        }
    }

    internal fun reportRecord(event: CCEvent) {
        // Only action 2 with flag 2 is counted. Milliseconds become fractional seconds, e.g. 2,500
        // ms is 2.5, and negative results are dropped.
        if (event.action == 2 && event.flag == 2) {
            val dura = (event.recordDuration / 1000f)
            if (dura < 0) {
                return
            }
            val activity = buildPremiumActivity(event)
            d("tag_pcLesson", "pctime record dura:$dura activity: $activity")
            StudyTimeRecorder.recordSpeakingTime(
                "",
                dura,
                "",
                "",
                activity.id.toString(),
                activity.level_id,
                activity.unit_id,
                activity.lesson_id,
                activity.activity_type
            )
        }
    }

    /**
     * mPerformanceModel must already be assigned. The activity id is parsed as a decimal integer,
     * so a non-numeric id throws NumberFormatException, and toLong keeps only the low 64 bits.
     */
    private fun buildPremiumActivity(event: CCEvent): Session.LingochampSession.PremiumCourseActivity {
        return Session.LingochampSession.PremiumCourseActivity(
            BigInteger(event.activityId).toLong(),
            ActivityType.Enum.fromValue(event.activityType),
            mPerformanceModel.levelId,
            mPerformanceModel.unitId,
            mPerformanceModel.lessonId,
            mLessonReportModel.lesson.type, mLessonReportModel.lesson.kind
        )
    }

    private fun resetTimers() {
        recordStartTime = 0L
        pauseStartTime = 0L
        totalPausedTime = 0L
    }

    /**
     * Results are observed on the main thread. The subscriber is given the request model and
     * sentence files, and is registered through addDisposable.
     */
    internal fun requestLessonResult(
        model: PcLessonResultRequestModel,
        filesMap: List<PcLessonSentenceModel>?
    ) {
        val result = ApiManager.apiClient.createApi(PcLessonApi::class.java, ApiExecutionType.RxJava2)
            .callResult(mLessonReportModel.lesson.id, model)
            .observeOn(RxSchedulers.main())
        val subscriber = PcLessonResultSubscriber(this, model, filesMap)
        result.subscribe(subscriber)
        addDisposable(subscriber)
    }

    /**
     * Nothing is logged when there is no current activity data.
     */
    private fun logUmsAction(action: String) {
        getCurrentActivityData()?.run {
            doUmsAction(
                action,
                hashMapOf<String, String>(
                    "activity_type" to activityType.toString(),
                    "activity_id" to activityId,
                    "block_index" to getBlockIndex()
                )
            )
        }
    }

    /**
     * Example: 3 computed stars against 1 stored gives a diff of 2, so an event is posted and the
     * saved count becomes levelStarCount + 2. When the computed stars are not higher, nothing is
     * posted and levelStarCount is saved unchanged.
     */
    internal fun reportStarCount() {
        val localStartCount = PcLessonReportUtils.calculateStars(mLessonReportModel)
        var diff = localStartCount - mLessonReportModel.lesson.stars
        if (diff > 0) {
            EventBus.getDefault().post(LessonStarsChangedEvent(mLessonReportModel.lesson.id, diff))
        } else {
            diff = 0
        }
        AdminConfig.putInt("pc.int.level_star_count", levelStarCount + diff)
    }

    /**
     * The cache is cleared before its lesson index is read for the dispatch. If no
     * ExerciseDispatch agent of that type is found, nothing is dispatched.
     */
    private fun restart() {
        lessonExerciseCache.clear()
        countDownAgent.onProcessFinished()
        (getCenter().findAgent("ExerciseDispatch") as? com.liulishuo.lingochamp.exercise.base.ui.ExerciseDispatchAgent)?.run {
            dispatchFrom(lessonExerciseCache.getLessonIndex())
        }
    }
}

/**
 * Shared by launch and onCreate, so both sides use the same spelling of the key.
 */
private const val KEY_LESSON_REPROT_MODEL = "LESSON_REPROT_MODEL"

private const val KEY_LEVEL_STAR_COUNT = "LEVEL_STAR_COUNT"
