/*
 * Drives one session as an ordered chain of event agents, starting the next agent whenever the
 * previous one posts its finish event. setup() builds the list and the event router, a BeginEvent
 * starts the chain, and onEvent() routes each finish event: Show jumps ahead to read-question and
 * answer, Answer is scored and may loop back to Show, ResultFeedback may detour through the
 * rollback agent, and Resign flushes everything. `index`, `lastResult`, `answeredCount` and the
 * pause state are shared across these handlers, and all of them are driven from onEvent(). reset()
 * undoes setup() and must run on the main thread.
 */
package com.liulishuo.lingochamp.cccore.agent

import android.os.Handler
import android.os.Looper
import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.cccore.agent.chain.BaseEventAgent
import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResignAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RocketAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import course.model.BaseEvent
import course.model.EventPool
import course.model.MainThreadDispatcher
import course.model.EventListener
import app.darwin.event.FinishReadQuestionEvent
import app.darwin.event.AnswerEvent
import app.darwin.event.BeginEvent
import app.darwin.event.FinishActivityTipsEvent
import app.darwin.event.FinishResignEvent
import app.darwin.event.FinishRollbackEvent
import app.darwin.event.FinishResultFeedbackEvent
import app.darwin.event.EndEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.StartGuideEvent
import app.darwin.event.OutputDoneEvent
import app.darwin.event.FinishGuideEvent
import app.darwin.event.PauseEvent
import app.darwin.event.StartReadQuestionEvent
import app.darwin.event.StartResignEvent
import app.darwin.event.StartRollbackEvent
import app.darwin.event.ResumeEvent
import app.darwin.event.FinishTeacherResponseEvent
import app.darwin.event.StartAnswerEvent
import app.darwin.event.FinishShowEvent
import app.darwin.event.StartShowEvent
import app.darwin.event.StartActivityTipsEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartResultFeedbackEvent
import app.darwin.event.StartTeacherResponseEvent
import logging.Logger2
import answer.Result2
import app.ums.Assembler
import app.ums.UmsEventDispatcher

/**
 * Listens on its own router for the begin, pause and resume events and for every agent's finish
 * event, and reacts only after setup() has run.
 */
class AgentChain(private val name: String) : EventListener(Integer.MAX_VALUE) {

    private lateinit var adapter: AgentAdapter
    //index >= agents.size when all agents have executed.
    @Volatile
    private var index = 0
    /**
     * Set by startChain() and cleared by reset(); while it is false, onEvent() ignores everything
     * except pause, resume and begin.
     */
    private var running = false
    /**
     * Filled by setup() in a fixed order; navigation relies on positions in it, so handleShow()
     * needs an AnswerAgent right after the ReadQuestionAgent.
     */
    private val agents = arrayListOf<EventAgent>()
    private lateinit var eventPool: EventChainRouter
    private lateinit var rollbackAgent: RollbackAgent
    private lateinit var rocketAgent: RocketAgent
    /**
     * One entry per answer evaluated by the chain; only the last one is ever turned into output.
     */
    private val outputModels = arrayListOf<OutputHelperModel>()
    /**
     * Collects every batch emitted by emitLastOutput() until handleFlush() sends them in an
     * EndEvent.
     */
    private var results = mutableListOf<Any>()
    private var monitor: AgentEventHandler? = null
    /**
     * Null until the first answer is evaluated; later read by eventFor() and handleRollback().
     */
    private var lastResult: Result2<*>? = null
    private var paused = false
    /**
     * Holds at most one event received while paused; a newer one replaces it with a warning.
     */
    private var holdingEvent: BaseEvent? = null
    private var releaseCallback: ((AgentChain) -> Unit)? = null
    private var summaryAgent: BaseEventAgent? = null
    //从零开始
    private var answeredCount = 0
    /**
     * Keeps every message in memory so that exception texts can include the full history through
     * dump().
     */
    private val logger = ChainLogger()
    private lateinit var umsManager: UmsEventDispatcher<Assembler>

