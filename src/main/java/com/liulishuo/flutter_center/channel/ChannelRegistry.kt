/*
 * Binds each native bridge to its named channel on one Flutter engine's binary messenger, so Dart
 * code reaches a bridge by using the same channel name. Bridges that can work without an activity
 * are always registered and receive a possibly null activity or crash guard target. The share,
 * social share, settings, scorer and launch handlers are registered only when an activity is
 * present. Registering a name again on the same messenger replaces the earlier handler, so calling
 * registerBridges twice for one engine rebinds the channels to fresh bridge instances.
 */
package com.liulishuo.flutter_center.channel

import api.LaunchApi
import api.ScorerApi
import app.crash2.CrashGuardTarget
import com.liulishuo.flutter_center.channel.impl.AlixLaunchHandler
import com.liulishuo.flutter_center.channel.impl.AudioFlutterBridge
import com.liulishuo.flutter_center.channel.impl.AwsBridge
import com.liulishuo.flutter_center.channel.impl.CommonFlutterBridge
import com.liulishuo.flutter_center.channel.impl.DataEventBridge
import com.liulishuo.flutter_center.channel.impl.DownloaderBridge
import com.liulishuo.flutter_center.channel.impl.ExceptionBridge
import com.liulishuo.flutter_center.channel.impl.FileManagerBridge
import com.liulishuo.flutter_center.channel.impl.InterestsEventBridge
import com.liulishuo.flutter_center.channel.impl.LifecycleBridge
import com.liulishuo.flutter_center.channel.impl.LuckyBagBridge
import com.liulishuo.flutter_center.channel.impl.NotifyFlutterBridge
import com.liulishuo.flutter_center.channel.impl.PTBridge
import com.liulishuo.flutter_center.channel.impl.PremiumBridge
import com.liulishuo.flutter_center.channel.impl.PresaleFlutterBridge
import com.liulishuo.flutter_center.channel.impl.SettingFlutterBridge
import com.liulishuo.flutter_center.channel.impl.ShareFlutterBirdge
import com.liulishuo.flutter_center.channel.impl.SocialShareBridge
import com.liulishuo.flutter_center.channel.impl.UserBridge
import com.liulishuo.flutter_center.channel.scorer.ScorerBridgeImpl
import com.liulishuo.ui.fragment.BaseActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

object ChannelRegistry {
    /**
     * Call this before Dart code uses these channels; a Dart call that arrives before its channel
     * has a handler finds no native handler and fails with a missing plugin error.
     */
    fun registerBridges(
        engine: FlutterEngine, activity: BaseActivity?, crashGuardTarget: CrashGuardTarget?
    ) {
        val commonChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/common"
        )
        // Each bridge is handed the channel it serves, in addition to being set as that channel's
        // handler.
        commonChannel.setMethodCallHandler(CommonFlutterBridge(activity, commonChannel))

        val lifecycleChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/life_cycle"
        )
        lifecycleChannel.setMethodCallHandler(LifecycleBridge(lifecycleChannel, activity))

        val exceptionChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/exception"
        )
        // crashGuardTarget may be null, and the exception bridge receives it as is.
        exceptionChannel.setMethodCallHandler(ExceptionBridge(exceptionChannel, crashGuardTarget))

        val userChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/user_info"
        )
        userChannel.setMethodCallHandler(UserBridge(activity, userChannel))

        val premiumChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/premium"
        )
        premiumChannel.setMethodCallHandler(PremiumBridge(premiumChannel, activity))

        val notifyChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/notify"
        )
        notifyChannel.setMethodCallHandler(NotifyFlutterBridge(activity, notifyChannel))

        // This is an event channel, not a method channel: Dart listens to a stream and
        // InterestsEventBridge acts as its stream handler instead of answering method calls.
        val interestEventChannel = EventChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/interests_event"
        )
        interestEventChannel.setStreamHandler(InterestsEventBridge())

        val ptChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/pt"
        )
        ptChannel.setMethodCallHandler(PTBridge(ptChannel))

        // The channel name comes from the bridge class itself, so the Dart side must match
        // whatever getBridgeName returns.
        val awsChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            AwsBridge.getBridgeName()
        )
        awsChannel.setMethodCallHandler(AwsBridge(awsChannel))

        // This name uses a different prefix from the other channels, and the Dart side must use it
        // exactly.
        val luckyBagChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.laix.lingochamp/luckybag"
        )
        luckyBagChannel.setMethodCallHandler(LuckyBagBridge(luckyBagChannel))

        val presaleChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/presale"
        )
        presaleChannel.setMethodCallHandler(
            PresaleFlutterBridge(presaleChannel, activity)
        )

        val downloaderChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/downloader"
        )
        downloaderChannel.setMethodCallHandler(DownloaderBridge(downloaderChannel, activity))

        val fileChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/file_manager"
        )
        fileChannel.setMethodCallHandler(FileManagerBridge(fileChannel))

        val dataEventChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/data_event"
        )
        dataEventChannel.setMethodCallHandler(DataEventBridge(dataEventChannel))

        val audioChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/audio_play"
        )
        audioChannel.setMethodCallHandler(AudioFlutterBridge(activity, audioChannel))
        // These handlers take a non-null BaseActivity, so without an activity their channels are
        // never registered and Dart calls to them fail with a missing plugin error.
        if (activity != null) {
            val shareChannel = MethodChannel(
                engine.dartExecutor.binaryMessenger,
                "com.lingochamp/share"
            )
            shareChannel.setMethodCallHandler(ShareFlutterBirdge(activity, shareChannel))

            val socialShareChannel = MethodChannel(
                engine.dartExecutor.binaryMessenger,
                "com.lingochamp/social_share"
            )
            // The social share handler is obtained through getOrCreate rather than constructed
            // here.
            socialShareChannel.setMethodCallHandler(SocialShareBridge.getOrCreate(socialShareChannel))

            val settingsChannel = MethodChannel(
                engine.dartExecutor.binaryMessenger,
                "com.lingochamp/settings"
            )
            settingsChannel.setMethodCallHandler(
                SettingFlutterBridge(activity, settingsChannel)
            )

            // The scorer and launch handlers are attached through the ScorerApi and LaunchApi
            // setup calls on the same messenger, not through a MethodChannel created here.
            val scorerBridge = ScorerBridgeImpl(engine.dartExecutor.binaryMessenger, activity)
            ScorerApi.setup(engine.dartExecutor.binaryMessenger, scorerBridge)

            // The launch handler holds the activity through a WeakReference, so it does not keep
            // the activity reachable after it is destroyed.
            val alixLaunchHandler = AlixLaunchHandler(WeakReference(activity))
            LaunchApi.setup(engine.dartExecutor.binaryMessenger, alixLaunchHandler)
        }
    }
}
