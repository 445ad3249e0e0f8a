/*
 * Acts as one EventPool that routes by event id: ids starting with the chain prefix go to
 * chainEventPool, and all others go to outsideEventPool, which is the same pool unless a second
 * one is given. Posting a chain event first passes through trackChainEvent. It records the id of
 * each start event and lets a finish event through only when the matching start id is recorded,
 * removing that id at the same time. A finish without a start throws in test or debug builds;
 * otherwise it is logged and dropped, and post returns false.
 */
package com.liulishuo.lingochamp.cccore.agent

import alarm.AlarmLogger
import app.build.BuildInfo
import app.darwin.event.FinishActivityTipsEvent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.FinishResultFeedbackEvent
import app.darwin.event.FinishGuideEvent
import app.darwin.event.IdEvent
import app.darwin.event.FinishReadQuestionEvent
import app.darwin.event.FinishResignEvent
import app.darwin.event.FinishRollbackEvent
import app.darwin.event.FinishShowEvent
import app.darwin.event.StartActivityTipsEvent
import app.darwin.event.StartAnswerEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartGuideEvent
import app.darwin.event.StartReadQuestionEvent
import app.darwin.event.StartResignEvent
import app.darwin.event.StartResultFeedbackEvent
import app.darwin.event.StartRollbackEvent
import app.darwin.event.StartShowEvent
import app.darwin.event.StartTeacherResponseEvent
import app.darwin.event.FinishTeacherResponseEvent
import course.model.BaseEvent
import course.model.EventListener
import course.model.EventPool

/**
 * 路由分流器,根据EventId和是否链式流程事件
 */
class EventChainRouter(
        private val outsideEventPool: EventPool,
        private val chainEventPool: EventPool = outsideEventPool
) : EventPool {

    /**
     * Ids of start events posted but not yet finished. Because this is a list, a start posted
     * twice needs two finishes before its id is gone: indexOf and removeAt take out only the first
     * match.
     */
    private val chainEventList = arrayListOf<String>()

    /**
     * 流程内事件,增加特定前缀
     */
    companion object EventIdHelper {
        private val chainEventPrefix = "event.agent.chain"

        // For example, buildEventId("x") gives "event.agent.chain.x".
        fun buildEventId(suffix: String) = chainEventPrefix + "." + suffix

        // This is a plain prefix test, so any id that begins with these characters counts, with or
        // without a dotted suffix.
        fun isChainEventId(eventId: String) = eventId.startsWith(chainEventPrefix)
    }

    /**
     * 记录当前链路中的事件,结束事件需要有对应的开始事件
     */
    private fun trackChainEvent(event: IdEvent): Boolean {
        // Events that are neither StartEvent nor AnswerEvent pass through untracked and return
        // true.
        if (event is StartEvent) {
            chainEventList.add(event.id)
        } else if (event is AnswerEvent) {
            //结束事件
            if (chainEventList.indexOf(getChainEventId(event)) == -1) {
                //没有对应的startEvent,跳过该事件
                val ex = createChainIllegalState(event, "finishChainEvent must have relevant startAgentChainEvent,finishChainEvent:${event.id},chainEventList:$chainEventList")
                // Throws only in test or debug builds; in other builds the error goes to
                // AlarmLogger and the event is dropped.
                if (BuildInfo.isTestEnvironment || BuildInfo.isDebugMode) {
                    throw ex
                }
                AlarmLogger.logError(ex)
                return false
            }
        }
        //移除列表中对应的开始事件id
        if (event is AnswerEvent) {
            // Reached only when the lookup above found the start id, so index is never -1 here.
            val index = chainEventList.indexOf(getChainEventId(event))
            chainEventList.removeAt(index)
        }
        return true
    }

    /**
     * 转换为对应的StartEventId
     */
    private fun getChainEventId(event: AnswerEvent) = when (event) {
        is FinishGuideEvent -> StartGuideEvent.id
        is FinishShowEvent -> StartShowEvent.id
        is FinishReadQuestionEvent -> StartReadQuestionEvent.id
        is FinishAnswerEvent -> StartAnswerEvent.id
        is FinishResultFeedbackEvent -> StartResultFeedbackEvent.id
        is FinishTeacherResponseEvent -> StartTeacherResponseEvent.id
        is FinishActivityTipsEvent -> StartActivityTipsEvent.id
        is FinishRollbackEvent -> StartRollbackEvent.id
        is FinishResignEvent -> StartResignEvent.id
        else -> throw IllegalArgumentException("do not support finishChainEvent:$event")
    }

    /**
     * Only five finish types get their own exception class; the others, such as FinishGuideEvent,
     * get a plain IllegalStateException.
     */
    private fun createChainIllegalState(event: AnswerEvent, msg: String) =
            when (event) {
                is FinishShowEvent -> ShowIllegalStateException(msg)
                is FinishReadQuestionEvent -> ReadQuestionIllegalStateException(msg)
                is FinishAnswerEvent -> AnswerIllegalStateException(msg)
                is FinishResultFeedbackEvent -> FeedbackIllegalStateException(msg)
                is FinishTeacherResponseEvent -> TeacherResponseStateException(msg)
                else -> IllegalStateException(msg)
            }


    override fun addListener(eventId: String, listener: EventListener?): Boolean {
        return if (EventIdHelper.isChainEventId(eventId)) {
            chainEventPool.addListener(eventId, listener)
        } else {
            outsideEventPool.addListener(eventId, listener)
        }
    }

    override fun post(event: BaseEvent): Boolean {
        val eventId = event.id
        return if (EventIdHelper.isChainEventId(eventId)) {
            // The cast requires every chain-prefixed event to be an IdEvent. Because &&
            // short-circuits, a rejected finish event never reaches chainEventPool.
            trackChainEvent(event as IdEvent) && chainEventPool.post(event)
        } else {
            outsideEventPool.post(event)
        }
    }

    override fun removeListener(eventId: String, listener: EventListener?): Boolean {
        return if (EventIdHelper.isChainEventId(eventId)) {
            chainEventPool.removeListener(eventId, listener)
        } else {
            outsideEventPool.removeListener(eventId, listener)
        }
    }
}
