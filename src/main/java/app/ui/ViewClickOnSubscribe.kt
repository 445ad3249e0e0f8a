/*
 * Turns a view's clicks into an RxJava 1 stream that emits null once per click.
 */
package app.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

/**
 *  view的点击行为监听
 */
class ViewClickOnSubscribe(private val view: View) : Observable.OnSubscribe<Void?> {

    override fun call(subscriber: Subscriber<in Void?>) {
        // Throws when the subscription is made off the main thread.
        MainThreadSubscription.verifyMainThread()
        val listener = View.OnClickListener { v ->
            if (!subscriber.isUnsubscribed) {
                // Null is emitted because the stream type is Void, so only the fact of a click is
                // carried.
                subscriber.onNext(null)
            }

            // Click tracking runs on every click, even after the subscriber has unsubscribed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                // This clears whatever listener the view holds at that moment, including one set
                // later by other code.
                view.setOnClickListener(null)
            }
        })
        // A view holds only one click listener, so a second subscription replaces the first one's
        // listener.
        view.setOnClickListener(listener)
    }
}
