/*
 * Shows the title screen of a reading exercise: it fades in a root view holding the title text and
 * an optional picture, plays a sound effect, fades the view out, and then reports the chain step
 * as done. showGuide fills in the text and image and starts the fade-in. The end callback of the
 * fade-in calls hideGuideAfterDelay. That method waits for the sound completable on the main
 * thread, then runs a delayed alpha animation to 0, sets the root to GONE and calls onChainStep.
 * The listener therefore fires only after the fade-in, the sound (or its error) and the fade-out
 * have all finished.
 */
package com.liulishuo.lingochamp.exercise.present.reading.entity

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import anim.AnimUtils
import anim.AlphaAnimator
import anim.animateIn
import entity.GuideCapable
import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener
import com.liulishuo.lingochamp.center.base.DefaultCompletableSubscriber
import com.liulishuo.lingochamp.exercise.base.SoundEffectManager
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingData
import com.liulishuo.ui.utils.DictTextClickAppender
import glide.image.ImageLoader
import lookup.ExerciseLookup
import plugin.PluginRegistry
import app.build.Rx1Schedulers

class ReadingGuideEntity(
    context: Context,
    private val data: PresentReadingData,
    private val guideRoot: View,
    private val guideTextView: TextView,
    private val guideImageView: ImageView,
    private val soundEffectManager: SoundEffectManager,
    private val activityConfig: ActivityConfig
) : GuideCapable {

    override fun showGuide(showGuideDoneListener: ChainStepListener) {
        // Alpha is set to 0 before the view becomes VISIBLE, so the view does not appear at full
        // opacity for a frame before animateIn fades it in.
        guideRoot.alpha = 0f
        guideRoot.visibility = View.VISIBLE

        guideTextView.apply {
            if (activityConfig.needLookup) {
                // Tapping a clickable word disables the pause dialog, asks the exercise to pause,
                // and opens word practice for that word. The lambda returns true. The view's
                // context must implement ExerciseLookup, or both casts throw ClassCastException.
                text = DictTextClickAppender.appendClickableWords(data.title) { str ->
                    (context as ExerciseLookup).apply {
                        setPauseDialogEnabled(false)
                        onPauseRequested()
                    }
                    PluginRegistry.getWord().launchWordPractice(
                        context,
                        str,
                        "PREMIUM_COURSE",
                        (context as ExerciseLookup).lookupSource(),
                        "LEARN_PROGRESS"
                    )
                    true
                }
                // A transparent highlight hides the selection background on a tapped word.
                // LinkMovementMethod is what lets the clickable spans receive touches at all.
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                text = data.title
            }

        }


        guideImageView
            .let {
                // When picPath is null, nothing is loaded and the image view keeps whatever it
                // already shows.
                data.picPath?.run {
                    ImageLoader.load(it, this)
                }

            }

        guideRoot.animateIn(AnimUtils.defaultDuration()) {
            hideGuideAfterDelay(showGuideDoneListener)
        }

    }

    private fun hideGuideAfterDelay(showGuideDoneListener: ChainStepListener) {
        // The whole hide sequence waits on this completable. It is observed on the main thread
        // because the completion handler touches views.
        soundEffectManager.playAsCompletable(8)
            .onErrorComplete() //保证之后一定会隐藏
            .observeOn(Rx1Schedulers.mainThread())
            .subscribe(object : DefaultCompletableSubscriber() {
                override fun onCompleted() {
                    super.onCompleted()
                    // The fade-out starts after a delay of 500. Its end action hides the root, so
                    // a later layout pass will not keep space for it, and only then signals the
                    // chain.
                    AlphaAnimator.create(AnimUtils.springSystem()).target(guideRoot).startDelay(500).endAction {
                        guideRoot.visibility = View.GONE
                        showGuideDoneListener.onChainStep()
                    }.animateTo(0)
                }
            })
    }
}
