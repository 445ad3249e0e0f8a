/*
 * Builds two fixed, in-memory lookup tables of string names once, during class initialization, and
 * hands them out through getters on a single shared instance. One table maps a category to a flat
 * set of names. The other maps a category to pages and each page to the set of names listed for
 * it, so a lookup walks category, then page, then a contains check. Both tables are assembled in
 * one static block and never reassigned. The getters expose the mutable HashMap and HashSet
 * objects themselves, so every caller reads, and can change, the same state.
 */
package analytics;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Class initialization runs the static block once under the JVM's initialization lock, so the
 * tables are fully built before any thread can reach them through instance or the getters. Later
 * writes made through the getters get no such guarantee, since HashMap and HashSet do no locking
 * of their own.
 */
public final class EventCatalog {

  /**
   * Assigned first in the static block. The constructor is empty, so creating it before the tables
   * are filled is harmless. Reading instance forces the whole block, tables included, to run.
   */
  @NotNull
  public static final EventCatalog instance;
  /**
   * Maps a category key to a set of names. For five of the six keys, every name in the set is also
   * a page key under the same category in pageEvents; for example, home maps to
   * lingovideo_category. goal_setting has no category entry there, and its final_plan appears as a
   * page only under my_study_plan.
   */
  @NotNull
  private static final HashMap<String, HashSet<String>> simpleEvents;
  /**
   * Has three levels: category, then page, then the set of names for that page. The same page key
   * can appear under different categories with different sets, so a page alone is not a unique
   * key. For example, pt_popup holds click_pt under home but click_pt and cancel under pt.
   */
  @NotNull
  private static final HashMap<String, HashMap<String, HashSet<String>>> pageEvents;

  /**
   * Private, so the only object is the one the static block assigns to instance.
   */
  private EventCatalog() {}

  /**
   * Returns the live table, not a copy. get on an unknown category gives null, so callers must
   * check before calling contains. get("premium") yields a set with unlock_pc_solu1,
   * unlock_pc_solu2 and premium_tab_sales, in no fixed iteration order.
   */
  @NotNull
  public final HashMap<String, HashSet<String>> getSimpleEvents() {
    return simpleEvents;
  }

  /**
   * Returns the live nested table, and a lookup needs two gets, either of which can return null.
   * getPageEvents().get("lingovideo").get("report_loading") gives {click_quit, click_retry,
   * result}, so contains("result") is true. An unknown page such as "foo" under lingovideo yields
   * null at the second get.
   */
  @NotNull
  public final HashMap<String, HashMap<String, HashSet<String>>> getPageEvents() {
    return pageEvents;
  }

