/*
 * Wraps XML-declared content with four overlay views built in code: a top error bar, a loading
 * view, a full-screen error view and an empty view. All start hidden. onFinishInflate appends them
 * after the inflated children, so they draw above the content, and adding views throws after that.
 * showThrowable, showError, setFullStateVisible and setLoadingVisible switch which overlay is
 * visible. Each starts a fresh AutoTransition so the change animates, and both retry controls call
 * retryCallback.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import com.liulishuo.sdk.helper.RetrofitErrorHelper
import com.liulishuo.ui.R

class CommonStatusLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val topBarView: View
    private val topBarContentView: TextView
    private val topBarRetryView: View

    private val loadingView: View

    private val fullStateView: View
    private val errorImageView: ImageView
    private val errorTitleView: TextView
    private val errorContentView: TextView
    private val errorRetryButton: Button
    private val emptyView: View

    /**
     * Set only at the end of onFinishInflate, after the overlays are added, so those four addView
     * calls pass the guard.
     */
    private var inflateFinished = false

    /**
     * 自定义重试回调，但是这里需要注意回调内进行处理，要将 [CommonStatusLayout] error 显示 隐藏\结束 /  loading 显示 隐藏\结束
     * 代码逻辑见 [showError] [setLoadingVisible]
     */
    var retryCallback: (() -> Unit)? = null

    enum class ErrorMode {
        NONE, TOP_BAR, FULL_SCREEN
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        topBarView = layoutInflater.inflate(R.layout.common_status_top_bar, this, false).apply {
            visibility = View.GONE
        }
        topBarContentView = topBarView.findViewById(R.id.tv_content)
        topBarRetryView = topBarView.findViewById(R.id.tv_retry)
        topBarRetryView.setDebouncedClickListener {
            retryCallback?.invoke()
        }

        loadingView = layoutInflater.inflate(R.layout.common_status_loading, this, false).apply {
            visibility = View.GONE
        }

        fullStateView = layoutInflater.inflate(R.layout.common_view_error, this, false).apply {
            visibility = View.GONE
        }
        errorImageView = fullStateView.findViewById(R.id.iv_lc_error)
        errorTitleView = fullStateView.findViewById(R.id.tv_lc_error_title)
        errorContentView = fullStateView.findViewById(R.id.tv_lc_error_content)
        errorRetryButton = fullStateView.findViewById(R.id.btn_lc_error_retry)
        errorRetryButton.setDebouncedClickListener {
            retryCallback?.invoke()
        }

        emptyView = layoutInflater.inflate(R.layout.common_status_empty, this, false).apply {
            visibility = View.GONE
        }

        setChildrenDrawingOrderEnabled(true)
    }

    /**
     * Every ViewGroup addView overload ends in this one, so the guard blocks all additions once
     * the overlays are in place.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (inflateFinished) {
            throw IllegalStateException("cannot add view after inflate finished")
        }
        super.addView(child, index, params)
    }

    private fun hideFullStateView() {
        fullStateView.visibility = View.GONE
    }

    private val transition: Transition
        get() {
            return AutoTransition().apply {
                addTarget(fullStateView)
                addTarget(loadingView)
                addTarget(topBarView)
            }
        }

    /**
     * Converts the throwable to a network error model and shows its error text as the title, with
     * a fixed string resource as the content. The top bar is the default mode.
     */
    fun showThrowable(t: Throwable?, errorModel: ErrorMode = ErrorMode.TOP_BAR) {
        val networkErrorModel = RetrofitErrorHelper.toNetworkErrorModel(t)
        val title = networkErrorModel.error
        val content = AppContextHolder.getString(R.string.vc_compound_content)
        showError(title, content, errorModel)
    }
    /**
     * 呈现不同的错误状态
     */

    fun showError(errorTitle: String, errorContent: String, errorModel: ErrorMode) {
        // Must run before the visibility changes below so that they are captured and animated.
        TransitionManager.beginDelayedTransition(this, transition)
        loadingView.visibility = View.GONE

        when (errorModel) {
            // Top bar mode shows only the title; errorContent goes unused.
            ErrorMode.TOP_BAR -> {
                topBarView.visibility = View.VISIBLE
                topBarContentView.text = errorTitle
                fullStateView.visibility = View.GONE
            }
            ErrorMode.FULL_SCREEN -> {
                topBarView.visibility = View.GONE
                fullStateView.visibility = View.VISIBLE
                errorImageView.setImageResource(R.drawable.ic_common_wifi_error)
                errorTitleView.text = errorTitle
                errorContentView.text = errorContent
                errorRetryButton.setText(R.string.network_error_retry)
            }
            // NONE hides both error views and, like the other modes, the loading view.
            ErrorMode.NONE -> {
                topBarView.visibility = View.GONE
                fullStateView.visibility = View.GONE
            }
        }
    }

    fun setFullStateVisible(isVisible: Boolean) {
        TransitionManager.beginDelayedTransition(this, transition)

        // Showing or hiding the full-state view also clears loading and the top bar.
        loadingView.visibility = View.GONE
        topBarView.visibility = View.GONE

        if (isVisible) {
            fullStateView.visibility = View.VISIBLE
        } else {
            fullStateView.visibility = View.GONE
        }
    }

    fun setLoadingVisible(isVisible: Boolean) {
        TransitionManager.beginDelayedTransition(this, transition)

        if (isVisible) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }

        // Both error views are hidden whatever isVisible is, so turning loading off also clears
        // any error on screen.
        fullStateView.visibility = View.GONE
        topBarView.visibility = View.GONE
    }

    /**
     * Runs only after XML inflation; a layout built in code never attaches the overlays.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Later children draw on top: the top bar over loading over the full error view, with the
        // empty view last.
        addView(fullStateView)
        addView(loadingView)
        addView(topBarView)
        addView(emptyView)
        inflateFinished = true
    }
}
