/*
 * Hosts the placement test screen and implements the view callbacks that ExercisePresenter drives.
 * initView must bind views and create the performance model before it builds the presenter and
 * calls loadInitialState, because event handling reads mPerformanceModel. Each callback either
 * shows the download/retry panel or swaps a fragment into content_layout: exercise fragments from
 * CCFragmentFactory, or part-result, warm-up-end and record screens. Exercise fragments report
 * through eventListener. It times each activity with pauses taken out, adds the seconds to a
 * per-test counter, and chains every event into the performance database on the io scheduler.
 * setDuration reads that counter when the test ends, opens the result lesson and finishes with
 * RESULT_OK.
 */
package com.liulishuo.lingochamp.pt.exercise

import app.account.AccountModule
import analytics.SensorsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.center.utils.buildUserKey
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.data_event.Session
import com.liulishuo.lingochamp.cccore.agent.AgentCenter
import com.liulishuo.lingochamp.exercise.base.PauseableActivity
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.SilentCountDownAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.cache.PerformanceDatabase
import com.liulishuo.lingochamp.exercise.base.data.cache.model.PerformanceModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.lingochamp.exercise.base.entity.CountDownController
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.CCFragmentFactory
import com.liulishuo.lingochamp.exercise.base.util.PerformanceUploader
import com.liulishuo.lingochamp.exercise.present.PresentVideoLessonData
import com.liulishuo.lingochamp.exercise.present.data.PresentPicLessonData
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.lingochamp.pt.dialog.WarmUpDialogFragment
import com.liulishuo.lingochamp.pt.fragment.PTEndMediaWarmUpFragment
import com.liulishuo.lingochamp.pt.fragment.PTEndWarmUpFragment
import com.liulishuo.lingochamp.pt.fragment.PTPartResultFragment
import com.liulishuo.lingochamp.pt.fragment.PTRecordTestFragment
import com.liulishuo.lingochamp.ui.widget.CircleCountDownView
import com.liulishuo.lingochamp.ui.widget.ConfirmDialog
import com.liulishuo.lingochamp.ui.widget.CountDownDialog
import com.liulishuo.lingochamp.ui.widget.ViewInterceptor
import com.liulishuo.premium_course.performance.PerformanceEventBlock
import com.liulishuo.ui.fragment.BaseFragment
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.event.AnswerCallback
import app.event.ExerciseContext
import app.util3.setDebouncedClickListener
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import logging.Logger2
import mapper.asPerformanceEvent
import plugin.PluginRegistry
import app.prefs.AdminConfig
import app.storage.ConfigKeys
import app.sync.ImplHolder
import app.tracking.AppsFlyerTracker
import ums.UmsParam

class PTExerciseActivity : PauseableActivity(), PtExerciseView, ExerciseContext {

    /**
     * Bound in bindViews during initView; reading any of these lateinit views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topBarLayout: View
    private lateinit var mTopBarMask: View
    private lateinit var contentLayout: View
    private lateinit var downloadLayout: View
    private lateinit var downloadTv: TextView
    private lateinit var retryTv: TextView
    private lateinit var downloadMpb: ProgressBar
    private lateinit var countDownView: CircleCountDownView
    private lateinit var progressBar: ProgressBar

    /**
     * Set when the report button is tapped and cleared in every onPause, so it only holds while
     * the activity stays in the foreground.
     */
    var isReportClicked = false

    /**
     * Created in initView by createPresenter; activityTypePair, the tracking code and the timing
     * code all read presenter.currentState.
     */
    lateinit var presenter: ExercisePresenter
    private lateinit var stopView: ImageButton
    private lateinit var warmUpTipsView: TextView

    /**
     * Assigned by onPerformanceGenerated, which initPerformanceModel calls; the event writes and
     * resetState key their database rows by its performanceId.
     */
    private lateinit var mPerformanceModel: PerformanceModel

    /**
     * The fragment last chosen for content_layout. Its type decides top bar visibility,
     * isAnswerShown, getCurrentIndex and which fields trackEvent adds.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Built lazily by showWarmUpDialog and dropped in setOnCompleteListener; while it exists,
     * playAudio forwards load errors to it.
     */
    private var warmUpDialogFragment: WarmUpDialogFragment? = null

    override lateinit var soundEffectManager: SoundEffectManager

    /**
     * The confirm dialog most recently shown by showTip, showDialog or showPrompt; pauseActivity
     * and onResume check whether it is still showing. The countdown dialog from scheduleAt is not
     * kept here.
     */
    private var dialog: Dialog? = null