  static {
    instance = new EventCatalog();
    // hashSetOf copies each array into a new HashSet, so each set holds distinct strings and no
    // reference to the source arrays is kept.
    simpleEvents = MapsKt.hashMapOf(
        TuplesKt.to("home", SetsKt.hashSetOf(new String[]{"lingovideo_category"})),
        TuplesKt.to("lingovideo", SetsKt.hashSetOf(new String[]{"report_loading", "videowork_upload", "video_published"})),
        TuplesKt.to("premium_learn", SetsKt.hashSetOf(new String[]{"lesson_report", "level_complete", "level_complete_share"})),
        TuplesKt.to("goal_setting", SetsKt.hashSetOf(new String[]{"goal_setting", "final_plan"})),
        TuplesKt.to("premium", SetsKt.hashSetOf(new String[]{"unlock_pc_solu1", "unlock_pc_solu2", "premium_tab_sales"})),
        TuplesKt.to("pt", SetsKt.hashSetOf(new String[]{"pt_popup"})));
    // Category keys here overlap with simpleEvents (home, lingovideo, premium_learn, premium, pt),
    // so a name from simpleEvents can be looked up as a page under the same category. For example,
    // home then lingovideo_category gives filter_levels and filter_tags.
    pageEvents = MapsKt.hashMapOf(
        TuplesKt.to("login_register", MapsKt.hashMapOf(
            TuplesKt.to("welcome", SetsKt.hashSetOf(new String[]{"click_login", "click_register", "click_trial"})),
            TuplesKt.to("login", SetsKt.hashSetOf(new String[]{"click_login", "click_forgot", "signin_success", "signin_failed"})),
            TuplesKt.to("reset_pwd", SetsKt.hashSetOf(new String[]{"reset_success", "reset_failed", "click_send", "click_next", "ab_failed"})),
            TuplesKt.to("experience_home", SetsKt.hashSetOf(new String[]{"click_start"})),
            TuplesKt.to("register", SetsKt.hashSetOf(new String[]{"click_register", "signin_success", "click_send", "click_next", "ab_failed", "russel_succ", "russel_failed"})),
            TuplesKt.to("password", SetsKt.hashSetOf(new String[]{"register_success", "signin_success", "register_failed", "ab_failed", "save_pwd", "save_failed"})),
            TuplesKt.to("experience", SetsKt.hashSetOf(new String[]{"click_register", "click_exit"})),
            TuplesKt.to("user_info", SetsKt.hashSetOf(new String[]{"click_next"})),
            TuplesKt.to("user_info_level", SetsKt.hashSetOf(new String[]{"click_next"})),
            TuplesKt.to("user_info_dailygoal", SetsKt.hashSetOf(new String[]{"click_next"})),
            TuplesKt.to("user_notify_popup", SetsKt.hashSetOf(new String[]{"click_allow"})))),
        TuplesKt.to("home", MapsKt.hashMapOf(
            TuplesKt.to("lingochamp_home", SetsKt.hashSetOf(new String[]{"click_close_bookmark", "click_pt", "click_premium", "click_choose_level_certain"})),
            TuplesKt.to("pt_popup", SetsKt.hashSetOf(new String[]{"click_pt"})),
            TuplesKt.to("lingovideo_all", SetsKt.hashSetOf(new String[]{"filter_levels", "filter_categories"})),
            TuplesKt.to("lingovideo_category", SetsKt.hashSetOf(new String[]{"filter_levels", "filter_tags"})))),
        TuplesKt.to("lingovideo", MapsKt.hashMapOf(
            TuplesKt.to("lingovideo", SetsKt.hashSetOf(new String[]{"click_course", "click_report", "click_share", "click_channel", "item_exposure"})),
            TuplesKt.to("video_detail", SetsKt.hashSetOf(new String[]{"play", "drag_slider", "click_subtitle", "click_dubbing", "click_continue", "click_my_work", "click_redubbing", "click_share", "click_channel", "click_other_course", "click_quit"})),
            TuplesKt.to("video_learn", SetsKt.hashSetOf(new String[]{"buffer_cost", "click_record", "click_replay", "click_audio", "click_next", "click_end", "click_subtitle", "click_quit", "click_save", "click_restart", "click_continue"})),
            TuplesKt.to("report_loading", SetsKt.hashSetOf(new String[]{"click_quit", "click_retry", "result"})),
            TuplesKt.to("video_report", SetsKt.hashSetOf(new String[]{"click_quit", "click_share", "click_channel", "click_publish"})),
            TuplesKt.to("videowork_upload", SetsKt.hashSetOf(new String[]{"click_retry", "publish_result"})),
            TuplesKt.to("video_published", SetsKt.hashSetOf(new String[]{"click_share", "click_channel", "click_album_video", "video_published"})))),
        TuplesKt.to("learn", MapsKt.hashMapOf(
            TuplesKt.to("learn_home", SetsKt.hashSetOf(new String[]{"click_course", "click_pt", "click_daily_goal", "click_report", "click_delete"})),
            TuplesKt.to("lesson_mode", SetsKt.hashSetOf(new String[]{"download_failed"})),
            TuplesKt.to("lesson_practice", SetsKt.hashSetOf(new String[]{"click_pause", "click_exit", "click_retry", "click_continue"})),
            TuplesKt.to("lesson_challenge", SetsKt.hashSetOf(new String[]{"click_pause", "click_exit", "click_retry", "click_continue"})),
            TuplesKt.to("speak_lesson_report", SetsKt.hashSetOf(new String[]{"click_share", "click_channel", "click_next", "click_report_pt"})),
            TuplesKt.to("unlock_popup", SetsKt.hashSetOf(new String[]{"click_testnow"})),
            TuplesKt.to("record_allow", SetsKt.hashSetOf(new String[]{"show_permission"})),
            TuplesKt.to("record_guide", SetsKt.hashSetOf(new String[]{"click_setting"})))),
        TuplesKt.to("me", MapsKt.hashMapOf(
            TuplesKt.to("me_home", SetsKt.hashSetOf(new String[]{"click_share", "click_channel", "click_pt", "click_premium", "click_dashboard"})),
            TuplesKt.to("all_videowork", SetsKt.hashSetOf(new String[]{"click_video_work", "click_create", "click_share", "click_channel"})),
            TuplesKt.to("my_level", SetsKt.hashSetOf(new String[]{"change_my_level", "click_pt_entrance", "click_pt_report"})),
            TuplesKt.to("edit_study_plan", SetsKt.hashSetOf(new String[]{"click_submit"})))),
        TuplesKt.to("pt", MapsKt.hashMapOf(
            TuplesKt.to("landing_page", SetsKt.hashSetOf(new String[]{"start_pt", "dialog_start", "enter_report_pt", "close_page_pt", "continue"})),
            TuplesKt.to("pc_warmup_end", SetsKt.hashSetOf(new String[]{"enter_pt", "click_rewarmup", "click_close"})),
            TuplesKt.to("history_report_pt", SetsKt.hashSetOf(new String[]{"click_start", "click_report_pt"})),
            TuplesKt.to("activity", SetsKt.hashSetOf(new String[]{"click_continue", "click_pause", "click_exit"})),
            TuplesKt.to("complete_part1", SetsKt.hashSetOf(new String[]{"pt_partcompleted_next", "click_close"})),
            TuplesKt.to("complete_part2", SetsKt.hashSetOf(new String[]{"pt_partcompleted_next", "click_close"})),
            TuplesKt.to("pt_popup", SetsKt.hashSetOf(new String[]{"click_pt", "cancel"})))),
        TuplesKt.to("premium", MapsKt.hashMapOf(
            TuplesKt.to("premium_home", SetsKt.hashSetOf(new String[]{"click_level", "click_pt"})),
            TuplesKt.to("stars_map", SetsKt.hashSetOf(new String[]{"click_unlock"})),
            TuplesKt.to("solution_page1", SetsKt.hashSetOf(new String[]{"click_start_test", "click_general_solution"})),
            TuplesKt.to("solution_page2", SetsKt.hashSetOf(new String[]{"click_goal_settings", "click_restart"})),
            TuplesKt.to("unlock_pc_solu1", SetsKt.hashSetOf(new String[]{"click_pt", "click_custom_unlock", "click_determine_level", "click_retry_test", "click_close"})),
            TuplesKt.to("unlock_pc_solu2", SetsKt.hashSetOf(new String[]{"click_custome_study", "click_skip", "click_close"})),
            TuplesKt.to("sale_page_a", SetsKt.hashSetOf(new String[]{"subscribe_end", "click_start", "sku_failed"})),
            TuplesKt.to("sale_page_b", SetsKt.hashSetOf(new String[]{"subscribe_end", "click_start", "sku_failed"})),
            TuplesKt.to("market_popup", SetsKt.hashSetOf(new String[]{"click_start"})),
            TuplesKt.to("presale_market_page", SetsKt.hashSetOf(new String[]{"click_detail_plan", "click_subscribe", "click_restore", "subscribe_end", "click_start", "sku_failed", "click_cancel"})),
            TuplesKt.to("premium_tab_sales", SetsKt.hashSetOf(new String[]{"default_item", "switch_item", "click_pt_entrance", "click_level", "click_listening", "click_dialogue", "click_speaking", "click_lt", "click_dashboard", "click_studyplan", "click_bottom_action"})))),
        TuplesKt.to("my_study_plan", MapsKt.hashMapOf(
            TuplesKt.to("final_plan", SetsKt.hashSetOf(new String[]{"solution_result_page", "click_bottom"})),
            TuplesKt.to("learn_setting", SetsKt.hashSetOf(new String[]{"choose_scene", "choose_dailygoal", "click_next"})),
            TuplesKt.to("daily_reminder", SetsKt.hashSetOf(new String[]{"switch_remind", "click_save_reminder", "click_submit"})))),
        TuplesKt.to("premium_learn", MapsKt.hashMapOf(
            TuplesKt.to("activity", SetsKt.hashSetOf(new String[]{"click_quit", "click_restart", "click_continue", "click_pause", "click_exit", "click_continue"})))),
        TuplesKt.to("premium_learn", MapsKt.hashMapOf(
            TuplesKt.to("lesson_congratulation", SetsKt.hashSetOf(new String[]{"tap_to_continue"})),
            TuplesKt.to("lesson_report", SetsKt.hashSetOf(new String[]{"play_original_audio", "play_user_audio", "tap_to_continue", "click_more"})),
            TuplesKt.to("lesson_report_share", SetsKt.hashSetOf(new String[]{"click_share", "click_channel"})),
            TuplesKt.to("unit_transfer", SetsKt.hashSetOf(new String[]{"tap_to_continue"})),
            TuplesKt.to("level_complete", SetsKt.hashSetOf(new String[]{"start_level_test", "do_it_later", "click_share"})),
            TuplesKt.to("level_complete_share", SetsKt.hashSetOf(new String[]{"click_share", "click_channel", "save_photo"})))),
        TuplesKt.to("premium_lt", MapsKt.hashMapOf(
            TuplesKt.to("lt_home_page", SetsKt.hashSetOf(new String[]{"click_start", "click_continue"})),
            TuplesKt.to("lt_part1_complete", SetsKt.hashSetOf(new String[]{"click_continue_part2", "click_exit_lt"})),
            TuplesKt.to("lt_final_page", SetsKt.hashSetOf(new String[]{"click_lets_go"})))),
        TuplesKt.to("lingochamp", MapsKt.hashMapOf(
            TuplesKt.to("rate_dialog", SetsKt.hashSetOf(new String[]{"rate_us", "rate_us_result"})))),
        TuplesKt.to("app", MapsKt.hashMapOf(
            TuplesKt.to("app_home", SetsKt.hashSetOf(new String[]{"screen_ratio"})))));
  }
}
