/*
 * Extensions that show a Dialog only when it has a live Activity. They return whether show was
 * called and log through UiLog otherwise.
 */
package com.liulishuo.ui.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.log.UiLog

/**
 * 安全的 dialog 显示
 */
internal fun Dialog.showIfActivityValid(activity: Activity?): Boolean {
    if (activity == null) {
        UiLog.info("DialogExt", "activity is null")
        return false
    }

    // A finishing or destroyed activity is skipped instead of calling show on a window that is
    // going away.
    return if (activity.isFinishing || activity.isDestroyed) {
        UiLog.info("DialogExt", "dialog can not show at location")
        false
    } else {
        this.show()
        true
    }
}

/**
 * 仅当 context 为 Activity 时显示 dialog
 */
@Suppress("UNUSED")
fun Dialog.showWithContext(context: Context?): Boolean {
    return if (context !is Activity) {
        UiLog.info("DialogExt", "dialog should show with activity")
        false
    } else {
        this.showIfActivityValid(context)
    }
}
