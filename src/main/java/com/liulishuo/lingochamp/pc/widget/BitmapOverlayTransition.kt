/*
 * Animates target views as they appear or change: before the scene change each visible target is
 * snapshotted into a bitmap, and after it the target's window position is recorded. createAnimator
 * plays two animations together. The snapshot, drawn in a root's overlay at the view's end
 * position, tilts and fades out. The real view slides up and fades in, after a start delay set per
 * view through withDelay. setOverlayRoot picks which root's overlay shows the snapshot, otherwise
 * the scene root is used. setAnimateEnabled(false) drops the snapshot animation and keeps only the
 * slide-in.
 */
package com.liulishuo.lingochamp.pc.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.transition.Transition
import androidx.transition.TransitionValues
import app.util3.dpToPxF
import com.liulishuo.ui.widget.RotatableBitmapDrawable

class BitmapOverlayTransition : Transition() {
    private var overlayRoot: ViewGroup? = null
    /**
     * Start delay for each view's slide-in; a view with no entry starts at once (0 ms).
     */
    private val delays = HashMap<View, Long>()
    private var animateEnabled = true

    private fun createSlideInAnimator(view: View): Animator {
        // The view starts 400dp below its laid-out position and moves up to its final place.
        val trans = PropertyValuesHolder.ofFloat("translationY", dpToPxF(400), 0f)
        val fade = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

        // The view is hidden before the animator is returned, so it does not show at full opacity
        // while waiting out a start delay.
        view.alpha = 0f

        return ObjectAnimator.ofPropertyValuesHolder(view, trans, fade).apply {
            // Tension 1.2 lets the view pass its final position slightly and settle back.
            interpolator = OvershootInterpolator(1.2f)
            duration = 300L
        }
    }

    private fun createBitmapAnimator(sceneRoot: ViewGroup,
                                     startValues: TransitionValues,
                                     endValues: TransitionValues): Animator? {
        // There is no snapshot when the view was not VISIBLE at the start or the bitmap could not
        // be made; returning null leaves only the slide-in.
        val startBitmap = startValues.values["start_bitmap"] as? Bitmap ?: return null
        val rotatable = RotatableBitmapDrawable(startBitmap)
        val windowX = endValues.values["window_x"] as Int
        val windowY = endValues.values["window_y"] as Int
        val rootLocation = IntArray(2)
        sceneRoot.getLocationInWindow(rootLocation)
        // Overlay drawables use the root's coordinates, so window coordinates are shifted by the
        // root's window origin: a view at (100, 500) under a root at (0, 200) gets its top-left at
        // (100, 300).
        val left = windowX - rootLocation[0]
        val top = windowY - rootLocation[1]
        rotatable.setBounds(left,
            top,
            startBitmap.width + left,
            startBitmap.height + top)

        // Tilts 20 degrees counter-clockwise about the bottom centre while alpha goes from 255 to
        // 0, both over the same 300 ms.
        val rotate = PropertyValuesHolder.ofFloat(RotateProperty(), 0f, -20f)
        val alpha = PropertyValuesHolder.ofInt(AlphaProperty(), 255, 0)

        return ObjectAnimator.ofPropertyValuesHolder(rotatable, rotate, alpha).apply {
            duration = 300L
            // The drawable sits in the root's overlay only from animation start to end.
            addListener(OverlayListener(sceneRoot, rotatable))
        }
    }

    /**
     * Registers the view as a target and returns this, so calls can be chained.
     */
    fun withDelay(view: View, delay: Long): BitmapOverlayTransition {
        delays[view] = delay
        addTarget(view)
        return this
    }

    /**
     * The end position places the snapshot where the view now sits; visibility feeds
     * isTransitionRequired.
     */
    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.apply {
            view.let {
                this.values["view_visibility"] = it.visibility

                val location = IntArray(2)
                it.getLocationInWindow(location)

                this.values["window_x"] = location[0]
                this.values["window_y"] = location[1]
            }
        }
    }

    /**
     * Visibility is always recorded, but a snapshot is taken only for a view that is VISIBLE at
     * capture time.
     */
    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.apply {
            view.let {
                this.values["view_visibility"] = it.visibility
            }
            if (this.view.visibility != View.VISIBLE) return

            view.let {
                try {
                    // Bitmap.createBitmap throws for a zero width or height, and allocation can
                    // fail; either way no snapshot is stored.
                    val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                    it.draw(Canvas(bitmap))
                    this.values["start_bitmap"] = bitmap
                } catch (throwable: Throwable) {
                    // ignore
                }
            }
        }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?,
                                endValues: TransitionValues?): Animator? {

        // Both captures are needed, because the snapshot comes from the start values and the
        // position from the end values.
        if (startValues == null || endValues == null) return null

        val bitmapAnimator: Animator?
        if (animateEnabled) {
            bitmapAnimator = createBitmapAnimator(overlayRoot ?: sceneRoot, startValues, endValues)
        } else {
            bitmapAnimator = null
        }

        // The slide-in is built whether or not the snapshot animation is enabled.
        endValues.view.let {
            val downTrans = createSlideInAnimator(it)
            downTrans.startDelay = delays[it] ?: 0L

            return AnimatorSet().apply {
                // listOfNotNull drops a null snapshot animator, so the set may hold only the
                // slide-in.
                playTogether(listOfNotNull(bitmapAnimator, downTrans))
            }
        }
    }

    fun setOverlayRoot(root: ViewGroup) {
        this.overlayRoot = root
        // Removes anything the root's overlay already holds before this transition adds its
        // snapshot.
        this.overlayRoot?.overlay?.clear()
    }

    fun setAnimateEnabled(enabled: Boolean) {
        this.animateEnabled = enabled
    }

    override fun isTransitionRequired(startValues: TransitionValues?,
                                      endValues: TransitionValues?): Boolean {

        val startVisibility = startValues?.values?.get("view_visibility")
        val endVisibility = endValues?.values?.get("view_visibility")
        // The transition is skipped only when both captures report GONE. GONE to VISIBLE, VISIBLE
        // to VISIBLE, and a missing capture (null is not GONE) all run it.
        return startVisibility != endVisibility || startVisibility != View.GONE
    }

    companion object
}
