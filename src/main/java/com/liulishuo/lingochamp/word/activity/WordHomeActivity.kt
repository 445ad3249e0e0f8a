/*
 * Hosts a Flutter screen whose channel name is the route name. launch opens it with a page route
 * in the intent, and the window transition animation is suppressed on both opening and closing.
 */
package com.liulishuo.lingochamp.word.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.word.R

class WordHomeActivity: BaseFlutterActivity() {
    private var routeName = "word"

    override val channelName: String
        get() = routeName

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit shows no transition animation.
        overridePendingTransition(0, 0)
    }

    override val layoutId: Int
        get() = R.layout.activity_word_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
    }

    companion object {
        fun launch(context: Context, routePage: String) {
            val intent = Intent(context, WordHomeActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as the application, start this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("BUNDLE_PAGE_ROUTE", routePage)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(0, 0)
        }
    }
}
