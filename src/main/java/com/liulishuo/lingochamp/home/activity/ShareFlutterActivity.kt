/*
 * Flutter activity for the share page, using its own layout and the "share_flutter" channel name.
 * Activity results go to the Facebook callback manager when one exists, and onCreate places the
 * Flutter fragment and then sets a dark status bar with a transparent color.
 */
package com.liulishuo.lingochamp.home.activity

import android.content.Intent
import android.os.Bundle
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.home.R

class ShareFlutterActivity : BaseFlutterActivity() {

    override val channelName: String
        get() = pageName4

    private var pageName4 = "share_flutter"

    override val layoutId: Int
        get() = R.layout.activity_share

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ShareManager.getFacebookHelper()?.getCallbackManager()?.onActivityResult(
            requestCode,
            resultCode, data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
        setDarkStatusBar(android.graphics.Color.TRANSPARENT)
    }
}
