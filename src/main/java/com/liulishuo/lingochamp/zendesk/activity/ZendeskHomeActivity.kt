/*
 * Flutter screen for the support pages, opened when the feedback gate is off; it registers the
 * Zendesk method channel on its engine so that Dart calls reach the native bridge.
 */
package com.liulishuo.lingochamp.zendesk.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.crash2.CrashGuardTarget
import feedback.FeedbackGate
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import plugin.PluginRegistry

class ZendeskHomeActivity: BaseFlutterActivity() {
    private var routeName = "zendesk"

    override val cacheHandler: CrashGuardTarget? = FeedbackGate

    override val channelName: String
        get() = routeName

    override fun configureEngine(flutterEngine: FlutterEngine) {
        super.configureEngine(flutterEngine)
        // Each time an engine is configured, the Zendesk plugin from the registry attaches the
        // com.lingochamp/zendesk channel handler to it.
        PluginRegistry.getZendesk().openZendeskTicket(this, flutterEngine)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
    }

    companion object {
        fun launch(context: Context, routePage: String) {
            val intent = Intent(context, ZendeskHomeActivity::class.java)
            intent.putExtra("BUNDLE_PAGE_ROUTE", routePage)
            // Only an Application context gets NEW_TASK; an Activity context starts the screen in
            // its current task.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
