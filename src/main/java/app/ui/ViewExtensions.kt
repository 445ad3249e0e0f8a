/*
 * Wraps view clicks in an Observable and builds a click listener that drops rapid repeat clicks.
 */
package app.ui

import android.view.View
import logging.Logger2
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber

/**
 *  为view增加监听
 */
fun View.clicksOf(): Observable<Void?> {
    // unsafeCreate skips the wrapping that create adds; ViewClickOnSubscribe removes its listener
    // on unsubscribe itself.
    return Observable.unsafeCreate(ViewClickOnSubscribe(this))
}

/**
 * 500ms阀值控制，第一次点击的时候会执行
 */
fun View.setThrottledClickListener(clickListener: View.OnClickListener) {
    // throttleFirst passes a click and drops the others within 500 ms of it. For example, clicks
    // at 0, 300 and 600 ms fire at 0 and 600. The returned subscription is not kept.
    this.clicksOf().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Subscriber<Void?>() {

        override fun onNext(t: Void?) {
            Logger2.d("ViewExtensions", "onNext")
            clickListener.onClick(this@setThrottledClickListener)
        }

        override fun onCompleted() {
            Logger2.d("ViewExtensions", "onCompleted")
        }

        override fun onError(e: Throwable?) {
            Logger2.e("ViewExtensions", "onError:$e")
        }
    })
}
