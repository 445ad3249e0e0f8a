/*
 * Opens a Flutter screen for the annual report at a given route and registers a method channel
 * whose handler is AnnualReportFlutterBridge. open puts the route into the intent, onCreate shows
 * the Flutter fragment, and configureEngine wires the bridge when the engine is set up.
 */
package com.liulishuo.lingochamp.report.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.report.util.AnnualReportFlutterBridge
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class AnnualReportActivity: BaseFlutterActivity() {
    companion object {

        /**
         * The route travels as the "BUNDLE_PAGE_ROUTE" extra, read by the base class when it
         * builds the Flutter page.
         */
        fun open(context:Context, pageRoute: String) {
            val intent = Intent(context, AnnualReportActivity::class.java).apply {
                putExtra("BUNDLE_PAGE_ROUTE", pageRoute)
            }
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is initialised before the Flutter fragment is
        // placed.
        replaceFlutterFragment()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so a Facebook share launched through the bridge reaches its callback
        // manager.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override val channelName: String get() = "annual_report"

    /**
     * Keeps the base engine setup, then adds a second channel named BRIDGE_NAME on the same binary
     * messenger; the bridge gets this activity and the channel it answers on.
     */
    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)
        val composite = MethodChannel(engine.dartExecutor.binaryMessenger, AnnualReportFlutterBridge.BRIDGE_NAME)
        composite.setMethodCallHandler(AnnualReportFlutterBridge(this, composite))
    }
}
