/*
 * Shows one-time guide dialogs on an exercise screen. There are four guides (forward, back, play
 * and end), each anchored to a view inside operateView. A boolean in DarwinUserConfig records
 * whether each guide has been shown. Each show path returns a Completable that, on subscription,
 * sets its guide's flag, shows the dialog and completes only when the dialog is dismissed. The
 * dismiss hooks (playExit, playCoinAnimation, playSuccess, playHint) close the stored dialog and
 * complete at once. playScoreAnimation runs the play guide first, then the forward or end guide,
 * with the back guide added when index > x.
 */
package com.liulishuo.lingochamp.exercise.present

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.util4.DarwinUserConfig
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import kotlin.jvm.internal.Ref
import rx.Completable
import rx.CompletableEmitter
import rx.CompletableSubscriber

class PresentGuideController(context: Context, operateView: View) : PresentController {

    private val context: Context
    private val preferences: DarwinUserConfig
    /**
     * Each dialog field holds that guide's open dialog, or null. The matching show*Dialog sets it
     * and dismiss*Dialog clears it, so the dismiss hooks can close it.
     */
    private var forwardGuideDialog: Dialog? = null
    private var backGuideDialog: Dialog? = null
    private var playGuideDialog: Dialog? = null
    private var endGuideDialog: Dialog? = null

    private val forwardArrow: View
    private val backArrow: View
    private val operateView: View

    /**
     * Only the play guide uses these two views, to highlight them.
     */
    private val audioPlayer: View
    private val recorder: View

    // The end guide is anchored to the forward arrow.
    private val endAnchor: View


    /**
     * Every view is looked up once from operateView, so each id must exist in its tree.
     */
    init {
        this.preferences = DarwinUserConfig()
        this.context = context
        this.operateView = operateView

        forwardArrow = operateView.findViewById(R.id.forward_arrow)
        backArrow = operateView.findViewById(R.id.back_arrow)

        audioPlayer = operateView.findViewById(R.id.audio_player)
        recorder = operateView.findViewById(R.id.recorder)

        endAnchor = operateView.findViewById(R.id.forward_arrow)
    }

    /**
     * Each flag defaults to false when absent, so a new user sees every guide. The setters write
     * through putAsync.
     */
    private val isBackGuideShown: Boolean
        get() = preferences.getBoolean(KEY_HAS_SHOW_PRESENT_BACK_GUIDE, false)

    private fun setBackGuideShown(shown: Boolean) {
        preferences.putAsync(KEY_HAS_SHOW_PRESENT_BACK_GUIDE, shown)
    }

    private val isForwardGuideShown: Boolean
        get() = preferences.getBoolean(KEY_HAS_SHOW_PRESENT_FORWARD_GUIDE, false)

    private fun setForwardGuideShown(shown: Boolean) {
        preferences.putAsync(KEY_HAS_SHOW_PRESENT_FORWARD_GUIDE, shown)
    }

    private val isPlayGuideShown: Boolean
        get() = preferences.getBoolean(KEY_HAS_SHOW_PRESENT_PLAY_GUIDE, false)

    private fun setPlayGuideShown(shown: Boolean) {
        preferences.putAsync(KEY_HAS_SHOW_PRESENT_PLAY_GUIDE, shown)
    }

    private val isEndGuideShown: Boolean
        get() = preferences.getBoolean(KEY_HAS_SHOW_PRESENT_END_GUIDE, false)

    private fun setEndGuideShown(shown: Boolean) {
        preferences.putAsync(KEY_HAS_SHOW_PRESENT_END_GUIDE, shown)
    }

    /**
     * Example with maxIndex = 5: index 3 shows the forward guide; index 4 without an end button
     * also shows forward; index 4 with showEndBtn shows the end guide; index 5 completes at once.
     */
    override fun playEnter(index: Int, maxIndex: Int, showEndBtn: Boolean): Completable {
        return if (index < maxIndex - 1 || index == maxIndex - 1 && !showEndBtn) {
            showForwardGuide()
        } else if (index == maxIndex - 1 && showEndBtn) {
            showEndGuide()
        } else {
            Completable.complete()
        }
    }

    /**
     * Completes even when no forward guide is open, because the null-safe dismiss is skipped.
     */
    override fun playExit(): Completable {
        return Completable.create { subscriber -> dismissForwardGuideDialog(this@PresentGuideController, subscriber) }
    }

    override fun playCoinAnimation(): Completable {
        return Completable.create { subscriber -> dismissBackGuideDialog(this@PresentGuideController, subscriber) }
    }

    /**
     * Marks a guide as seen without showing it. A correct answer on the last item (index ==
     * maxIndex - 1) marks the end guide. If the end guide was already seen, it falls through to
     * marking the forward guide.
     */
    override fun updateProgress(correct: Boolean, index: Int, maxIndex: Int) {
        if (correct && index == maxIndex - 1 && !isEndGuideShown) {
            setEndGuideShown(true)
        } else if (!isForwardGuideShown) {
            setForwardGuideShown(true)
        }
    }

