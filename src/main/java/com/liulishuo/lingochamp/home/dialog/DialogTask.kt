package com.liulishuo.lingochamp.home.dialog

import com.liulishuo.center.task.Const.DialogShownPage
import com.liulishuo.center.task.Task

abstract class DialogTask : Task() {
    /**
     * The setters are protected, so only DialogTask and its subclasses can change these fields.
     */
    var isPersistent = false
        protected set
    var shownPages: List<DialogShownPage> = emptyList()
        protected set
    open val key: String? = null

    companion object
}
