/*
 * Owns the shared event pool and wires agent chains, named subscribers and UMS assemblers to it.
 * Constructing an AgentCenter installs a fresh SimpleEventPool in ImplHolder, and eventPool reads
 * it back from there on each access. startAgent resets the per-activity state and builds an
 * AgentChain from the adapter, the count-down agent and the started flag, then posts the init
 * events. start and stop flip the started flag and post a pause or resume event once per change.
 */
package com.liulishuo.lingochamp.cccore.agent

import analytics.UmsActionSink
import com.liulishuo.lingochamp.cccore.agent.chain.BaseEventAgent
import app.darwin.event.BeginEvent
import app.darwin.event.PauseEvent
import app.darwin.event.ProgressChangeEvent
import app.darwin.event.ResumeEvent
import course.model.SimpleEventPool
import course.model.EventPool
import app.sync.ImplHolder
import app.ums.Assembler
import app.ums.UmsEventDispatcher
import app.ums.UmsReporter

class AgentCenter {
  val eventPool: EventPool
    get() = ImplHolder.impl

  init {
    // Installs the shared event pool before the other members are created
    ImplHolder.impl = SimpleEventPool()
  }

  private var countDownAgent: BaseEventAgent? = null
  private var started: Boolean = false
  private val assemblerPool: UmsEventDispatcher<Assembler> = UmsEventDispatcher()
  private val agents = hashMapOf<String, EventSubscriber>()
  private val chains = arrayListOf<AgentChain>()
  private var state = AgentState()

  /**
   * Values are captured at setup time, so bindCountDownAgent and start must be called first for
   * this chain to see them; the Boolean started is passed by value.
   */
  private fun setupAgentChain(name: String, agentAdapter: AgentAdapter, chainMonitor: AgentEventHandler?) {
    val agent = AgentChain(name)
    agent.setup(
        agentAdapter,
        eventPool,
        countDownAgent,
        assemblerPool,
        started
    )
    chainMonitor?.let {
      it.setAgentState(state)
      agent.setAgentChainMonitor(it)
    }
    chains.add(agent)
    // The chain removes itself from chains when it invokes the release callback.
    agent.setReleaseCallback { releasedChain -> chains.remove(releasedChain) }
  }
  /**
   * A second agent with the same name replaces the earlier one, which stops receiving events.
   */
  fun registerAgent(agent: EventSubscriber) {
    agents[agent.name]?.unregister()
    agent.register()
    agents[agent.name] = agent
  }
  fun addAssembler(assembler: UmsReporter<Assembler>) {
    assemblerPool.addAssembler(assembler)
  }
  fun findAgent(name: String): EventSubscriber? {
    return agents[name]
  }
  fun stopCountDown() {
    countDownAgent?.onReadQuestionStart()
  }
  fun start() {
    if (!started) {
      started = true
      eventPool.post(PauseEvent())
    }
  }
  fun releaseChains() {
    // Iterates over a copy so that a release callback fired during reset can remove from chains
    // without disturbing the loop.
    chains.toList().forEach { it.reset() }
    chains.clear()
  }
  fun startAssemblers() {
    assemblerPool.clearSubUmsAction()
  }
  fun stopAssemblers() {
    assemblerPool.register()
  }
  fun releaseAgents() {
    // Uses the iterator's remove so entries can be dropped while iterating.
    val it = agents.iterator()
    while (it.hasNext()) {
      val entry = it.next()
      entry.value.unregister()
      it.remove()
    }
  }
  fun removeAssembler(assembler: UmsReporter<Assembler>) {
    assemblerPool.removeAssembler(assembler)
  }
  fun stop() {
    if (started) {
      started = false
      eventPool.post(ResumeEvent())
    }
  }
  fun bindCountDownAgent(countDownAgent: BaseEventAgent) {
    this.countDownAgent = countDownAgent
  }
  fun addUmsAction(umsAction: UmsActionSink) {
    assemblerPool.setSubUmsAction(umsAction)
  }
  fun removeUmsAction(umsAction: UmsActionSink) {
    assemblerPool.topUmsAction = umsAction
  }
  fun startAgent(name: String, agentAdapter: AgentAdapter, chainMonitor: AgentEventHandler?, index: Int) {
    // The new AgentState is created first so that the monitor receives state carrying this index.
    state = AgentState(index = index)
    setupAgentChain(name, agentAdapter, chainMonitor)
    sendInitEvents()
  }
  fun releaseAssemblers() {
    assemblerPool.unregister()
  }
  fun sendInitEvents() {
    eventPool.post(BeginEvent())
    eventPool.post(ProgressChangeEvent())
  }
}
