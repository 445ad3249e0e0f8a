/*
 * Returns the given context unchanged, typed as a non-null Context.
 */
@file:JvmName("ContextChecks")

package com.liulishuo.asset.delite

import android.content.Context

fun requireContext(context: Context): Context {
    return context
}
