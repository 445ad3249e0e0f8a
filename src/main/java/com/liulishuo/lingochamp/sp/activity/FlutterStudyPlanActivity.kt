/*
 * Hosts the Flutter study plan page. launch builds a route with the entrance source as a query
 * parameter and starts the activity in a new task. onCreate installs the Flutter fragment and
 * registers with EventBus, so a CloseEvent posted while the activity is registered finishes it.
 * onDestroy unregisters it.
 */
package com.liulishuo.lingochamp.sp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import course.model.CloseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FlutterStudyPlanActivity : BaseFlutterActivity() {
    override val defaultRoute: String = "study_plan"

    @Subscribe
    fun closeStudyPlan(event: CloseEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()
        setLightStatusBar()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    companion object {

        fun launch(
            context: Context,
            isCommon: Boolean,
            sourceFrom: String
        ) {
            val route = if (isCommon) {
                "/pc/study_plan_common"
            } else {
                "/pc/study_plan_private"
            }

            // The key is spelled enteryFrom as written. Example: source pt_report with isCommon
            // false gives /pc/study_plan_private?enteryFrom=pt_report.
            val parameter = "?enteryFrom=$sourceFrom"
            val pageName = route + parameter

            val intent = Intent(context, FlutterStudyPlanActivity::class.java)

            intent.putExtra("BUNDLE_PAGE_ROUTE", pageName)
            // The new-task flag lets launch work from a non-Activity context as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }
}
