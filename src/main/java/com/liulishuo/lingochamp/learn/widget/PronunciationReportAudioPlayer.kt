/*
 * Builds an audio-player row by inflating a layout into itself: a seek bar, a play button, a
 * duration text and a progress text. Only the play button is kept in a field, and it starts with
 * the play icon. When the view leaves the window, it disposes of any subscription held in
 * `disposable`.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.liulishuo.lingochamp.learn.R
import io.reactivex.disposables.Disposable
import logging.Logger2

class PronunciationReportAudioPlayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A null value means there is nothing to dispose of when the view is detached.
     */
    private var disposable: Disposable? = null

    private lateinit var btnAudioPlay: ImageView

    init {
        // This runs during construction, so `btnAudioPlay` is assigned before any other member can
        // read it. Reading a `lateinit` field before it is assigned throws.
        initViews()
    }

    private fun initViews() {
        // Passing `attachToRoot = true` makes this FrameLayout the parent of the inflated views,
        // which is why `findViewById` on this view finds them below.
        LayoutInflater.from(context).inflate(R.layout.learn_practice_audio_player, this, true)
        val seekbar = findViewById<SeekBar>(R.id.seekbar_audio)
        btnAudioPlay = findViewById(R.id.btn_audio_play)
        btnAudioPlay.setImageResource(R.drawable.ic_audio_play)
        val tvAudioTime = findViewById<TextView>(R.id.tv_audio_duration)
        val tvAudioProgress = findViewById<TextView>(R.id.tv_audio_progress)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.log(this, "onDetachedFromWindow")
        // The `?.` call skips disposal when no subscription was stored.
        disposable?.dispose()
    }
}