    override fun playSuccess(): Completable {
        return Completable.create { subscriber -> dismissPlayGuideDialog(this@PresentGuideController, subscriber) }
    }

    /**
     * The flag is read when this method is called, not when the returned Completable is
     * subscribed.
     */
    override fun playFailure(): Completable {
        return if (!isBackGuideShown) {
            showBackGuide()
        } else {
            Completable.complete()
        }
    }

    /**
     * Marks the back guide as seen, so a later playFailure returns an empty Completable.
     */
    override fun reset() {
        if (!isBackGuideShown) {
            setBackGuideShown(true)
        }
    }

    override fun playHint(): Completable {
        return Completable.create { subscriber -> dismissEndGuideDialog(this@PresentGuideController, subscriber) }
    }

    /**
     * showNavigationGuide is evaluated here, while the chain is built. Its flag checks therefore
     * run before the play guide is subscribed or dismissed.
     */
    override fun playScoreAnimation(index: Int, x: Int, maxIndex: Int, showEndBtn: Boolean): Completable {
        return showPlayGuide2().oneShot()
                .andThen(showNavigationGuide(index, x, maxIndex, showEndBtn))
    }

    /**
     * Same item rule as playEnter. When index > x, the back guide is added: after the forward
     * guide on earlier items, and before the end guide on the last item. Example: index 2, x 1,
     * maxIndex 5 shows forward, then back.
     */
    fun showNavigationGuide(index: Int, x: Int, maxIndex: Int, showEndBtn: Boolean): Completable {
        if (index < maxIndex - 1 || index == maxIndex - 1 && !showEndBtn) {
            return showForwardGuide().oneShot()
                    .andThen(
                            if (index > x) playFailure().oneShot()
                            else Completable.complete()
                    )
        } else if (index == maxIndex - 1 && showEndBtn) {
            return (if (index > x) playFailure().oneShot()
                    else Completable.complete())
                    .andThen(showEndGuide().oneShot())
        } else {
            return Completable.complete()
        }
    }

    private fun showPlayGuide2(): Completable {
        return if (!isPlayGuideShown) {
            // The flag is shared by the emitter and the dismiss listener. After a dismissal, a
            // resubscription completes at once instead of opening the dialog again.
            var hasCalledCompleted = Ref.BooleanRef()
            Completable.fromEmitter { emitter -> showPlayGuideDialog(hasCalledCompleted, this@PresentGuideController, emitter) }
        } else {
            Completable.complete()
        }
    }

    /**
     * Unlike the other show methods, there is no seen check here; playFailure does that check
     * before calling it.
     */
    private fun showBackGuide(): Completable {
        var hasCalledCompleted = Ref.BooleanRef()
        return Completable.fromEmitter { emitter -> showBackGuideDialog(hasCalledCompleted, this@PresentGuideController, emitter) }
    }

    private fun showForwardGuide(): Completable {
        return if (!isForwardGuideShown) {
            var hasCalledCompleted = Ref.BooleanRef()
            Completable.fromEmitter { emitter -> showForwardGuideDialog(hasCalledCompleted, this@PresentGuideController, emitter) }
        } else {
            Completable.complete()
        }
    }

    private fun showEndGuide(): Completable {
        return if (!isEndGuideShown) {
            var hasCalledCompleted = Ref.BooleanRef()
            Completable.fromEmitter { emitter -> showEndGuideDialog(hasCalledCompleted, this@PresentGuideController, emitter) }
        } else {
            Completable.complete()
        }
    }

