/*
 * Shows a dialog with a loading animation that the user can only close through its back icon, then
 * hands control back to the caller. newInstance puts the entrance into arguments, and
 * readArguments reads it back for page tracking; onViewCreated restarts the timer, wires the back
 * icon, fills the two-line subtitle and starts loading. The caller then either calls
 * dismissAfterMinDelay, which keeps the dialog up for at least three seconds, or showError, whose
 * retry button returns to the loading state and runs the given callback.
 */
package com.liulishuo.lingochamp.pt.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.liulishuo.lingochamp.pt.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import ums.UmsParam

/**
 * 热身加载弹窗
 */
class WarmUpDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(entrance: String?): WarmUpDialogFragment {
            val warmUpDialogFragment = WarmUpDialogFragment()

            val bundle = Bundle()
            // A null entrance is stored as an empty string, so enterFrom and the tracking
            // parameter are never null.
            bundle.putString("BUNDLE_ENTER_FROM",entrance ?: "")

            warmUpDialogFragment.arguments = bundle

            return warmUpDialogFragment
        }
    }

    init {
        // System back presses and outside taps do not close the dialog; only the back icon and the
        // dismiss calls below do.
        isCancelable = false
    }

    private var startTime: Long = System.currentTimeMillis()
    private val dismissHandler = Handler(Looper.getMainLooper())
    var backClickListener: Runnable? = null
    private var enterFrom: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_wram_up_dialog

    override fun readArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.readArguments(savedInstanceState, arguments)
        arguments?.getString("BUNDLE_ENTER_FROM")?.let { enterFrom = it }
        setPageTrackInfo(
            "pt",
            "pt_warmup1_load",
            UmsParam("enter_from", enterFrom)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从保存的状态恢复时直接关闭
        if (savedInstanceState != null) {
            dismiss()
        }
        startTime = System.currentTimeMillis()

        requireView().findViewById<ImageView>(R.id.iv_back)
                .setDebouncedClickListener {
                    backClickListener?.run()
                    dismiss()

                    doUmsAction("click_back")
                }

        val subTitle = "${AppContextHolder.getString(R.string.warmup_loading_desc1)}\n${AppContextHolder.getString(R.string.warmup_loading_desc2)}"
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = subTitle

        showLoading()
    }

    fun dismissAfterMinDelay(callback: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // Time counts from onViewCreated: called 1200 ms later, the delay is 1800 ms; called 3500
        // ms later, it is -500, so the dialog closes at once.
        val delay = 3000 - (currentTime - startTime)

        if (delay <= 0) {
            dismissAllowingStateLoss()
            callback.invoke()
        } else {
            // The posted dismissal is removed in onDestroyView, so neither it nor the callback
            // runs once the view is destroyed.
            dismissHandler.postDelayed({
                callback.invoke()
                dismissAllowingStateLoss()
            }, delay)
        }
    }

    private fun showLoading() {
        requireView().findViewById<TextView>(R.id.tv_loading).setText(R.string.loading)
        requireView().findViewById<TextView>(R.id.tv_retry).setVisibility(View.INVISIBLE)
        requireView().findViewById<LottieAnimationView>(R.id.lottie_anim).playAnimation()
    }

    fun showError(retryCallback: Runnable) {
        // When the fragment is not resumed, nothing changes and the retry callback is never
        // attached.
        if (!isResumed) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_loading).setText(R.string.loading_failed)
        val tvReload = requireView().findViewById<TextView>(R.id.tv_retry)
        tvReload.setVisibility(View.VISIBLE)
        tvReload.setDebouncedClickListener {
            showLoading()
            retryCallback.run()
        }
        requireView().findViewById<LottieAnimationView>(R.id.lottie_anim).pauseAnimation()
    }

    override fun onDestroyView() {
        dismissHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
