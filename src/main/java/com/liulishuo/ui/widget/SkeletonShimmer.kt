package com.liulishuo.ui.widget

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Loading placeholder: a picture of the page's layout laid over a container while its content loads.
 * show() adds it (once) and makes it visible; hide() takes it away.
 */
class SkeletonShimmer private constructor(private val container: ViewGroup?, @DrawableRes private val imageRes: Int) {

    private var imageView: ImageView? = null

    fun show() {
        val parent = container ?: return
        val view = imageView ?: ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.FIT_START
            if (imageRes != 0) setImageResource(imageRes)
            parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }.also { imageView = it }
        parent.visibility = android.view.View.VISIBLE
        view.visibility = android.view.View.VISIBLE
    }

    fun hide() {
        imageView?.let { container?.removeView(it) }
        imageView = null
        container?.visibility = android.view.View.GONE
    }

    class Builder {
        private var container: ViewGroup? = null
        private var imageRes: Int = 0

        fun setContainer(container: ViewGroup?): Builder = apply { this.container = container }

        fun setImageRes(@DrawableRes imageRes: Int): Builder = apply { this.imageRes = imageRes }

        fun build(): SkeletonShimmer = SkeletonShimmer(container, imageRes)
    }
}
