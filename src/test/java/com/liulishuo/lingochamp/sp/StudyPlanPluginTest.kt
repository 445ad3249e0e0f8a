/*
 * Drives the study-plan entry points the way Flutter pages reach them: a signed-in user opens a
 * Flutter settings page, and DartSide follows lingochamp links or sends channel calls from it into
 * the native side. Each test then checks the result on the native side. That is either the
 * activities started, the plan read back from the server through SPApi, or the stored reminder
 * settings and the alarm scheduled from them. startedActivities() is called once after the page
 * opens and before acting, with its result unused.
 */
package com.liulishuo.lingochamp.sp

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.liulishuo.lingochamp.sp.api.SPApi
import java.time.Duration
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.sp.activity.FlutterStudyPlanActivity
import com.liulishuo.lingochamp.sp.activity.SpPlanSettingActivity
import com.liulishuo.lingochamp.sp.activity.SpPrePlanActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import plugin.PluginRegistry
import com.liulishuo.flutter_center.DartSide
import testsupport.AppStart
import testsupport.AppStart.startedActivities
import testsupport.AppTestRunner

/** The study plan, reached from Flutter pages through the app's bridges and links. */
@RunWith(AppTestRunner::class)
class StudyPlanPluginTest {

    /**
     * Both links go out from the same settings page, and each assertion only checks that the named
     * activity is among those started, not that it is the only one.
     */
    @Test
    fun planLinksOpenTheIntroAndThePlanFlow() {
        AppStart.signIn()
        val page = DartSide.openPage("/profile/settings")
        startedActivities()
        DartSide(page).goLink("lingochamp://navigate/internal/customized_plan")
        assertTrue(startedActivities().contains(SpPrePlanActivity::class.java.name))
        DartSide(page).goLink("lingochamp://navigate/internal/study_plan?enteryFrom=me_settings")
        assertTrue(startedActivities().contains(FlutterStudyPlanActivity::class.java.name))
    }

    /**
     * The settings page opens the plan setting of a learner who made a plan over a week ago; a new
     * daily goal picked there is saved on the server. A default plan can't be changed there (its submit is off).
     */
    @Test
    fun planSettingSavesANewDailyGoal() {
        AppStart.signIn("planner@example.test", "plan-ahead-3")
        val page = DartSide.openPage("/profile/settings")
        startedActivities()
        DartSide(page).send("com.lingochamp/settings", "launchPage", """{"result":1}""")
        val setting = AppStart.next(SpPlanSettingActivity::class.java)
        // The submit view is taken only once it is shown; if it never shows, the page is reported
        // under "sp-setting" before the AssertionError is thrown.
        val submit = AppStart.waitForValue("the plan") { setting.findViewById<View>(R.id.tv_study_plan_submit)?.takeIf { it.isShown } }
            ?: run { AppStart.report(setting, "sp-setting"); throw AssertionError("the plan never showed") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the start are dropped
        setting.findViewById<View>(R.id.tv_daily_goal_60min).performClick()
        // Picking the 60-minute goal must enable submit, and the saved goal is then 3600, the 60
        // minutes counted in seconds.
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The activity finishing is the sign waited for; the plan is then read back from the
        // server, not from the page.
        assertTrue(AppStart.waitFor("the plan saved") { setting.isFinishing })
        val saved = SPApi.getPlan().blockingGet()
        assertFalse(saved.isDefault)
        assertEquals(3600, saved.studyDurationGoal)
    }

    /**
     * 73800 seconds after midnight is 20.5 hours, so the reminder stored as 73800 must give a next
     * scheduled alarm at 20:30 local time, which the last two assertions check.
     */
    @Test
    fun planSavedFromFlutterStoresReminderAndSchedulesIt() {
        AppStart.signIn()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val page = DartSide.openPage("/profile/settings")
        DartSide(page).send("com.lingochamp/premium", "onStudyPlanChanged",
            """{"studyDailyRemind":true,"studyDailyRemindAt":73800,"studyDurationGoal":900,"showPresale":false}""")
        assertTrue(SettingsSyncManager.isStudyDailyRemind())
        assertEquals(73800, SettingsSyncManager.getStudyDailyRemindAt())
        // The registry's plan is cast to StudyPlanPlugin, so this fails with a cast error if the
        // registry holds another implementation.
        assertTrue(PluginRegistry.getStudyPlan().let { (it as StudyPlanPlugin).isStudyPlanCompleted() })
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val next = shadowOf(alarms).nextScheduledAlarm
        assertNotNull(next)
        val at = Calendar.getInstance().apply { timeInMillis = next!!.triggerAtMs }
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))
    }
}
