/*
 * Holds the list of device AB entries, defaulting to an empty mutable list.
 */
package com.liulishuo.lingochamp.model

data class DeviceABListModel(
        var abs : ArrayList<DeviceABModel> = ArrayList()
)
