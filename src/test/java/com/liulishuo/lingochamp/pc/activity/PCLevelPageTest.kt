package com.liulishuo.lingochamp.pc.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.AdminConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.normalizeKey
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestResultActivity
import com.liulishuo.lingochamp.lt.model.LevelTestUploadRequestModel
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.api.PcLessonApi
import com.liulishuo.lingochamp.pc.model.PcLessonResultRequestModel
import com.liulishuo.lingochamp.pc.util.PcLessonCache
import com.liulishuo.lingochamp.pc.util.PcLevelListCache
import course.model.ProductId
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import plugin.PluginRegistry
import premium.PremiumManager
import service.LevelTestResultQuery
import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.widget.GradientTextView
import testsupport.AppStart
import testsupport.AppStart.subscribe
import testsupport.AppStart.startedIntents
import testsupport.AppTestRunner

/** The premium course's level page, in each test from home's Flutter link, for a newly registered user. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PCLevelPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A new account, once the app has its (empty) premium summary. */
    private fun signUp() {
        AppStart.signUp()
        AppStart.waitFor("summary of the new user") { PremiumManager.getSummary() != null && !PremiumInterestHelper.hasAnyPCInterest() }
    }

    /** Home's Flutter page follows a link through the common bridge; returns the screen it started. */
    private fun followLink(home: BaseFlutterActivity, link: String): Activity {
        DartSide(home).call("com.lingochamp/common", "goLingoChampLink", """{"result":"$link"}""")
        return AppStart.open(startedIntents().last())
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun views(activity: Activity) = views(activity.window.decorView)

    private fun texts(activity: Activity) = views(activity).filterIsInstance<TextView>().map { it.text.toString() }

    private fun tapText(activity: Activity, text: String) = tapText(activity.window.decorView, text)

    private fun tapText(root: View, text: String) {
        var v: View? = views(root).first { it is TextView && it.text.toString() == text }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun levelPage(home: BaseFlutterActivity, query: String): Activity {
        val page = followLink(home, "lingochamp://navigate/internal/pc_star_map?$query")
        assertEquals(PCLevelUnitsActivity::class.java, page.javaClass)
        return page
    }

    @Test
    fun unitMasterClassOpensItsFlutterPage() {
        signUp()
        subscribe()
        val page = levelPage(AppStart.launch("pc-master") as BaseFlutterActivity, "level_index=0")
        // The server recommends the level's master class for unit 1; its entry names it.
        AppStart.waitFor("master class entry") { page.findViewById<View>(R.id.pc_master_bottom)?.visibility == View.VISIBLE }
        assertTrue(texts(page).toString(), texts(page).any { "Linking sounds" in it })
        startedIntents()
        page.findViewById<View>(R.id.pc_master_bottom).performClick()
        val route = startedIntents().single().getStringExtra("BUNDLE_PAGE_ROUTE")
        assertEquals("/master_class/detail?levelId=pc-l1&levelIndex=0&unitId=pc-l1-u1&unitIndex=0&lessonId=mc-1", route)
    }

    /** The first lesson row's status icon on the level page: a done tick or a lock (VISIBLE), none when open (GONE). */
    private fun firstLessonIcon(page: Activity) = views(page).first { it.id == R.id.iv_pc_lesson_status }.visibility

    @Test
    fun newUsersLevelOpensItsFirstLessonAndATakenLessonKeepsItsStars() {
        signUp()
        subscribe()
        // The user's level (the second), nothing taken: its first lesson open, not finished.
        var page = levelPage(AppStart.launch("pc-new") as BaseFlutterActivity, "level_index=1")
        AppStart.waitFor("lessons") { "Daily routine" in texts(page) }
        assertEquals(View.GONE, firstLessonIcon(page))
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        startedIntents()
        tapText(page, "Daily routine")
        var started = emptyList<Intent>()
        AppStart.waitFor("the lesson started") { started += startedIntents(); started.isNotEmpty() }
        assertTrue(started.toString(), started.single().extras.toString().contains("has_learned_before=false"))
        // The lesson taken once (its result as the lesson's end posts it): the level shows its stars.
        ApiManager.apiClient.createApi(PcLessonApi::class.java, ApiExecutionType.RxJava2)
            .callResult("pc-l2-u1-a", PcLessonResultRequestModel("pc-l2-u1-a", "pc-l2-u1", "pc-l2", 80)).blockingGet()
        page = levelPage(AppStart.launch("pc-taken") as BaseFlutterActivity, "level_index=1")
        AppStart.waitFor("stars") { page.findViewById<TextView>(R.id.level_star_count_tv)?.text?.toString() == "2" }
        assertEquals("2", page.findViewById<TextView>(R.id.level_star_count_tv).text.toString())
        assertEquals(View.VISIBLE, firstLessonIcon(page))
    }

    @Test
    fun userWithoutPremiumIsOfferedPremiumForALesson() {
        signUp()
        // A non-member's level page: the first level, its lessons locked.
        val page = levelPage(AppStart.launch("pc-free") as BaseFlutterActivity, "level_index=0")
        AppStart.waitFor("lessons") { "Hello and goodbye" in texts(page) }
        startedIntents()
        tapText(page, "Hello and goodbye")
        var started = emptyList<Intent>()
        AppStart.waitFor("sale page") { started += startedIntents(); started.isNotEmpty() }
        assertTrue(started.toString(), started.single().extras.toString().contains("/web/product"))
    }

    @Test
    fun levelTestFromTheLevelPageUnlocksTheNextLevel() {
        signUp()
        subscribe()
        // The admin switch of the level-test card: ready to start, whatever the stars (the server's levels hold few).
        AdminConfig.putBoolean("admin.bool.pc_unlock_all_lt", true)
        AdminConfig.putInt("admin.int.pc_lt_status", 2)
        try {
            val home = AppStart.launch("pc-lt") as BaseFlutterActivity
            val page = levelPage(home, "level_index=1&level_test=true")
            AppStart.waitFor("level test card") { page.getString(R.string.start_test) in texts(page) }
            assertFalse(PcLevelListCache.instance.levelList.single { it.index == 2 }.unlocked)
            startedIntents()
            tapText(page, page.getString(R.string.start_test))
            val enter = startedIntents().single()
            assertEquals(LevelTestEnterActivity::class.java.name, enter.component?.className)
            assertEquals(1, enter.getIntExtra("level_index", -1))
        } finally {
            AdminConfig.putBoolean("admin.bool.pc_unlock_all_lt", false)
            AdminConfig.putInt("admin.int.pc_lt_status", 5)
        }
        // The test's last step as LevelTestActivity takes it: the result goes up, the result page opens.
        ApiManager.getApiClient().createServiceWithType(LevelTestResultQuery::class.java, ApiExecutionType.RxJava1)
            .uploadResult(1, LevelTestUploadRequestModel(score = 80)).toBlocking().first()
        val result = Robolectric.buildActivity(LevelTestResultActivity::class.java,
            Intent(app, LevelTestResultActivity::class.java).putExtra("score", 80).putExtra("level_index", 1)).setup().get()
        PluginRegistry.getPc().setPcLessonVisible(1, true)
        views(result).single { it is GradientTextView && it.hasOnClickListeners() }.performClick()   // "let's go"
        // Level 3 is now unlocked: the level page, opened again, has it open in its level list.
        val page = levelPage(AppStart.launch("pc-lt-after") as BaseFlutterActivity, "level_index=1")
        AppStart.waitFor("lessons") { "Daily routine" in texts(page) }
        assertTrue(PcLevelListCache.instance.levelList.single { it.index == 2 }.unlocked)
    }

    @Test
    fun purchaseTurnsTheLevelGuideOnAndHomeCachesTheLearningLesson() {
        signUp()
        val home = AppStart.launch("pc-bought") as BaseFlutterActivity
        subscribe()
        // The sale page reports a purchase on the event bus (WebViewFragment); the plugin's listener takes it.
        EventBus.getDefault().post(ProductId(""))
        val guide = normalizeKey("guide.bool.should_show_pc_level_guide")
        AppStart.waitFor("level guide") { AdminConfig.getBoolean(guide, false) }
        assertTrue(AdminConfig.getBoolean(guide, false))
        // Home's study plan asks for the lesson to show: the first lesson of the user's level, cached.
        val answer = DartSide(home).call("com.lingochamp/study_plan_method", "getShownPCLesson")
        val lesson = Gson().fromJson(answer.value as String, JsonObject::class.java)
        assertEquals(1, lesson.get("levelIndex").asInt)
        assertEquals("Daily routine", lesson.get("lessonName").asString)
        assertEquals("Daily routine", PcLessonCache.learningLesson!!.lessonName)
    }
}
