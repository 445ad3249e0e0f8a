/*
 * Base fragment for one exercise activity, hosted in an activity that must implement
 * ExerciseContext. onAttach takes the host's shared AgentCenter. onInitArguments reads the lesson
 * data and config that setLessonArguments stored, and it calls agentCenter, so it relies on
 * onAttach having run first. onCreate restores activityId, reports a page view and registers this
 * fragment with the agent center; onDestroy unregisters it. attachAdapter starts an agent chain
 * whose events reach the handler given to bindEventHandler. report adds this activity's tracking
 * fields to maps built elsewhere, but only the fields the assembler asks for.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.lingochamp.cccore.agent.AgentAdapter
import com.liulishuo.lingochamp.cccore.agent.AgentCenter
import com.liulishuo.lingochamp.center.base.BaseFragment
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.DarwinAgentChainMonitor
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import com.liulishuo.ui.fragment.BaseActivity
import app.event.ExerciseEventListener
import app.event.AnswerCallback
import app.event.ExerciseContext
import logging.Logger2
import ums.UmsParam
import app.task2.AsyncTask
import analytics.UmsTracker
import app.ums.Assembler
import app.ums.UmsReporter

abstract class BaseCCFragment<T : LessonData> : BaseFragment(), UmsReporter<Assembler> {
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * ExerciseContext fails there with a ClassCastException.
     */
    lateinit var exerciseContext: ExerciseContext
    // For UmsReporter
    private var darwinSessionId: String? = null
    /**
     * Read by reportPageView in onCreate, so on first creation it must be assigned before onCreate
     * runs; only a recreation restores it from saved state.
     */
    lateinit var activityId: String
    /**
     * Stays -1 until a caller sets it, and is then reported as "-1".
     */
    var activityType: Int = -1
    var activityCategory: Int = ActivityCategory.Enum.UNKNOWN.value
    lateinit var activityConfig: ActivityConfig
    lateinit var data: T
    lateinit var agentCenter: AgentCenter

    /**
     * Only changed through bindEventHandler; while it is null, dispatchEventToHandler drops
     * events.
     */
    var eventHandler: AnswerCallback? = null
        private set
    var primaryListener: AsyncTask? = null
        private set
    var secondaryListener: AsyncTask? = null
        private set

    fun bindEventHandler(eventHandler: AnswerCallback) {
        this.eventHandler = eventHandler
    }

    /**
     * Builds this fragment's UMS params in layers: the host activity's action context, then
     * activity type and id, then the block index when a dispatch agent exists. It then sends a
     * clone with page_name and category taken out as separate route arguments. The host must be a
     * BaseActivity or the cast throws.
     */
    private fun reportPageView() {
        val base = activity as BaseActivity
        base.cloneUmsActionContext().forEach {
            addUmsParams(UmsParam(it.key, it.value))
        }

        // add activity_id activity_type anyway
        addUmsParams(
            UmsParam(UMS_ACTIVITY_TYPE, activityType.toString()),
            UmsParam(UMS_ACTIVITY_ID, activityId)
        )

        val dispatch = agentCenter.findAgent(SN_EXERCISE_DISPATCH_AGENT)
        if (dispatch is ExerciseDispatchAgent) {
            // The index is zero-based and the block index one-based, so dispatch index 0 is
            // reported as "1".
            addUmsParams(UmsParam(UMS_BLOCK_INDEX, (dispatch.index + 1).toString()))
        }

        // Page name and category are removed from the clone so that they are not repeated in the
        // param map; a missing key becomes an empty string.
        val ctx = cloneUmsActionContext()
        UmsTracker.onRoute(
            ctx.remove(UMS_PARAM_PAGE_NAME) ?: "",
            ctx.remove(UMS_PARAM_CATEGORY) ?: "",
            ctx
        )
    }

    abstract fun setupViews()

    protected fun dispatchEventToHandler(event: CCEvent) {
        // The completion Runnable is empty, so nothing here waits on the handler finishing.
        eventHandler?.onActivityEventGenerated(event, Runnable {})
    }

    /**
     * Replaces any existing arguments bundle, so it must be called before the fragment is attached
     * for onInitArguments to find both values.
     */
    fun setLessonArguments(data: T, config: ActivityConfig) {
        val b = Bundle().apply {
            putParcelable(EXTRA_ACTIVITY_CONFIG, config)
            putParcelable(EXTRA_LESSON_DATA, data)
        }
        this.arguments = b
    }

    fun attachAdapter(adapter: AgentAdapter) {
        // The chain is keyed by this class's simple name; its monitor carries this fragment's ids
        // and UMS context and sends every event through dispatchEventToHandler.
        agentCenter.startAgent(
            javaClass.simpleName,
            adapter,
            DarwinAgentChainMonitor(
                activityId,
                activityType,
                activityCategory,
                cloneUmsActionContext(),
                object : ExerciseEventListener {
                    override fun onEvent(event: CCEvent) {
                        dispatchEventToHandler(event)
                    }
                }
            ),
            (adapter as? ActivityConfigAgent)?.config?.retryCount ?: 0
        )
    }

    fun stopAgentCenter() {
        agentCenter.stopCountDown()
    }

    override fun onInitArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.onInitArguments(savedInstanceState, args)
        // The !! throws a NullPointerException when the arguments or either key are missing.
        data = args?.getParcelable<T>(EXTRA_LESSON_DATA)!!
        activityConfig = args?.getParcelable<ActivityConfig>(EXTRA_ACTIVITY_CONFIG)!!
        Logger2.d(TAG, "data: %s", data)
        Logger2.d(TAG, "config: %s", activityConfig)
        agentCenter.releaseChains()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        exerciseContext = context as ExerciseContext
        agentCenter = exerciseContext.getAgentCenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only when state was saved; a fresh creation keeps whatever activityId was
        // assigned beforehand.
        savedInstanceState?.run {
            activityId = getString(EXTRA_ACTIVITY_ID, "")
        }
        // The page view is sent before this fragment is added to the agent center as a UMS action
        // and an assembler.
        reportPageView()

        agentCenter.addUmsAction(this)
        agentCenter.addAssembler(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The assembler is removed before startAssemblers runs, so this fragment is not among them
        // afterwards.
        agentCenter.removeAssembler(this)
        agentCenter.startAssemblers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_ACTIVITY_ID, activityId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Returns with the map unchanged when the assembler is null. A missing session id is written
     * as an empty string, and a missing dispatch agent gives block index "0".
     */
    override fun report(action: String, umsMap: MutableMap<String, String>, assembler: Assembler?) {
        assembler ?: return
        if (assembler.needsActivityId()) {
            umsMap[UMS_ACTIVITY_ID] = activityId
        }
        if (assembler.needsActivityType()) {
            umsMap[UMS_ACTIVITY_TYPE] = activityType.toString()
        }
        if (assembler.needsSessionId()) {
            umsMap[UMS_DARWIN_SESSION_ID] = darwinSessionId ?: ""
        }
        if (assembler.needsBlockIndex()) {
            val dispatch = agentCenter.findAgent(SN_EXERCISE_DISPATCH_AGENT)
            umsMap[UMS_BLOCK_INDEX] = if (dispatch is ExerciseDispatchAgent) (dispatch.index + 1).toString() else "0"
        }
    }

    companion object {
        private const val TAG = "BaseCCFragment"
        private const val EXTRA_LESSON_DATA = "extra_lesson_data"
        private const val EXTRA_ACTIVITY_CONFIG = "extra_activity_config"
        private const val EXTRA_ACTIVITY_ID = "extra_activity_id"
        private const val SN_EXERCISE_DISPATCH_AGENT = "ExerciseDispatch"
        private const val UMS_ACTIVITY_ID = "activity_id"
        private const val UMS_ACTIVITY_TYPE = "activity_type"
        private const val UMS_BLOCK_INDEX = "block_index"
        private const val UMS_DARWIN_SESSION_ID = "darwin_session_id"
        private const val UMS_PARAM_PAGE_NAME = "page_name"
        private const val UMS_PARAM_CATEGORY = "category"
    }
}
