/*
 * Subscribes a Single, discarding its result and only logging errors; the JvmName overload serves
 * Java callers.
 */
package com.liulishuo.ui.subscriber

import io.reactivex.Single

fun Single<*>.subscribeSilently() {
    subscribe(object : ErrorToastObserver<Any>(needToast = false) {})
}

@JvmName("subscribeSingleSilently")
fun subscribeSilently(single: Single<*>) = single.subscribeSilently()
