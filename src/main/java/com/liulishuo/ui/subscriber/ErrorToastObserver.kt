/*
 * Single observer base that ignores success; on error it always logs, and when needToast is set it
 * converts the throwable, toasts its message and hands the model to the overridable hook.
 */
package com.liulishuo.ui.subscriber

import app.build.AppContextHolder
import app.log.UiLog
import toast.ToastHelper
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import io.reactivex.observers.DisposableSingleObserver

abstract class ErrorToastObserver<T>(private val needToast: Boolean = true) : DisposableSingleObserver<T>() {
    override fun onSuccess(o: T & Any) {
        // noop
    }

    override fun onError(e: Throwable) {
        UiLog.error("LogObserver", e, "onError")
        // With needToast false the hook below is skipped as well.
        if (needToast) {
            val model = RetrofitErrorHelper.toNetworkErrorModel(e)
            ToastHelper.show(AppContextHolder.context, model.error)
            onError(model)
        }
    }

    protected open fun onError(restError: RetrofitErrorHelper.RestErrorModel) {
        // noop
    }
}
