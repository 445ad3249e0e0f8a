/*
 * Shows the Flutter screen at the lingogroup route inside this activity, placing the Flutter
 * fragment during onCreate.
 */
package com.liulishuo.lingochamp.pc.activity

import android.os.Bundle
import com.liulishuo.flutter_center.base.BaseFlutterActivity

class PcJoinLingoGroupActivity : BaseFlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
    }
    override val defaultRoute: String = "lingogroup"

    companion object
}