    /**
     * Returns the analytics pair for the activity at the presenter's current index. An empty list
     * or an out-of-range index gives UNKNOWN_ACTIVITY_TYPE. For presentation activities the lesson
     * class overrides the type: a PresentVideoLessonData lesson yields "activity_type" to "VIDEO".
     * Any other presentation lesson keeps its own activityType name.
     */
    val activityTypePair: Pair<String, String>
        get() {
            if (presenter.activityDataList.isEmpty()) {
                return "activity_type" to ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE.name
            }
            val index = presenter.currentState.activityIndex
            if (index in 0 until presenter.activityDataList.size) {
                val activityData = presenter.activityDataList[index]
                var activityType =
                    activityData.activityType?.name
                        ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE.name
                var activityTypePair = "activity_type" to activityType
                //重新赋值
                if (activityData.category == ActivityCategory.Enum.PRESENTATION.value) {
                    val lessonData = activityData.lesson
                    when {
                        lessonData is PresentPicLessonData -> {
                            activityType = "AUDIO"
                            activityTypePair = "activity_type" to activityType
                        }
                        lessonData is PresentVideoLessonData -> {
                            activityType = "VIDEO"
                            activityTypePair = "activity_type" to activityType
                        }
                        lessonData is PresentReadingData -> {
                            activityType = "READING"
                            activityTypePair = "activity_type" to activityType
                        }
                    }
                }
                return activityTypePair
            }

            return "activity_type" to ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE.name
        }

    /**
     * Start of the current activity in SystemClock.elapsedRealtime milliseconds; 0 after
     * resetTimers.
     */
    private var lastStartTime = 0L

    private var pauseStartTime = 0L
    /**
     * Milliseconds spent paused since the activity started; handleActivityEvent subtracts it from
     * the elapsed time.
     */
    private var totalPauseTime = 0L

    private var entranceFrom: String? = null
    /**
     * Becomes true only in setDuration, after the test has been marked completed.
     */
    var ptFinished = false
        private set

    /**
     * Caps one activity at 300 seconds and adds it to a float stored under a key built from the
     * test's ptTimestampUsec. The amount is also appended to the learning-time log with a PT
     * session. Example: 420.5 s is cut to 300; a stored 120 becomes 420.
     */
    private fun recordStudyDuration(studyTimeInSeconds: Float, event: CCEvent) {
        // a single activity counts for at most 300 seconds
        val totalStudyTimeInSeconds = studyTimeInSeconds.coerceAtMost(300F)
        val timestamp = presenter.currentState.ptTimestampUsec
        val timeKey = ConfigKeys.LearningTimeKey.buildLearningTimeKey(timestamp.toString())
        // Defaults to 0, so the first activity of a test with a new timestamp starts the counter
        // from zero.
        val lastStudyTime = AccountModule.instance.getFloat2(timeKey, 0F)
        AccountModule.instance.put(timeKey, lastStudyTime + totalStudyTimeInSeconds)
        val eventSession = buildPtSession(event)

        LearningTimeUtils.appendPlacementTestTime(
            totalStudyTimeInSeconds,
            eventSession
        )
    }

    /**
     * Passed to every exercise fragment in bindData and to the presenter. Each event updates the
     * timers synchronously and is then persisted off the main thread.
     */
    private val eventListener = object : AnswerCallback {
        override fun onActivityEventGenerated(event: CCEvent, callback: Runnable) {
            Logger2.d(TAG, "onActivityEventGenerated event: $event")
            // Runs on the caller's thread before the write is scheduled, so pause and start times
            // use the moment the event arrived rather than when the io thread gets to it.
            handleActivityEvent(event)
            Single.create<Boolean> {
                // The lock is the callback object itself, so it serializes the
                // read-last-then-insert pair across io threads. Without it, two events saved at
                // once could both link to the same previous event.
                synchronized(this) {
                    val lastEvent = PerformanceDatabase.getOrCreateInstance().getEventDao()
                        .getLastEvent(mPerformanceModel.performanceId)
                    if (lastEvent != null) {
                        // For the first event under this performanceId there is no previous row,
                        // and preId is left as the event already had it.
                        event.preId = lastEvent.id
                    }

                    PerformanceDatabase.getOrCreateInstance().getEventDao().insert(
                        event.asPerformanceEvent(mPerformanceModel.performanceId)
                    )
                }
                // Emitted only after the insert; an exception thrown by the DAO goes to
                // EventSaveSubscriber, which just prints it.
                it.onSuccess(true)
            }
                .subscribeOn(RxSchedulers.io())
                .subscribe(EventSaveSubscriber())
        }

        // The model is stored on the calling thread at once, so events that follow already have a
        // performanceId even before the async insert of the performance row finishes.
        fun onPerformanceGenerated(performanceModel: PerformanceModel, callback: Runnable) {
            Logger2.d(
                TAG,
                "onPerformanceGenerated performance: $performanceModel"
            )
            this@PTExerciseActivity.mPerformanceModel = performanceModel
            Single.create<Boolean> {
                PerformanceDatabase.getOrCreateInstance()
                    .getPerformanceDao().insert(performanceModel)
                it.onSuccess(true)
            }
                .subscribeOn(RxSchedulers.io())
                .subscribe(PerformanceSaveSubscriber())
        }
    }

