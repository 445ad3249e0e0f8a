package com.liulishuo.lingochamp.discover.adapter

import com.liulishuo.center.utils.CenterUtils

/**
 * A stateless object, so one shared instance serves every registration.
 */
internal object DiscoverForUGlobalLayoutAction : () -> Unit {
    override fun invoke() {
        CenterUtils.setEnabled(false)
    }
}
