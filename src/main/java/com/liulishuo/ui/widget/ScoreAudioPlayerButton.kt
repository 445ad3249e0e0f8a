/*
 * Turns a 0 to 100 score into a status that decides how the player button looks. With no valid
 * score the foreground icon is hidden and the background is fully opaque; otherwise the icon shows
 * over a background faded to 0.2 alpha. setScore and showIdle recompute the status from the score
 * and refresh the look, and reset clears both. playAudio swaps the icon for a frame animation and
 * starts it, and resetForeground stops that animation later.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.transition.TransitionManager
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.DrawUtils
import glide.image.ImageLoader

class ScoreAudioPlayerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerButton(context, attrs, defStyleAttr) {
    enum class Status {
        NO_AUDIO, LOW_SCORE_AUDIO, NORMAL_SCORE_AUDIO, HIGH_SCORE_AUDIO, PLAYING_AUDIO
    }

    /**
     * updateAppearance tells only NO_AUDIO apart; the three score levels look the same there.
     */
    private var status: Status = Status.NO_AUDIO
    private var score = -1 // 0 - 100

    init {
        mForegroundView.setColorFilter(DrawUtils.getColor(R.color.lc_jade))
        mForegroundView.setImageResource(R.drawable.ic_audio_record_normal)
        mBackgroundView.foregroundDrawable = resources.getDrawable(R.drawable.bg_btn_circle_mask)
    }

    /**
     * Stops the animation started by playAudio, if one is running, before restoring the static
     * icon.
     */
    private fun resetForeground() {
        if (mForegroundView.drawable is AnimationDrawable) {
            (mForegroundView.drawable as AnimationDrawable).stop()
        }
        mForegroundView.setImageResource(R.drawable.ic_audio_record_normal)
    }

    private fun updateAppearance() {
        // Captures the current layout so the visibility change below is animated on the next
        // frame.
        TransitionManager.beginDelayedTransition(this)
        if (status == Status.NO_AUDIO) {
            mForegroundView.visibility = View.INVISIBLE
            mBackgroundView.animate().alpha(1f).start()
        } else {
            mForegroundView.visibility = View.VISIBLE
            mBackgroundView.animate().alpha(0.2f).start()
        }
    }

    private fun updateStatus() {
        // Example: 75 gives NORMAL_SCORE_AUDIO, 80 gives HIGH_SCORE_AUDIO, and -1 or 101 fall to
        // NO_AUDIO.
        status = when (score) {
            in 0..59 -> Status.LOW_SCORE_AUDIO
            in 60..79 -> Status.NORMAL_SCORE_AUDIO
            in 80..100 -> Status.HIGH_SCORE_AUDIO
            else -> Status.NO_AUDIO
        }
    }

    override fun showIdle() {
        resetForeground()
        updateStatus()
        updateAppearance()
    }

    fun reset() {
        status = Status.NO_AUDIO
        score = -1
        updateAppearance()
    }

    /**
     * updateAppearance is not called here, so the background keeps the alpha from the last status;
     * the icon is made visible directly.
     */
    override fun playAudio() {
        resetForeground()
        status = Status.PLAYING_AUDIO
        mForegroundView.visibility = View.VISIBLE
        mForegroundView.setImageResource(R.drawable.anim_record_play)
        if (mForegroundView.drawable is AnimationDrawable) {
            (mForegroundView.drawable as AnimationDrawable).start()
        }
    }

    @JvmOverloads
    fun setScore(newScore: Int) {
        score = newScore
        updateStatus()
        updateAppearance()
    }

    fun setUserAvatar(avatarUrl: String?) {
        ImageLoader.loadImage(mBackgroundView, avatarUrl)
    }

    companion object
}
