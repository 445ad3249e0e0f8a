/*
 * A pass-through activity that shows its layout, asks AlixSdk to open a URL, and then finishes at
 * once within onCreate.
 */
package com.liulishuo.lingochamp.alix

import android.os.Bundle
import com.liulishuo.alix.AlixSdk
import com.liulishuo.lingochamp.R
import com.liulishuo.ui.fragment.BaseActivity

class AlixEntranceActivity : BaseActivity() {

    companion object {
    }

    private fun openUrlAndFinish() {
        AlixSdk.openUrl(this, "url")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alix_entrance)

        openUrlAndFinish()
    }

}
