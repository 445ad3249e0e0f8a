/*
 * Base for dialog fragments that inflate a layout into mContentView, size the dialog window from
 * the flags set by showWithFlags, and report page views and user actions to UmsTracker.
 * setPageTrackInfo and putParams fill the shared umsContext map, and each report sends a copy of
 * it so per-call params never change it. dismiss can fade the view out before
 * dismissAllowingStateLoss, and onViewCreated can fade it in on attach. The lifecycle runs
 * onAttach (sets mContext), then onCreate (readArguments, then setStyle), then onCreateView
 * (inflate, then initViews), and disposables from addDisposable live until onDestroyView.
 */
package com.liulishuo.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.liulishuo.ui.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import analytics.UmsTracker
import app.log.UiLog
import ums.UmsParam
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseDialogFragment : DialogFragment() {
    private var dismissAnimEnabled = false
    /**
     * Created on the first addDisposable and nulled in onDestroyView, so an add after that starts
     * a fresh container.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Assigned only in onCreateView when getLayoutId() is nonzero, so findView and
     * closeWhenTouchOutside need a nonzero layout id.
     */
    lateinit var mContentView: ViewGroup
    /**
     * Set in onAttach by casting the context, so the host must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    lateinit var mContext: BaseActivity
    /**
     * Set only by showWithFlags; onStart turns true into MATCH_PARENT and false into WRAP_CONTENT
     * for the window.
     */
    private var fullWidth = false
    private var fullHeight = false
    private var dismissCallback: (() -> Unit)? = null
    private val statusBarColor: Int = Color.WHITE
    private var fullScreen: Boolean = false
    private var dismissFade = false
    private var fadeInOnAttach = false

    /**
     * While empty, reportPageEvent sends no route event.
     */
    private var pageName = ""
    private var category = ""

    /**
     * Base params merged into every tracked event; keys include category, page_name and any
     * UmsParam names.
     */
    private val umsContext: HashMap<String, String> = HashMap()

    open fun isDismissFade() = dismissFade
    open fun isDismissAnimEnabled() = dismissAnimEnabled
    open fun isFadeInOnAttach() = fadeInOnAttach
    open fun isFullScreen(): Boolean = fullScreen
    open fun getStatusBarColor() = statusBarColor
    /**
     * Returning 0 makes onCreateView fall back to the superclass and leaves mContentView
     * unassigned.
     */
    open fun getLayoutId() = R.layout.dialog_fragment_empty

    fun setDismissCallback(function: (() -> Unit)?) {
        dismissCallback = function
    }

    /**
     * T is taken from the caller, so asking for the wrong view type fails with ClassCastException
     * where the result is used.
     */
    open fun <T: View> findView(@IdRes id: Int): T = mContentView.findViewById(id)

    open fun initViews() {

    }

    open fun addDisposable(disposable: Disposable?) {
        if (disposable == null) return
        this.disposables = (this.disposables ?: CompositeDisposable()).also {
            it.add(disposable)
        }
    }

    /**
     * A click anywhere on the root dismisses and then runs function. The listener on resId only
     * tracks the click, but it makes that view clickable, so taps inside the content are consumed
     * there and never reach the root.
     */
    fun closeWhenTouchOutside(resId: Int, function: (() -> Unit)? = null) {
        mContentView.setOnClickListener {
            dismiss()
            function?.invoke()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        this.findView<View>(resId).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The flag is added before the layout is inflated; dialog is null when the fragment does
        // not show as a dialog, so nothing is set then.
        if (isFullScreen()) {
            dialog?.window?.decorView?.apply {
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        return inflater
    }

    /**
     * 可在ReadArguments中
     * 做一些可能会在首次show的时候用来进行special对话框处理的时候
     * 可能会用到的前置init的板块
     */
    open fun readArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        /* no op */
    }

    /**
     * A null UmsParam value is stored as "", and a param named category or page_name overwrites
     * the value set just above.
     */
    protected fun setPageTrackInfo(category: String, pageName: String, vararg params: UmsParam) {
        this.category = category
        this.pageName = pageName

        umsContext["category"] = category
        umsContext["page_name"] = pageName
        params.forEach {
            umsContext[it.name] = it.value ?: ""
        }
    }

    private fun reportPageEvent() {
        if (!TextUtils.isEmpty(pageName)) {
            UmsTracker.onRoute(pageName, category, cloneUmsActionContext())
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun cloneUmsActionContext(): HashMap<String, String> {
        // A shallow copy is enough because keys and values are immutable strings, so changes to
        // the copy never reach umsContext.
        return umsContext.clone() as HashMap<String, String>
    }

    override fun dismiss() {
        // With a view, it fades to alpha 0 over 200 ms and dismisses when the animation ends.
        // start() returns Unit, so the elvis fallback only runs when view is null and dismisses at
        // once.
        if (isDismissFade() || isDismissAnimEnabled()) {
            this.view?.animate()?.alpha(0f)?.setDuration(200)?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    dismissAllowingStateLoss()
                }
            })?.start() ?: dismissAllowingStateLoss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Makes a second dismiss, or an animation end after removal, do nothing.
        if (isAdded.not()) {
            return
        }
        super.dismissAllowingStateLoss()
    }

    fun doUmsAction(action: String, vararg params: UmsParam) {
        // Per-call params are written over the copy, so a param reusing a context key replaces it
        // for this event only.
        val paramsMap: HashMap<String, String> = cloneUmsActionContext()
        params.forEach {
            paramsMap[it.name] = it.value ?: ""
        }
        UiLog.info(this, "doUmsAction action = $action , params = $paramsMap")
        UmsTracker.onUserAction(action, paramsMap)
    }

    fun doParentUmsAction(action: String, vararg params: UmsParam) {
        // Uses the parent fragment's context instead, so parentFragment must be a BaseFragment or
        // the cast throws.
        val paramsMap = (parentFragment as BaseFragment).cloneUmsActionContext()
        params.forEach {
            paramsMap[it.name] = it.value ?: ""
        }
        UiLog.info(this, "doUmsAction action = $action , params = $paramsMap")
        UmsTracker.onUserAction(action, paramsMap)
    }

    /**
     * Adds to umsContext without clearing it, unlike setPageTrackInfo, which rewrites category and
     * page_name.
     */
    protected fun putParams(vararg params: UmsParam) {
        params.forEach {
            umsContext[it.name] = it.value ?: ""
        }
    }

    open fun showWithFlags(manager: FragmentManager, tag: String?, fullWidth: Boolean, fullHeight: Boolean) {
        // Skips the show when state is saved, because committing then throws
        // IllegalStateException, and when the tag is already present, which keeps the dialog from
        // stacking.
        if (manager.isStateSaved || manager.findFragmentByTag(tag) != null) {
            return
        }
        this.fullWidth = fullWidth
        this.fullHeight = fullHeight
        super.show(manager, tag)
    }

    /**
     * Final so subclasses cannot change show; a plain show keeps both flags false, which gives a
     * wrap-content window.
     */
    final override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    final override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
    }

    final override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // readArguments runs before setStyle, and both run before the dialog is built, so a
        // subclass can read its arguments before the theme and dialog exist.
        readArguments(savedInstanceState, arguments)
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppDialogTheme
        )
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId != 0) {
            mContentView = inflater.inflate(layoutId, container, false) as ViewGroup
            initViews()
            mContentView
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        // When state is already saved it dismisses and returns before super.onStart, so the window
        // is neither shown nor sized.
        if (requireFragmentManager().isStateSaved) {
            dismissAllowingStateLoss()
            return
        }
        super.onStart()
        dialog?.window?.let {
            it.setLayout(
                if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (fullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only when both dimensions are MATCH_PARENT is the dim behind the dialog cleared.
            if(fullHeight && fullWidth){
                // 设置全屏dialog
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            it.statusBarColor = getStatusBarColor()
        }
    }

    @SuppressLint("MissingSuperCall")
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the route is sent again each time the dialog comes back to the
        // foreground.
        reportPageEvent()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss for every dismissal that reaches onDismiss, including cancel
        // or back press.
        dismissCallback?.invoke()
    }

    @SuppressLint("MissingSuperCall")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fade-in is tied to the fade-out flag too, so a dialog that fades out also fades in.
        if (isDismissFade() || isFadeInOnAttach()) {
            view.addOnAttachStateChangeListener(FadeInOnAttachListener(view))
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed and dropped with the view, so subscriptions cannot outlive it.
        this.disposables?.dispose()
        this.disposables = null
    }

    private class FadeInOnAttachListener(val targetView: View) : View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: View?) {

        }

        override fun onViewAttachedToWindow(v: View?) {
            // Removes itself first, so the fade-in runs on the first attach only; alpha is reset
            // to 0 and animated to 1 over 300 ms.
            targetView.removeOnAttachStateChangeListener(this)
            targetView.alpha = 0f
            targetView.animate().alpha(1f).setDuration(300).start()
        }
    }
}
