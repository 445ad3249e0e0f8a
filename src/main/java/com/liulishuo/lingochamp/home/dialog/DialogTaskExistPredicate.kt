/*
 * Predicate that matches a DialogTask whose key equals the given id.
 */
package com.liulishuo.lingochamp.home.dialog

class DialogTaskExistPredicate(private val taskId: String) : Function1<DialogTask, Boolean> {
    override fun invoke(t: DialogTask): Boolean = t.key == taskId
}
