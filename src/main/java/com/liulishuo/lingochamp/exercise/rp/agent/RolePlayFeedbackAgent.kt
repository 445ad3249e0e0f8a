/*
 * Plays the result feedback for a role-play item as a chain of animations linked by end callbacks.
 * `onOutputDone` stores the result value in `score`, then fades out the read text and the right
 * role. When the right role's fade ends, the left role is scaled, faded and moved to the centre of
 * its parent. When that move ends, `showScore` draws the score in a green or red circle with a
 * sound, and particles on success. One second later it calls `runFeedbackDone`.
 */
package com.liulishuo.lingochamp.exercise.rp.agent

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import answer.Result2
import anim.AlphaAnimator
import anim.AnimUtils
import anim.AnimatorBuilder
import anim.ScaleAnimator
import com.plattysoft.leonids.modifiers.AlphaModifier
import app.build.Rx1Schedulers
import app.task2.AsyncTask
import app.util4.ViewUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.agent.LimitedRetryAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.plattysoft.leonids.ParticleSystem
import rx.Completable
import java.util.concurrent.TimeUnit

class RolePlayFeedbackAgent(private val leftRole: ImageView,
                            private val rightRole: ImageView,
                            private val readTv: TextView,
                            private val resultTv: TextView,
                            activityConfig: ActivityConfig,
                            private val soundEffectManager: SoundEffectManager,
                            private val feedback: AsyncTask?) : LimitedRetryAgent<Int>(
        activityConfig.retryCount, activityConfig.coinCount
) {

    override val name: String
        get() = "rp_feedback_agent"

    /**
     * Set in `onOutputDone` and read only when the move animation ends, so it holds 0 until the
     * first output is done.
     */
    private var score: Int = 0

    override fun onOutputDone() {
        // Captured before any animation starts, because `showScore` reads the field from a
        // callback that runs several hundred milliseconds later.
        score = result.value
        hideReadAndMoveRight()
    }

    /**
     * Returns the task given to the constructor unchanged, so this is null when none was passed.
     */
    override fun createFeedbackCompletable(): AsyncTask? {
        return feedback
    }

    companion object {
        /**
         * Used as the start scale of `resultTv` in `showScore`, so the score circle grows from
         * 0.16 to 1.0 of its size.
         */
        private const val DIM_ALPHA = .16f
    }

    /**
     * Emits one burst of 20 particles from the view, out of a pool of 80. Each particle lives 1000
     * ms and fades from alpha 100 to 0 between 750 and 1000 ms.
     */
    private fun playParticles(view: View) {
        ParticleSystem(ViewUtils.getActivity(view), 80, R.drawable.ic_particle, 1000)
                .setSpeedRange(0.12f, 0.16f)
                .setScaleRange(1f, 2f)
                .addModifier(AlphaModifier(100, 0, 750, 1000, DecelerateInterpolator()))
                .setInitialRotationRange(0, 180)
                .oneShot(view, 20, DecelerateInterpolator())
    }

    // Moves the left role to the center of its parent, then shows the score.
    private fun moveLeftRoleToCenter() {
        // Top-left position that centres the role in its parent, for example (1080 - 200) / 2 =
        // 440. Both views must already be laid out, or the widths are 0 and the target is the
        // parent's corner.
        val targetX = (((leftRole.parent as View).width - leftRole.width) / 2).toFloat()
        val targetY = (((leftRole.parent as View).height - leftRole.height) / 2).toFloat()
        ScaleAnimator.create(AnimUtils.create()).target(leftRole).config(400, 80, 0.0).from(0.8f).animateTo(1.0).also {
            AlphaAnimator.create(AnimUtils.create()).target(leftRole).config(500, 80, 0.0).from(leftRole.alpha).start()
            // The translation is the target minus the current layout position. With `left` at 100
            // and `targetX` at 440, the view moves 340 px right.
            AnimatorBuilder.create(AnimUtils.create()).translateX(targetX - leftRole.left).translateY(targetY - leftRole.top).target(leftRole).onEnd {
                // The score appears only after this translation finishes, since `showScore` runs
                // from this end callback.
                val _this = this@RolePlayFeedbackAgent
                _this.showScore(_this.score)
            }.config(400, 80, 0.0).start()
        }
    }

    private fun hideReadAndMoveRight() {
        // The exact comparison skips the fade when `readTv` is already partly or fully faded.
        if (readTv.alpha == 1f) {
            AlphaAnimator.create(AnimUtils.create()).target(readTv).config(500, 80, 0.0).from(1f).animateTo(0.0)
        }
        // The left role starts moving only after the right role has faded, because the move is
        // started from this end callback.
        AlphaAnimator.create(AnimUtils.create()).target(rightRole).config(500, 80, 0.0).onEnd {
            val _this = this@RolePlayFeedbackAgent
            _this.moveLeftRoleToCenter()
        }.from(rightRole.alpha).animateTo(0.0)
    }

    private fun showScore(score: Int) {
        // Alpha is reset to 0 before the view becomes visible, so it does not show at an earlier
        // alpha before the fade-in runs.
        resultTv.alpha = 0f
        resultTv.text = score.toString()
        resultTv.visibility = View.VISIBLE
        ScaleAnimator.create(AnimUtils.create())
                .target(resultTv).config(500, 40, 0.0).from(DIM_ALPHA).animateTo(1.0)
        AlphaAnimator.create(AnimUtils.create()).target(resultTv).config(500, 40, 0.0).start()
        val result = this.result
        // A result that is neither `Success` nor `Failure` gets no background, sound or particles,
        // but the one-second timer below still runs.
        if (result is Result2.Success<*>) {
            resultTv.setBackgroundResource(R.drawable.shape_oval_green_white_stroke_size_88)
            soundEffectManager.play(1)
            playParticles(resultTv)
        } else if (result is Result2.Failure<*>) {
            resultTv.setBackgroundResource(R.drawable.shape_oval_red_white_stroke_size_88)
            soundEffectManager.play(2)
        }
        // Waits 1000 ms and then reports feedback done on the main thread, so the score stays on
        // screen for that second first.
        Completable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(Rx1Schedulers.mainThread())
                .subscribe {
                    val _this = this@RolePlayFeedbackAgent
                    _this.runFeedbackDone()
                }
    }
}
