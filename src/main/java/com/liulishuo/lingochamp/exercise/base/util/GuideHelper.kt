/*
 * Shows a guide overlay inside a view group while an audio guide plays from the app's assets.
 * showGuideLayout inflates a line or card layout into the given view and fills its image and text.
 * It then hands off to showGuideWithGuideLayout, which starts the ripple and plays the audio. When
 * playback ends or fails, EndBlockPlayerListener runs the end block, which stops the ripple,
 * removes the guide view and signals the chain step listener.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import analytics2.PlayEventReporter
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.lingochamp.cccore.agent.chain.ChainStepListener
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.widget.RippleView
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.PlayerEventListener

class GuideHelper {
    companion object {

        /**
         * Builds a fresh AudioPlayer on each call, binds it to the lifecycle, adds a listener that
         * runs endBlock, and sets the asset Uri as its source; the player is neither stored nor
         * returned.
         */
        fun playGuideAsset(
            context: Context,
            assetPath: String,
            lifecycle: Lifecycle,
            endBlock: () -> Unit
        ) {
            val player = AudioPlayer(context).apply {
                this.eventReporter = PlayEventReporter("guideHelper")
                this.bindLifecycle(lifecycle)
                this.addListener(EndBlockPlayerListener(endBlock))
                this.source = Uri.parse(assetPath)
            }
        }

        /**
         * 展示一个引导
         *
         * layoutType: 1- line; 其他- card
         */
        fun showGuideLayout(
            view: View,
            lifecycle: Lifecycle,
            showGuideDoneListener: ChainStepListener,
            imageRes: Int, textRes: Int, audioResName: String,
            layoutType: Int = 0
        ) {
            // view must be a ViewGroup or the cast throws ClassCastException; the layout is
            // attached to it, with layoutType 1 choosing the line layout and any other value the
            // card layout.
            LayoutInflater.from(view.context)
                .inflate(
                    if (layoutType == 1) {
                        R.layout.view_cc_guide_audio_line
                    } else {
                        R.layout.view_cc_guide
                    }, view as ViewGroup, true
                )
            // Looked up by id after inflation, because inflate with attachToRoot true returns the
            // parent rather than the new layout.
            val guideRootView =
                view.findViewById<View>(R.id.guide_root)
            val guideImageView =
                guideRootView.findViewById<ImageView>(R.id.image)
            guideImageView.setImageResource(imageRes)
            val guideTextView =
                guideRootView.findViewById<TextView>(R.id.text)
            guideTextView.setText(textRes)
            showGuideWithGuideLayout(view, lifecycle, showGuideDoneListener, guideRootView, audioResName)
        }

        private fun showGuideWithGuideLayout(
            //背景父布局
            tipWordsView: ViewGroup,
            lifecycle: Lifecycle, showGuideDoneListener: ChainStepListener,
            guideRootView: View, audioResName: String
        ) {
            // The ripple starts before the audio; the end block stops it and removes guideRootView
            // before notifying the listener, so the next chain step runs with the guide already
            // gone.
            val guideRippleView: RippleView =
                guideRootView.findViewById<View>(R.id.ripple) as RippleView
            guideRippleView.start(null)
            playGuideAsset(tipWordsView.context, "asset:///$audioResName", lifecycle, endBlock = {
                guideRippleView.stop()
                tipWordsView.removeView(guideRootView)
                showGuideDoneListener.onChainStep()
            })
        }


        /**
         * Calls super first, then runs endBlock on a player error or on reaching STATE_ENDED; all
         * other states are ignored.
         */
        class EndBlockPlayerListener(private val endBlock: () -> Unit): PlayerEventListener() {
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                endBlock()
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                when (playbackState) {
                    Player.STATE_ENDED -> endBlock()
                }
            }
        }
    }
}
