/*
 * Asks the controller for another dispatch only when the task was not discarded and is not high
 * priority.
 */
package com.liulishuo.center.task

class AddTaskCallback(private val task: Task, private val controller: TaskController<Task>) : (Boolean) -> Unit {

    override fun invoke(discardTask: Boolean) {
        if (discardTask) {
            return
        }
        if (task.isHighPriority()) {
            return
        }
        controller.onDispatchTask()
    }
}
