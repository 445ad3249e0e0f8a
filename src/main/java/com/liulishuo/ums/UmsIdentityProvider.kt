package com.liulishuo.ums

import android.content.Context
import app.device.ContextHelper

/**
 * The device identity UMS reports (the app's virtual device id).
 */
class UmsIdentityProvider(private val context: Context, private val userId: String) {
    fun getDeviceId(): String = ContextHelper.getVirtualDeviceId(context)
}
