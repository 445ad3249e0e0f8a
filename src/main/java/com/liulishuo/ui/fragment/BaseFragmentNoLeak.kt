/*
 * Fragment base that keeps no host or view fields: each call reads the host from activity, and
 * every onCreateView inflates a new view.
 */
package com.liulishuo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class BaseFragmentNoLeak : AbsBaseFragment () {
    override fun getHostActivity(): BaseActivity {
        return activity as BaseActivity
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }
}
