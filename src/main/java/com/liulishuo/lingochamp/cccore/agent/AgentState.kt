/*
 * Mutable per-activity state that AgentCenter hands to a chain monitor. The index is fixed at
 * creation, while the stage and the guide and show flags change. Each stage has a START and a
 * FINISH value, and the state begins at UNKNOWN.
 */
package com.liulishuo.lingochamp.cccore.agent

class AgentState constructor(
  var currentActivityState: ActivityState = ActivityState.UNKNOWN,
  val index: Int = 0,
  var isGuideShown: Boolean = false,
  var isShowEnabled: Boolean = false
) {
  enum class ActivityState {
    UNKNOWN,
    START_GUIDE,
    FINISH_GUIDE,
    START_SHOW,
    FINISH_SHOW,
    START_READ_QUESTION,
    FINISH_READ_QUESTION,
    START_ANSWER,
    FINISH_ANSWER,
    START_RESULT_FEED_BACK,
    FINISH_RESULT_FEED_BACK,
    START_ROLLBACK,
    FINISH_ROLLBACK,
    START_TEACHER_RESPONSE,
    FINISH_TEACHER_RESPONSE,
    START_ACTIVITY_TIPS,
    FINISH_ACTIVITY_TIPS,
    START_RESIGN,
    FINISH_RESIGN
  }
}
