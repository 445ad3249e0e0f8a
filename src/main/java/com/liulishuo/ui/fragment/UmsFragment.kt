package com.liulishuo.ui.fragment

/** The fragment that records UMS actions (doUmsAction) is AbsBaseFragment. */
typealias UmsFragment = AbsBaseFragment
