/*
 * Wraps a Single so that a PurchaseDialog follows the host lifecycle while the request runs. On
 * subscribe, an observer is added that shows the dialog on resume and dismisses it on pause. When
 * the Single ends in any way, the dialog is dismissed and the observer removed, with both steps on
 * the main thread.
 */
package com.liulishuo.premium.dialog

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.build.RxSchedulers
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Single
class PurchaseLoadingTransformer<T>(context: Context, private val lifecycle: Lifecycle) : SingleTransformer<T, T> {

    private val dialog = PurchaseDialog(context)

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .doOnSubscribe {
                // Adding the observer to a lifecycle that is already resumed replays ON_RESUME,
                // which is what first shows the dialog.
                RxSchedulers.mainThread().scheduleDirect { lifecycle.addObserver(observer) }
            }
            .doFinally {
                RxSchedulers.mainThread().scheduleDirect {
                    dialog.dismiss()
                    lifecycle.removeObserver(observer)
                }
            }
    }

    private val observer = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            dialog.dismiss()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            dialog.show()
        }
    }
}
