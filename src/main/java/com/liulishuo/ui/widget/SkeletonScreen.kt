/*
 * Builds and toggles a loading skeleton: an image placeholder inside a ShimmerFrameLayout inside a
 * NestedUnscrollView, placed into a container supplied by the caller. Builder copies its settings
 * into a new SkeletonScreen. show creates the view lazily on its first call and later only makes
 * the container visible again, while hide passes the fading to SkeletonAnimator. The state field
 * stops repeated show or hide calls from acting twice.
 */
package com.liulishuo.ui.widget

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.facebook.shimmer.ShimmerFrameLayout

class SkeletonScreen {

    private var imageRes = 0
    private var baseColor = 0
    private var intensity = 0
    private var duration = 0
    private lateinit var container: ViewGroup
    private var skeletonView: View? = null
    /**
     * 0 until the first show or hide, so whichever is called first takes effect.
     */
    private var state = 0
    private var animator = SkeletonAnimator()

    class Builder {

        private var imageRes = 0
        // baseColor, intensity and duration have no setters, so these defaults are what every
        // built screen gets.
        private var baseColor = 0x16000000
        private var intensity = 20
        private var duration = 1000
        private lateinit var container: ViewGroup

        fun setImageRes(imageRes: Int): Builder {
            this.imageRes = imageRes
            return this
        }

        fun setContainer(container: ViewGroup): Builder {
            this.container = container
            return this
        }

        fun build(): SkeletonScreen {
            val skeleton = SkeletonScreen()
            skeleton.imageRes = imageRes
            skeleton.baseColor = baseColor
            skeleton.intensity = intensity
            skeleton.duration = duration
            // setContainer must be called before build; reading the unset lateinit here throws
            // UninitializedPropertyAccessException.
            skeleton.container = container
            return skeleton
        }

    }

    private fun createSkeletonView(parentView: ViewGroup, maskDrawable: Drawable?): ViewGroup {
        val scrollView: NestedScrollView = NestedUnscrollView(parentView.context)
        val wrapperView: FrameLayout = ShimmerFrameLayout(parentView.context)
        wrapperView.setBackgroundColor(Color.WHITE)
        // The scroll view holds one child, the shimmer wrapper.
        scrollView.addView(wrapperView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val imageView = AppCompatImageView(parentView.context)
        imageView.setImageResource(imageRes)
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        wrapperView.addView(imageView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // A mask replaces the white background, and clipToOutline clips the children to the
        // outline of that drawable.
        if (maskDrawable != null) {
            wrapperView.background = maskDrawable
            wrapperView.clipToOutline = true
        }
        wrapperView.addOnAttachStateChangeListener(AttachStateListener())
        return scrollView
    }

    class AttachStateListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {}
    }

    fun hide() {
        if (state != HIDDEN) {
            // If show was never called there is no skeleton view, so only the state changes.
            skeletonView?.let { animator.fadeOutSkeleton(container, it) }
            state = HIDDEN
        }
    }

    fun show(maskDrawable: Drawable? = null) {
        if (state != SHOWN) {
            if (skeletonView == null) {
                // The mask is used only when the view is first created; later show calls ignore
                // their maskDrawable.
                skeletonView = createSkeletonView(container, maskDrawable)
                animator.showSkeleton(container, skeletonView!!, false)
            } else {
                animator.showSkeleton(container, skeletonView!!, true)
            }
            state = SHOWN
        }
    }

    /**
     * Each call makes a new shimmer layout and adds it to the container, whatever the values of
     * state and skeletonView; the view must not already have a parent.
     */
    fun wrapWithShimmer(parentView: ViewGroup, view: View) {
        val shimmerContainer = ShimmerFrameLayout(parentView.context)
        shimmerContainer.addView(view)
        shimmerContainer.startShimmer()
        animator.showSkeleton(container, shimmerContainer, false)
    }

    companion object {
        private const val SHOWN = 1
        private const val HIDDEN = 2
    }
}
