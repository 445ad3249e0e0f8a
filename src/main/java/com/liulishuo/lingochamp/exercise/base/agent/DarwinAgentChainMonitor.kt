/*
 * Tracks where an exercise's agent chain is by writing an ActivityState into the shared agent
 * state on each chain callback, and reports the end of answering to an event listener. Every write
 * goes through getAgentState() with a safe call, so when no state is attached the callbacks only
 * log. It also toggles isShowEnabled: the guide step turns it off, and the award listener attached
 * to result feedback turns it back on when the award is done.
 */
package com.liulishuo.lingochamp.exercise.base.agent

import answer.Answer
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.cccore.agent.AgentEventHandler
import com.liulishuo.lingochamp.cccore.agent.AgentState
import com.liulishuo.lingochamp.cccore.agent.chain.ActivityTipsAgent
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.cccore.agent.chain.GuideAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ReadQuestionAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResignAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ResultFeedbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.RollbackAgent
import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import com.liulishuo.lingochamp.cccore.agent.chain.TeacherResponseAgent
import logging.Logger2
import app.event.ExerciseEventListener
import app.event.EventBuilder

class DarwinAgentChainMonitor(
    private val activityId: String,
    private val activityType: Int,
    private val index: Int,
    umsMap: HashMap<String, String>,
    private val resultListener: ExerciseEventListener?
) : AgentEventHandler() {

    /**
     * Attached to every result feedback agent in onResultFeedbackAgent; onAwardDone turns show
     * back on after onResultChain turned it off.
     */
    private val feedbackCallback = object : ResultFeedbackAgent.AwardListener {
        override fun onAwardDone() {
            getAgentState()?.isShowEnabled = true
        }

        override fun onFinishFeedback() {
            // do nothing
        }
    }

    /**
     * Each start callback writes the START_ state that matches the agent type it receives; for
     * example, an AnswerAgent gives START_ANSWER. The callback names do not follow this pairing,
     * so go by the parameter type.
     */
    override fun onFeedbackChain(answerAgent: AnswerAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartAnswer")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_ANSWER
    }

    override fun onGuideChain(resignAgent: ResignAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartResign")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_RESIGN
    }

    override fun onLatchChain(showAgent: ShowAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartShow")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_SHOW
    }

    override fun onShowChain(rollbackAgent: RollbackAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartRollback")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_ROLLBACK
    }

    /**
     * Show stays disabled from the start of the guide until feedbackCallback reports the award
     * done.
     */
    override fun onResultChain(guideAgent: GuideAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartGuide")
        getAgentState()?.isShowEnabled = false
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_GUIDE
    }

    /**
     * Each result feedback agent gets the shared callback, so whichever agent finishes its award
     * re-enables show.
     */
    override fun onResultFeedbackAgent(resultFeedbackAgent: ResultFeedbackAgent<*>) {
        Logger2.d("DarwinAgentChainMonitor","onStartResultFeedback")
        resultFeedbackAgent.setAwardListener(feedbackCallback)
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_RESULT_FEED_BACK
    }

    override fun onRoundChain(readQuestionAgent: ReadQuestionAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartReadQuestion:readQuestionAgent:${readQuestionAgent}")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_READ_QUESTION
    }

    override fun onResignChain(teacherResponseAgent: TeacherResponseAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartTeacherResponse")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_TEACHER_RESPONSE
    }

    override fun onAwardChain(activityTipsAgent: ActivityTipsAgent) {
        Logger2.d("DarwinAgentChainMonitor","onStartActivityTips")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.START_ACTIVITY_TIPS
    }

    /**
     * The finish callbacks from here down each write one FINISH_ state, and their log tags name
     * the step rather than the callback; for example, onCancel marks the show step finished.
     */
    override fun onCancel() {
        Logger2.d("DarwinAgentChainMonitor","onFinishShow")
        getAgentState()?.currentActivityState = AgentState.ActivityState.FINISH_SHOW
    }


    override fun onPause() {
        Logger2.d("DarwinAgentChainMonitor","onFinishGuide")
        getAgentState()?.currentActivityState = AgentState.ActivityState.FINISH_GUIDE
    }

    override fun onResume() {
        Logger2.d("DarwinAgentChainMonitor","onFinishReadQuestion")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.FINISH_READ_QUESTION
    }

    override fun onStart() {
        Logger2.d("DarwinAgentChainMonitor","onFinishResultFeedback")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.FINISH_RESULT_FEED_BACK
    }

    override fun onStop() {
        Logger2.d("DarwinAgentChainMonitor","onFinishResign")
        getAgentState()?.currentActivityState = AgentState.ActivityState.FINISH_RESIGN
    }

    override fun onRetry() {
        Logger2.d("DarwinAgentChainMonitor","onFinishTeacherResponse")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.FINISH_TEACHER_RESPONSE
    }

    override fun onFinishAward() {
        Logger2.d("DarwinAgentChainMonitor","onFinishActivityTips")
        getAgentState()?.currentActivityState =
            AgentState.ActivityState.FINISH_ACTIVITY_TIPS
    }

    /**
     * Besides FINISH_ANSWER, this sends an answer-end event built from the activity id, type and
     * index, unless the type is excluded below or no listener was given.
     */
    override fun onStateEntered(answer: Answer) {
        Logger2.d("DarwinAgentChainMonitor","onFinishAnswer")
        getAgentState()?.currentActivityState = AgentState.ActivityState.FINISH_ANSWER
        if (isResultRequired) {
            resultListener?.onEvent(
                EventBuilder.buildAnswerEndEvent(
                    activityId, activityType, index
                )
            )
        }
    }

    /**
     * Records whether the guide was shown; the answer is not stored and the activity state stays
     * unchanged.
     */
    override fun onStateTransition(answer: Answer, guideShown: Boolean) {
        getAgentState()?.isGuideShown = guideShown
    }

    override fun onComplete() {
        Logger2.d("DarwinAgentChainMonitor","onFinishRollback")
        getAgentState()?.currentActivityState = AgentState.ActivityState.FINISH_ROLLBACK
    }

    /**
     * Computed from activityType on each access and checked only after FINISH_ANSWER is written,
     * so excluded types still record that state.
     */
    private val isResultRequired: Boolean
        get() {
            // Multi-choice 6/6A and role play send no answer-end event
            return activityType != ActivityType.Enum.MULTI_CHOICE_QUESTION_6.value &&
                activityType != ActivityType.Enum.MULTI_CHOICE_QUESTION_6A.value &&
                activityType != ActivityType.Enum.ROLE_PLAY.value
        }
}
