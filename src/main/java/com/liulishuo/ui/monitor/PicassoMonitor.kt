/*
 * Hands out one empty Picasso Target per context through the lazily created shared impl. The
 * context is resolved to its Activity when one is wrapped, and each target is cached in a map
 * under that context's toString.
 */
package com.liulishuo.ui.monitor

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.squareup.picasso.Target
import app.log.UiLog

class PicassoMonitor {

    companion object {
        val impl: PicassoMonitor by lazy {
            PicassoMonitor()
        }
    }

    /**
     * Entries are only added, never removed, so each target stays referenced while this instance
     * lives.
     */
    private val targets = HashMap<String, Target>()

    fun getTarget(cxt: Context): Target {
        val key = unwrapContext(cxt).toString()

        var instance = targets[key]

        if (instance == null) {
            UiLog.info(this, "create new target : %s", key)
            instance = KeyedEmptyTarget(key)
            targets[key] = instance
        }

        return instance
    }

    /**
     * Unwraps one level only: a wrapper whose base is also a wrapper is returned as is.
     */
    private fun unwrapContext(context: Context): Context =
        if (context is ContextWrapper && context.baseContext is Activity) {
            context.baseContext
        } else {
            context
        }
}
