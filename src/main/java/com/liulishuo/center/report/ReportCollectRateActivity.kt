/*
 * Hosts ReportCollectRateDialog in its own activity. start launches it from the application
 * context and passes the source by its enum name. onCreate looks the constant up by that name,
 * shows the dialog and finishes the activity when the dialog is dismissed.
 */
package com.liulishuo.center.report

import android.content.Intent
import android.os.Bundle
import app.build.AppContextHolder
import com.liulishuo.center.R
import com.liulishuo.ui.fragment.BaseActivity

class ReportCollectRateActivity : BaseActivity() {

    companion object Launcher {
        fun start(source: MoreSource) {
            val context = AppContextHolder.getAppContext()
            Intent(context, ReportCollectRateActivity::class.java).apply {
                // NEW_TASK is needed because the launch uses the application context rather than
                // an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("source", source.name)
                context.startActivity(this)
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_report_collec_rate


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sourceName = intent.getStringExtra("source")
        // first throws NoSuchElementException when no constant has the extra's name, including
        // when the extra is absent.
        val source = MoreSource.values().first { it.name == sourceName }
        ReportCollectRateDialog.newInstance(source)
            .apply {
                // Finishing on dismiss means the activity never stays open without its dialog.
                this.setDismissCallback {
                    finish()
                }
            }
            .showWithFlags(
                supportFragmentManager,
                "ReportCollectRateActivity",
                true,
                true
            )
    }
}
