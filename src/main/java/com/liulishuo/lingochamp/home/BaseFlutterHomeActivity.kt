/*
 * Base Flutter activity for the home screen that ties dialog and level state to its lifecycle.
 * Engine setup opens an event channel served by PopupSettingsStreamHandler. Pausing stops
 * HomeDialogController dispatch, destroying resets the controller, and resuming refreshes the user
 * level.
 */
package com.liulishuo.lingochamp.home

import android.os.Bundle
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.channel.impl.PopupSettingsStreamHandler
import com.liulishuo.lingochamp.home.dialog.HomeDialogController
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel

open class BaseFlutterHomeActivity : BaseFlutterActivity() {

    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)
        // This channel name must match the one the Dart side listens on, or no events reach it.
        EventChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/remote_dialog")
            .setStreamHandler(PopupSettingsStreamHandler())
    }

    override fun initData(savedInstanceState: Bundle?, extras: Bundle?) {
        super.initData(savedInstanceState, extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        HomeDialogController.reset()
    }

    override fun onPause() {
        super.onPause()
        HomeDialogController.getInstance().stopDispatch()
    }

    override fun onResume() {
        super.onResume()
        userLevelEventBridge.refreshLevel()
    }
}
