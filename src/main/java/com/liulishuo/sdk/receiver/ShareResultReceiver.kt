/*
 * Reports the outcome of a share to a callback chosen by hash code. Callers register a
 * UmsActionSink with putActionCallback, and the share-result broadcast then carries that sink's
 * hash code, a key and an optional map. onReceive finds the sink, adds details of the app the user
 * picked in the chooser on API 22 and above, and passes the key and map to doUmsAction. The sink
 * table lives in the companion object, so every receiver instance shares it.
 */
package com.liulishuo.sdk.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import analytics.UmsActionSink
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ShareResultReceiver : BroadcastReceiver() {
    companion object {
        /**
         * A null component or an empty package name yields an empty map. Unknown packages use the
         * package name as channel_name, and only Instagram and Twitter also add a type.
         */
        fun getChannelInfo(componentName: ComponentName?): HashMap<String, String> {
            return hashMapOf<String, String>().apply {
                when {
                    componentName == null -> Unit
                    componentName.packageName.isEmpty() -> Unit
                    componentName.packageName == "com.whatsapp" -> put("channel_name", "whatsapp")
                    componentName.packageName == "jp.naver.line.android" -> put(
                        "channel_name", "line"
                    )
                    componentName.packageName == "com.google.android.apps.messaging" -> put(
                        "channel_name", "message"
                    )
                    // Only the direct-share activity counts as a message, and any other Instagram
                    // target is a post.
                    componentName.packageName == "com.instagram.android" -> {
                        put("channel_name", "instagram")
                        put(
                            "type",
                            if ("com.instagram.direct.share.handler.DirectExternalPhotoShareActivity" == componentName.className) {
                                "message"
                            } else {
                                "post"
                            },
                        )
                    }
                    componentName.packageName == "com.google.android.gm" -> put(
                        "channel_name", "gmail"
                    )
                    componentName.packageName == "com.twitter.android" -> {
                        put("channel_name", "twitter")
                        // Twitter targets other than the composer and DM screens get type unkown.
                        put(
                            "type",
                            when (componentName.className) {
                                "com.twitter.composer.ComposerActivity" -> "post"
                                "com.twitter.app.dm.DMActivity" -> "message"
                                else -> "unkown"
                            },
                        )
                    }
                    componentName.packageName == "com.facebook.katana" -> put(
                        "channel_name", "facebook"
                    )
                    componentName.packageName == "com.facebook.orca" -> put(
                        "channel_name", "messenger"
                    )
                    componentName.packageName == "com.kakao.talk" -> put(
                        "channel_name", "kakaotalk"
                    )
                    componentName.packageName == "com.android.email" -> put(
                        "channel_name", "email"
                    )
                    componentName.packageName == "com.snapchat.android" -> put(
                        "channel_name", "snapchat"
                    )
                    else -> { put("channel_name", componentName.packageName) }
                }
            }
        }

        private var actionCallbacks = hashMapOf<Int, UmsActionSink>()

        /**
         * Keeps the sink for the share-result broadcast that carries its hash code as
         * ums_hash_code.
         */
        fun putActionCallback(sink: UmsActionSink) {
            // Keys are hash codes, so a sink whose hash code matches a registered one replaces it.
            actionCallbacks[sink.hashCode()] = sink
        }
    }

    /**
     * 当通过 SDK 调用分享时，app可以固定维护一个传递过来的分享结果对象，然后重写分享结果广播，
     * 然后在这里通过分享结果广播内的信息取出对应对象返回结果。
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Runs before the null checks so the tracking helper sees every broadcast, even ones that
        // return early.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        intent ?: return
        // A missing extra defaults to -1, which finds a sink only if one hashes to -1.
        val umsHashCode = intent.getIntExtra("ums_hash_code", -1)
        val umsSink = actionCallbacks[umsHashCode] ?: return
        val umsKey = intent.getStringExtra("ums_key")
        // Anything that is not a HashMap becomes null, and the sink then gets a null map with no
        // channel info added.
        val shareResultMap = intent.getSerializableExtra("ums_value_map") as? HashMap<String, String>
        umsKey ?: return
        val sdkVersion = Build.VERSION.SDK_INT
        // EXTRA_CHOSEN_COMPONENT exists from API 22 on. On earlier versions the map is passed
        // through unchanged.
        if (sdkVersion >= 22) {
            val channelName =
                intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
            // putAll overwrites any channel_name or type already in the sender's map.
            shareResultMap?.putAll(getChannelInfo(channelName))
        }
        umsSink.doUmsAction(umsKey, shareResultMap)
    }
}
