/*
 * Gives PlayerButton a look that uses only the foreground image: the background is hidden, idle
 * shows a still play icon, and playing swaps in an animated drawable and starts it. Every state
 * change stops any running animation first, and detaching from the window stops it as well.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View

import com.liulishuo.ui.R

class OriginalAudioPlayerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerButton(context, attrs, defStyleAttr) {

    init {
        // This runs after the base init has already called showIdle.
        this.mBackgroundView.visibility = View.GONE
    }

    private fun stopAnimation() {
        // Only an AnimationDrawable can be stopped; a still icon is skipped.
        val anim = this.mForegroundView.drawable
        if (anim is AnimationDrawable) {
            anim.stop()
        }
    }

    override fun showIdle() {
        stopAnimation()
        this.mForegroundView.setImageResource(R.drawable.ic_audio_play_normal)  //idle
        contentDescription = "not playing"
    }

    override fun playAudio() = startAnimation()

    fun startAnimation() {
        stopAnimation()
        mForegroundView.setImageResource(R.drawable.anim_audio_play)
        // The drawable is read again after setImageResource, because the resource has just
        // replaced the old one.
        val anim = this.mForegroundView.drawable
        if (anim is AnimationDrawable) {
            anim.start()
        }
        contentDescription = "playing"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

}
