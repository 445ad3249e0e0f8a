package com.liulishuo.lingochamp.fragment

import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.R
import com.liulishuo.ui.fragment.BaseFragment

/**
 * Base of the legacy fragments hosted by screens nothing opens (LauncherActivity,
 * TrialHomeActivity, RegisterGuideActivity, ResetPwdActivity, LoginRegisterPlugin). Their own code
 * is not in the tree; written from their callers, each shows its title, an optional subtitle and,
 * where the caller's flow goes on, one action button.
 */
abstract class TitledFragment : BaseFragment() {
    abstract val titleRes: Int
    open val subtitle: String? = null
    open val actionRes: Int = 0

    open fun onAction() {}

    override fun getLayoutId(): Int = R.layout.fragment_titled

    override fun onLazyInit() {
        super.onLazyInit()
        findViewByIdTyped<TextView>(R.id.tv_title).setText(titleRes)
        findViewByIdTyped<TextView>(R.id.tv_subtitle).apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewByIdTyped<TextView>(R.id.btn_action).apply {
            if (actionRes == 0) {
                visibility = View.GONE
            } else {
                setText(actionRes)
                setOnClickListener { onAction() }
            }
        }
    }
}
