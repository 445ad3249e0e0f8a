/*
 * Plays audio through the base `AudioPlayerEntity` while showing a ripple animation around the
 * right role's view. `playAsync` subscribes and observes on the main thread. The ripple starts
 * when playback is subscribed and is stopped and hidden when playback completes or fails.
 */
package com.liulishuo.lingochamp.exercise.rp.entity

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import app.build.Rx1Schedulers
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.ui.widget.RecordRippleView
import rx.Completable

class RolePlayRipplePlayer(private val rippleView: RecordRippleView,
                           private val rightRoleView: View,
                           context: Context,
                           lifecycle: Lifecycle
) : AudioPlayerEntity(context, lifecycle, "", null) {

    /**
     * Both schedulers are the main thread, because the ripple callbacks touch views and must run
     * on the UI thread.
     */
    override fun playAsync(): Completable {
        return super.playAsync()
                .subscribeOn(Rx1Schedulers.mainThread())
                .observeOn(Rx1Schedulers.mainThread())
                .doOnSubscribe({ startRipple() })
                .doOnCompleted { stopRipple() }
                .doOnError { stopRipple() }
    }

    /**
     * The ripple is made visible before it starts, and it is anchored to `rightRoleView`.
     */
    private fun startRipple() {
        rippleView.visibility = View.VISIBLE
        rippleView.start(rightRoleView)
    }

    /**
     * Stops the ripple first, then uses `GONE` so the view also takes no layout space.
     */
    private fun stopRipple() {
        rippleView.stop()
        rippleView.visibility = View.GONE
    }

}
