package com.liulishuo.lingochamp.course.assets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import asset.download.CdnManager

/**
 * Every action this receiver gets leads to a CDN refresh; a connectivity change leads to one only
 * while the network is connected.
 */
class CDNTriggerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            try {
                if (connectivityManager?.activeNetworkInfo?.isConnected == true) {
                    CdnManager.instance.refresh()
                }
            } catch (e: Exception) {

            }
        } else {
            CdnManager.instance.refresh()
        }
    }
}
