package com.liulishuo.center.task

/**
 * A unit of work that [TaskController] queues and runs one at a time, lowest [getPriority] first.
 */
abstract class Task {
    /** Lower values run first. */
    open fun getPriority(): Int = 0

    /** A finished high-priority task does not make the controller dispatch the next one. */
    open fun isHighPriority(): Boolean = false

    /** Whether a task that cannot run now is kept for a later dispatch. */
    open fun isPending(): Boolean = false

    open fun canRun(): Boolean = true

    /** Runs the task; [onFinished] gets true when it succeeded. */
    abstract fun execute(onFinished: (success: Boolean) -> Unit)
}
