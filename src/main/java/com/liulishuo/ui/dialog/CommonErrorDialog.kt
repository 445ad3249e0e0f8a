/*
 * Shows a full-screen, non-cancelable error dialog with a title, content text, a retry button and
 * an optional close button. Title and content come from the arguments bundle in onCreate. The
 * binding lives from onCreateView to onDestroyView, and onViewCreated fills the views and wires
 * the listeners. The retry and close listeners are plain properties outside the bundle. A dialog
 * recreated from saved state fades itself out at once instead of filling its views.
 */
package com.liulishuo.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import binding.ErrorDialogBinding
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.R

class CommonErrorDialog : DialogFragment() {

    private var binding: ErrorDialogBinding? = null

    var retryListener : (() -> Unit)? = null
    var closeListener : (() -> Unit)? = null

    private var title: String = ""
    private var content: String = ""

    private var restored: Boolean = false

    companion object {
        fun newInstance(bundle: Bundle?): CommonErrorDialog {
            return CommonErrorDialog().apply {
                this.arguments =  bundle
            }
        }
    }

    /**
     * Fades the root view to transparent over 200 ms and dismisses when the animation ends. With
     * no view the animator chain yields null, so it dismisses right away.
     */
    override fun dismiss() {
       val animator = view?.animate()?.alpha(0f)?.setDuration(200L)?.setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                dismissAllowingStateLoss()
            }
        })
        animator?.start() ?: dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // Returns early when the fragment is not attached, so a dismiss that arrives after removal
        // does nothing.
        if (isAdded.not()) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any saved state marks this instance as restored, which onViewCreated checks before
        // filling views.
        if (savedInstanceState != null) {
            restored = true
        }
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme)
        // Missing keys leave title and content as empty strings.
        arguments?.getString("BUNDLE_TITLE")?.let { title = it }
        arguments?.getString("BUNDLE_CONTENT")?.let { content = it }
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ErrorDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; later
        // binding calls use safe access.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater  = super.onGetLayoutInflater(savedInstanceState)
        dialog?.window?.decorView?.run {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        return layoutInflater
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // MATCH_PARENT for both sides makes the window fill the screen. Dimming is then
            // cleared and the status bar made white, with dark status icons from API 23.
            val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT
            val screenHeight = ViewGroup.LayoutParams.MATCH_PARENT
            setLayout(screenWidth, screenHeight)
 						clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= 23) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (restored) {
            dismiss()
            return
        }
        binding?.titleView?.text = title
        binding?.contentView?.text = content
        binding?.retryButton?.apply {
            setText(R.string.network_error_retry)
            // Retry runs the listener first, then fades the dialog out.
            setDebouncedClickListener {
                retryListener?.invoke()
                dismiss()
            }
        }
        // The close button is shown only when a close listener was set before the view was
        // created; unlike retry, it does not dismiss the dialog itself.
        if (closeListener != null) {
            binding?.closeButton?.apply {
                visibility = View.VISIBLE
                setDebouncedClickListener {
                    closeListener?.invoke()
                }
            }
        }
    }
}
