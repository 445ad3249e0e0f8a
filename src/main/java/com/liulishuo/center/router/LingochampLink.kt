package com.liulishuo.center.router

import android.content.Intent
import android.net.Uri
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.StudyPlanEntranceFrom
import com.liulishuo.center.router.LinkLanguage.EN
import com.liulishuo.center.router.LinkLanguage.KO
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.center.utils.parseJsonToMap
import com.liulishuo.center.utils.toJsonString
import com.liulishuo.ui.fragment.BaseActivity
import course.model.ContentUrl
import app.build.AppContextHolder
import app.logging.CenterLog
import lifecycle.ActivityTracker
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry

/**
 *
 * 这个枚举是所有统一 scheme 的映射枚举。
 *
 * @param uri 统一 scheme 地址
 * @param type 协议类型编号
 * @param languages 当前协议支持的语言，不支持时默认按 WakeUp 处理
 *
 */
enum class LingochampLink(
        val uri: String,
        val type: Int,
        val languages: List<LinkLanguage>
) {

    /**
     * Needs enter_from; a missing value is sent as "unknown". Listed only for EN, so other
     * languages fall back to the wake-up path.
     */
    PtLandingPage("lingochamp://navigate/pt_entrance", 2, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getPt().openPtDetail(AppContextHolder.getContext(), params["enter_from"] ?: "unknown")
        }
    },
    PresalePage("lingochamp://navigate/pre_sale_page", 3, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            // first throws when entrance_type is missing or matches no EntranceType name, so any
            // bad or absent value ends up as POPUP.
            val entrance = try {
                EntranceType.values().first { it.name == params["entrance_type"] }
            } catch (err: Exception) {
                EntranceType.POPUP
            }
            // Passes the whole incoming uri as text, so any extra query params reach the presale
            // entrance along with url.
            PresaleEntrance(AppContextHolder.getContext(), entrance, params["url"]).showFromAppLink(originUri.toString())
        }
    },
    HelpCenter("lingochamp://navigate/help_center", 6, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getMine().openHelpCenter(AppContextHolder.getContext())
        }
    },
    WebView("lingochamp://navigate/webview", 7, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Home is opened before the target check, so a link without url still brings up home
            // and then does nothing more.
            openHomePageIfNeeded()
            params["url"]?.let {
                PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), it, true)
            }
        }
    },
    /**
     * Skips openHomePageIfNeeded because it launches home itself, on the learn tab, with the
     * optional url.
     */
    HomeLearn("lingochamp://navigate/home/learn", 9, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getHome().launchHomeActivity(AppContextHolder.getContext(), "page_learn", null, params["url"], null)
        }
    },
    WakeUp("lingochamp://navigate/wakeup", 10, LinkLanguage.values().toList()) {
        // wakeUpApp either opens home, when one activity or none is alive, or re-launches the
        // app's own package.
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            wakeUpApp()
        }


        // Runs the same wake-up as onRoute, then logs the languages, so this entry always wakes
        // the app whatever the language check decides.
        override fun onLanguageNotSupport(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            wakeUpApp()
            CenterLog.logInfo("Router", "Wake up must be support full language, current language is $language")
        }
    },
    VideoCourseDetail("lingochamp://navigate/video_course/detail", 11, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            // The source is fixed to "h5", and topic_name and level_id pass through as they are,
            // possibly null.
            if (params["course_id"] != null) PluginRegistry.getVideoCourse().openVideoCourseDetail(AppContextHolder.getContext(), params["course_id"], "h5", params["topic_name"], params["level_id"])
        }
    },
    VideoCourseLibrary("lingochamp://navigate/video_course/library", 15, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            // Passes false here; InternalVideoCourseLibrary uses the same call with true.
            PluginRegistry.getVideoCourse().showVideoCourseTab(AppContextHolder.getContext(), false)
        }
    },
    FeedBack("lingochamp://navigate/zendesk/send_feedback", 16, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getZendesk().openZendeskHelp(
                AppContextHolder.getContext(), RouteBuilder.build("/zendesk/feedback", mutableMapOf<String, String>().apply {
                    put("category", "lingochamp")
                    put("page_name", "push_notification")
                    params["question_type"]?.let { put("question_type", it) }
                })
            )
        }
    },
    Browser("lingochamp://navigate/browser", 17, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            // Home is already handled, so a link without url stops after that step.
            val url = params["url"] ?: return
            with(Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
                // The start comes from the application context, not an activity, so the new intent
                // needs its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    // When no app can handle the ACTION_VIEW intent, startActivity throws. The
                    // catch then opens the same url in the in-app webview instead.
                    AppContextHolder.getContext().startActivity(this)
                } catch (err: Exception) {
                    PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), url, true)
                }
            }
        }
    },
    MessageCenter("lingochamp://navigate/message_center", 18, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Opens home on the "page_me" tab instead of the default learn tab before showing the
            // message center.
            openHomePageIfNeeded("page_me")
            PluginRegistry.getMine().openMessageCenter(AppContextHolder.getContext())
        }
    },
    VideoWork("lingochamp://navigate/video_course/publish", 19, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Does nothing unless video_work_id is present; no home page is opened first.
            if (params["video_work_id"] != null) PluginRegistry.getVideoCourse().openVideoFeedback(AppContextHolder.getContext(), params["video_work_id"])
        }
    },
    ScholarshipCalendar("lingochamp://navigate/scholarship/calendar", 21, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Only refreshes home data; it neither opens a screen nor reads params.
            PluginRegistry.getHome().refreshHome()
        }
    },
    CollectCommonEmail("lingochamp://navigate/collect/common_email", 23, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Opens a fixed route with no params, for every supported language.
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), "/collect/email")
        }
    },
    AlixHomePage("lingochamp://navigate/alix/home", 24, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Only lesson_id, status and type are copied, and each only when present. Other query
            // keys are dropped and no key holds a null value.
            val routeParams = mutableMapOf<String, String>().apply {
                params["lesson_id"]?.let { put("lesson_id", it) }
                params["status"]?.let { put("status", it) }
                params["type"]?.let { put("type", it) }
            }
            openHomePageIfNeeded()
            // Opens from the bottom activity, not the application context; if the tracker has no
            // activity, nothing opens.
            ActivityTracker.getBottomActivity()?.let {
                PluginRegistry.getFlutterCenter().openRoute(it, RouteBuilder.build("/alix/home", routeParams))
            }
        }
    },
    TopSelectList("lingochamp://navigate/speak_course/top_select", 25, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Same action as InternalTopSelect: a discover refresh with no screen change.
            PluginRegistry.getDiscover().refreshDiscover(AppContextHolder.getContext())
        }
    },
    ChatHall("lingochamp://navigate/chat_hall", 27, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // source defaults to "". When the url key exists, the fourth argument is a
            // "webview_page" route carrying url (empty if the value is null); otherwise it is the
            // plain string "chat_hall".
            PluginRegistry.getHome().launchHomeActivity(AppContextHolder.getContext(), "page_chat_hall", params["source"] ?: "",
                    if (params.containsKey("url")) RouteBuilder.build("webview_page", mutableMapOf("url" to (params["url"] ?: ""))) else "chat_hall", null)
        }
    },
    ChatChannel("lingochamp://navigate/chat_channel", 29, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            ActivityTracker.getBottomActivity()?.let {
                // When more than one activity is alive, no tab is passed; a lone activity gets the
                // chat-hall tab.
                val tabStack = when {
                    ActivityTracker.getStackSize() > 1 -> null
                    else -> "page_chat_hall"
                }
                // Copies all params into a mutable map and rebuilds join_options inside it before
                // building the "chat_room" route. The top-level channel_type and core_user keys
                // stay in place.
                PluginRegistry.getHome().launchHomeActivity(it, tabStack, null, RouteBuilder.build("chat_room", params.toMutableMap().also { param ->
                    // 以param['join_options'] 这个地址的 mutable_map为主,其中如果没有 key[value] 这些替换成路由的那些data
                    val joinOptions = mutableMapOf<String, String>()
                    // A non-blank join_options JSON is parsed first and becomes the base, so its
                    // values win over the top-level keys merged below.
                    if (param.containsKey(KEY_JOIN_OPTIONS)) {
                        param[KEY_JOIN_OPTIONS]?.takeIf { json -> json.isNotBlank() }?.also { json ->
                            joinOptions.putAll(json.parseJsonToMap())
                        }
                    }
                    // Top-level channel_type fills a gap only. Example: channel_type=group with
                    // join_options {"channel_type":"dm"} keeps "dm"; with no join_options the
                    // result is {"channel_type":"group"}.
                    if (param.containsKey(KEY_CHANNEL_TYPE)) {
                        param[KEY_CHANNEL_TYPE]?.takeIf { type -> type.isNotBlank() }?.also { type ->
                            if (!joinOptions.containsKey(KEY_CHANNEL_TYPE)) joinOptions[KEY_CHANNEL_TYPE] = type
                        }
                    }
                    // core_user follows the same rule: it is added only when non-blank and not
                    // already in the parsed join_options.
                    if (param.containsKey(KEY_CORE_USER)) {
                        param[KEY_CORE_USER]?.takeIf { user -> user.isNotBlank() }?.also { user ->
                            if (!joinOptions.containsKey(KEY_CORE_USER)) joinOptions[KEY_CORE_USER] = user
                        }
                    }
                    // Always writes join_options back, even as an empty map's JSON, so the chat
                    // room route carries the key on every call.
                    param[KEY_JOIN_OPTIONS] = joinOptions.toJsonString()
                }), null)
            }
        }
    },
    /**
     * A missing article_id or category_id is sent as "0".
     */
    ZendeskArticleDetail("lingochamp://navigate/zendesk/article/detail", 29, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), RouteBuilder.build(
                    "/zendesk/article_detail",
                    mutableMapOf(
                            "article_id" to (params["article_id"] ?: "0"),
                            "category_id" to (params["category_id"] ?: "0")
                    )
            ))
        }
    },
    /**
     * trial_course_from defaults to "ADS" when the link omits it.
     */
    PcTrialHome("lingochamp://navigate/pc/trial/home", 30, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), RouteBuilder.build(
                    "pc_trial_course_entrance", mutableMapOf("trial_course_from" to (params["trial_course_from"] ?: "ADS"))
            ))
        }
    },
    /**
     * Indexes default to "0" and source_from is always "push", whatever the link says.
     */
    MilestoneDetail("lingochamp://navigate/milestone/detail", 31, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), RouteBuilder.build(
                    "/milestone/detail", mutableMapOf(
                    "milestone_index" to (params["milestone_index"] ?: "0"), "unit_index" to (params["unit_index"] ?: "0"), "source_from" to "push"
            )
            ))
        }
    },
    /**
     * Each of the route's keys gets a value. Ids default to "", indexes to "0", flags to "false"
     * and kinds to "UNKNOWN", and source_from is forced to "push".
     */
    LessonPreview("lingochamp://navigate/lesson/preview", 32, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getFlutterCenter().openRoute(
                    AppContextHolder.getContext(), RouteBuilder.build("lesson_preview",
                    mutableMapOf<String, String>().apply {
                        put("lesson_id", params["lesson_id"] ?: "")
                        put("level_id", params["level_id"] ?: "")
                        put("level_index", params["level_index"] ?: "0")
                        put("unit_id", params["unit_id"] ?: "")
                        put("unit_index", params["unit_index"] ?: "0")
                        put("plan_kind", params["plan_kind"] ?: "UNKNOWN")
                        put("is_first_lesson_of_unit", params["is_first_lesson_of_unit"] ?: "false")
                        put("from_recommend", params["from_recommend"] ?: "false")
                        put("today_finished", params["today_finished"] ?: "false")
                        put("suggest_kind", params["suggest_kind"] ?: "UNKNOWN")
                        put("recommend_flag", params["recommend_flag"] ?: "UNKNOWN")
                        put("source_from", "push")
                    }
            ))

        }
    },
    /**
     * The link's day_key is passed under the route key dayKey, defaulting to "".
     */
    EveryDaySentence("lingochamp://navigate/everyday_sentence/detail", 33, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), RouteBuilder.build("everyday_sentence_detail", mutableMapOf("dayKey" to (params["day_key"]
                    ?: ""), "source_from" to "push")))
        }
    },
    /**
     * Posts the url, or "" if absent, on the default EventBus for any subscriber. It then hands
     * over to WakeUp.route.
     */
    PurchaseSuccess("lingochamp://navigate/purchase_success", 34, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            EventBus.getDefault().post(ContentUrl(params["url"] ?: ""))
            // Goes through route again, so WakeUp's own language check runs. Both of WakeUp's
            // branches call wakeUpApp, so the app is woken either way.
            WakeUp.route(params, originUri)
        }
    },
    ClubHome("lingochamp://navigate/home/club", 35, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Uses the bottom activity as the launch context and skips the launch when there is
            // none.
            ActivityTracker.getBottomActivity()?.let {
                PluginRegistry.getHome().launchHomeActivity(it, "page_chat_hall", null, null, null)
            }
        }
    },
    InternalVideoCourseDetail("lingochamp://navigate/internal/video_course/detail", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Unlike VideoCourseDetail, the source comes from source_from and topic and level are
            // sent as empty strings.
            if (params["course_id"] != null) PluginRegistry.getVideoCourse().openVideoCourseDetail(AppContextHolder.getContext(), params["course_id"], params["source_from"], "", "")
        }
    },
    InternalMelmeTiaDetail("lingochamp://navigate/internal/speak_course/detail", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // The flag is true only when is_tob_custom_course is present and equals "true",
            // ignoring case; String?.toBoolean gives false for null or any other text.
            if (params["course_id"] != null) PluginRegistry.getLearn().openLearnPage(AppContextHolder.getContext(), params["course_id"], params.containsKey("is_tob_custom_course") && try {
                params["is_tob_custom_course"].toBoolean()
            } catch (err: Exception) {
                false
            })
        }
    },
    InternalPresalePage("lingochamp://navigate/internal/pre_sale_page", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // valueOf throws for an unknown name, and the "" default always throws. A missing or
            // bad source_from therefore becomes INVALID.
            val entrance = try {
                EntranceType.valueOf(params["source_from"] ?: "")
            } catch (err: Exception) {
                EntranceType.INVALID
            }
            PresaleEntrance(AppContextHolder.getContext(), entrance).loadEntrance()
        }
    },
    CustomizedPlan("lingochamp://navigate/internal/customized_plan", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getStudyPlan().showStudyPlanEntry(AppContextHolder.getContext())
        }
    },
    InternalStudyPlan("lingochamp://navigate/internal/study_plan", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Reads the query key enteryFrom exactly as spelled; a missing value passes "" to
            // fromName.
            val from = StudyPlanEntranceFrom.fromName(params["enteryFrom"] ?: "")
            // The bottom activity is cast to BaseActivity before launching the study plan.
            PluginRegistry.getStudyPlan().launchStudyPlan(ActivityTracker.getBottomActivity() as BaseActivity, from)
        }
    },
    PcStarMap("lingochamp://navigate/internal/pc_star_map", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // level_index uses toInt and falls back to 0 only when absent. unit_index uses
            // toIntOrNull, so bad text becomes null. level_test is false unless it parses as true.
            PluginRegistry.getPc().launchPcLesson(AppContextHolder.getContext(), (params["level_index"]?.toInt()
                    ?: 0), params["unit_index"]?.toIntOrNull(), params["lesson_id"], params["level_test"]?.toBoolean()
                    ?: false, params["source"])
        }
    },
    InternalVideoCourseLibrary("lingochamp://navigate/internal/video_course/library", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Passes true, the opposite of VideoCourseLibrary's false, to the same tab call.
            PluginRegistry.getVideoCourse().showVideoCourseTab(AppContextHolder.getContext(), true)
        }
    },
    InternalMelmeTiaLibrary("lingochamp://navigate/internal/speak_course/library", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getDiscover().showDiscoverTab(AppContextHolder.getContext(), true)
        }
    },
    InternalToBMelmeTiaLibrary("lingochamp://navigate/internal/tob/custom_speak_course/library", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getDiscover().openDiscover(AppContextHolder.getContext())
        }
    },
    InternalTopSelect("lingochamp://navigate/internal/speak_course/top_select", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getDiscover().refreshDiscover(AppContextHolder.getContext())
        }
    },
    InternalSettings("lingochamp://navigate/internal/me/settings", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getMine().openSettings(AppContextHolder.getContext())
        }
    },
    InternalVideoWorkList("lingochamp://navigate/internal/video_course/video_work/list", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            ActivityTracker.getBottomActivity()?.let {
                // Opens only when the bottom activity is a BaseActivity; source defaults to
                // "unkown" as written.
                if (it is BaseActivity) PluginRegistry.getVideoCourse().openVideoWorkResult(it, null, params["source"] ?: "unkown")
            }
        }
    },
    InternalLearnRecord("lingochamp://navigate/internal/learning_record", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // type is passed through as is and may be null.
            PluginRegistry.getMine().openLearningRecord(AppContextHolder.getContext(), params["type"])
        }
    },
    InternalWorkBookList("lingochamp://navigate/internal/word_book_list", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getWord().openWordDetail(AppContextHolder.getContext(), "/word/list")
        }
    },
    InternalPtExercise("lingochamp://navigate/internal/pt_exercise", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            ActivityTracker.getBottomActivity()?.let {
                // Launches only when is_first, enter_from and restart are all present; the third
                // argument is always false.
                if (params["is_first"] != null && params["enter_from"] != null && params["restart"] != null) PluginRegistry.getPt().launchPtPage(it, params["is_first"]?.toBoolean()
                        ?: false, false, params["restart"]?.toBoolean() ?: false, params["enter_from"])
            }
        }
    },
    InternalLT("lingochamp://navigate/internal/pc_level_test", 1000, listOf(EN)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            val levelId = params["level_id"]
            val level = params["level"]
            // A missing star_count becomes 0.
            val starCount = params["star_count"]?.toInt() ?: 0
            // level is turned into a zero-based index: level "3" passes 2. Both level_id and level
            // are required, and the fourth argument is always 1.
            if (levelId != null && level != null) PluginRegistry.getLt().startLevelTest(ActivityTracker.getBottomActivity()!!, level.toInt() - 1, levelId, 1, starCount)
        }
    },
    InternalMeEdit("lingochamp://navigate/internal/me/edit", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            PluginRegistry.getMine().openEditProfile(AppContextHolder.getContext())
        }
    },
    PtScoreTable("lingochamp://navigate/internal/ptScoreTable", 1000, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            // Opens a fixed route with no params and no home check.
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), "pt_score_table")
        }
    },
    PcCourseList("lingochamp://navigate/pc/course_list", 36, LinkLanguage.values().toList()) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            // Indexes default to "0" and source_from is always "push".
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), RouteBuilder.build(
                    "/pc/course_list", mutableMapOf(
                    "level_index" to (params["level_index"] ?: "0"), "unit_index" to (params["unit_index"] ?: "0"), "source_from" to "push"
            )
            ))
        }
    },
    /**
     * One of the few entries that lists KO as well as EN.
     */
    AiMateEntrance("lingochamp://navigate/ai_mate/entrance", 1000, listOf(EN, KO)) {
        override fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
            openHomePageIfNeeded()
            PluginRegistry.getFlutterCenter().openRoute(AppContextHolder.getContext(), "ai_mate_entrance")
        }
    };

    // 某个语言不支持的时候调用
    protected open fun onLanguageNotSupport(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri) {
        // Default fallback for every entry that does not override it: it runs WakeUp's onRoute,
        // which means wakeUpApp.
        WakeUp.onRoute(language, params, originUri)
    }

    /**
     * @param language 从 uri 中解析出的语言
     * @param params query 参数携带
     * @param originUri 原始 uri
     */
    protected abstract fun onRoute(language: List<LinkLanguage>, params: Map<String, String>, originUri: Uri)

    /**
     * Acts only when at most one activity is alive. Home then opens on tabType if there is no
     * bottom activity, the bottom activity is an LCRouterActivity, or the home plugin asks for it.
     * Otherwise the current stack is left alone.
     */
    protected fun openHomePageIfNeeded(tabType: String = "page_learn") {
        if (ActivityTracker.getStackSize() <= 1) {
            val bottomActivity = ActivityTracker.getBottomActivity()
            if (bottomActivity == null || bottomActivity is LCRouterActivity || PluginRegistry.getHome().shouldOpenHome(bottomActivity)) PluginRegistry.getHome().launchHomeActivity(AppContextHolder.getContext(), tabType, null, null, null)
        }
    }

    protected fun wakeUpApp() {
        // With at most one activity alive, this is the same as opening home on the default learn
        // tab.
        if (ActivityTracker.getStackSize() <= 1) openHomePageIfNeeded()
        else {
            // Builds an ACTION_VIEW intent with the default category, limited to the bottom
            // activity's package, and starts it from that activity. If there is no bottom
            // activity, nothing starts.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                ActivityTracker.getBottomActivity()?.let {
                    val otherPackage = it.packageName
                    setPackage(otherPackage)
                    it.startActivity(this)
                }
            }
        }
    }

    /**
     *
     * uri://navigate/target?study_language=EN 根据 study_language 判断当前 target 是否支持，
     *
     * 支持时调用 onRoute 方法，否则调用 onLanguageNotSupport， 默认行为将跟 [LingochampLink.WakeUp] 相同
     *
     * @param params 指定一个参数
     * @param originUri 指定原始 uri ,会默认使用 [uri] ,当需要保留额外的参数时候传入
     */
    fun route(params: Map<String, String> = mutableMapOf(), originUri: Uri = Uri.parse(uri)) {
        // Every study_language query value is parsed, so a link may carry several languages. The
        // default originUri has no query at all, so it yields an empty list.
        val languages = originUri.getQueryParameters("study_language").map {
            parseLanguage(it)
        }.toMutableList()
        // With no language in the link, the user's own study language is the only candidate.
        if (languages.isEmpty()) languages.add(parseLanguage(UserHelper.getUser().getStudyLanguage()))
        // Step one looks for any candidate language that this entry lists. When none matches, the
        // chain gives null and control falls through to onLanguageNotSupport.
        languages.firstOrNull {
            // 取第一个支持的语言
            this@LingochampLink.languages.contains(it)
        }?.takeIf {
            // 列表中是否有与当前学习语言相同的语言
            languages.firstOrNull {
                // Step two: the candidate list must also hold the user's current study language,
                // compared by name ignoring case. Example: a link parsed to EN on an EN entry
                // routes for a user studying "en" but falls back for one studying "ko".
                it.name.equals(UserHelper.getUser().getStudyLanguage(), true)
            } != null
        }?.let {
            // onRoute gets the full candidate list, not just the matched language.
            onRoute(languages, params, originUri)
            return
        }
        // Reached when either check fails; for most entries this wakes the app.
        onLanguageNotSupport(languages, params, originUri)
    }

    /**
     * Keys merged by ChatChannel when it rebuilds join_options.
     */
    companion object {
        const val KEY_CORE_USER = "core_user"
        const val KEY_JOIN_OPTIONS = "join_options"
        const val KEY_CHANNEL_TYPE = "channel_type"
    }
}
