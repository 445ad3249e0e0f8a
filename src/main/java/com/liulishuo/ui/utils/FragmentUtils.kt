/*
 * Builds and commits fragment transactions with custom animations and an optional back stack entry
 * named by the tag. A null manager makes either call do nothing. Both methods commit with
 * commitAllowingStateLoss, so they still run after the host state was saved, but the change can be
 * lost when that state is restored.
 */
package com.liulishuo.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {

    /** The object itself, for callers written against a singleton accessor. */
    @JvmField
    val instance: FragmentUtils = this

    fun replaceFragment(
        manager: FragmentManager?,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean = true,
        tag: String? = null,
        enterAnim: Int = 0,
        exitAnim: Int = 0,
        popEnterAnim: Int = 0,
        popExitAnim: Int = 0
    ) {
        manager?.beginTransaction()?.let {
            it.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            it.replace(containerId, fragment, tag)
            if (addToBackStack) {
                it.addToBackStack(tag)
            }
            it.commitAllowingStateLoss()
        }
    }


    fun addFragment(
        manager: FragmentManager?,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String?,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) {
        manager?.beginTransaction()?.let {
            it.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            it.add(containerId, fragment, tag)
            if (addToBackStack) {
                it.addToBackStack(tag)
            }

            // Every fragment already in the manager is hidden, and show comes after the hides so
            // the added fragment ends visible. With addToBackStack, popping the entry also
            // reverses the hides.
            for (frag in manager.fragments) {
                // 总是调用 hide，而不是判断 isVisible
                it.hide(frag)
            }
            it.show(fragment)
            it.commitAllowingStateLoss()
        }
    }
}
