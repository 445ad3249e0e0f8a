/*
 * Hosts Flutter notification pages. launch passes the Flutter route in the "BUNDLE_PAGE_ROUTE"
 * extra, configureEngine wires a "com.lingochamp/notify" method channel to NotifyFlutterBridge,
 * and onCreate then swaps in the Flutter fragment.
 */
package com.liulishuo.lingochamp.mine.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MessageCenterActivity : BaseFlutterActivity() {

  companion object Launcher {
    fun launch(context: Context, pageRoute: String) {
      val intent = Intent(context, MessageCenterActivity::class.java)
      intent.putExtra("BUNDLE_PAGE_ROUTE", pageRoute)

      // An Application context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK;
      // other contexts start the page without it.
      if (context is Application) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }

      context.startActivity(intent)
    }
  }

  private var pageName5 = "message_center"

  /**
   * Reports "message_center" to the base class as this page's channel name.
   */
  override val channelName: String
    get() = pageName5

  override fun configureEngine(flutterEngine: FlutterEngine) {
    super.configureEngine(flutterEngine)
    val channel = MethodChannel(
      flutterEngine.dartExecutor.binaryMessenger,
      "com.lingochamp/notify"
    )

    channel.setMethodCallHandler(
      com.liulishuo.flutter_center.channel.impl.NotifyFlutterBridge(
        this,
        channel
      )
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    replaceFlutterFragment()

  }
}
