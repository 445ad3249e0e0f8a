/*
 * Fragment base that can keep its inflated content view after view destruction when
 * shouldRetainView returns true. onCreateView then reuses the retained view, and onViewCreated
 * calls onLazyInit only when the view was freshly inflated in that pass. viewDestroyed is false
 * only between onViewCreated and onDestroyView.
 */
package com.liulishuo.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class BaseFragment : AbsBaseFragment() {
    lateinit var mContext: BaseActivity

    private var contentView: ViewGroup? = null
    private var inflatedByFragment = false
    private var viewDestroyed = true

    override fun getHostActivity(): BaseActivity {
        return mContext
    }

    fun getContentView() = contentView
    fun isViewDestroyed() = viewDestroyed

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseActivity
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // Reset on every pass so a reused view does not trigger onLazyInit again.
        inflatedByFragment = false
        if (layoutId != 0) {
            if (contentView == null) {
                // 内部inflate的，需要去补发生命周期方法
                inflatedByFragment = true
                contentView = inflater.inflate(layoutId, container, false) as ViewGroup
            }
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        }
        return contentView
    }

    open fun shouldRetainView(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDestroyed = true
        // Unless the view is retained, dropping it here makes the next onCreateView inflate again
        // and rerun onLazyInit.
        if (!shouldRetainView()) {
            contentView = null
        }
    }

    @Deprecated("Suggest init view in initView()")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDestroyed = false
        if (inflatedByFragment) {
            onLazyInit()
        }
    }

    open fun onLazyInit() {

    }

}
