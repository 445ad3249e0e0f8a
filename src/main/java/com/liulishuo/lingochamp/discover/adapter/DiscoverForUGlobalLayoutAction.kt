/*
 * A no-argument callback that posts AutoDismissEvent(false) on the default EventBus when invoked.
 */
package com.liulishuo.lingochamp.discover.adapter

import event.AutoDismissEvent
import org.greenrobot.eventbus.EventBus

internal object DiscoverForUGlobalLayoutAction : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AutoDismissEvent(false))
    }
}
