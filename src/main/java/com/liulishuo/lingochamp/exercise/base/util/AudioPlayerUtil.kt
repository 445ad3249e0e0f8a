/*
 * Starts playback of the entity's audio through this manager's completable subscription, tied to
 * the entity's pause handler, and afterwards sets the player enabled to canRedo whether playback
 * finished or failed.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.lingochamp.cccore.agent.CompletableSubscriptionManager
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.subscribePlaybackCompletable
import logging.Logger2

fun CompletableSubscriptionManager.safeStartPlayWithDisableWhenPlaying(
        audioPlayerEntity: AudioPlayerEntity,
        autoStart: Boolean,
        canRedo: Boolean,
        callback: Runnable
) {
    subscribePlaybackCompletable(
            audioPlayerEntity.playWithAutoStart(autoStart),
            audioPlayerEntity.pauseActivityHandler,
            {
                // Only the success path runs the callback; the error path only logs and resets the
                // enabled state, so callback never runs after a failure.
                audioPlayerEntity.setEnabled(canRedo)
                callback.run()
            },
            { throwable ->
                Logger2.error("AudioPlayerUtil", "subscribePlayback error: $throwable ${throwable.message}")
                audioPlayerEntity.setEnabled(canRedo)
            }
    )
}
