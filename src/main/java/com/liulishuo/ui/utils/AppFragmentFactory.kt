package com.liulishuo.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/** Builds the fragments that fragment managers create or restore, through their no-argument constructors. */
class AppFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        super.instantiate(classLoader, className)
}
