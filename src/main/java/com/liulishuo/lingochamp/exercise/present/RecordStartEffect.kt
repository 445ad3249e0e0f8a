/*
 * Wraps a record-start effect in a Completable. complete() calls onCompleted as soon as it is
 * subscribed and plays nothing. Of the constructor's arguments, only recordView is kept.
 */
package com.liulishuo.lingochamp.exercise.present

import android.content.Context
import android.view.View
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import rx.Completable
import rx.CompletableSubscriber

class RecordStartEffect(context: Context, recordView: View,
                        soundEffectManager: SoundEffectManager) {
    private val recordView: View

    // Completes right away; no effect is played.
    fun complete(delayDuration: Int): Completable {
        return Completable.create { subscriber -> signalCompleted(subscriber) }
    }

    companion object {

        private fun signalCompleted(subscriber: CompletableSubscriber) {
            subscriber.onCompleted()
        }
    }

    init {
        this.recordView = recordView
    }
}
