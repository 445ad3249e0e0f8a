/*
 * Hands a Disposable to a fragment or activity through its addDisposable, so that owner holds it.
 */
package com.liulishuo.ui.utils

import com.liulishuo.ui.fragment.AbsBaseFragment
import com.liulishuo.ui.fragment.BaseActivity
import io.reactivex.disposables.Disposable

fun Disposable.addToFragment(baseFragment: AbsBaseFragment) {
    baseFragment.addDisposable(this)
}

fun Disposable.addToActivity(activity: BaseActivity) {
    activity.addDisposable(this)
}