    /**
     * Wrapped in runOnMain, so when called off the main thread the start happens later. A second
     * start before reset() throws instead of restarting.
     */
    private fun startChain() {
        runOnMain {
            if (running) {
                throw IllegalAccessException("Chain has already started!,agentChain:$this," + logger.dump())
            }
            running = true
            index = 0
            runNextAgent()
        }
    }

    companion object {
        private val TAG = "AgentChain"

        /**
         * When already on the main thread, the runnable runs right away and in order. Otherwise it
         * is posted through a fresh main-looper Handler and runs later.
         */
        private fun runOnMain(runnable: Runnable) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                Handler(Looper.getMainLooper()).post(runnable)
            } else {
                runnable.run()
            }
        }

        /**
         * 是否回答错误
         */
        fun isFailed(result: Result2<*>?): Boolean {
            // A "failed" result here is the judged-right one (the output's isCorrect, the teacher
            // response's correct flag, no rollback after it): Result2.Success.
            return result is Result2.Success
        }
    }

    /**
     * The monitor is told first, then the agent's start event goes through the router; the
     * matching finish event later comes back into onEvent().
     */
    private fun runAgent(agent: EventAgent) {
        logger.info(TAG, "start chain agent $agent")
        notifyAgentStart(agent)
        eventPool.post(eventFor(agent.startEventId))
    }

    /**
     * Maps an agent's start id to the event to post. Some event objects are shared, while others
     * are built fresh to carry data from `lastResult`. An unknown id throws with the log history.
     */
    private fun eventFor(name: String): StartEvent {
        return when (name) {
            StartRollbackEvent.id -> StartRollbackEvent
            StartAnswerEvent.id -> StartAnswerEvent
            StartReadQuestionEvent.id -> StartReadQuestionEvent
            StartGuideEvent.id -> StartGuideEvent
            // A null lastResult, meaning no answer has been judged yet, becomes Result2.EmptyResult.
            // TeacherResponse receives only whether the result failed.
            StartResultFeedbackEvent.id -> StartResultFeedbackEvent(this.lastResult
                    ?: Result2.EmptyResult)
            StartTeacherResponseEvent.id -> StartTeacherResponseEvent(this.lastResult is Result2.Success)
            StartActivityTipsEvent.id -> StartActivityTipsEvent(this.lastResult ?: Result2.EmptyResult)
            StartShowEvent.id -> StartShowEvent
            StartResignEvent.id -> StartResignEvent

            else -> throw IllegalStateException("not support this event:$name,agentChain:$this,${logger.dump()}")
        }
    }

    /**
     * Both callers reach this with `index` already on the ReadQuestionAgent: after a Show
     * finishes, runNextAgent has moved past it, and resumeAtQuestion sets it directly. When
     * inactive, it returns false and onEvent runs the agents one at a time.
     */
    private fun handleShow(): Boolean {
        //active才能进入此agent
        return if (adapter.isActive) {
            if (agents[index] !is ReadQuestionAgent) {
                throw IllegalArgumentException("ShowAgent must follow with ReadQuestionAgent,index:$index,agent:${agents[index].name},agentChain:$this,${logger.dump()}")
            }
            // If the ReadQuestionAgent is the last entry, this read fails with an
            // index-out-of-bounds error instead.
            if (agents[index + 1] !is AnswerAgent) {
                throw IllegalArgumentException("ReadQuestionAgent must follow with AnswerAgent,index:$index,agent:${agents[index].name},agentChain:$this,${logger.dump()}")
            }
            //连续执行readQuestion和answer
            runNextAgent()
            runNextAgent()
            // Returning true stops onEvent from advancing again; with index i on ReadQuestion,
            // `index` now stands at i+2.
            true
        } else {
            false
        }
    }

    /**
     * While the adapter reports that it will handle the answer itself, nothing is scored,
     * `lastResult` keeps its old value and no output model is added.
     */
    private fun handleAnswer(event: FinishAnswerEvent) {
        //确保adapter先消费事件
        if (!adapter.shouldHandleAnswer(event.answer)) {
            lastResult = adapter.evaluate(event.answer)
            val isFailed = isFailed(lastResult)
            outputModels.add(OutputHelperModel(event.answer, isFailed))
            monitor?.onStateTransition(event.answer, isFailed)
        }
        // For example, with adapter.priority 2, the first and second answers give onStep(1) and
        // onStep(0) and loop back to Show. The third emits output, resets the count and lets the
        // chain move past the AnswerAgent.
        answeredCount++
        //处理answeredCount > answerSize的情况
        if (answeredCount <= adapter.priority) {
            adapter.onStep(adapter.priority - answeredCount)
            // Sets `index` to the ShowAgent so the runNextAgent() call at the end of onEvent
            // starts Show again.
            findNextIndex()
        } else {
            //无论当前answer事件是否是最后的Event，都应该先emit一次
            emitLastOutput()
            // Without this reset, the next round would go straight to emitting output on its first
            // answer.
            answeredCount = 0
            //该Event是否是最后的Event
            if (event.correct) {
                // Done before onEvent calls runNextAgent, so the agent started next is already the
                // fresh instance in the list.
                replaceFeedbackAgents()
            }
        }
    }

    private fun isAgentBlocked(agent: EventAgent): Boolean {
        return false
    }

    /**
     * takeLast(1) hands the adapter just the newest model, or an empty list if no answer was
     * evaluated.
     */
    private fun emitLastOutput() {
        val models = outputModels.takeLast(1)
        val out = adapter.buildOutput(models)
        results.addAll(out)
        eventPool.post(OutputDoneEvent(out))
    }

    /**
     * Throws instead of wrapping around once the list is exhausted. The post-increment leaves
     * `index` on the agent after the one started.
     */
    private fun runNextAgent() {
        synchronized(agentsLock) {
            if (index >= agents.size) {
                throw IllegalStateException("index >= agents.size,index:$index,agents.size:${agents.size},agentChain:$this,${logger.dump()}")
            }
            val agent = agents[index++]
            if (isAgentBlocked(agent)) {
                return
            }
            runAgent(agent)
        }
    }

    /**
     * Undoes setupAgent() and setup()'s binding. It does not remove the chain's own finish-event
     * listener.
     */
    private fun releaseAgent(agent: EventAgent) {
        agent.unbindEvents()
        umsManager.removeAssembler(agent)
    }

    /**
     * Takes the first ReadQuestionAgent found; if there is none, `index` stays unchanged.
     */
    private fun findQuestionIndex() {
        for ((i, agent) in agents.withIndex()) {
            if (agent is ReadQuestionAgent) {
                this.index = i
                break
            }
        }
    }

    /**
     * Binds a replacement agent to the chain's router and UMS dispatcher without adding a finish
     * listener for it.
     */
    private fun setupAgent(chain: AgentChain, agent: EventAgent) {
        agent.eventPool = chain.eventPool
        agent.bindEvents()
        chain.umsManager.addAssembler(agent)
    }

    /**
     * Dispatches on the agent's runtime type to a monitor callback. Agent types not listed trigger
     * nothing, and nothing happens without a monitor.
     */
    private fun notifyAgentStart(agent: EventAgent) {
        val monitor = this.monitor ?: return
        when (agent) {
            is GuideAgent                          -> monitor.onResultChain(agent)
            is ShowAgent                           -> monitor.onLatchChain(agent)
            is ReadQuestionAgent                   -> monitor.onRoundChain(agent)
            is AnswerAgent                         -> monitor.onFeedbackChain(agent)
            is ResultFeedbackAgent<*>              -> monitor.onResultFeedbackAgent(agent)
            is TeacherResponseAgent                -> monitor.onResignChain(agent)
            is ResignAgent                         -> monitor.onGuideChain(agent)
            is RollbackAgent                       -> monitor.onShowChain(agent)
            is ActivityTipsAgent                   -> monitor.onAwardChain(agent)
        }
    }

    /**
     * 用新创建的反馈类agent替换旧的agent
     */
    private fun replaceFeedbackAgents() {
        // Assigning by index is not a structural change, so the iteration continues over the
        // updated list. Each old agent is released before its replacement binds.
        for ((i, agent) in agents.withIndex()) {
            when (agent) {
                is ResultFeedbackAgent<*> -> {
                    releaseAgent(agent)
                    agents[i] = ResultFeedbackAgent.createWrapping(agent)
                    setupAgent(this, agents[i])
                }
                is TeacherResponseAgent -> {
                    releaseAgent(agent)
                    agents[i] = TeacherResponseAgent.create()
                    setupAgent(this, agents[i])
                }
                is ActivityTipsAgent -> {
                    releaseAgent(agent)
                    agents[i] = ActivityTipsAgent.create()
                    setupAgent(this, agents[i])
                }
            }
        }
    }

    /**
     * 定位到ShowAgent
     */
    private fun findNextIndex() {
        // Takes the first ShowAgent found; if there is none, `index` stays where runNextAgent left
        // it.
        for ((i, agent) in agents.withIndex()) {
            if (agent is ShowAgent) {
                this.index = i
                break
            }
        }
    }

    /**
     * Only BeginEvent starts the chain; onEvent then returns without advancing, because startChain
     * runs the first agent itself.
     */
    private fun handleStart(event: BaseEvent): Boolean {
        if (event is BeginEvent) {
            startChain()
            return true
        }
        return false
    }

    /**
     * The router is read into a local before the posted block runs. The block then calls reset()
     * before posting EndEvent, and clears `results` only after posting. It always returns true, so
     * Resign never advances `index`.
     */
    private fun handleFlush(): Boolean {
        val pool = eventPool
        // 释放chain后发出全部输出
        runOnMain {
            reset()
            pool.post(EndEvent(results))
            results.clear()
        }
        return true
    }

    /**
     * Must run before everything else in onEvent, so that while paused even BeginEvent and a
     * second PauseEvent are held instead of handled.
     */
    private fun handlePausedEvent(event: BaseEvent): Boolean {
        if (paused && event !is ResumeEvent) {
            if (holdingEvent != null) {
                logger.warn(TAG, "the previews holding event %s hasn't consumed,holdingEvent:$holdingEvent")
            }
            holdingEvent = event
            return true
        }
        if (event is PauseEvent) {
            paused = true
            return true
        }
        if (event is ResumeEvent) {
            paused = false
            val himpl = holdingEvent
            holdingEvent = null
            if (himpl != null) {
                // Replayed through onEvent on the same thread; Kotlin's synchronized is reentrant,
                // so taking eventLock again does not block.
                onEvent(himpl)
            }
            return true
        }
        return false
    }

    /**
     * Used after a rollback finishes, so the round starts again from reading the question.
     */
    private fun resumeAtQuestion(): Boolean {
        findQuestionIndex()
        return handleShow()
    }

    /**
     * Maps each finish event to a monitor callback before the chain handles it; other AnswerEvent
     * types are ignored.
     */
    private fun notifyMonitor(event: AnswerEvent) {
        val monitor = this.monitor ?: return
        when (event) {
            is FinishGuideEvent -> monitor.onPause()
            is FinishShowEvent -> monitor.onCancel()
            is FinishReadQuestionEvent -> monitor.onResume()
            is FinishAnswerEvent -> monitor.onStateEntered(event.answer)
            is FinishResultFeedbackEvent -> monitor.onStart()
            is FinishTeacherResponseEvent -> monitor.onRetry()
            is FinishResignEvent -> monitor.onStop()
            is FinishRollbackEvent -> monitor.onComplete()
            is FinishActivityTipsEvent -> monitor.onFinishAward()
            else -> {}
        }
    }

    /**
     * When isFailed(lastResult) is true, it returns false so the chain moves on normally.
     * Otherwise, each time hasRemaining() holds, one rollback is used and the rollback agent runs
     * outside the list without touching `index`.
     */
    private fun handleRollback(): Boolean {
        if (isFailed(lastResult)) {
            return false
        }
        if (rollbackAgent.hasRemaining()) {
            rollbackAgent.decrement()
            // The adapter gets the remaining and initial counts after the decrement.
            adapter.onRangeChanged(rollbackAgent.remaining, rollbackAgent.initialCount)

            if (isAgentBlocked(rollbackAgent)) {
                return true
            }

            runAgent(rollbackAgent)
            return true
        }
        return false
    }

    /**
     * Builds a new router over the outside pool using MainThreadDispatcher. It registers pause and
     * resume first and begin last, so a BeginEvent cannot arrive while agents are still being
     * bound. Passing `paused` true makes the chain hold the first event it receives.
     */
    fun setup(adapter: AgentAdapter, outsideEventPool: EventPool, summaryAgent: BaseEventAgent?, umsManager: UmsEventDispatcher<Assembler>, paused: Boolean) {
        //现阶段仅允许在主线程初始化
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalAccessException("Please invoke on main thread,thread:${Thread.currentThread().name},agentChain:$this,${logger.dump()}")
        }
        if (running) {
            throw IllegalAccessException("Chain is running!,agentChain:$this,${logger.dump()}")
        }

        this.paused = paused
        this.umsManager = umsManager
        this.adapter = adapter
        eventPool = EventChainRouter(outsideEventPool, MainThreadDispatcher())

        //订阅通用事件
        eventPool.addListener("event.darwin.resume", this)
        eventPool.addListener("event.darwin.pause", this)
        agents.clear()

        //制定一个执行顺序表
        agents.add(adapter.getScoreChain())
        // These eight adapter-supplied agents form the order runNextAgent walks; rollback, rocket
        // and summary agents are kept outside this list.
        agents.add(adapter.getPlayerChain())
        agents.add(adapter.getFeedbackChain())
        agents.add(adapter.getSubChain())
        agents.add(adapter.getResultFeedbackAgent())
        agents.add(adapter.getScreenChain())
        agents.add(adapter.getChain())
        agents.add(adapter.getLifecycleChain())
        //通过finishEvent调用runNextAgent
        agents.forEach { agent ->
            agent.eventPool = eventPool
            agent.bindEvents()
            umsManager.addAssembler(agent)
            eventPool.addListener(agent.finishEventId, this)
        }

        // The chain listens for the rollback agent's finish event so resumeAtQuestion can run; the
        // rocket agent below gets no such listener.
        rollbackAgent = adapter.getTimerChain()
        rollbackAgent.eventPool = eventPool
        rollbackAgent.bindEvents()
        umsManager.addAssembler(rollbackAgent)
        eventPool.addListener(rollbackAgent.finishEventId, this)

        rocketAgent = adapter.getSpeechChain()
        rocketAgent.eventPool = eventPool
        rocketAgent.bindEvents()
        umsManager.addAssembler(rocketAgent)

        this.summaryAgent = summaryAgent
        summaryAgent?.setEventPool(eventPool)
        this.summaryAgent?.registerEvents()
        this.summaryAgent?.let { umsManager.addAssembler(it) }
        //处理 BeginEvent
        eventPool.addListener("event.darwin.begin", this)

        logger.info(TAG, "setup chain with $agents")
    }

    /**
     * Always returns false. Handling goes in order: pause and resume, then begin, then the running
     * check, then the finish-event handlers. Any handler that has already started or deferred the
     * next step returns early, and otherwise the next agent in the list runs.
     */
    override fun onEvent(event: BaseEvent): Boolean {
        synchronized(eventLock) {
            logger.info(TAG, "chain event ${event} with $index ${adapter.isActive}")

            if (handlePausedEvent(event)) {
                return false
            }

            if (handleStart(event)) {
                return false
            }

            if (!running) {
                return false
            }

            //兼顾行为输出
            if (event is AnswerEvent) {
                notifyMonitor(event)
            }

            if (event is FinishShowEvent) {
                if (handleShow()) {
                    return false
                }
            } else if (event is FinishReadQuestionEvent) {
                // When active, the AnswerAgent was already started together with ReadQuestion, so
                // advancing here would skip an agent.
                if (adapter.isActive) {
                    return false
                }
            } else if (event is FinishAnswerEvent) {
                handleAnswer(event)
            } else if (event is FinishResultFeedbackEvent) {
                if (handleRollback()) {
                    return false
                }
            } else if (event is FinishResignEvent) {
                if (handleFlush()) {
                    return false
                }
            } else if (event is FinishRollbackEvent) {
                if (resumeAtQuestion()) {
                    return false
                }
            }

            //普通事件的传递会移交runNextAgent来处理
            runNextAgent()
            // Reached by FinishAnswerEvent in every case and by any finish event whose handler
            // returned false.
            return false
        }
    }

    /**
     * Guards `index` and `agents` inside runNextAgent, separate from the eventLock that serializes
     * onEvent.
     */
    private val agentsLock = Any()

    private val eventLock = Any()

    /**
     * 重置之前的配置
     */
    fun reset() {
        // Calling this before setup() fails, because the lateinit router and agents are not yet
        // initialized.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalAccessException("Please invoke on main thread,thread:${Thread.currentThread().name},agentChain:$this,${logger.dump()}")
        }
        monitor = null
        //事件解除订阅
        eventPool.removeListener("event.darwin.begin", this)
        eventPool.removeListener("event.darwin.resume", this)
        eventPool.removeListener("event.darwin.pause", this)

        agents.forEach {
            releaseAgent(it)
        }
        agents.clear()
        summaryAgent?.unregisterEvents()
        summaryAgent?.let { umsManager.removeAssembler(it) }
        summaryAgent = null

        rollbackAgent.unsubscribeAllEvents()
        umsManager.removeAssembler(rollbackAgent)

        rocketAgent.unsubscribeAllEvents()
        umsManager.removeAssembler(rocketAgent)

        // Cleared before the release callback, so the callback sees a stopped chain and a later
        // setup() is allowed.
        running = false
        releaseCallback?.invoke(this)
        logger.clear()
    }

    /**
     * Appears in every exception message together with the logger dump.
     */
    override fun toString(): String {
        return "AgentChain(name='$name', running=$running, index=$index, paused=$paused, answeredCount=$answeredCount)"
    }

    fun setAgentChainMonitor(agentChainMonitor: AgentEventHandler) {
        monitor = agentChainMonitor
    }

    fun setReleaseCallback(releaseCallback: (AgentChain) -> Unit) {
        this.releaseCallback = releaseCallback
    }

    data class StackLogMsg(val tag: String, val msg: String)

    /**
     * Mirrors each message to Logger2 and to a list that grows until reset() clears it.
     */
    private class ChainLogger {
        private val logs = arrayListOf<StackLogMsg>()

        fun info(tag: String, msg: String) {
            logs += StackLogMsg(tag, msg)
            Logger2.info(tag, msg)
        }

        fun warn(tag: String, msg: String) {
            logs += StackLogMsg(tag, msg)
            Logger2.warn(tag, msg)
        }

        /**
         * Prints entries in arrival order, one per line, using the data class's default toString.
         */
        fun dump(): String {
            val sb = StringBuilder()
            sb.append("\nlog stack:\n")
            logs.forEach {
                sb.append(it)
                sb.append("\n")
            }
            return sb.toString()
        }

        fun clear() {
            logs.clear()
        }
    }
}