    override fun getAgentCenter(): AgentCenter = presenter.agentCenter

    override fun provideSoundEffectManager(): SoundEffectManager = soundEffectManager

    /**
     * True whenever the current fragment is not an exercise fragment, including when there is none
     * yet.
     */
    override fun isAnswerShown(): Boolean = currentFragment !is BaseCCFragment<*>

    /**
     * Only the part-result screen has a part number; every other state, including null, reports
     * -1.
     */
    override fun getCurrentIndex(): Int =
            when (val localFragment = currentFragment) {
                is PTPartResultFragment -> localFragment.partNumber
                else -> -1
            }

    /**
     * Looks up all layout views and wires the report button. The report click tracks an analytics
     * event and a "click_report" action, then opens the report screen with the same part and
     * activity type attached.
     */
    private fun bindViews() {
        topBarLayout = findViewById(R.id.pt_exercise_top_cl)
        mTopBarMask = findViewById(R.id.top_bar_mask)
        contentLayout = findViewById(R.id.content_layout)
        progressBar = findViewById(R.id.lesson_progress)
        downloadLayout = findViewById(R.id.download_layout)
        retryTv = findViewById(R.id.retry_tv)
        downloadTv = findViewById(R.id.download_tv)
        downloadMpb = findViewById(R.id.download_mpb)
        countDownView = findViewById(R.id.count_down)
        val percentRl =
            findViewById<ConstraintLayout>(R.id.percent_left_rl)
        stopView = findViewById(R.id.stop_view)

        val reportRightTv = findViewById<TextView>(R.id.report_right_tv)
        reportRightTv.visibility = View.VISIBLE
        reportRightTv.setDebouncedClickListener {
            SensorsTracker.trackWithParams(
                "ActivityReport",
                activityTypePair,
                "lesson_type" to "pt"
            )
            isReportClicked = true
            val part = presenter.currentState.part
            val params = hashMapOf(
                "part" to (if (part == 0 && presenter.currentState.isWarmUp) 1 else part).toString()
            )
            trackEvent("click_report", params, true)
            MoreReportActivity.launch(
                reportRightTv.context,
                MoreSource.PT_PROCESS, cloneUmsActionContext().apply {
                    putAll(params)
                    put(activityTypePair.first, activityTypePair.second)
                })
        }
        warmUpTipsView = findViewById(R.id.tv_warm_up_tip)
        // Shows the warm-up label wrapped in parentheses next to the top bar.
        warmUpTipsView.text = "(" + AppContextHolder.getString(R.string.warmup) + ")"
    }

    /**
     * Uses commitAllowingStateLoss so removal also works after state has been saved.
     * currentFragment keeps its reference, so isAnswerShown and trackEvent still see the removed
     * fragment until another one is assigned.
     */
    private fun removeCurrentFragment() {
        val localFragment = currentFragment ?: return
        supportFragmentManager.beginTransaction()
            .remove(localFragment)
            .commitAllowingStateLoss()
    }

    /**
     * True only for the error state that playAudio sets up: panel visible and retry button
     * visible.
     */
    override fun hasNext(): Boolean = downloadLayout.visibility == View.VISIBLE &&
                retryTv.visibility == View.VISIBLE

