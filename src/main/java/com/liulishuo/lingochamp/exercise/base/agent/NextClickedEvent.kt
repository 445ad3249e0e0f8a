package com.liulishuo.lingochamp.exercise.base.agent

/** Posted on the EventBus when the user taps "next" after a teacher response. */
class NextClickedEvent
