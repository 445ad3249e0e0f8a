/*
 * Hosts a Flutter page opened by Launcher.launch, which stores the route, an argument bundle and a
 * transparent flag as intent extras. onCreate and layoutId read the flag to choose the theme and
 * layout, getExtra reads single arguments back, and configureEngine adds a report channel to the
 * base engine setup.
 */
package com.liulishuo.flutter_center.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.galrelix.flutter_center.R
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import plugin.PluginRegistry

class CommonFlutterActivity : BaseFlutterActivity() {

    override val layoutId: Int get() {
        return if (intent.getBooleanExtra("KEY_TRANSPARENT", false)) {
            R.layout.activity_common_transparent
        } else {
            R.layout.activity_empty
        }
    }

    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)
        val methodChannel = MethodChannel(
            engine.dartExecutor.binaryMessenger,
            "com.lingochamp/report"
        )
        val handler = PluginRegistry.getReport().generateReport(this, methodChannel)
        methodChannel.setMethodCallHandler(handler as MethodChannel.MethodCallHandler)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe calls skip this forward when there is no helper or no callback manager.
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isTransparent = intent.getBooleanExtra("KEY_TRANSPARENT", false)
        if (!isTransparent) {
            // The slide theme is set before super.onCreate so it applies when the window and views
            // are created; transparent launches keep whatever theme the activity already has.
            this.setTheme(R.style.LCActivitySlideRight)
        }
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
    }

    companion object Launcher {
        fun launch(
            context: Context,
            route: String,
            bundle: Bundle = Bundle(),
            isTransparent: Boolean = false
        ) {
            val intent = Intent(context, CommonFlutterActivity::class.java)
            // Needed because the context may be a non-Activity context, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("BUNDLE_PAGE_ROUTE", route)
            intent.putExtra("KEY_BUNDLE", bundle)
            intent.putExtra("KEY_TRANSPARENT", isTransparent)
            context.startActivity(intent)
        }

        fun <T : Any?> getExtra(activity: Activity, key: String, defValue: T): T {
            if (activity !is CommonFlutterActivity) return defValue
            val bundle = activity.intent.getBundleExtra("KEY_BUNDLE") ?: return defValue
            // Returns defValue when the key is missing or maps to null; for example, getExtra(a,
            // "id", 0) gives 0 if the bundle has no "id".
            return bundle[key] as T ?: defValue
        }
    }

}
