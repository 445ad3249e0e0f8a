/*
 * Restarts the Thanos API for the cached user whenever a USER_CHANGED broadcast arrives.
 * registerReceiver creates a receiver for that action and keeps it in a list held by the companion
 * object, so unregisterReceiver can remove them all. sendUserChangedBroadcast sends the same
 * action, which makes registered receivers restart the API.
 */
package com.liulishuo.thanossdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.liulishuo.thanossdk.api.thanosApi
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

internal class ThanosBroadcastReceiver : BroadcastReceiver() {
  private val tag = "ThanosBroadcastReceiver"

  override fun onReceive(context: Context, intent: Intent) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
    if ("thanos.process.intent.action.USER_CHANGED" == intent.action) {
      try {
        ThanosSelfLog.verbose(tag, "onReceive${intent.action}")
        thanosApi.run {
          // A null cached id passes through as null. A non-numeric one such as "abc" throws
          // NumberFormatException, and the catch then starts with a null id.
          val id = getCachedUserId(context)?.toLong()
          start(context, id)
        }
      } catch (e: NumberFormatException) {
        thanosApi.start(context, null)
        ThanosSelfLog.error("ThanosBroadcastReceiver") { e.message }
      }
    }
  }

  companion object {
    private val registered = mutableListOf<ThanosBroadcastReceiver>()

    fun registerReceiver(context: Context) {
      val receiver = ThanosBroadcastReceiver()
      val filter = IntentFilter("thanos.process.intent.action.USER_CHANGED")
      context.registerReceiver(receiver, filter)
      registered.add(receiver)
    }

    /** Unregisters every receiver this process registered. */
    fun unregisterReceiver(context: Context) {
      registered.forEach { context.unregisterReceiver(it) }
      registered.clear()
    }

    fun sendUserChangedBroadcast(context: Context) {
      val broadcastIntent = Intent("thanos.process.intent.action.USER_CHANGED")
      context.sendBroadcast(broadcastIntent)
    }
  }
}