    companion object {

        private const val KEY_HAS_SHOW_PRESENT_BACK_GUIDE = "key.cc.has_show_present_back_guide"
        private const val KEY_HAS_SHOW_PRESENT_END_GUIDE = "key.cc.has_show_present_end_guide"
        private const val KEY_HAS_SHOW_PRESENT_FORWARD_GUIDE = "key.cc.has_show_present_forward_guide"
        private const val KEY_HAS_SHOW_PRESENT_PLAY_GUIDE = "key.cc.has_show_present_play_guide"

        /**
         * Dismissing fires the dialog's dismiss listener, which also completes the Completable
         * from the matching show method.
         */
        private fun dismissEndGuideDialog(controller: PresentGuideController, subscriber: CompletableSubscriber) {
            controller.endGuideDialog?.dismiss()
            controller.endGuideDialog = null
            subscriber.onCompleted()
        }

        /**
         * Runs on each subscription. The flag is set before the dialog is shown, so guides built
         * later skip it even if this dialog is never dismissed.
         */
        private fun showEndGuideDialog(hasCalledCompleted: Ref.BooleanRef,
                                       controller: PresentGuideController,
                                       emitter: CompletableEmitter) {
            if (hasCalledCompleted.element) {
                emitter.onCompleted()
                return
            }

            controller.setEndGuideShown(true)
            controller.let {
                val dialog = RightArrowGuideDialog(controller.context, R.style.Guide_Dialog, R.string.cc_presentation_end_guide)
                dialog.setCancelable(false)
                // This elevation background stays on the forward arrow until the play guide clears
                // it.
                it.endAnchor.setBackgroundResource(R.drawable.flash_card_elevation_bg)
                dialog.anchorTo(controller.endAnchor)
                dialog.setOnDismissListener { onEndGuideDismissed(hasCalledCompleted, emitter, it) }
                dialog.show()
                it.endGuideDialog = dialog
            }
        }

        private fun dismissForwardGuideDialog(controller: PresentGuideController,
                                              subscriber: CompletableSubscriber) {
            controller.forwardGuideDialog?.dismiss()
            controller.forwardGuideDialog = null
            subscriber.onCompleted()
        }

        private fun showForwardGuideDialog(hasCalledCompleted: Ref.BooleanRef,
                                           controller: PresentGuideController,
                                           emitter: CompletableEmitter) {
            if (hasCalledCompleted.element) {
                emitter.onCompleted()
                return
            }

            controller.setForwardGuideShown(true)
            controller.let {
                // No text resource is passed, unlike the end guide, which uses the same dialog
                // type.
                val dialog = RightArrowGuideDialog(controller.context, R.style.Guide_Dialog)
                dialog.setCancelable(false)
                dialog.anchorTo(controller.forwardArrow)
                dialog.setOnDismissListener { onForwardGuideDismissed(hasCalledCompleted, emitter, it) }
                dialog.show()
                it.forwardGuideDialog = dialog
            }
        }

        private fun dismissPlayGuideDialog(controller: PresentGuideController, subscriber: CompletableSubscriber) {
            controller.playGuideDialog?.dismiss()
            controller.playGuideDialog = null
            subscriber.onCompleted()
        }

        /**
         * Opens a centred dialog over the whole operateView and highlights the player and
         * recorder.
         */
        private fun showPlayGuideDialog(hasCalledCompleted: Ref.BooleanRef,
                                        controller: PresentGuideController,
                                        emitter: CompletableEmitter) {
            if (hasCalledCompleted.element) {
                emitter.onCompleted()
                return
            }

            controller.setPlayGuideShown(true)

            controller.let {
                val dialog = CenterGuideDialog(controller.context, R.style.Guide_Dialog)
                dialog.setTextResId(R.string.cc_presentation_play_guide)
                dialog.highlightViews(controller.audioPlayer, controller.recorder)
                // Clears the elevation backgrounds that the end and back guides put on their
                // anchors.
                controller.endAnchor.setBackground(null)
                controller.backArrow.setBackground(null)
                dialog.anchorTo(controller.operateView)

                dialog.setCancelable(false)
                dialog.setOnDismissListener { onPlayGuideDismissed(hasCalledCompleted, emitter, it) }

                dialog.show()
                it.playGuideDialog = dialog
            }
        }

        private fun dismissBackGuideDialog(controller: PresentGuideController, subscriber: CompletableSubscriber) {
            controller.backGuideDialog?.dismiss()
            controller.backGuideDialog = null
            subscriber.onCompleted()
        }

        /**
         * Anchors a left-arrow dialog to the back arrow and raises that arrow with the elevation
         * background.
         */
        private fun showBackGuideDialog(hasCalledCompleted: Ref.BooleanRef,
                                        controller: PresentGuideController,
                                        emitter: CompletableEmitter) {
            if (hasCalledCompleted.element || controller.backArrow == null) {
                emitter.onCompleted()
                return
            }

            controller.setBackGuideShown(true)
            controller.let {
                val dialog = LeftArrowGuideDialog(controller.context, R.style.Guide_Dialog)
                dialog.setCancelable(false)
                controller.backArrow.setBackgroundResource(R.drawable.flash_card_elevation_bg)
                dialog.anchorTo(controller.backArrow)
                dialog.setOnDismissListener { onBackGuideDismissed(hasCalledCompleted, emitter, it) }

                dialog.show()
                it.backGuideDialog = dialog
            }
        }

        /**
         * All four dismiss listeners do the same thing: mark the guide's flag as done, then
         * complete the show emitter. Whether the user dismissed the dialog or a dismiss hook did,
         * the waiting chain moves on.
         */
        private fun onBackGuideDismissed(hasCalledCompleted: Ref.BooleanRef, emitter: CompletableEmitter,
                                         di: DialogInterface) {
            hasCalledCompleted.element = true
            emitter.onCompleted()
        }

        private fun onPlayGuideDismissed(hasCalledCompleted: Ref.BooleanRef, emitter: CompletableEmitter,
                                         di: DialogInterface) {
            hasCalledCompleted.element = true
            emitter.onCompleted()
        }

        private fun onForwardGuideDismissed(hasCalledCompleted: Ref.BooleanRef, emitter: CompletableEmitter,
                                            di: DialogInterface) {
            hasCalledCompleted.element = true
            emitter.onCompleted()
        }

        private fun onEndGuideDismissed(hasCalledCompleted: Ref.BooleanRef, emitter: CompletableEmitter,
                                        di: DialogInterface) {
            hasCalledCompleted.element = true
            emitter.onCompleted()
        }
    }
}
