package com.liulishuo.lingochamp.sp

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.lingochamp.sp.activity.FlutterStudyPlanActivity
import com.liulishuo.lingochamp.sp.activity.SpPlanSettingActivity
import com.liulishuo.lingochamp.sp.activity.SpPrePlanActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppStart.startedActivities
import testsupport.AppTestRunner

/** The study plan, reached from Flutter pages through the app's bridges and links. */
@RunWith(AppTestRunner::class)
class StudyPlanPluginTest {

    private fun flutterPage(): BaseFlutterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
            .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/profile/settings")
        return Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
    }

    private fun dartCall(page: BaseFlutterActivity, channel: String, method: String, args: Any?) {
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        MethodChannel(engine.dartExecutor.dartMessenger, channel).invokeMethod(method, args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun planLinksOpenTheIntroAndThePlanFlow() {
        AppStart.signIn()
        val page = flutterPage()
        startedActivities()
        dartCall(page, "com.lingochamp/common", "goLingoChampLink", """{"result":"lingochamp://navigate/internal/customized_plan"}""")
        assertTrue(startedActivities().contains(SpPrePlanActivity::class.java.name))
        dartCall(page, "com.lingochamp/common", "goLingoChampLink", """{"result":"lingochamp://navigate/internal/study_plan?enteryFrom=me_settings"}""")
        assertTrue(startedActivities().contains(FlutterStudyPlanActivity::class.java.name))
    }

    @Test
    fun settingsOpensThePlanSetting() {
        AppStart.signIn()
        val page = flutterPage()
        startedActivities()
        dartCall(page, "com.lingochamp/settings", "launchPage", """{"result":1}""")
        assertTrue(startedActivities().contains(SpPlanSettingActivity::class.java.name))
    }

    @Test
    fun planSavedFromFlutterStoresReminderAndSchedulesIt() {
        AppStart.signIn()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val page = flutterPage()
        dartCall(page, "com.lingochamp/premium", "onStudyPlanChanged",
            """{"studyDailyRemind":true,"studyDailyRemindAt":73800,"studyDurationGoal":900,"showPresale":false}""")
        assertTrue(SettingsSyncManager.isStudyDailyRemind())
        assertEquals(73800, SettingsSyncManager.getStudyDailyRemindAt())
        assertTrue(PluginRegistry.getStudyPlan().let { (it as StudyPlanPlugin).isStudyPlanCompleted() })
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val next = shadowOf(alarms).nextScheduledAlarm
        assertNotNull(next)
        val at = Calendar.getInstance().apply { timeInMillis = next!!.triggerAtMs }
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
    }
}
