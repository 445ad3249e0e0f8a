/*
 * Holds a single masterSwitch flag, which defaults to false.
 */
package com.liulishuo.lingochamp.mine.model

data class NotifySwitchModel(var masterSwitch: Boolean = false)
