/*
 * Gives players a shared listener registry: subclasses feed engine events into the protected
 * notify methods, which pass them in registration order to four separate lists of error, progress,
 * state and ready callbacks. Ready callbacks never fire on their own; they run only when a READY
 * state passes through notifyStateChanged, after every state listener has been called. The lists
 * are plain ArrayLists, so a listener added twice is kept twice and is called twice.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

abstract class BaseVideoCoursePlayer : VideoCoursePlayer {

    private val progressListeners = ArrayList<VideoCoursePlayer.PlayerEventListener>()
    private val stateListeners = ArrayList<VideoCoursePlayer.PlayStateListener>()
    private val errorListeners = ArrayList<() -> Unit>()
    private val readyListeners = ArrayList<() -> Unit>()

    override fun addOnReadyCallback(listener: () -> Unit) {
        readyListeners.add(listener)
    }

    override fun addOnErrorCallback(listener: () -> Unit) {
        errorListeners.add(listener)
    }

    override fun removeStateListener(listener: VideoCoursePlayer.PlayStateListener) {
        stateListeners.remove(listener)
    }

    override fun addEventListener(listener: VideoCoursePlayer.PlayerEventListener) {
        progressListeners.add(listener)
    }

    override fun addStateListener(listener: VideoCoursePlayer.PlayStateListener) {
        stateListeners.add(listener)
    }

    protected fun notifyError() {
        errorListeners.forEach { it.invoke() }
    }

    protected fun notifyProgress(player: VideoCoursePlayer, position: Int) {
        progressListeners.forEach { it.onEvent(player, position) }
    }

    protected fun notifyStateChanged(player: VideoCoursePlayer, state: VideoCoursePlayer.PlayState) {
        stateListeners.forEach { it.onPlayStateChanged(player, state) }
        if (state == VideoCoursePlayer.PlayState.READY) {
            readyListeners.forEach { it.invoke() }
        }
    }
}
