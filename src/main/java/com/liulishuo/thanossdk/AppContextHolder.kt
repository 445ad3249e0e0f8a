/*
 * Keeps one process-wide Context in a companion field, storing the application context of whatever
 * Context is passed to setContext.
 */
package com.liulishuo.thanossdk

import android.content.Context

class AppContextHolder {

    companion object {
        private var context: Context? = null

        fun getContext(): Context? {
            return context
        }

        fun setContext(context: Context) {
            this.context = context.applicationContext
        }
    }
}
