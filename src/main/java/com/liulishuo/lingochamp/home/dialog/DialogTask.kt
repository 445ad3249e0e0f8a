package com.liulishuo.lingochamp.home.dialog

import com.liulishuo.center.task.Const.DialogShownPage
import com.liulishuo.center.task.Task

abstract class DialogTask : Task() {
    /**
     * The setters are private, so only DialogTask can change these fields.
     */
    var isPersistent = false
        private set
    var shownPages: List<DialogShownPage> = emptyList()
        private set
    open val key: String? = null

    companion object
}
