/*
 * Base for buttons that show audio play state: it inflates a round background image, a foreground
 * image and a text, and leaves the idle and playing looks to subclasses. showIdle is called once
 * from init after the three views are found, so an override can use them. It runs before any
 * subclass property initializer or init block.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.liulishuo.ui.R

/**
 * 显示音频播放状态的组件。
 * 提供了background,foreground两个图像层和一个文字层。
 */
abstract class PlayerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Public vars, so subclasses and callers can reach each layer directly.
     */
    var mBackgroundView: RoundImageView
    var mForegroundView: ImageView
    var mTextView: TextView

    init {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.view_player_button, this, true)

        mBackgroundView = v.findViewById(R.id.background_view)
        mForegroundView = v.findViewById(R.id.foreground_view)
        mTextView = v.findViewById(R.id.text_view)

        showIdle()
    }

    abstract fun showIdle()

    /** Shows the playing state; the idle state comes back with showIdle(). */
    abstract fun playAudio()
}
