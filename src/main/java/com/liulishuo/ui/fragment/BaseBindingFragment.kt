/*
 * Adds optional ViewBinding support to the fragment base. onCreateView asks createBinding for a
 * binding and returns its root; if none is given, it falls back to the parent's view.
 * onDestroyView clears both references, so binding is null outside the view lifecycle.
 */
package com.liulishuo.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * 整合 ViewBinding
 */
@Suppress("LeakingThis")
open class BaseBindingFragment<VB : ViewBinding> : AbsBaseFragment() {

    var binding: VB? = null
        private set
    private var rootView: View? = null
    lateinit var mContext: BaseActivity

    /**
     * 在attach的时候保存活动的引用
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts must be BaseActivity, since any other context makes this cast throw;
        // getHostActivity reads this field.
        mContext = context as BaseActivity
    }

    override fun getHostActivity(): BaseActivity = mContext

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        // With no binding, the parent's view is cast to ViewGroup, so it must be a non-null
        // ViewGroup.
        rootView = binding?.root ?: super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        return rootView
    }

    /**
     * @return 该fragment使用的ViewBinding对象，默认返回null则使用继承于[AbsBaseFragment]
     */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
        // Dropped when the view is destroyed; binding stays null until the next onCreateView.
        binding = null
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Suggest init view in initView()")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's onViewCreated, when binding and rootView are already set.
        initFragmentView()
    }

    /**
     * 初始化控件
     */
    open fun initFragmentView() {

    }
}