    /**
     * Marks the test completed and its report ready, then reads the seconds accumulated by
     * recordStudyDuration for this test's timestamp. It passes them truncated to Int (845.7
     * becomes 845) together with the given seconds to the result lesson, then finishes with
     * RESULT_OK.
     */
    override fun setDuration(seconds: Long) {
        AppsFlyerTracker.trackEvent("af_2c_report_pt")
        PtUtils.setPtCompleted(true)
        PtUtils.setPtReportReady(true)
        ptFinished = true

        val timestamp = presenter.currentState.ptTimestampUsec
        val timeKey = ConfigKeys.LearningTimeKey.buildLearningTimeKey(timestamp.toString())
        val study_duration = AccountModule.instance.getFloat2(timeKey, 0F)
        PluginRegistry.getPt().openPtLesson(
            mContext,
            seconds,
            "learning",
            study_duration.toInt()
        )

        overridePendingTransition(0, R.anim.cc_fragment_exit)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The title string is used as a tracking action name; for example, the retry button calls
     * setTitle("retry_download").
     */
    override fun setTitle(title: String) {
        doUmsAction(title)
    }

    /**
     * Integer percentage that truncates, so 3 of 8 gives 300 / 8 = 37; total must be nonzero or
     * the division throws.
     */
    override fun onDimensionsChanged(current: Int, total: Int) {
        progressBar.progress = current * 100 / total
    }

    /**
     * Same panel as showDownloading, but with progress taken from current over total instead of
     * reset to 0.
     */
    override fun updateScore(titleId: Int, current: Int, total: Int) {
        removeCurrentFragment()
        contentLayout.setVisibility(View.GONE)
        downloadLayout.setVisibility(View.VISIBLE)
        retryTv.visibility = View.GONE
        downloadTv.visibility = View.VISIBLE
        downloadMpb.visibility = View.VISIBLE
        downloadTv.setText(titleId)
        downloadMpb.progress = current * 100 / total
    }

    override fun showDownloading(titleId: Int) {
        removeCurrentFragment()
        // Fades in only when the panel was hidden, so repeated progress calls do not restart the
        // 200 ms animation.
        if (downloadLayout.visibility != View.VISIBLE) {
            val animation = AlphaAnimation(0F, 1F)
            animation.duration = 200L
            downloadLayout.startAnimation(animation)
        }
        contentLayout.visibility = View.GONE
        downloadLayout.visibility = View.VISIBLE
        retryTv.visibility = View.GONE
        downloadTv.visibility = View.VISIBLE
        downloadMpb.visibility = View.VISIBLE
        downloadTv.setText(titleId)
        downloadMpb.progress = 0
    }

    /**
     * Shows the record screen full screen with no top bar.
     */
    override fun finishExercise() {
        showContentLayout(false)
        currentFragment = PTRecordTestFragment.create()
        showCurrentFragment()
    }

    /**
     * Always reports back as handled; the presenter decides whether to pause, prompt or close.
     */
    fun onBackRequested(): Boolean {
        presenter.interceptClose()
        return true
    }

    /**
     * super is not called, so system back never finishes the activity directly; closing goes
     * through the presenter's interceptClose.
     */
    override fun onBackPressed() {
        presenter.interceptClose()
    }

    /**
     * Adds activity fields only while an exercise fragment is current, and block_index only when
     * hasBlock is true. It writes into the caller's map, so a dialog that reuses params for later
     * clicks sends those keys again, refreshed from the fragment at that moment.
     */
    private fun trackEvent(
        partition: String,
        params: HashMap<String, String>,
        hasBlock: Boolean
    ) {
        (currentFragment as? BaseCCFragment<*>)?.let {
            val state = presenter.currentState
            params["activity_id"] = it.activityId
            params["activity_type"] = it.activityType.toString()
            params["activity_kind"] = if (state.isWarmUp) "warmup" else "normal"
            if (hasBlock) {
                params["block_index"] = state.progressInPartOrWarmUp.progress.toString()
            }
        }

        doUmsAction(partition, params)
    }

    /**
     * Shows the retry panel with the given string resource as the message.
     */
    override fun runDelayed(stringId: Int, retryCallback: Runnable) {
        playAudio(getString(stringId), retryCallback)
    }

    /**
     * Passing false switches the window to full screen; passing true leaves the window flags
     * untouched, so it does not undo an earlier full-screen switch.
     */
    private fun showContentLayout(hasActionBar: Boolean) {
        contentLayout.visibility = View.VISIBLE
        downloadLayout.visibility = View.GONE
        if (!hasActionBar) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun showCurrentFragment() {
        // A fragment transaction on a finishing activity is skipped and only logged.
        if (isFinishing) {
            Logger2.e(TAG, "want to go fragment but is finishing currently.")
            return
        }
        // Only exercise fragments get the top bar; the warm-up tip appears only when the top bar
        // is shown during warm-up.
        val hasTopbar = currentFragment is BaseCCFragment<*>
        if (hasTopbar && presenter.currentState.isWarmUp) {
            warmUpTipsView.visibility = View.VISIBLE
        } else {
            warmUpTipsView.visibility = View.GONE
        }

        // Top bar visibility is updated even when there is no fragment to show.
        topBarLayout.visibility = if (hasTopbar) View.VISIBLE else View.GONE
        val localFragment = currentFragment ?: return
        // Exercise fragments replace the content with only an exit animation; other screens slide
        // up from the bottom.
        supportFragmentManager.beginTransaction().apply {
            if (hasTopbar) {
                setCustomAnimations(0, R.anim.cc_fragment_exit)
            } else {
                setCustomAnimations(R.anim.page_enter_slide_bottom, 0)
            }
            replace(R.id.content_layout, localFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * Shows the exercise for one activity with the top bar and no full-screen flag. The casts
     * require CCFragmentFactory to return a BaseCCFragment. The tracked activity type comes from
     * the presenter's current index, not from data, so the presenter state must already point at
     * this activity.
     */
    override fun bindData(agentCenter: AgentCenter, data: ActivityData) {
        showContentLayout(true)
        currentFragment = CCFragmentFactory.create(data, data.config)
        (currentFragment as BaseCCFragment<*>).activityId = data.activityId
        (currentFragment as BaseCCFragment<*>).activityType = data.order
        (currentFragment as BaseCCFragment<*>).activityCategory = data.category
        (currentFragment as BaseCCFragment<*>).bindEventHandler(eventListener)
        SensorsTracker.trackWithParams(
            "ActivityShow",
            activityTypePair,
            "lesson_type" to "pt",
            "pt_entrance_type" to entranceFrom
        )
        showCurrentFragment()
    }

    /**
     * Replaces the content with the error panel and a retry button. Each call installs a fresh
     * retry listener that logs "retry_download" before running the callback.
     */
    override fun playAudio(content: String, retryCallback: Runnable) {
        removeCurrentFragment()
        contentLayout.visibility = View.GONE
        downloadLayout.visibility = View.VISIBLE
        retryTv.visibility = View.VISIBLE
        retryTv.setOnClickListener {
            setTitle("retry_download")
            retryCallback.run()
        }
        downloadMpb.visibility = View.GONE
        downloadTv.text = content
        // If the warm-up dialog is open it covers the screen, so it shows the error with the same
        // retry callback.
        warmUpDialogFragment?.showError(retryCallback)
    }

    /**
     * Pause dialog during warm-up. The positive button resumes and the negative one runs the exit
     * callback and may open the exit report. Cancelling the dialog also resumes.
     */
    override fun showTip(stringId: Int, resumeCallback: (() -> Unit)?, exitCallback: (() -> Unit)?) {
        val part = presenter.currentState.part
        val params = hashMapOf(
            "part" to (if (part == 0 && presenter.currentState.isWarmUp) 1 else part).toString()
        )
        trackEvent("click_pause", params, true)
        val dialog = ConfirmDialog.create(this)
        dialog.setContentText(R.string.cc_pt_warm_up_exit_dialog_title)
        dialog.setNegativeText(R.string.cc_exit)
        dialog.setPositiveText(R.string.cc_pt_warm_up_exit_dialog_cancel)
        dialog.setListener(object : ViewInterceptor {
            override fun shouldIntercept(isOk: Boolean, view: View): Boolean {
                if (isOk) {
                    trackEvent("click_continue", params, true)
                    resumeCallback?.invoke()
                } else {
                    SensorsTracker.trackWithParams(
                        "ActivityPauseClick",
                        activityTypePair,
                        "lesson_type" to "pt",
                        "pause_item_name" to "保存退出"
                    )
                    trackEvent("click_exit", params, true)
                    exitCallback?.invoke()
                    maybeShowExitReport()
                }
                return false
            }
        })

        dialog.setOnCancelListener {
            resumeCallback?.invoke()
        }
        // A failure to show is only logged; the dialog is still kept in this.dialog.
        try {
            dialog.show()
        } catch (e: Exception) {
            Logger2.e(TAG, "showWarmUpExitDialog error: $e")
        }
        this.dialog = dialog
    }

    /**
     * Shows the warm-up end screen full screen; its start action runs continueCallback.
     */
    override fun runWhenReady(continueCallback: Runnable) {
        showContentLayout(false)
        val fragment = PTEndWarmUpFragment.create()
        fragment.setOnStartCallback(continueCallback)
        currentFragment = fragment
        showCurrentFragment()
    }

    /**
     * Quit prompt during a part. isLastTime picks between two warning texts, and the tracked part
     * comes from blockPosition.
     */
    override fun showDialog(
        isLastTime: Boolean,
        sectionPosition: Int,
        blockPosition: Int,
        continueCallback: (() -> Unit)?,
        exitCallback: (() -> Unit)?
    ) {
        val params = hashMapOf("part" to blockPosition.toString())
        trackEvent("click_pause", params, true)

        val dialog = ConfirmDialog.create(this)
        dialog.setTitleText(R.string.cc_pt_quit_dialog_title)
        dialog.setContentText(
            if (isLastTime) R.string.cc_pt_quit_last_time_tips
            else R.string.cc_pt_quit_first_time_tips
        )
        dialog.setNegativeText(R.string.cc_pt_quit_dialog_exit)
        dialog.setPositiveText(R.string.cc_pt_part_result_continue)
        dialog.setListener(object : ViewInterceptor {
            override fun shouldIntercept(isOk: Boolean, view: View): Boolean {
                if (isOk) {
                    trackEvent("click_continue", params, true)
                    continueCallback?.invoke()
                } else {
                    trackEvent("click_exit", params, true)
                    exitCallback?.invoke()
                    maybeShowExitReport()
                }
                return false
            }
        })
        dialog.setOnCancelListener {
            continueCallback?.invoke()
        }
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Quit prompt without an exercise context: the pause event carries no block index, and
     * QuitDialogListener tracks the completed part.
     */
    override fun showPrompt(
        isLastTime: Boolean,
        partIndex: Int,
        continueCallback: (() -> Unit)?,
        exitCallback: (() -> Unit)?
    ) {
        trackEvent("click_pause", HashMap(), false)
        val dialog = ConfirmDialog.create(this)
        dialog.setTitleText(R.string.cc_pt_quit_dialog_title)
        dialog.setContentText(
            if (isLastTime) R.string.cc_pt_quit_last_time_tips
            else R.string.cc_pt_quit_first_time_tips
        )
        dialog.setNegativeText(R.string.cc_pt_quit_dialog_exit)
        dialog.setPositiveText(R.string.cc_pt_part_result_continue)
        dialog.setListener(
            PTExerciseActivity.QuitDialogListener(
                partIndex,
                this,
                continueCallback,
                exitCallback
            )
        )
        dialog.setOnCancelListener {
            continueCallback?.invoke()
        }
        dialog.show()
        this.dialog = dialog
    }

    /**
     * Opens the exit report only once per user. A per-user flag defaults to true and is written
     * false asynchronously on the first showing, so later exits return early.
     */
    private fun maybeShowExitReport() {
        val shouldShow =
            AdminConfig.instance.getBoolean2(buildUserKey("pt.bool.show_exit_report"), true)
        if (!shouldShow) {
            return
        }

        AdminConfig.instance.putAsync(buildUserKey("pt.bool.show_exit_report"), false)

        MoreReportActivity.launch(this, MoreSource.PT_EXIT_REPORT, cloneUmsActionContext())
    }

    /**
     * Finishes at once, returning RESULT_OK when skipping is allowed and RESULT_CANCELED
     * otherwise.
     */
    override fun setSkipEnabled(skipEnabled: Boolean) {
        setResult(if (skipEnabled) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Clears the content and shows the part-start countdown. Closing it finishes the activity. The
     * animation-end check keeps a countdown that ends after closing from resuming the test.
     */
    override fun scheduleAt(
        sectionPosition: Int,
        continueCallback: Runnable
    ) {
        contentLayout.visibility = View.VISIBLE
        downloadLayout.visibility = View.GONE
        removeCurrentFragment()

        val dialog = CountDownDialog.Builder(this)
            .setCloseListener {
                finish()
                it.dismiss()
            }
            .setPartIndex(sectionPosition)
            .setShowBack(true)
            .setConfirmDialog(object : CountDownDialog.AnimationEndListener {
                override fun onAnimationEnd() {
                    if (!isFinishing) {
                        continueCallback.run()
                    }
                }

            })
            .build()
        dialog.show()
    }

    /**
     * Shows the result screen for the finished part full screen; its continue action runs
     * continueCallback.
     */
    override fun runAt(sectionPosition: Int, continueCallback: Runnable) {
        showContentLayout(false)
        val fragment = PTPartResultFragment.create(sectionPosition)
        fragment.setContinueAction(continueCallback)
        currentFragment = fragment
        showCurrentFragment()
    }

    /**
     * Nothing to hide here; downloads are replaced by showContentLayout or fragment swaps.
     */
    override fun hideLoading() {
    }

    /**
     * Shows the media warm-up end screen full screen; its continue action runs continueCallback.
     */
    override fun runAfterAnimation(continueCallback: Runnable) {
        showContentLayout(false)
        val fragment = PTEndMediaWarmUpFragment.create()
        fragment.setOnContinue(continueCallback)
        currentFragment = fragment
        showCurrentFragment()
    }

    /**
     * Shows, or re-shows, the warm-up dialog.
     */
    override fun showResult() {
        showWarmUpDialog()
    }

    /**
     * Order matters here. Views must exist before createPresenter reads the countdown views, and
     * the performance model must be set before the presenter can produce events. A restart clears
     * the cache before loadInitialState so the presenter does not resume the old progress.
     */
    override fun initView() {
        super.initView()

        setContentView(R.layout.activity_pt_exercise)
        bindViews()
        initPerformanceModel()

        mTopBarMask.isClickable = true
        // On the part-result screen the quit is logged as its own action before the presenter
        // handles the close.
        stopView.setOnClickListener {
            val localFragment = currentFragment
            if (localFragment is PTPartResultFragment) {
                localFragment.doUmsAction("pt_partcompleted_quit")
            }
            presenter.interceptClose()
        }
        presenter = createPresenter()
        if (intent.getBooleanExtra("extra_pt_restart", false)) {
            // 清除缓存
            presenter.clearCache()
        }
        presenter.loadInitialState()
    }

    /**
     * The countdown shows its text in tv_percent. isResume is filled from the pt_for_first_time
     * extra, and unlimited from extra_pt_unlimited, each defaulting to false.
     */
    private fun createPresenter(): ExercisePresenter {
        val agentCenter = AgentCenter()
        val tipsView = findViewById<TextView>(R.id.tv_percent)
        val countDownController = CountDownController(countDownView, tipsView)
        val countDownAgent = SilentCountDownAgent(countDownController)
        val isFirstTime = intent.getBooleanExtra("pt_for_first_time", false)
        return ExercisePresenter(
            activity = this,
            view = this,
            agentCenter = agentCenter,
            countDownAgent = countDownAgent,
            isResume = isFirstTime,
            ccEventHandler = eventListener,
            unlimited = intent.getBooleanExtra("extra_pt_unlimited", false)
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(savedInstanceState: Bundle)  {
    }

    /**
     * Keeps the screen on for the whole test and ties the sound manager to the lifecycle. The
     * entrance value is kept for tracking and the warm-up dialog, and the entrance guide is marked
     * as seen for this user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        soundEffectManager = SoundEffectManager()
        soundEffectManager.init(this, lifecycle)
        entranceFrom = intent.getStringExtra("extra_pt_entrance_from")
        initUmsContext(
            "pt",
            "activity_pt",
            UmsParam("enter_from", entranceFrom)
        )
        UserSpHelper.putBooleanForUser("guide.bool.showed_pt_entrance", true)
        AppsFlyerTracker.trackEvent("af_2c_start_pt")
    }

    /**
     * Releases sound, resets ImplHolder and frees presenter assets before super.onDestroy.
     */
    override fun onDestroy() {
        soundEffectManager.release2()
        ImplHolder.reset()
        presenter.releaseAssets()
        super.onDestroy()
    }

    /**
     * Pausing the test is the stop button's quit prompt; nothing new opens while a dialog shows.
     */
    override fun pauseActivity(): Boolean {
        if (dialog?.isShowing == true) return false
        presenter.interceptClose()
        return true
    }

    /**
     * Calls the presenter's startExerciseView each time the activity leaves the foreground, and
     * clears the report flag.
     */
    override fun onPause() {
        super.onPause()
        presenter.startExerciseView()
        isReportClicked = false
    }

    override fun onResume() {
        super.onResume()


        // endViewSessionNow runs only when no confirm dialog is up; with a dialog showing, the
        // presenter call is skipped.
        if (!(dialog?.isShowing == true)) {
            presenter.endViewSessionNow()
        }
        if (dialog?.isShowing == true) {
            val decorView = dialog?.window?.decorView
            decorView?.apply {
                // the dialog is showing but its window has not been laid out yet
                if (height == 0) {
                    this.requestLayout()
                }
            }
        }
    }

    companion object {
        private const val TAG = "PTExeriseActivity"

        /**
         * Builds the intent with the extras that onCreate, createPresenter and initView read. The
         * flags assignment replaces any existing flags with FLAG_ACTIVITY_FORWARD_RESULT, so a
         * result set here reaches the caller's caller.
         */
        fun start(
            context: Context, firstTime: Boolean, unlimited: Boolean,
            isRestart: Boolean, entranceFrom: String
        ) {
            val intent = Intent(context, PTExerciseActivity::class.java).apply {
                putExtra("pt_for_first_time", firstTime)
                putExtra("extra_pt_unlimited", unlimited)
                putExtra("extra_pt_restart", isRestart)
                putExtra("extra_pt_entrance_from", entranceFrom)

                flags =
                    Intent.FLAG_ACTIVITY_FORWARD_RESULT
                // If we are started not within an activity's context, we need to add FLAG_ACTIVITY_NEW_TASK
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Fire-and-forget observer for event inserts: success is ignored and errors are only
         * printed. The two classes below behave the same for performance inserts and deletes.
         */
        private class EventSaveSubscriber : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {}

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }

        private class PerformanceSaveSubscriber : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {}

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }

        private class PerformanceDeleteSubscriber : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: Boolean) {}

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Quit listener for showPrompt. The part index goes out as complete_part without block fields.
     * Continue is always tracked, while exit is tracked only when partIndex is not -1, but still
     * runs the exit action and may open the exit report.
     */
    private class QuitDialogListener(
        private val partIndex: Int,
        private val activity: PTExerciseActivity,
        private val continueAction: (() -> Unit)?,
        private val exitAction: (() -> Unit)?
    ) : ViewInterceptor {
        override fun shouldIntercept(isOk: Boolean, view: View): Boolean {
            val params = hashMapOf("complete_part" to partIndex.toString())
            if (isOk) {
                activity.trackEvent("click_continue", params, false)
                continueAction?.invoke()
            } else {
                if (partIndex != -1) {
                    activity.trackEvent("click_exit", params, false)
                }
                exitAction?.invoke()
                activity.maybeShowExitReport()
            }

            return false
        }
    }

    /**
     * Turns start, pause and finish events into study time. Example: start at 10,000 ms, pause
     * from 12,000 to 15,000, finish at 40,000: 30,000 − 3,000 = 27,000 ms, recorded as 27 s. Each
     * coerceAtLeast keeps negative intermediate values at zero. A finish with no recorded start
     * measures from 0, and recordStudyDuration then caps that at 300 s.
     */
    private fun handleActivityEvent(event: CCEvent) {
        when (event.action) {
            3 -> {
                when (event.flag) {
                    // activity started
                    1 -> {
                        resetTimers()
                        lastStartTime = SystemClock.elapsedRealtime()
                    }
                    // activity finished
                    2 -> {
                        val totalPauseTimeAvoidOverflow = totalPauseTime.coerceAtLeast(0)
                        val studyTimeWithoutPause = (SystemClock.elapsedRealtime() - lastStartTime)
                            .coerceAtLeast(0)
                            .minus(totalPauseTimeAvoidOverflow)
                            .coerceAtLeast(0)
                        val studyTimeInSeconds = studyTimeWithoutPause.toFloat() / 1000
                        recordStudyDuration(studyTimeInSeconds, event)

                        resetTimers()
                    }
                }
            }
            9 -> {
                when (event.flag) {
                    // pause started
                    1 -> {
                        pauseStartTime = SystemClock.elapsedRealtime()
                    }
                    // pause finished
                    2 -> {
                        // Several pauses in one activity add up here until the next start or
                        // finish resets them.
                        totalPauseTime += SystemClock.elapsedRealtime() - pauseStartTime
                    }
                }
            }
        }
    }

    /**
     * Called at each start and after each finish, so pause time never carries over into another
     * activity.
     */
    private fun resetTimers() {
        lastStartTime = 0L
        pauseStartTime = 0L
        totalPauseTime = 0L
    }

    /**
     * Reuses the existing dialog if there is one; its back button finishes the whole activity.
     */
    private fun showWarmUpDialog() {
        if (warmUpDialogFragment == null) {
            warmUpDialogFragment = WarmUpDialogFragment.newInstance(entranceFrom).apply {
                backClickListener = Runnable { finish() }
            }
        }
        warmUpDialogFragment?.showWithFlags(supportFragmentManager, "WarmUpDialogFragment", true, true)
    }

    /**
     * Shows the warm-up dialog, then lets it close after its minimum delay before running
     * callback. Clearing the reference makes the next showWarmUpDialog build a new dialog.
     */
    override fun setOnCompleteListener(callback: () -> Unit) {
        contentLayout.setVisibility(View.VISIBLE)
        downloadLayout.setVisibility(View.GONE)
        removeCurrentFragment()
        showWarmUpDialog()
        warmUpDialogFragment?.dismissAfterMinDelay(callback) ?: run { callback() }
        warmUpDialogFragment = null
    }

    /**
     * levelId, unitId and lessonId are set to empty strings, so performanceId is just the PT block
     * kind value. Every run therefore uses the same id, and new events link to the last event
     * stored under it.
     */
    private fun initPerformanceModel() {
        val model = PerformanceModel().apply {
            blockKind = PerformanceEventBlock.BlockKind.PT.value
            levelId = ""
            unitId = ""
            lessonId = ""
            performanceId = "$blockKind$levelId$unitId$lessonId"
            lessonType = 0
            lessonKind = 0
        }
        eventListener.onPerformanceGenerated(model, Runnable {})
    }

    /**
     * Maps the dispatch agent's activity order to an ActivityType enum only when its dataType is
     * set; otherwise returns null.
     */
    private fun getActivityType(): ActivityType.Enum? {
        val activityData = getActivityData()
        if (activityData?.dataType != null) {
            return ActivityType.Enum.fromValue(activityData.order)
        }
        return null
    }

    /**
     * Returns firstActivityData from the agent registered as "pt_dispatch_agent" when it is a
     * PTDispatchAgent, else null; the return inside apply exits the whole function.
     */
    private fun getActivityData(): ActivityData? {
        (getAgentCenter().findAgent("pt_dispatch_agent") as? PTDispatchAgent)?.apply {
            return firstActivityData
        }
        return null
    }

    /**
     * The session carries the test timestamp and the dispatch agent's first activity data, not the
     * event itself. A missing id or type falls back to an empty string and UNKNOWN_ACTIVITY_TYPE.
     */
    private fun buildPtSession(event: CCEvent): Session.LingochampSession.LingochampPT {
        return Session.LingochampSession.LingochampPT.Builder()
            .pt_timestamp_usec(presenter.currentState.ptTimestampUsec.toString())
            .activity_id(getActivityData()?.activityId ?: "")
            .activity_type(getActivityType() ?: ActivityType.Enum.UNKNOWN_ACTIVITY_TYPE)
            .build()
    }

    /**
     * Posts the stored performance and passes a callback that deletes its database row on the io
     * scheduler; any failure of that delete is only printed.
     */
    override fun resetState() {
        PerformanceUploader.postPerformanceEvent(mPerformanceModel, {
            Single.create<Boolean> {
                PerformanceDatabase.getOrCreateInstance()
                    .getPerformanceDao()
                    .delete(mPerformanceModel.performanceId)
                it.onSuccess(true)
            }
                .subscribeOn(RxSchedulers.io())
                .subscribe(PerformanceDeleteSubscriber())
        }, null)
    }
}
