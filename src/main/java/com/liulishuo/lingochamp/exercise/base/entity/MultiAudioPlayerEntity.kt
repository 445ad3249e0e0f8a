/*
 * Drives one audio track through an original-speed view and a slow view by switching the shared
 * player's speed and the inherited audioPlayerView between them. One listener, installed on both
 * views, does the switch on each click and then runs controlCallback and the caller's block.
 * Enable, dismiss and rollback are wrapped as Rx streams, and the hide methods complete after a
 * 260 ms transition on container, or at once without one.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import analytics.UmsActionSink
import app.util.getPlaybackSpeed
import app.util.setPlaybackSpeed
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingoplayer.view.ScrubViews
import rx.Completable
import rx.CompletableEmitter
import rx.Observable

open class MultiAudioPlayerEntity(
    context: Context,
    lifecycle: Lifecycle?,
    url: String,
    private val container: ViewGroup?,
    private val originView: AudioPlayerView?,
    private val slowView: AudioPlayerView?,
    private val umsLogger: UmsActionSink? = null
) : ViewAudioPlayerEntity(context, lifecycle, url, originView) {

    /**
     * Run on every control click before the caller's block; rollback resets it to null.
     */
    var controlCallback: ((AudioPlayerView) -> Unit)? = null

    private fun disablePlayers() {
        setEnabled(false)
    }

    private fun enablePlayers() {
        setEnabled(true)
    }

    /**
     * Completes after slowView's hide animation reports done and then a 260 ms AutoTransition on
     * container finishes; with no container it completes right after the hide.
     */
    private fun animateSlowHide(emitter: CompletableEmitter) {
        slowView?.hide(object : AudioPlayerView.CompletionCallback {
            override fun onComplete() {
                if (container == null) {
                    emitter.onCompleted()
                    return
                }

                TransitionManager.beginDelayedTransition(
                    container,
                    AutoTransition().apply {
                        duration = 260
                        addListener(object : TransitionListenerAdapter() {
                            override fun onTransitionEnd(transition: Transition) {
                                super.onTransitionEnd(transition)
                                transition.removeListener(this)

                                emitter.onCompleted()
                            }
                        })
                    }
                )
            }
        })
    }

    private fun resetSelection() {
        controlCallback = null
        selectOrigin()
    }

    private fun animateHideAll(emitter: CompletableEmitter) {
        // Without a container the emitter completes here, the views are still shown below, and the
        // next check skips the transition.
        if (container == null) emitter.onCompleted()

        originView?.show(object : AudioPlayerView.CompletionCallback {})
        slowView?.show(object : AudioPlayerView.CompletionCallback {})

        if (container == null) return

        TransitionManager.beginDelayedTransition(
            container,
            AutoTransition().apply {
                duration = 260
                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        transition.removeListener(this)

                        emitter.onCompleted()
                    }
                })
            }
        )
    }

    /**
     * Applies to both views, not just the selected one.
     */
    override fun setEnabled(enabled: Boolean) {
        originView?.setEnable(enabled)
        slowView?.setEnable(enabled)
    }

    override fun setOnScrubListener(listener: ScrubViews.ScrubListener) {
        // Only the view selected at call time gets the listener; a later switch does not carry it
        // over.
        this.audioPlayerView?.setOnScrubListener(listener)
    }

    override fun dismissWithView(): Observable<Boolean> {
        return Completable.fromAction {
            disablePlayers()
        }
            .toObservable()
    }

    override fun enableView(): Observable<Boolean> {
        return Completable.fromAction {
            enablePlayers()
        }
            .toObservable()
    }

    /**
     * resetSelection runs on subscription and emits nothing, so every value of the merged stream
     * comes from super.rollback().
     */
    override fun rollback(): Observable<Boolean> {
        return Completable.fromAction {
            resetSelection()
        }
            .toObservable<Boolean>()
            .mergeWith(super.rollback())
    }

    fun hideSlowAudio(): Completable {
        return Completable.fromEmitter {
            animateSlowHide(it)
        }
    }

    // 0.7 is the playback speed used for the slow audio
    fun isSlowSpeed(): Boolean {
        // Exact float equality: true only when the speed reads back as the same 0.7f the slow
        // branch below sets.
        return player.getPlaybackSpeed() == 0.7f
    }

    fun selectOrigin() {
        player.setPlaybackSpeed(1f)
        // Later stop calls and setOnScrubListener target the original view again.
        audioPlayerView = originView
    }

    override fun setOnControlClickListener(block: (AudioPlayerView) -> Unit) {

        // When compares by equality. For example, a click on slowView while originView plays stops
        // originView, sets speed 0.7f, makes slowView current and logs play_slow_audio; a view
        // matching neither branch changes nothing but still reaches both callbacks.
        val listener = { audioView: AudioPlayerView ->
            when (audioView) {
                slowView -> {
                    audioPlayerView?.stop()
                    player.setPlaybackSpeed(0.7f)
                    audioPlayerView = slowView
                    umsLogger?.doUmsAction("play_slow_audio")
                }
                originView -> {
                    audioPlayerView?.stop()
                    player.setPlaybackSpeed(1f)
                    audioPlayerView = originView
                    umsLogger?.doUmsAction("play_origin")
                }
            }
            controlCallback?.invoke(audioView)
            block.invoke(audioView)
        }
        originView?.setOnControlClickListener(listener)
        slowView?.setOnControlClickListener(listener)
    }

    fun hideAll(): Completable {
        return Completable.fromEmitter {
            animateHideAll(it)
        }
    }
}
