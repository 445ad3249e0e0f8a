/*
 * Opens the more-report screen. launch packs the source, its show style, the tracking map and an
 * optional word into a bundle. It then starts the dialog activity for the popup style, or this
 * full-screen activity for any other style. Either screen hands the bundle to MoreReportFragment
 * and posts CloseReportEvent when destroyed.
 */
package com.liulishuo.center.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.ui.fragment.BaseActivity
import course.model.CloseReportEvent
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class MoreReportActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        replaceFragment(MoreReportFragment.newInstance(intent.extras), false)
    }

    companion object Launcher {
        fun launch(
            context: Context, source: MoreSource, umsMap: HashMap<String, String>, word: String? = null
        ) {
            val style = ReportStyles.getShowStyle(source)
            val bundle = Bundle()
            // Enums are stored by ordinal, so reordering the MoreSource or ShowStyle constants
            // changes what the receiver reads back.
            bundle.putInt("EXTRA_SOURCE", source.ordinal)
            bundle.putInt("EXTRA_SHOW_STYLE", style.ordinal)
            bundle.putSerializable("EXTRA_UMSMAP", umsMap)
            if (word != null) {
                bundle.putString("EXTRA_TRANSLATE", word)
            }

            if (style == ShowStyle.POPUP) {
                val intent = Intent(context, MoreReportDialogActivity::class.java)
                intent.putExtras(bundle)
                // NEW_TASK lets launch start the activity from a non-Activity context, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, MoreReportActivity::class.java)
                intent.putExtras(bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(CloseReportEvent())
    }
}
