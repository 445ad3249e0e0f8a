/*
 * Binds an audio player entity to a player view that can be swapped after construction. Dismissing
 * and showing are routed through the hooks dismissWithView and enableView, and the inherited
 * dismiss stays reachable only through dismissBase.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import rx.Observable

/**
 * [com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity] bound to a replaceable player view.
 */
open class ViewAudioPlayerEntity(
    context: Context,
    lifecycle: Lifecycle?,
    url: String,
    audioView: AudioPlayerView?
) : AudioPlayerEntity(context, lifecycle, url, audioView) {

    /**
     * Backs audioPlayerView so that assigning a new view replaces the one passed to the
     * constructor.
     */
    private var audioView = audioView

    override var audioPlayerView: AudioPlayerView?
        get() = audioView
        set(value) {
            audioView = value
        }

    // Overridden by subclasses.
    open fun dismissWithView(): Observable<Boolean> {
        // Calling dismiss on an instance whose class does not override this hook throws here.
        throw NullPointerException()
    }

    fun dismissBase() : Observable<Boolean> {
        return super.dismiss()
    }

    override fun dismiss(): Observable<Boolean> {
        // Routes every dismiss through the hook, so callers needing the inherited behaviour must
        // use dismissBase.
        return dismissWithView()
    }

    // Overridden by subclasses.
    open fun enableView(): Observable<Boolean> {
        throw NullPointerException()
    }

    override fun showAsObservable(): Observable<Boolean> {
        // enableView is called when this method runs, not on subscription; the merged stream
        // interleaves both sources and completes once both complete.
        return show().mergeWith(enableView())
    }
}
