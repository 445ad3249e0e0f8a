/*
 * Base host activity for a lesson. It owns one AgentCenter and hands it to its fragments through
 * getAgentCenter. Before the lesson counts as ready, downloadActivityResources fetches the current
 * activity's assets in a dialog and sets isDownloadComplete. After that, the back key, onPause and
 * the pause icon all go through pauseActivity: it calls agentCenter.start(), may show a pause
 * dialog and marks the activity paused, and clearPauseState undoes the flag and calls
 * agentCenter.stop(). The lesson progress bar is computed from lesson weights whenever
 * NormalProgressAgent reports progress.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import com.liulishuo.lingochamp.cccore.agent.AgentCenter
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.PauseableActivity
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.NormalCountDownAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.entity.CountDownController
import com.liulishuo.lingochamp.exercise.base.ui.view.dialog.DownloadDialog
import com.liulishuo.lingochamp.ui.widget.ConfirmDialog
import asset.download.CdnManager
import app.event.ExerciseContext
import logging.Logger2
import lookup.ExerciseLookup
import app.sync.ImplHolder
import app.ums.Assembler
import app.ums.UmsReporter

private const val TAG = "BaseDarwinActivity"
private const val SN_EXERCISE_DISPATCH_AGENT = "ExerciseDispatch"
private const val ACTION_EXTRA_DOWNLOAD = "extra_download"
private const val ACTION_EXTRA_DOWNLOAD_FAILED = "extra_download_failed"
/**
 * Keys under which the framework saves fragment state; onSaveInstanceState strips them from the
 * bundle.
 */
private const val FRAGMENT_SUPPORT = "android:support:fragments"
private const val FRAGMENT_NATIVE = "android:fragments"

