/*
 * A loading overlay that shows either a spinning progress icon or a retry text and icon, and fades
 * itself in or out. showLoading and showRetry swap those child views; setVisibleAnimate handles
 * the view's own alpha and visibility. The target visibility is stored in realVisibility and
 * applied when the 500 ms fade ends, so that visibility only takes effect once the fade is over.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.videocourse.R

class VideoLoadView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
):FrameLayout(context, attrs, defStyleAttr) {
    private var progressView: View
    private var retryText: TextView
    private var retryIcon: ImageView
    private var animator: ViewPropertyAnimator? = null
    /**
     * Holds the visibility most recently requested through setVisibleAnimate, which can differ
     * from visibility while a fade is running. It starts with the visibility the view had when it
     * was built.
     */
    var realVisibility: Int = visibility
    private var rotateAnimation: Animation
    var onRetryClickListener: (() -> Unit)? = null

    init {
        // The layout is inflated straight into this FrameLayout, so the lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_video_load, this)
        progressView = findViewById(R.id.iv_progress)
        retryText = findViewById(R.id.tv_detail_retry)
        retryIcon = findViewById(R.id.iv_detail_retry)
        retryText.setDebouncedClickListener {
            onRetryClickListener?.invoke()
        }
        // The rotation is loaded once with the application context and reused by each showLoading
        // call.
        rotateAnimation = AnimationUtils.loadAnimation(AppContextHolder.getAppContext(),
                R.anim.anim_rotation)
    }

    fun showRetry() {
        progressView.clearAnimation()
        // INVISIBLE rather than GONE keeps the progress icon's space in the layout, so the retry
        // views do not jump when the state changes.
        progressView.visibility = View.INVISIBLE
        retryText.visibility = View.VISIBLE
        retryIcon.visibility = View.VISIBLE

    }

    fun showLoading() {
        progressView.startAnimation(rotateAnimation)
        progressView.visibility = View.VISIBLE
        retryText.visibility = View.INVISIBLE
        retryIcon.visibility = View.INVISIBLE
    }

    /**
     * Stops a fade that is still running when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    fun setVisibleAnimate(visibility: Int) {
        // This stops the spinner on every call, including a fade-in; showLoading starts it again.
        progressView.clearAnimation()
        realVisibility = visibility
        // A view that is already visible keeps its current alpha and fades from there instead of
        // restarting at 0.
        if (visibility == View.VISIBLE && this.visibility != View.VISIBLE) {
            alpha = 0.0f
            setVisibility(View.VISIBLE)
        }
        animator = animate()
        // VISIBLE fades to 1; INVISIBLE and GONE both fade to 0. A hidden view is shown before fading
        // in; otherwise the view keeps its old visibility until the 500 ms fade ends.
        animator?.alpha(if (visibility == View.VISIBLE) 1.0f else 0.0f)?.setDuration(500L)
                ?.setListener(object : Animator.AnimatorListener{
                    // Reads realVisibility at the end of the fade, so the value from the latest
                    // call is the one that is applied.
                    override fun onAnimationEnd(p0: Animator?) {
                        setVisibility(realVisibility)
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                    }

                    override fun onAnimationRepeat(p0: Animator?) {
                    }

                    override fun onAnimationStart(p0: Animator?) {
                    }

                })?.start()

    }
}
