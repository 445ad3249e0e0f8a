package com.liulishuo.lingochamp.exercise.base.ui

/** The hosts' name for the agent registered as "ExerciseDispatch": the one that walks the exercises. */
typealias ExerciseDispatchAgent = BaseDispatchAgent
