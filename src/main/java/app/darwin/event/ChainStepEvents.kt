package app.darwin.event

import com.liulishuo.lingochamp.cccore.agent.EventChainRouter

// Start and finish events of the answer-chain steps that carry no payload. Each is one shared
// instance; its id is the chain-prefixed step name (the steps with a payload have their own files).

object StartGuideEvent : StartEvent(EventChainRouter.buildEventId("startGuide"))
object FinishGuideEvent : AnswerEvent(EventChainRouter.buildEventId("finishGuide"))

object StartShowEvent : StartEvent(EventChainRouter.buildEventId("startShow"))
object FinishShowEvent : AnswerEvent(EventChainRouter.buildEventId("finishShow"))

object StartReadQuestionEvent : StartEvent(EventChainRouter.buildEventId("startReadQuestion"))
object FinishReadQuestionEvent : AnswerEvent(EventChainRouter.buildEventId("finishReadQuestion"))

object StartAnswerEvent : StartEvent(EventChainRouter.buildEventId("startAnswer"))

object FinishResultFeedbackEvent : AnswerEvent(EventChainRouter.buildEventId("finishResultFeedback"))

object FinishTeacherResponseEvent : AnswerEvent(EventChainRouter.buildEventId("finishTeacherResponse"))

object FinishActivityTipsEvent : AnswerEvent(EventChainRouter.buildEventId("finishActivityTips"))

object StartResignEvent : StartEvent(EventChainRouter.buildEventId("startResign"))
object FinishResignEvent : AnswerEvent(EventChainRouter.buildEventId("finishResign"))

object StartRollbackEvent : StartEvent(EventChainRouter.buildEventId("startRollback"))
object FinishRollbackEvent : AnswerEvent(EventChainRouter.buildEventId("finishRollback"))