abstract class BaseDarwinActivity : PauseableActivity(), ExerciseLookup, NormalProgressAgent.ProgressListener,
    UmsReporter<Assembler>, ExerciseContext {
    private lateinit var lessonProgressView: ProgressBar
    /**
     * Guards pauseActivity so that repeated pause requests do nothing until clearPauseState resets
     * it.
     */
    private var paused: Boolean = false

    protected lateinit var countDownAgent: NormalCountDownAgent
    protected lateinit var progressAgent: NormalProgressAgent

    private val agentCenter = AgentCenter()

    override lateinit var soundEffectManager: SoundEffectManager

    /**
     * Whether the activity resources have finished downloading
     */
    open var isDownloadComplete = false

    /**
     * When false, pauseActivity still calls agentCenter.start() and sets paused, but shows no
     * dialog.
     */
    protected var isShowPauseDialog = true

    /**
     * Called from initView with the count-down views; subclasses can override it to supply their
     * own agent.
     */
    open fun createCountDownAgent(countDownEntity: CountDownController): NormalCountDownAgent {
        return NormalCountDownAgent(countDownEntity)
    }

    open fun createPauseDialog(): Dialog = ConfirmDialog.create(this)

    open fun onExitRequested() {
        exitLesson()
    }

    open fun onContinueRequested() {
        clearPauseState()
    }

    protected fun getCenter(): AgentCenter = agentCenter

    override fun getAgentCenter(): AgentCenter = agentCenter

    /**
     * One-based block index, for example "3" for dispatch index 2, or "0" when no dispatch agent
     * is registered.
     */
    protected fun getBlockIndex(): String =
        (agentCenter.findAgent(SN_EXERCISE_DISPATCH_AGENT) as? ExerciseDispatchAgent)?.let {
            (it.index + 1).toString()
        } ?: "0"

    protected fun getCurrentActivityData(): ActivityData? {
        return (agentCenter.findAgent(SN_EXERCISE_DISPATCH_AGENT) as? ExerciseDispatchAgent)?.currentActivityData
    }

    /**
     * Shows a DownloadDialog inside a CommonDialogFragment and resets isDownloadComplete before
     * loading. It then records the download UMS action right away, without waiting for the result.
     */
    fun downloadActivityResources(activityData: ActivityData, successCallback: Runnable? = null, dismissCallback: Runnable? = null) {
        DownloadDialog.create(this).also { dialog ->
            dialog.setOnKeyListener { _, keyCode, event -> onDownloadDialogKey(dismissCallback, keyCode, event) }
        }.also {
            CommonDialogFragment(it).showDialog(supportFragmentManager)
        }.also { dialog ->
            isDownloadComplete = false
            dialog.loadAssetList(
                assetList = activityData.assets.toSet().toList(),
                fetchListener = object : DownloadDialog.FetchListener {
                    override fun onFailure() {
                        // A failure only records a UMS action; isDownloadComplete stays false, so
                        // back and onPause do not pause the lesson.
                        doUmsAction(ACTION_EXTRA_DOWNLOAD_FAILED)
                    }

                    @Suppress("NestedBlockDepth")
                    override fun onSuccess() {
                        Logger2.d(TAG, "onSuccess,successCallback:$successCallback")
                        isDownloadComplete = true
                        // Without a success callback, the dispatch agent re-dispatches its current
                        // index now that assets exist.
                        if (successCallback != null) {
                            successCallback.run()
                        } else {
                            Logger2.d(TAG, "onSuccess dispatchTo")
                            (getCenter().findAgent(SN_EXERCISE_DISPATCH_AGENT) as? ExerciseDispatchAgent)?.let {
                                it.dispatchTo(it.index)
                            }
                        }
                    }
                }
            )
        }.also {
            doUmsAction(ACTION_EXTRA_DOWNLOAD)
        }
    }

    open fun exitLesson() {
        finish()
    }

    fun isLessonReady() = isDownloadComplete

    protected open fun clearPauseState() {
        paused = false
        agentCenter.stop()
    }

    protected open fun displayPauseDialog() {
        Logger2.d(TAG, "showPauseDialog")
        CommonDialogFragment(createPauseDialog()).also {
            it.setListeners { clearPauseState() }
        }.showDialog(supportFragmentManager)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // After the download, the back key's ACTION_UP is consumed and turned into a pause; before
        // the download, back goes to the default handling.
        if (isDownloadComplete && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            pauseActivity()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override val layoutId: Int get() = R.layout.activity_base_darwin

    override fun initView() {
        lessonProgressView = findViewById(R.id.lesson_progress)
        findViewById<View>(R.id.pause_icon_view).setOnClickListener { onPauseRequested() }
        countDownAgent = createCountDownAgent(
            CountDownController(
                findViewById(R.id.count_down),
                findViewById(R.id.tv_percent)
            )
        )
        progressAgent = NormalProgressAgent()
        progressAgent.setProgressListener(this)
    }

    /**
     * The progress bar shows the weights of finished lessons plus the current progress, over all
     * weights. With weights 2, 3 and 5, index 1 and progress 1, lastPosition is 2+1=3 and
     * wholePosition is 10, giving 30. Entries without a lesson add nothing.
     */
    override fun onProgressChanged(progress: Int) {
        val activityList = agentCenter.findAgent(SN_EXERCISE_DISPATCH_AGENT) as? ExerciseDispatchAgent ?: return

        val currentIndex = activityList.index

        var lastPosition = 0
        var wholePosition = 0
        activityList.activityList.forEachIndexed { index, activityData ->
            activityData.lesson?.let { lesson ->
                wholePosition += lesson.progressWeight()
                if (index < currentIndex) {
                    lastPosition += lesson.progressWeight()
                }
            }
        }

        lastPosition += progress

        val currentProgress = (lastPosition.toFloat() / wholePosition) * 100
        lessonProgressView.progress = (currentProgress.toInt())
    }

    override fun provideSoundEffectManager(): SoundEffectManager = soundEffectManager

    /**
     * The activity adds no fields of its own to UMS maps.
     */
    override fun report(action: String, umsMap: MutableMap<String, String>, assembler: Assembler?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The soft input mode is set before super.onCreate, so the layout resizes when the
        // keyboard shows.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        super.onCreate(savedInstanceState)
        soundEffectManager = SoundEffectManager().apply {
            init(this@BaseDarwinActivity, lifecycle)
        }
        // Clears assemblers left on the center, then registers this activity as an assembler.
        agentCenter.releaseAssemblers()
        agentCenter.removeUmsAction(this)
        agentCenter.addAssembler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets shared holders, agents, chains, assemblers and CDN state, then releases the sound
        // effects created in onCreate.
        ImplHolder.reset()
        agentCenter.releaseAgents()
        agentCenter.releaseChains()
        agentCenter.stopAssemblers()
        Logger2.d(TAG, "onDestroy")
        CdnManager.clear()

        soundEffectManager.release2()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses the lesson only after its assets are ready.
        if (isDownloadComplete) {
            pauseActivity()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // drop saved fragment state so fragments are not restored with the activity
        outState.run {
            remove(FRAGMENT_SUPPORT)
            remove(FRAGMENT_NATIVE)
        }
    }

    override fun onPauseRequested() {
        pauseActivity()
    }

    override fun setPauseDialogEnabled(enabled: Boolean) {
        isShowPauseDialog = enabled
    }

    /**
     * Returns true only when the activity changes from running to paused, and false when it is
     * already paused.
     */
    override fun pauseActivity(): Boolean {
        Logger2.d(TAG, "pauseActivity")
        if (!paused) {
            agentCenter.start()
            if (isShowPauseDialog) displayPauseDialog()
            paused = true
            return true
        }
        return false
    }

    /**
     * Consumes both halves of a back press on the download dialog; only ACTION_UP runs the dismiss
     * callback and then exits the lesson. Other keys return false and are not consumed.
     */
    private fun onDownloadDialogKey(callback: Runnable?, keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                callback?.run()
                exitLesson()
            }
            true
        } else false
    }

    class DuplicateSetupPreBlockException : Exception()

    companion object
}
