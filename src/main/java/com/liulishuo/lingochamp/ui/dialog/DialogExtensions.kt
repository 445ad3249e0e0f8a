/*
 * Property delegate that looks up a dialog view by id on first access.
 */
package com.liulishuo.lingochamp.ui.dialog

import android.app.Dialog
import android.view.View

fun <T : View> Dialog.bindView(id: Int) = lazy<T> { findViewById<T>(id) }
