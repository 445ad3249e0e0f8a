/*
 * Single shared TaskController for home dialog tasks, gated by an enabled flag and by the page
 * that pageProvider reports. Each dispatch records the current page in shownPages. After that,
 * only persistent tasks listed for that page may run there, and dispatching restarts only if such
 * a task exists. reset releases the current instance and replaces it, so recorded pages and
 * settings start over.
 */
package com.liulishuo.lingochamp.home.dialog

import com.liulishuo.center.task.Const.DialogShownPage
import com.liulishuo.center.task.TaskController

class HomeDialogController private constructor() : TaskController<DialogTask>() {
    /**
     * Defaults to false, so no task runs until a caller turns it on; while it is false, canRunTask
     * also stops dispatching.
     */
    var enabled: Boolean = false
    var pageProvider: Function0<DialogShownPage>? = null

    /**
     * Insertion-ordered set of pages already recorded during dispatch; it is never cleared within
     * one instance.
     */
    private val shownPages: MutableSet<DialogShownPage> = LinkedHashSet()

    override fun onDispatchTask() {
        stopDispatch()
        val page = getCurrentPage()
        shownPages.add(page)
        if (!anyTaskMatches { task -> task.shownPages.contains(page) && task.isPersistent }) {
            return
        }
        startDispatch()
    }

    /**
     * Without a provider the page is UNKNOWN_PAGE.
     */
    fun getCurrentPage(): DialogShownPage = pageProvider?.invoke() ?: DialogShownPage.UNKNOWN_PAGE

    override fun canRunTask(task: DialogTask): Boolean {
        if (!enabled) {
            stopDispatch()
            return false
        }
        // 如果是弹框在该页面只弹一次，那么当该页面已经弹过一次后，其他今后弹窗将不再运行
        val page = getCurrentPage()
        if (!task.isPersistent && shownPages.contains(page)) {
            return false
        }
        return task.shownPages.contains(page) && super.canRunTask(task)
    }

    companion object {
        private var instance: HomeDialogController = HomeDialogController()

        fun getInstance(): HomeDialogController = instance

        /**
         * The new instance starts disabled with an empty page set and no provider.
         */
        fun reset() {
            instance.release()
            instance.pageProvider = null
            instance = HomeDialogController()
        }

        fun getPageFromType(type: String): DialogShownPage = when (type) {
            "page_learn" -> DialogShownPage.LEARN
            "page_chat_hall" -> DialogShownPage.CHAT_HALL
            "page_me" -> DialogShownPage.ME
            else -> DialogShownPage.UNKNOWN_PAGE
        }
    }
}
