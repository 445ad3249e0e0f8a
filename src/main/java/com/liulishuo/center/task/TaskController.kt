/*
 * Runs tasks one at a time, choosing the lowest priority number from the ready set each time
 * dispatchNext runs on the main thread. A task that cannot run is parked as pending if it reports
 * pending. When the ready set empties, pending tasks return to it and dispatching stops until
 * startDispatch. Release is final. After a task finishes, a discarded or high-priority task posts
 * the next dispatch, and any other calls onDispatchTask, which subclasses must override.
 */
package com.liulishuo.center.task

import android.os.Handler
import android.os.Looper
import app.logging.CenterLog
import java.util.LinkedList

/**
 *  @desc:任务调度
 */
open class TaskController<T : Task> {

    companion object {
        private const val TAG = "TaskController"
        private const val DISPATCH_IDLE = 0
        private const val DISPATCH_RUNNING = 1
        private const val DISPATCH_STOP = 2
        private const val DISPATCH_RELEASE = 3
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val runningTasks = LinkedList<T>()
    private val pendingTasks = LinkedList<T>()
    private val readyTasks = HashSet<T>()

    /**
     * Starts stopped, so nothing runs until startDispatch is called.
     */
    private var dispatchState = DISPATCH_STOP

    open fun onDispatchTask() {
        throw NullPointerException()
    }

    fun startDispatch() {
        if (dispatchState == DISPATCH_RELEASE) {
            CenterLog.logDebug(TAG, "startDispatch: released, return")
            return
        } else if (dispatchState == DISPATCH_RUNNING) {
            CenterLog.logDebug(TAG, "startDispatch: already started, return")
            return
        }
        dispatchState = DISPATCH_RUNNING

        // A running task's finish callback already posts the next dispatch, so posting here too
        // could start a second task.
        if (runningTasks.isNotEmpty()) {
            CenterLog.logDebug(TAG, "has running tasks, return")
            return
        }
        postDispatch()
    }

    fun stopDispatch() {
        if (dispatchState == DISPATCH_RELEASE) {
            CenterLog.logDebug(TAG, "stopDispatch: released, return")
            return
        }
        dispatchState = DISPATCH_STOP
    }

    fun release() {
        dispatchState = DISPATCH_RELEASE
        runningTasks.clear()
        pendingTasks.clear()
        readyTasks.clear()
    }

    fun anyTaskMatches(match: (task: T) -> Boolean): Boolean {
        return readyTasks.any(match) || pendingTasks.any(match) || runningTasks.any(match)
    }

    private fun dispatchNext() {
        if (dispatchState != DISPATCH_RUNNING) {
            return
        }
        if (readyTasks.isEmpty()) {
            if (pendingTasks.isNotEmpty()) {
                readyTasks.addAll(pendingTasks)
                pendingTasks.clear()
                dispatchState = DISPATCH_STOP
                return
            }
            dispatchState = DISPATCH_IDLE
            return
        }
        // Example: priorities 3 and 1 differ by 2, so the task with 1 runs first. The !! holds
        // because the set was just checked as non-empty.
        val minTask = readyTasks.minWithOrNull { o1, o2 -> comparePriority(o1, o2) }!!
        readyTasks.remove(minTask)
        runTask(minTask) {
            if (it) {
                postDispatch()
            } else if (minTask.isHighPriority()) {
                postDispatch()
            } else {
                onDispatchTask()
            }
        }
    }

    private fun postDispatch() {
        postToMainThread {
            dispatchNext()
        }
    }

    private fun comparePriority(o1: Task, o2: Task): Int {
        return o1.getPriority() - o2.getPriority()
    }

    private fun postToMainThread(action: () -> Unit) {
        mainHandler.post { action() }
    }

    private fun runTask(task: T, finishListener: ((discardTask: Boolean) -> Unit)?) {
        val canRunTask = canRunTask(task)
        if (!canRunTask) {
            if (task.isPending()) {
                pendingTasks.add(task)
            }
            finishListener?.invoke(true)
            return
        }
        runningTasks.add(task)
        var executed = false
        task.execute {
            // Ignores repeated completion calls; only the first removes the task and notifies,
            // with the result inverted into the discard flag.
            if (executed) {
                return@execute
            }
            runningTasks.remove(task)
            finishListener?.invoke(!it)
            executed = true
        }
    }

    protected open fun canRunTask(task: T): Boolean {
        return task.canRun()
    }
}
