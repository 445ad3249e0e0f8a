// Stand-in for the Alix SDK's activity registry (the SDK is not in the tree): the SDK's open
// activities, so the SDK can tell whether a lesson page is showing.
package com.liulishuo.alix

import android.app.Activity

class AlixLifecycle private constructor() {
    private val activities = mutableListOf<Activity>()

    fun register(activity: Activity) {
        activities.add(activity)
    }

    fun unregister(activity: Activity) {
        activities.remove(activity)
    }

    fun isShowing(): Boolean = activities.isNotEmpty()

    companion object {
        val instance = AlixLifecycle()
    }
}
