/*
 * Holds the integer identifiers that Android's resource calls, such as Resources.getString(int),
 * take to look up the app's string resources; the text itself lives in the resource tables, not
 * here. Most fields get a literal value in their declaration. The 43 fields declared without one
 * receive their values in the static initializer at the end. Values climb as the names are sorted
 * by character code, so uppercase names come first, and some numbers in the run are skipped. The
 * class is final and has a private constructor, so it is used only through its static fields.
 */
package com.liulishuo.lingochamp.learn;

/**
 * Final and never instantiated, so it serves as a flat namespace of int fields. Callers pass these
 * ints to resource lookups. Giving an unknown number to Resources.getString(int) throws
 * Resources.NotFoundException rather than returning empty text.
 */
public final class R$string {

    /**
     * This run of fields, through ui_learn_studying, has no initializer, so none of them is a
     * constant variable in the Java sense. Reading one runs this class's static initializer first,
     * if it has not run yet. Their values are not fixed into callers when those are built, and
     * they cannot appear in switch case labels or annotation values, which need constant
     * expressions.
     */
    public static final int ok_btn;

    /**
     * Gets 2131887824, and recorder_error_retry gets 2131887825. Both sit between record_in_public
     * (2131887823) and recorder_tap_waveform_stop_record (2131887826), so the two static-block
     * values continue the numbering of the literal fields around them.
     */
    public static final int recorder_error_check_permission_retry;

    public static final int recorder_error_retry;

    /**
     * Assigned 2131888234, between top_select (2131888233) and top_selected_history_title
     * (2131888235). "top_select_" sorts before "top_selected" because '_' (0x5F) is lower than 'e'
     * (0x65), and the shorter name top_select comes before both.
     */
    public static final int top_select_cannot_learn_guide;

    /**
     * Assigned 2131888345, between vc_compound_content (2131888344) and
     * vc_detail_reload_dialog_content (2131888346).
     */
    public static final int vc_delete;

    /**
     * Assigned 2131888364, one below vc_report_accuracy (2131888365). A name that is a prefix of
     * another sorts first, so vc_report leads the vc_report_* run. It is a separate identifier
     * from every vc_report_* entry.
     */
    public static final int vc_report;

    /**
     * Assigned 2131888407, between word_book (2131888406) and work_produce_loading (2131888408).
     * "word_" sorts before "work_" because 'd' is lower than 'k'.
     */
    public static final int word_guide;

    /**
     * The center_* fields in the static block alternate with literal ones. center_add_more is
     * 2131886493, center_cancel 2131886494, center_choose_course_level 2131886495, center_confirm
     * 2131886496, center_home_foru 2131886497, center_ok 2131886498, center_save 2131886499,
     * center_start 2131886500 and center_tips 2131886501. A value entered in one group therefore
     * has to fit the gaps left in the other.
     */
    public static final int center_cancel;

    public static final int center_confirm;

    public static final int center_ok;

    public static final int center_tips;

    /**
     * The three course_delete_* values, 2131886597 to 2131886599, fall between course_business
     * (2131886596) and course_invalid (2131886600). course_invalid_desc (2131886601) follows its
     * shorter prefix course_invalid directly.
     */
    public static final int course_delete_failed;

    public static final int course_delete_title;

    public static final int course_delete_toast;

    public static final int course_invalid_desc;

    /**
     * Assigned 2131886760, between font_gilroy_black (2131886759) and font_gilroy_extra_bold
     * (2131886761). It is the only font_gilroy_* field given its value in the static block.
     */
    public static final int font_gilroy_bold;

    /**
     * Assigned 2131886867, between learn_checkin_min (2131886866) and learn_core_guide
     * (2131886868).
     */
    public static final int learn_completed;

    /**
     * The five learn_guide_* fields take 2131886875 through 2131886879 in alphabetical order. They
     * sit between learn_goal_today_process_notice (2131886874) and learn_lesson_first_enter_guide
     * (2131886880).
     */
    public static final int learn_guide_my_record;

    public static final int learn_guide_original_record;

    public static final int learn_guide_record_again;

    public static final int learn_guide_tap_record;

    public static final int learn_guide_tap_stop_record;

    /**
     * learn_quiz_mode, learn_quiz_mode_roleplay and learn_quiz_mode_solo take 2131886907,
     * 2131886908 and 2131886909. The base name comes first because it is a prefix of the other
     * two, and "roleplay" sorts before "solo".
     */
    public static final int learn_quiz_mode;

    public static final int learn_quiz_mode_roleplay;

    public static final int learn_quiz_mode_solo;

    /**
     * The four learn_quiz_report_* fields take 2131886911 to 2131886914. learn_quiz_prepare
     * (2131886910) sits between them and the mode group, because "prepare" sorts before "report".
     */
    public static final int learn_quiz_report_correctness;

    public static final int learn_quiz_report_fluency;

    public static final int learn_quiz_report_pronunciation;

    public static final int learn_quiz_report_rhythm;

    /**
     * learn_session_title (2131886924) and learn_start_learning (2131886925) follow
     * learn_refer_entry3 (2131886923) and come before learn_study (2131886926).
     */
    public static final int learn_session_title;

    public static final int learn_start_learning;

    /**
     * The learn_study_* fields from the static block alternate with literal ones.
     * learn_study_again is 2131886927, continue 2131886928, mark 2131886929, next 2131886930, quit
     * 2131886931, restart 2131886932, start_over 2131886933, title_audio 2131886934 and
     * title_normal 2131886935.
     */
    public static final int learn_study_continue;

    public static final int learn_study_next;

    public static final int learn_study_restart;

    public static final int learn_study_start_over;

    public static final int learn_study_title_audio;

    public static final int learn_study_title_normal;

    /**
     * The four score_* fields take 2131887915 to 2131887918 in the order fighting, good, great,
     * perfect. They come after scholar_activity_end_date (2131887914) and before
     * scoring_resource_loading (2131887919). "score_" sorts ahead of "scoring" because 'e' is
     * lower than 'i'.
     */
    public static final int score_fighting;

    public static final int score_good;

    public static final int score_great;

    public static final int score_perfect;

    /**
     * ui_learn_completed (2131888323) and ui_learn_studying (2131888324) fall between
     * ui_config_permission (2131888322) and ui_loading_end (2131888325).
     */
    public static final int ui_learn_completed;

    public static final int ui_learn_studying;

    /**
     * Holds the lowest value in the table, 2131886080, because the uppercase 'L' sorts before
     * every lowercase first letter. It is a different identifier from live_tab_club_campaign
     * (2131887168) and the other live_* names, since Java names are case sensitive. From here on
     * the fields are constant variables, so a caller built against this class keeps the number it
     * saw at build time even if this file changes.
     */
    public static final int Live_tab_title = 2131886080;

    /**
     * The abc_* entries follow on directly from 2131886081 with no skipped numbers through
     * abc_toolbar_collapse_description (2131886107). They share the one numbering sequence with
     * the app's own names.
     */
    public static final int abc_action_bar_home_description = 2131886081;

    public static final int abc_action_bar_up_description = 2131886082;

    public static final int abc_action_menu_overflow_description = 2131886083;

    public static final int abc_action_mode_done = 2131886084;

    public static final int abc_activity_chooser_view_see_all = 2131886085;

    public static final int abc_activitychooserview_choose_application = 2131886086;

    public static final int abc_capital_off = 2131886087;

    public static final int abc_capital_on = 2131886088;

    /**
     * The abc_menu_*_shortcut_label values run from alt (2131886089) to sym (2131886097) in letter
     * order. abc_prepend_shortcut_label (2131886098) follows because "prepend" sorts after "menu".
     */
    public static final int abc_menu_alt_shortcut_label = 2131886089;

    public static final int abc_menu_ctrl_shortcut_label = 2131886090;

    public static final int abc_menu_delete_shortcut_label = 2131886091;

    public static final int abc_menu_enter_shortcut_label = 2131886092;

    public static final int abc_menu_function_shortcut_label = 2131886093;

    public static final int abc_menu_meta_shortcut_label = 2131886094;

    public static final int abc_menu_shift_shortcut_label = 2131886095;

    public static final int abc_menu_space_shortcut_label = 2131886096;

    public static final int abc_menu_sym_shortcut_label = 2131886097;

    public static final int abc_prepend_shortcut_label = 2131886098;

    public static final int abc_search_hint = 2131886099;

    public static final int abc_searchview_description_clear = 2131886100;

    public static final int abc_searchview_description_query = 2131886101;

    public static final int abc_searchview_description_search = 2131886102;

    public static final int abc_searchview_description_submit = 2131886103;

    public static final int abc_searchview_description_voice = 2131886104;

    public static final int abc_shareactionprovider_share_with = 2131886105;

    public static final int abc_shareactionprovider_share_with_application = 2131886106;

    public static final int abc_toolbar_collapse_description = 2131886107;

    /**
     * access_asr_des (2131886108) continues straight on from the last abc_* value. "acc" sorts
     * after "abc" because 'c' is higher than 'b'.
     */
    public static final int access_asr_des = 2131886108;

    public static final int activity_click_and_drag = 2131886109;

    public static final int activity_dictation = 2131886110;

    public static final int activity_locating = 2131886111;

    public static final int activity_mcp1_3 = 2131886112;

    public static final int activity_mcq = 2131886113;

    public static final int activity_open_question = 2131886114;

    public static final int activity_oral_reading = 2131886115;

    public static final int activity_role_play = 2131886116;

    public static final int activity_sentence_fragments = 2131886117;

    public static final int activity_sentence_repetition = 2131886118;

    public static final int activity_spot_errors = 2131886119;

    public static final int activity_text_sequence = 2131886120;

    /**
     * activity_tip_* runs from 2131886121 to 2131886134. activity_tip_helpful (2131886125) comes
     * before activity_tip_helpful_feedback_succeed (2131886126) and activity_tip_helpful_no
     * (2131886127), because a name that is a prefix of another sorts first.
     */
    public static final int activity_tip_activity = 2131886121;

    public static final int activity_tip_choice = 2131886122;

    public static final int activity_tip_chunk = 2131886123;

    public static final int activity_tip_feedback_succeed = 2131886124;

    public static final int activity_tip_helpful = 2131886125;

    public static final int activity_tip_helpful_feedback_succeed = 2131886126;

    public static final int activity_tip_helpful_no = 2131886127;

    public static final int activity_tip_helpful_yes = 2131886128;

    public static final int activity_tip_next = 2131886129;

    public static final int activity_tip_no_need_to_request = 2131886130;

    public static final int activity_tip_no_tip = 2131886131;

    public static final int activity_tip_no_tip_description = 2131886132;

    public static final int activity_tip_request = 2131886133;

    public static final int activity_tip_stem = 2131886134;

    public static final int activity_volume_toast = 2131886135;

    public static final int activity_word_fragments = 2131886136;

    public static final int add_plan_toast = 2131886137;

    public static final int additional_description = 2131886138;

    public static final int additional_description_guide = 2131886139;

    /**
     * aimate_0_counts (2131886140) leads the aimate_* group because the digit '0' sorts before any
     * letter.
     */
    public static final int aimate_0_counts = 2131886140;

    public static final int aimate_add_credits_toptips = 2131886141;

    public static final int aimate_change_role_btn = 2131886142;

    public static final int aimate_chat_history = 2131886143;

    public static final int aimate_choose_topic_btn = 2131886144;

    public static final int aimate_choose_topic_count = 2131886145;

    public static final int aimate_choose_topic_greeting = 2131886146;

    public static final int aimate_choose_topic_share_btn = 2131886147;

    public static final int aimate_choose_topic_title = 2131886148;

    public static final int aimate_comment_title = 2131886149;

    public static final int aimate_complete_btn = 2131886150;

    public static final int aimate_continue_btn = 2131886151;

    public static final int aimate_creditsadd_tips = 2131886152;

    public static final int aimate_credtis_left = 2131886153;

    public static final int aimate_end_conversation = 2131886154;

    public static final int aimate_end_status = 2131886155;

    public static final int aimate_error1 = 2131886156;

    public static final int aimate_error2 = 2131886157;

    public static final int aimate_error3 = 2131886158;

    public static final int aimate_error4 = 2131886159;

    public static final int aimate_error5 = 2131886160;

    public static final int aimate_gpt3_5_support = 2131886161;

    public static final int aimate_guidance1 = 2131886162;

    public static final int aimate_guidance2 = 2131886163;

    public static final int aimate_guidance3 = 2131886164;

    public static final int aimate_guidance4 = 2131886165;

    public static final int aimate_guidance5 = 2131886166;

    /**
     * aimate_guidance5_ko (2131886167) is its own identifier, between aimate_guidance5
     * (2131886166) and aimate_guidance6 (2131886168). Android's locale qualifiers choose text for
     * one identifier. Choosing between differently named entries like these two is left to the
     * code that picks which identifier to pass.
     */
    public static final int aimate_guidance5_ko = 2131886167;

    public static final int aimate_guidance6 = 2131886168;

    public static final int aimate_guidance7 = 2131886169;

    public static final int aimate_guidance_btn = 2131886170;

    public static final int aimate_guidance_cocoopening = 2131886171;

    public static final int aimate_guidance_emmaopening = 2131886172;

    public static final int aimate_guidance_piaoopening = 2131886173;

    public static final int aimate_guidance_songopening = 2131886174;

    public static final int aimate_memory_empty_btn = 2131886175;

    public static final int aimate_memory_empty_descp = 2131886176;

    public static final int aimate_memory_title = 2131886177;

    public static final int aimate_message_ending = 2131886178;

    /**
     * aimate_message_ending_ko (2131886179) directly follows aimate_message_ending (2131886178). A
     * caller passes one or the other, and the choice is not made through this table.
     */
    public static final int aimate_message_ending_ko = 2131886179;

    public static final int aimate_message_perfect = 2131886180;

    public static final int aimate_message_tips = 2131886181;

    public static final int aimate_next_btn = 2131886182;

    public static final int aimate_report = 2131886183;

    public static final int aimate_report_btn = 2131886184;

    public static final int aimate_retry_btn = 2131886185;

    public static final int aimate_rule_1 = 2131886186;

    public static final int aimate_rule_tips = 2131886187;

    public static final int aimate_rule_title = 2131886188;

    public static final int aimate_share_btn = 2131886189;

    public static final int aimate_share_content = 2131886190;

    public static final int aimate_share_content2 = 2131886191;

    public static final int aimate_share_tips = 2131886192;

    /**
     * The order is aimate_texterror (2131886193), aimate_texterror_ko (2131886194),
     * aimate_texterrortrans (2131886195), aimate_texterrortrans_ko (2131886196). "_ko" sorts
     * before "trans" because '_' (0x5F) is lower than 't'.
     */
    public static final int aimate_texterror = 2131886193;

    public static final int aimate_texterror_ko = 2131886194;

    public static final int aimate_texterrortrans = 2131886195;

    public static final int aimate_texterrortrans_ko = 2131886196;

    public static final int aimate_tips3 = 2131886197;

    public static final int aimate_topic = 2131886198;

    public static final int aimate_topic_etiquette_description = 2131886199;

    public static final int aimate_topic_etiquette_description2 = 2131886200;

    public static final int aimate_topic_etiquette_title = 2131886201;

    public static final int aimate_topic_introduction = 2131886202;

    public static final int aimate_topic_phrases = 2131886203;

    public static final int aimate_topic_title = 2131886204;

    public static final int aimate_topic_words = 2131886205;

    public static final int aimate_total_counts = 2131886206;

    public static final int album_work = 2131886207;

    /**
     * The alix_* entries run unbroken from 2131886208 to 2131886236. alix_cancel (2131886209)
     * precedes alix_cancel_collection_fail (2131886210) by the prefix-first rule.
     */
    public static final int alix_action_grant = 2131886208;

    public static final int alix_cancel = 2131886209;

    public static final int alix_cancel_collection_fail = 2131886210;

    public static final int alix_cancel_collection_ok = 2131886211;

    public static final int alix_collection_null = 2131886212;

    public static final int alix_collection_null_button = 2131886213;

    public static final int alix_difficulty_choose = 2131886214;

    public static final int alix_home_achievements = 2131886215;

    public static final int alix_home_coach_change = 2131886216;

    public static final int alix_home_greeting_intro = 2131886217;

    public static final int alix_home_greeting_nickname = 2131886218;

    public static final int alix_home_no_course_toast = 2131886219;

    public static final int alix_label_new = 2131886220;

    public static final int alix_label_trial = 2131886221;

    public static final int alix_lesson_new = 2131886222;

    public static final int alix_lesson_recommend = 2131886223;

    /**
     * alix_level_all (2131886224) sorts before alix_levels_advanced (2131886225) because '_' is
     * lower than 's'. That is why the singular and plural names are not grouped by meaning.
     */
    public static final int alix_level_all = 2131886224;

    public static final int alix_levels_advanced = 2131886225;

    public static final int alix_levels_all = 2131886226;

    public static final int alix_levels_beginner = 2131886227;

    public static final int alix_levels_elementary = 2131886228;

    public static final int alix_levels_intermediate = 2131886229;

    public static final int alix_purchase_btn = 2131886230;

    public static final int alix_purchase_content = 2131886231;

    public static final int alix_purchase_limit_toast = 2131886232;

    public static final int alix_request_record_permission_tips = 2131886233;

    public static final int alix_retry = 2131886234;

    public static final int alix_try_again_title = 2131886235;

    public static final int alix_type = 2131886236;

    public static final int all = 2131886237;

    public static final int all_course_pt_entrance = 2131886238;

    public static final int all_courses = 2131886239;

    public static final int alphabet = 2131886240;

    public static final int alphabet_description = 2131886241;

    public static final int alphabet_intro = 2131886242;

    public static final int androidx_startup = 2131886243;

    /**
     * Every app_live_salepage2_* entry (2131886244 to 2131886312) comes before
     * app_live_salepage_module2 (2131886313), because '2' (0x32) is lower than '_' (0x5F).
     */
    public static final int app_live_salepage2_module2 = 2131886244;

    public static final int app_live_salepage2_module2_desc1 = 2131886245;

    public static final int app_live_salepage2_module2_desc1_1 = 2131886246;

    public static final int app_live_salepage2_module2_desc2 = 2131886247;

    public static final int app_live_salepage2_module2_desc2_1 = 2131886248;

    public static final int app_live_salepage2_module2_desc3_1 = 2131886249;

    public static final int app_live_salepage2_module2_desc3_2 = 2131886250;

    public static final int app_live_salepage2_module2_desc4 = 2131886251;

    public static final int app_live_salepage2_module2_desc4_1 = 2131886252;

    public static final int app_live_salepage2_module2_desc4_2 = 2131886253;

    public static final int app_live_salepage2_module2_desc4_3 = 2131886254;

    public static final int app_live_salepage2_module2_desc4_4 = 2131886255;

    public static final int app_live_salepage2_module2_desc4_5 = 2131886256;

    public static final int app_live_salepage2_module3 = 2131886257;

    public static final int app_live_salepage2_module3_btn = 2131886258;

    public static final int app_live_salepage2_module3_comment1 = 2131886259;

    public static final int app_live_salepage2_module3_comment2 = 2131886260;

    public static final int app_live_salepage2_module3_comment3 = 2131886261;

    public static final int app_live_salepage2_module3_comment4 = 2131886262;

    public static final int app_live_salepage2_module3_comment6 = 2131886263;

    public static final int app_live_salepage2_module3_des = 2131886264;

    public static final int app_live_salepage2_module3_lessonkind1 = 2131886265;

    public static final int app_live_salepage2_module3_lessonkind2 = 2131886266;

    public static final int app_live_salepage2_module3_lessonkind3 = 2131886267;

    public static final int app_live_salepage2_module3_lessonkind4 = 2131886268;

    public static final int app_live_salepage2_module3_lessonkind5 = 2131886269;

    public static final int app_live_salepage2_module4 = 2131886270;

    public static final int app_live_salepage2_module4_comment1 = 2131886271;

    public static final int app_live_salepage2_module4_desc1 = 2131886272;

    public static final int app_live_salepage2_module4_desc2 = 2131886273;

    public static final int app_live_salepage2_module4_desc3 = 2131886274;

    public static final int app_live_salepage2_module4_desc4 = 2131886275;

    public static final int app_live_salepage2_module4_desc5 = 2131886276;

    public static final int app_live_salepage2_module4_desc6 = 2131886277;

    public static final int app_live_salepage2_module5_comment1 = 2131886278;

    public static final int app_live_salepage2_module5_comment2 = 2131886279;

    public static final int app_live_salepage2_module5_comment3 = 2131886280;

    public static final int app_live_salepage2_module5_comment4 = 2131886281;

    public static final int app_live_salepage2_module5_comment5 = 2131886282;

    public static final int app_live_salepage2_module5_comment6 = 2131886283;

    public static final int app_live_salepage2_module5_comment_title = 2131886284;

    public static final int app_live_salepage2_module5_job1 = 2131886285;

    public static final int app_live_salepage2_module5_job2 = 2131886286;

    public static final int app_live_salepage2_module5_job3 = 2131886287;

    public static final int app_live_salepage2_module5_job4 = 2131886288;

    public static final int app_live_salepage2_module5_job5 = 2131886289;

    public static final int app_live_salepage2_module5_job6 = 2131886290;

    public static final int app_live_salepage2_module5_name1 = 2131886291;

    public static final int app_live_salepage2_module5_name2 = 2131886292;

    public static final int app_live_salepage2_module5_name3 = 2131886293;

    public static final int app_live_salepage2_module5_name4 = 2131886294;

    public static final int app_live_salepage2_module5_name5 = 2131886295;

    public static final int app_live_salepage2_module5_name6 = 2131886296;

    public static final int app_live_salepage2_slogan = 2131886297;

    /**
     * Suffixes compare as text, not as numbers. app_live_salepage2_table_des1 (2131886298) is
     * followed by des10, des11, des12 and des13 (2131886299 to 2131886302), and only then by des2
     * (2131886303). No des8 appears, so des7 (2131886308) is followed directly by des9
     * (2131886309).
     */
    public static final int app_live_salepage2_table_des1 = 2131886298;

    public static final int app_live_salepage2_table_des10 = 2131886299;

    public static final int app_live_salepage2_table_des11 = 2131886300;

    public static final int app_live_salepage2_table_des12 = 2131886301;

    public static final int app_live_salepage2_table_des13 = 2131886302;

    public static final int app_live_salepage2_table_des2 = 2131886303;

    public static final int app_live_salepage2_table_des3 = 2131886304;

    public static final int app_live_salepage2_table_des4 = 2131886305;

    public static final int app_live_salepage2_table_des5 = 2131886306;

    public static final int app_live_salepage2_table_des6 = 2131886307;

    public static final int app_live_salepage2_table_des7 = 2131886308;

    public static final int app_live_salepage2_table_des9 = 2131886309;

    public static final int app_live_salepage2_table_free = 2131886310;

    public static final int app_live_salepage2_table_title = 2131886311;

    public static final int app_live_salepage2_tutor_lesson = 2131886312;

    /**
     * app_live_salepage_module2 starts the second sale-page group at 2131886313. Within it,
     * module5_job* and module5_name* come after module5_comment* by letter order.
     */
    public static final int app_live_salepage_module2 = 2131886313;

    public static final int app_live_salepage_module2_desc1 = 2131886314;

    public static final int app_live_salepage_module2_desc2 = 2131886315;

    public static final int app_live_salepage_module2_desc3_1 = 2131886316;

    public static final int app_live_salepage_module2_desc3_2 = 2131886317;

    public static final int app_live_salepage_module2_desc3_3 = 2131886318;

    public static final int app_live_salepage_module2_desc3_4 = 2131886319;

    public static final int app_live_salepage_module2_desc3_5 = 2131886320;

    public static final int app_live_salepage_module2_point1 = 2131886321;

    public static final int app_live_salepage_module2_point2 = 2131886322;

    public static final int app_live_salepage_module2_point3 = 2131886323;

    public static final int app_live_salepage_module3 = 2131886324;

    public static final int app_live_salepage_module3_comment1 = 2131886325;

    public static final int app_live_salepage_module3_comment2 = 2131886326;

    public static final int app_live_salepage_module3_comment3 = 2131886327;

    public static final int app_live_salepage_module3_desc = 2131886328;

    public static final int app_live_salepage_module3_lessonkind1 = 2131886329;

    public static final int app_live_salepage_module3_lessonkind2 = 2131886330;

    public static final int app_live_salepage_module3_lessonkind3 = 2131886331;

    public static final int app_live_salepage_module4 = 2131886332;

    public static final int app_live_salepage_module4_comment1 = 2131886333;

    public static final int app_live_salepage_module4_comment_title = 2131886334;

    public static final int app_live_salepage_module4_desc = 2131886335;

    public static final int app_live_salepage_module5_comment1 = 2131886336;

    public static final int app_live_salepage_module5_comment2 = 2131886337;

    public static final int app_live_salepage_module5_comment3 = 2131886338;

    public static final int app_live_salepage_module5_comment4 = 2131886339;

    public static final int app_live_salepage_module5_comment5 = 2131886340;

    public static final int app_live_salepage_module5_comment6 = 2131886341;

    public static final int app_live_salepage_module5_job1 = 2131886342;

    public static final int app_live_salepage_module5_job2 = 2131886343;

    public static final int app_live_salepage_module5_job3 = 2131886344;

    public static final int app_live_salepage_module5_job4 = 2131886345;

    public static final int app_live_salepage_module5_job5 = 2131886346;

    public static final int app_live_salepage_module5_job6 = 2131886347;

    public static final int app_live_salepage_module5_name1 = 2131886348;

    public static final int app_live_salepage_module5_name2 = 2131886349;

    public static final int app_live_salepage_module5_name3 = 2131886350;

    public static final int app_live_salepage_module5_name4 = 2131886351;

    public static final int app_live_salepage_module5_name5 = 2131886352;

    public static final int app_live_salepage_module5_name6 = 2131886353;

    public static final int app_live_salepage_slogan = 2131886354;

    public static final int app_live_salepage_table_free = 2131886355;

    public static final int app_live_salepage_table_right1 = 2131886356;

    public static final int app_live_salepage_table_right2 = 2131886357;

    public static final int app_live_salepage_table_right3 = 2131886358;

    public static final int app_live_salepage_table_right4 = 2131886359;

    public static final int app_live_salepage_table_right6 = 2131886360;

    public static final int app_live_salepage_table_title = 2131886361;

    /**
     * app_name is 2131886362. appbar_scrolling_view_behavior follows at 2131886363 because "app_"
     * sorts before "appb" ('_' is lower than 'b').
     */
    public static final int app_name = 2131886362;

    public static final int appbar_scrolling_view_behavior = 2131886363;

    public static final int apple_method = 2131886364;

    /**
     * Three numbers, 2131886365 to 2131886367, are skipped between apple_method (2131886364) and
     * audio_record_error (2131886368). No field here carries them, so a lookup built on one of
     * those numbers cannot be traced to a name in this class.
     */
    public static final int audio_record_error = 2131886368;

    public static final int audioplay_wrong_toast = 2131886369;

    public static final int authority_disable_next_level_popup_content = 2131886370;

    public static final int authority_disable_this_level_popup_content = 2131886371;

    public static final int authority_popup_request_btn = 2131886372;

    public static final int authority_popup_sent_btn = 2131886373;

    public static final int authority_popup_sent_toast_content = 2131886374;

    public static final int avatar_nick_set_page_enter_nick = 2131886375;

    public static final int avatar_nick_set_page_save = 2131886376;

    public static final int avatar_nick_set_page_title = 2131886377;

    public static final int avatar_nick_set_page_upload = 2131886378;

    /**
     * banner_aimate is 2131886386. The seven numbers 2131886379 to 2131886385 after
     * avatar_nick_set_page_upload (2131886378) have no field in this class.
     */
    public static final int banner_aimate = 2131886386;

    public static final int banner_desciprion_aimate = 2131886387;

    public static final int banner_find_aimate = 2131886388;

    public static final int be_alix_status_done = 2131886389;

    public static final int be_alix_status_locked = 2131886390;

    public static final int be_alix_status_studying = 2131886391;

    public static final int be_lesson_nointerest_popup = 2131886392;

    /**
     * bind_email_alert_popup_continue is 2131886412. The nineteen numbers 2131886393 to 2131886411
     * after be_lesson_nointerest_popup (2131886392) are unused here, which is the widest skip in
     * the b range.
     */
    public static final int bind_email_alert_popup_continue = 2131886412;

    public static final int bind_email_alert_popup_skip = 2131886413;

    public static final int bind_email_alert_popup_title = 2131886414;

    public static final int bind_email_stop_popup_continue = 2131886415;

    public static final int bind_email_stop_popup_skip = 2131886416;

    public static final int bind_email_stop_popup_title = 2131886417;

    public static final int bind_succeed_page_continue = 2131886418;

    public static final int bind_succeed_page_skip = 2131886419;

    public static final int bind_succeed_page_start_study = 2131886420;

    public static final int bind_succeed_page_title1 = 2131886421;

    public static final int bind_succeed_page_title2 = 2131886422;

    public static final int boring = 2131886423;

    public static final int bottom_sheet_behavior = 2131886424;

    /**
     * brick_no_camera_hint is 2131886426. 2131886425 has no field after bottom_sheet_behavior
     * (2131886424).
     */
    public static final int brick_no_camera_hint = 2131886426;

    public static final int brick_photo_from_album = 2131886427;

    public static final int brick_photo_from_camera = 2131886428;

    public static final int brick_photo_pick = 2131886429;

    public static final int brick_photo_sd_error = 2131886430;

    public static final int brick_time_day = 2131886431;

    public static final int brick_time_hour = 2131886432;

    public static final int brick_time_just_now = 2131886433;

    public static final int brick_time_minute = 2131886434;

    /**
     * bt_join_discussion is 2131886439. 2131886435 to 2131886438 are skipped after
     * brick_time_minute (2131886434).
     */
    public static final int bt_join_discussion = 2131886439;

    public static final int btn_continue = 2131886440;

    public static final int btn_download = 2131886441;

    public static final int btn_downloading = 2131886442;

    public static final int btn_go = 2131886443;

    /**
     * btn_quit is 2131886445. 2131886444 has no field between it and btn_go (2131886443).
     */
    public static final int btn_quit = 2131886445;

    public static final int btn_send = 2131886446;

    public static final int btn_start = 2131886447;

    public static final int bubble_tip = 2131886448;

    public static final int calender_streak_longest = 2131886449;

    public static final int calender_streak_normal = 2131886450;

    public static final int calender_streak_scholorship_day = 2131886451;

    public static final int calender_streak_scholorship_week = 2131886452;

    public static final int calender_streak_total = 2131886453;

    /**
     * cancel (2131886454) and cancel_btn (2131886455) are two separate identifiers. A caller that
     * passes one does not get the other's text.
     */
    public static final int cancel = 2131886454;

    public static final int cancel_btn = 2131886455;

    public static final int cantstudy_popup_btn1 = 2131886456;

    public static final int cantstudy_popup_btn2 = 2131886457;

    public static final int cantstudy_popup_subtitle = 2131886458;

    public static final int cantstudy_popup_title = 2131886459;

    /**
     * category is 2131886461, leaving 2131886460 without a field after cantstudy_popup_title
     * (2131886459).
     */
    public static final int category = 2131886461;

    public static final int cc_cancel = 2131886462;

    public static final int cc_confirm = 2131886463;

    public static final int cc_dictation_please_listen_audio_and_fill_words = 2131886464;

    public static final int cc_exit = 2131886465;

    public static final int cc_locating_guide = 2131886466;

    public static final int cc_locating_tip = 2131886467;

    public static final int cc_part = 2131886468;

    public static final int cc_presentation_end_guide = 2131886469;

    public static final int cc_presentation_left_arrow_guide = 2131886470;

    public static final int cc_presentation_play_guide = 2131886471;

    public static final int cc_presentation_right_arrow_guide = 2131886472;

    public static final int cc_presentation_video_slow_guide = 2131886473;

    public static final int cc_pt_network_cancel = 2131886474;

    public static final int cc_pt_network_confirm = 2131886475;

    public static final int cc_pt_part_result_content_part_2 = 2131886476;

    public static final int cc_pt_part_result_continue = 2131886477;

    public static final int cc_pt_part_result_keep_going = 2131886478;

    public static final int cc_pt_part_result_title = 2131886479;

    public static final int cc_pt_quit_dialog_exit = 2131886480;

    public static final int cc_pt_quit_dialog_title = 2131886481;

    public static final int cc_pt_quit_first_time_tips = 2131886482;

    public static final int cc_pt_quit_last_time_tips = 2131886483;

    public static final int cc_pt_warm_up_exit_dialog_cancel = 2131886484;

    public static final int cc_pt_warm_up_exit_dialog_title = 2131886485;

    public static final int cc_pt_warm_up_tips = 2131886486;

    public static final int cc_retry = 2131886487;

    public static final int cc_sentence_fragment_dialog_guide = 2131886488;

    public static final int cc_spot_error_errors_found = 2131886489;

    public static final int cc_spot_error_guide = 2131886490;

    public static final int cc_spot_error_tip = 2131886491;

    public static final int cc_warm_up = 2131886492;

    /**
     * center_add_more (2131886493) is the only center_* field before center_start given a literal
     * value here. Its neighbours center_cancel and center_confirm get theirs in the static block.
     */
    public static final int center_add_more = 2131886493;

    public static final int center_choose_course_level = 2131886495;

    public static final int center_home_foru = 2131886497;

    public static final int center_save = 2131886499;

    public static final int center_start = 2131886500;

    public static final int change_level_popup = 2131886502;

    public static final int change_level_popup_btn = 2131886503;

    public static final int change_now_pop = 2131886504;

    public static final int change_unit_cannot_study = 2131886505;

    public static final int character1_age = 2131886506;

    public static final int character1_job = 2131886507;

    public static final int character1_personality = 2131886508;

    public static final int character2_age = 2131886509;

    public static final int character2_job = 2131886510;

    public static final int character2_personality = 2131886511;

    public static final int character3_description = 2131886512;

    public static final int character3_job = 2131886513;

    public static final int character3_personality = 2131886514;

    public static final int character4_description = 2131886515;

    public static final int character4_job = 2131886516;

    public static final int character4_personality = 2131886517;

    public static final int character_comingsoon = 2131886518;

    public static final int character_counter_content_description = 2131886519;

    public static final int character_counter_overflowed_content_description = 2131886520;

    public static final int character_counter_pattern = 2131886521;

    public static final int chat_again_btn = 2131886522;

    public static final int chip_text = 2131886523;

    public static final int choose_tip = 2131886524;

    public static final int clear_text_end_icon_content_description = 2131886525;

    public static final int club_home_bottom = 2131886526;

    public static final int club_home_help = 2131886527;

    public static final int club_home_lingoclub_enter = 2131886528;

    public static final int club_home_lingoclub_subtitle = 2131886529;

    public static final int club_home_lingoclub_title = 2131886530;

    public static final int club_home_one_tab_title = 2131886531;

    public static final int club_home_title = 2131886532;

    public static final int club_home_tutor_corner_entry = 2131886533;

    public static final int club_home_tutor_corner_entry_tag = 2131886534;

    public static final int club_home_tutor_enter = 2131886535;

    public static final int club_home_tutor_subtitle = 2131886536;

    public static final int club_home_tutor_title = 2131886537;

    public static final int club_more_lesson = 2131886538;

    public static final int club_room_multi_report_ban_toast = 2131886539;

    public static final int club_start_description = 2131886540;

    public static final int club_vip_presale_benefit5 = 2131886541;

    public static final int collect_reason_answer4 = 2131886542;

    /**
     * com_facebook_device_auth_instructions is 2131886544. 2131886543 is skipped after
     * collect_reason_answer4 (2131886542). The com_facebook_* run then continues unbroken to
     * 2131886566.
     */
    public static final int com_facebook_device_auth_instructions = 2131886544;

    public static final int com_facebook_image_download_unknown_error = 2131886545;

    public static final int com_facebook_internet_permission_error_message = 2131886546;

    public static final int com_facebook_internet_permission_error_title = 2131886547;

    public static final int com_facebook_like_button_liked = 2131886548;

    public static final int com_facebook_like_button_not_liked = 2131886549;

    public static final int com_facebook_loading = 2131886550;

    public static final int com_facebook_loginview_cancel_action = 2131886551;

    public static final int com_facebook_loginview_log_in_button = 2131886552;

    public static final int com_facebook_loginview_log_in_button_continue = 2131886553;

    public static final int com_facebook_loginview_log_in_button_long = 2131886554;

    public static final int com_facebook_loginview_log_out_action = 2131886555;

    public static final int com_facebook_loginview_log_out_button = 2131886556;

    public static final int com_facebook_loginview_logged_in_as = 2131886557;

    public static final int com_facebook_loginview_logged_in_using_facebook = 2131886558;

    public static final int com_facebook_send_button_text = 2131886559;

    public static final int com_facebook_share_button_text = 2131886560;

    public static final int com_facebook_smart_device_instructions = 2131886561;

    public static final int com_facebook_smart_device_instructions_or = 2131886562;

    public static final int com_facebook_smart_login_confirmation_cancel = 2131886563;

    public static final int com_facebook_smart_login_confirmation_continue_as = 2131886564;

    public static final int com_facebook_smart_login_confirmation_title = 2131886565;

    public static final int com_facebook_tooltip_default = 2131886566;

    public static final int combine_business_users_popup_btn = 2131886567;

    public static final int combine_business_users_popup_title = 2131886568;

    public static final int combine_business_users_popup_txt = 2131886569;

    public static final int commerce_toast_org_users = 2131886570;

    /**
     * common_google_play_services_enable_button is 2131886573. 2131886571 and 2131886572 have no
     * field after commerce_toast_org_users (2131886570).
     */
    public static final int common_google_play_services_enable_button = 2131886573;

    public static final int common_google_play_services_enable_text = 2131886574;

    public static final int common_google_play_services_enable_title = 2131886575;

    public static final int common_google_play_services_install_button = 2131886576;

    public static final int common_google_play_services_install_text = 2131886577;

    public static final int common_google_play_services_install_title = 2131886578;

    public static final int common_google_play_services_notification_channel_name = 2131886579;

    public static final int common_google_play_services_notification_ticker = 2131886580;

    public static final int common_google_play_services_unknown_issue = 2131886581;

    public static final int common_google_play_services_unsupported_text = 2131886582;

    public static final int common_google_play_services_update_button = 2131886583;

    public static final int common_google_play_services_update_text = 2131886584;

    public static final int common_google_play_services_update_title = 2131886585;

    public static final int common_google_play_services_updating_text = 2131886586;

    public static final int common_google_play_services_wear_update_text = 2131886587;

    /**
     * common_open_on_phone is 2131886589. 2131886588 is skipped after the last
     * common_google_play_services_* entry (2131886587).
     */
    public static final int common_open_on_phone = 2131886589;

    public static final int common_signin_button_text = 2131886590;

    public static final int common_signin_button_text_long = 2131886591;

    public static final int common_text_copied_tip = 2131886592;

    public static final int compaign_tooltips_expire = 2131886593;

    public static final int confused_to_use = 2131886594;

    /**
     * course_business is 2131886596, with 2131886595 unused after confused_to_use (2131886594).
     * The next three numbers belong to the course_delete_* fields set in the static block.
     */
    public static final int course_business = 2131886596;

    public static final int course_invalid = 2131886600;

    public static final int course_more_than_one_lesson = 2131886602;

    public static final int course_ok = 2131886603;

    public static final int course_one_lesson = 2131886604;

    public static final int course_too_long = 2131886605;

    /**
     * crop_image_menu_crop is 2131886607. 2131886606 has no field after course_too_long
     * (2131886605).
     */
    public static final int crop_image_menu_crop = 2131886607;

    public static final int crop_image_menu_rotate_left = 2131886608;

    public static final int crop_image_menu_rotate_right = 2131886609;

    public static final int custom_speaking_case_des = 2131886610;

    public static final int custom_speaking_category_des = 2131886611;

    public static final int custom_speaking_entrance = 2131886612;

    public static final int dashbaord_premium_title = 2131886613;

    public static final int dashboard_achievement_title = 2131886614;

    public static final int dashboard_alix_chatting_time_new = 2131886615;

    public static final int dashboard_alix_chatting_time_unit = 2131886616;

    public static final int dashboard_premium_entrance = 2131886617;

    public static final int dashboard_streak_title = 2131886618;

    public static final int dashboard_study_time_count = 2131886619;

    public static final int data_download_pg_not_ask_tip = 2131886620;

    public static final int data_download_pg_size = 2131886621;

    public static final int data_download_pg_title = 2131886622;

    /**
     * day_unit (2131886623) and days_units (2131886624) are distinct identifiers. A caller has to
     * pick one explicitly, because the table has no single name that covers both forms.
     */
    public static final int day_unit = 2131886623;

    public static final int days_units = 2131886624;

    public static final int default_filedownloader_notification_content = 2131886625;

    public static final int default_filedownloader_notification_title = 2131886626;

    /**
     * define_roundedimageview is 2131886628, leaving 2131886627 unused after
     * default_filedownloader_notification_title.
     */
    public static final int define_roundedimageview = 2131886628;

    public static final int deny_info_storage = 2131886629;

    public static final int detail_report_popup_btn1 = 2131886630;

    public static final int detail_report_popup_content4 = 2131886631;

    public static final int detailed_report_switch = 2131886632;

    public static final int dialog_practice_btn = 2131886633;

    public static final int dialog_practice_btn2 = 2131886634;

    public static final int dialog_practice_correct_record = 2131886635;

    public static final int dialog_practice_fail = 2131886636;

    public static final int dialog_practice_hint = 2131886637;

    public static final int dialog_practice_my_record = 2131886638;

    public static final int dialog_practice_pass = 2131886639;

    public static final int dialog_practice_text = 2131886640;

    public static final int dialog_practice_title = 2131886641;

    public static final int difficult_or_easy = 2131886642;

    public static final int difficulty = 2131886643;

    public static final int discover_home_all_categories = 2131886644;

    public static final int discover_home_categories = 2131886645;

    public static final int discover_home_category_coming_soon = 2131886646;

    public static final int discover_learning_guide = 2131886647;

    public static final int download_fail_tips = 2131886648;

    public static final int dub_course = 2131886649;

    public static final int dub_slow_btn = 2131886650;

    public static final int dubbing_history_title = 2131886651;

    public static final int dubbing_slow_tip = 2131886652;

    public static final int dubbing_works = 2131886653;

    public static final int dubbliing_detail_speedpop1 = 2131886654;

    public static final int dubbliing_detail_speedpop2 = 2131886655;

    public static final int dubbliing_detail_speedpop3 = 2131886656;

    public static final int dubbliing_detail_speedpop_next1 = 2131886657;

    public static final int dubbliing_detail_speedpop_success1 = 2131886658;

    public static final int dubbliing_detail_speedpop_success2 = 2131886659;

    public static final int dubbliing_home_category = 2131886660;

    public static final int dubbliing_home_list_choose_title1 = 2131886661;

    public static final int dubbliing_home_list_choose_title2 = 2131886662;

    public static final int dubbliing_home_list_empty = 2131886663;

    public static final int dubbliing_home_nomore = 2131886664;

    public static final int dubbliing_home_title1 = 2131886665;

    public static final int email_enter_title = 2131886666;

    public static final int email_enter_toast1 = 2131886667;

    public static final int email_method = 2131886668;

    public static final int email_persuade_to_stay_continue = 2131886669;

    public static final int email_persuade_to_stay_later = 2131886670;

    public static final int email_persuade_to_stay_title = 2131886671;

    public static final int english_error = 2131886672;

    public static final int enjoy_chatting_in_6_languages = 2131886673;

    public static final int error_icon_content_description = 2131886674;

    /**
     * estimated_test_level_title is 2131886678. 2131886675 to 2131886677 are skipped after
     * error_icon_content_description (2131886674).
     */
    public static final int estimated_test_level_title = 2131886678;

    public static final int everyday_english = 2131886679;

    /**
     * everyday_english_es (2131886680) and everyday_english_share_text1_de, _es, _fr, _ja and _ko
     * (2131886682 to 2131886686) are separate identifiers, each resolved on its own. Any choice
     * among them by language has to happen in the calling code.
     */
    public static final int everyday_english_es = 2131886680;

    public static final int everyday_english_share_text1 = 2131886681;

    public static final int everyday_english_share_text1_de = 2131886682;

    public static final int everyday_english_share_text1_es = 2131886683;

    public static final int everyday_english_share_text1_fr = 2131886684;

    public static final int everyday_english_share_text1_ja = 2131886685;

    public static final int everyday_english_share_text1_ko = 2131886686;

    public static final int everyday_quotes_title = 2131886687;

    /**
     * exo_controls_* runs unbroken from 2131886688 to 2131886714, then exo_download_* and
     * exo_track_* continue the sequence to 2131886738.
     */
    public static final int exo_controls_cc_disabled_description = 2131886688;

    public static final int exo_controls_cc_enabled_description = 2131886689;

    public static final int exo_controls_custom_playback_speed = 2131886690;

    public static final int exo_controls_fastforward_description = 2131886691;

    public static final int exo_controls_fullscreen_enter_description = 2131886692;

    public static final int exo_controls_fullscreen_exit_description = 2131886693;

    public static final int exo_controls_hide = 2131886694;

    public static final int exo_controls_next_description = 2131886695;

    public static final int exo_controls_overflow_hide_description = 2131886696;

    public static final int exo_controls_overflow_show_description = 2131886697;

    public static final int exo_controls_pause_description = 2131886698;

    public static final int exo_controls_play_description = 2131886699;

    public static final int exo_controls_playback_speed = 2131886700;

    public static final int exo_controls_playback_speed_normal = 2131886701;

    public static final int exo_controls_previous_description = 2131886702;

    public static final int exo_controls_repeat_all_description = 2131886703;

    public static final int exo_controls_repeat_off_description = 2131886704;

    public static final int exo_controls_repeat_one_description = 2131886705;

    public static final int exo_controls_rewind_description = 2131886706;

    public static final int exo_controls_seek_bar_description = 2131886707;

    public static final int exo_controls_settings_description = 2131886708;

    public static final int exo_controls_show = 2131886709;

    public static final int exo_controls_shuffle_off_description = 2131886710;

    public static final int exo_controls_shuffle_on_description = 2131886711;

    public static final int exo_controls_stop_description = 2131886712;

    public static final int exo_controls_time_placeholder = 2131886713;

    public static final int exo_controls_vr_description = 2131886714;

    public static final int exo_download_completed = 2131886715;

    public static final int exo_download_description = 2131886716;

    public static final int exo_download_downloading = 2131886717;

    public static final int exo_download_failed = 2131886718;

    public static final int exo_download_notification_channel_name = 2131886719;

    public static final int exo_download_removing = 2131886720;

    public static final int exo_item_list = 2131886721;

    public static final int exo_track_bitrate = 2131886722;

    public static final int exo_track_mono = 2131886723;

    public static final int exo_track_resolution = 2131886724;

    public static final int exo_track_role_alternate = 2131886725;

    public static final int exo_track_role_closed_captions = 2131886726;

    public static final int exo_track_role_commentary = 2131886727;

    public static final int exo_track_role_supplementary = 2131886728;

    public static final int exo_track_selection_auto = 2131886729;

    public static final int exo_track_selection_none = 2131886730;

    public static final int exo_track_selection_title_audio = 2131886731;

    public static final int exo_track_selection_title_text = 2131886732;

    public static final int exo_track_selection_title_video = 2131886733;

    public static final int exo_track_stereo = 2131886734;

    public static final int exo_track_surround = 2131886735;

    public static final int exo_track_surround_5_point_1 = 2131886736;

    public static final int exo_track_surround_7_point_1 = 2131886737;

    public static final int exo_track_unknown = 2131886738;

    public static final int explanation = 2131886739;

    public static final int explore_be_desc = 2131886740;

    public static final int explore_dubbing_title = 2131886741;

    public static final int explore_speaking_title = 2131886742;

    public static final int exposed_dropdown_menu_content_description = 2131886743;

    public static final int fab_transformation_scrim_behavior = 2131886744;

    public static final int fab_transformation_sheet_behavior = 2131886745;

    public static final int facebook = 2131886746;

    /**
     * facebook_method is 2131886748. 2131886747 is skipped after facebook (2131886746).
     */
    public static final int facebook_method = 2131886748;

    /**
     * fcm_fallback_notification_channel_label is 2131886750, leaving 2131886749 without a field.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886750;

    public static final int feedback_activity_title = 2131886751;

    public static final int feedback_comment = 2131886752;

    public static final int feedback_gift_tip = 2131886753;

    public static final int feedback_gift_title = 2131886754;

    public static final int finish_avatar_alert_popup_btn = 2131886755;

    public static final int finish_avatar_alert_popup_subtitle = 2131886756;

    public static final int finish_avatar_alert_popup_title = 2131886757;

    /**
     * font_gilroy_black is 2131886759. 2131886758 is unused after finish_avatar_alert_popup_title
     * (2131886757). The next number, 2131886760, belongs to font_gilroy_bold from the static
     * block.
     */
    public static final int font_gilroy_black = 2131886759;

    public static final int font_gilroy_extra_bold = 2131886761;

    public static final int font_gilroy_heavy_italic = 2131886762;

    public static final int font_gilroy_medium = 2131886763;

    public static final int font_gilroy_regular = 2131886764;

    public static final int font_gilroy_semibold = 2131886765;

    public static final int font_sourcesanspro_regular = 2131886766;

    public static final int font_sourcesanspro_semibold = 2131886767;

    public static final int fragments_tip = 2131886768;

    public static final int french = 2131886769;

    /**
     * general_need_help is 2131886771. 2131886770 is skipped after french (2131886769).
     */
    public static final int general_need_help = 2131886771;

    public static final int german = 2131886772;

    public static final int gift_campaign_rule_description = 2131886773;

    public static final int gift_campaign_rule_title = 2131886774;

    public static final int glossary_entrance = 2131886775;

    public static final int glossary_words_total = 2131886776;

    public static final int go_to_scholarship_calendar = 2131886777;

    public static final int go_to_scholarship_calendar_popup = 2131886778;

    public static final int go_to_scholarship_calendar_popup_ok = 2131886779;

    public static final int goalachieved_share_text = 2131886780;

    /**
     * google_method is 2131886784. 2131886781 to 2131886783 are skipped after
     * goalachieved_share_text (2131886780).
     */
    public static final int google_method = 2131886784;

    public static final int google_server_client_id = 2131886785;

    /**
     * gp_account_hold_popup_content is 2131886787, leaving 2131886786 unused after
     * google_server_client_id (2131886785).
     */
    public static final int gp_account_hold_popup_content = 2131886787;

    public static final int gp_account_hold_popup_title = 2131886788;

    public static final int gp_subscription_pause_popup_content = 2131886789;

    public static final int gp_subscription_pause_popup_title = 2131886790;

    public static final int h5_sale_paymentcheckout_title1 = 2131886791;

    public static final int h5_sale_paymentsuccess_title1 = 2131886792;

    /**
     * hide_bottom_view_on_scroll_behavior is 2131886797. 2131886793 to 2131886796 have no field
     * after h5_sale_paymentsuccess_title1 (2131886792).
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131886797;

    public static final int hide_text = 2131886798;

    public static final int home_lingovideo_hot = 2131886799;

    public static final int home_pc_trial_entry_title = 2131886800;

    public static final int home_pt_entrance = 2131886801;

    /**
     * icon_content_description is 2131886803. 2131886802 is skipped after home_pt_entrance
     * (2131886801).
     */
    public static final int icon_content_description = 2131886803;

    public static final int in_case_microphone_not_well = 2131886804;

    public static final int inaccurate_score = 2131886805;

    public static final int inbox_news_tab = 2131886806;

    public static final int inbox_title = 2131886807;

    public static final int inconvenient_to_record = 2131886808;

    public static final int ineffective_score = 2131886809;

    public static final int info_collect_ads = 2131886810;

    public static final int info_collect_channel_subtitle = 2131886811;

    public static final int info_collect_channel_title = 2131886812;

    public static final int info_collect_friends = 2131886813;

    public static final int info_collect_influencers = 2131886814;

    public static final int info_collect_other = 2131886815;

    public static final int info_collect_search = 2131886816;

    public static final int insensitive_button = 2131886817;

    public static final int instagram = 2131886818;

    public static final int item_view_role_description = 2131886819;

    public static final int japanese = 2131886820;

    public static final int join_time = 2131886821;

    public static final int kakao_method = 2131886822;

    public static final int korean = 2131886823;

    public static final int label_popularity = 2131886824;

    public static final int label_progress = 2131886825;

    public static final int label_progress_inprogress = 2131886826;

    public static final int label_progress_learned = 2131886827;

    public static final int label_progress_new = 2131886828;

    public static final int label_talk_type = 2131886829;

    public static final int label_talk_type_full = 2131886830;

    public static final int label_talk_type_mini = 2131886831;

    public static final int label_talk_type_trial = 2131886832;

    public static final int label_theme = 2131886833;

    public static final int label_title = 2131886834;

    public static final int landing_page_japan = 2131886835;

    public static final int landing_page_other = 2131886836;

    public static final int landing_page_subtitle1 = 2131886837;

    public static final int landing_page_subtitle2 = 2131886838;

    public static final int landing_page_subtitle3 = 2131886839;

    public static final int landing_page_taiwan = 2131886840;

    public static final int language_content_tips1 = 2131886841;

    public static final int language_content_tips2 = 2131886842;

    public static final int lc_lingochamp_untranslate = 2131886843;

    public static final int lc_lingospeak_untranslate = 2131886844;

    public static final int lc_lingovideo_untranslate = 2131886845;

    public static final int lc_premium_untranslate = 2131886846;

    public static final int leaderboard_contest_tip = 2131886847;

    public static final int leaderboard_daily_time_title = 2131886848;

    public static final int leaderboard_date_title = 2131886849;

    public static final int leaderboard_detail_title = 2131886850;

    public static final int leaderboard_faq_0 = 2131886851;

    public static final int leaderboard_faq_1 = 2131886852;

    public static final int leaderboard_faq_2 = 2131886853;

    public static final int leaderboard_faq_3 = 2131886854;

    public static final int leaderboard_faq_4 = 2131886855;

    public static final int leaderboard_me_desc1 = 2131886856;

    public static final int leaderboard_me_desc2 = 2131886857;

    public static final int leaderboard_me_desc3 = 2131886858;

    public static final int leaderboard_me_tip = 2131886859;

    public static final int leaderboard_rank_fail_btn = 2131886860;

    public static final int leaderboard_ranking_title = 2131886861;

    public static final int leaderboard_time = 2131886862;

    public static final int leaderboard_time_remark = 2131886863;

    public static final int learn_alix_subtitle = 2131886864;

    public static final int learn_alix_title = 2131886865;

    public static final int learn_checkin_min = 2131886866;

    /**
     * learn_core_guide (2131886868) directly follows learn_completed, whose 2131886867 comes from
     * the static block.
     */
    public static final int learn_core_guide = 2131886868;

    public static final int learn_daily_sentence_title = 2131886869;

    public static final int learn_daily_sentence_title_es = 2131886870;

    public static final int learn_experience_collect_title = 2131886871;

    public static final int learn_extended_practice_title = 2131886872;

    public static final int learn_goal_today_notice = 2131886873;

    public static final int learn_goal_today_process_notice = 2131886874;

    /**
     * learn_lesson_first_enter_guide (2131886880) comes right after the five static-block
     * learn_guide_* values, which end at 2131886879.
     */
    public static final int learn_lesson_first_enter_guide = 2131886880;

    public static final int learn_lesson_first_enter_guide_cancel = 2131886881;

    public static final int learn_lesson_first_enter_guide_ok = 2131886882;

    public static final int learn_lesson_guide = 2131886883;

    public static final int learn_lesson_localized_title = 2131886884;

    public static final int learn_more_lingoclub_title = 2131886885;

    public static final int learn_more_lingoclub_type = 2131886886;

    public static final int learn_more_lingovideo_type = 2131886887;

    public static final int learn_more_recommend_change = 2131886888;

    public static final int learn_more_recommend_title = 2131886889;

    public static final int learn_my_courses_title = 2131886890;

    public static final int learn_paid_course = 2131886891;

    public static final int learn_pc_entrance = 2131886892;

    public static final int learn_pc_test_title = 2131886893;

    public static final int learn_premium_oral_title = 2131886894;

    public static final int learn_process = 2131886895;

    public static final int learn_pt_desc1 = 2131886896;

    public static final int learn_pt_desc2 = 2131886897;

    public static final int learn_pt_entrance = 2131886898;

    public static final int learn_pt_guide = 2131886899;

    public static final int learn_pt_guide_es = 2131886900;

    public static final int learn_pt_guide_notice = 2131886901;

    public static final int learn_pt_test_now = 2131886902;

    public static final int learn_pt_test_title = 2131886903;

    public static final int learn_pt_title = 2131886904;

    /**
     * learn_quiz (2131886905) and learn_quiz_marks (2131886906) lead the learn_quiz_* run. The
     * mode and report entries that follow alternate between literal and static-block values.
     */
    public static final int learn_quiz = 2131886905;

    public static final int learn_quiz_marks = 2131886906;

    /**
     * learn_quiz_prepare (2131886910) sits alone between the static-block mode group (2131886907
     * to 2131886909) and report group (2131886911 to 2131886914).
     */
    public static final int learn_quiz_prepare = 2131886910;

    /**
     * learn_quiz_start (2131886915) closes the learn_quiz_* run. learn_quiz_switch_role
     * (2131886916) follows because "switch" sorts after "start".
     */
    public static final int learn_quiz_start = 2131886915;

    public static final int learn_quiz_switch_role = 2131886916;

    public static final int learn_read_sentence = 2131886917;

    public static final int learn_recommend_btn = 2131886918;

    public static final int learn_record = 2131886919;

    public static final int learn_record_nopc = 2131886920;

    public static final int learn_refer_entry1 = 2131886921;

    public static final int learn_refer_entry2 = 2131886922;

    public static final int learn_refer_entry3 = 2131886923;

    /**
     * learn_study (2131886926) is a prefix of every learn_study_* name, so it comes first. Its
     * suffixed names alternate: again, mark and quit have literal values here, and the rest come
     * from the static block.
     */
    public static final int learn_study = 2131886926;

    public static final int learn_study_again = 2131886927;

    public static final int learn_study_mark = 2131886929;

    public static final int learn_study_quit = 2131886931;

    /**
     * learn_top_select_desc is 2131886936, one past learn_study_title_normal (2131886935) from the
     * static block.
     */
    public static final int learn_top_select_desc = 2131886936;

    public static final int learn_top_selected_title = 2131886937;

    public static final int learn_user_greeting = 2131886938;

    public static final int lesson_card_recommendation_description1 = 2131886939;

    public static final int lesson_card_recommendation_description2 = 2131886940;

    public static final int lesson_dictionary_btn = 2131886941;

    public static final int lesson_history_desc = 2131886942;

    public static final int level_test = 2131886943;

    public static final int level_test_start_title = 2131886944;

    public static final int level_untranslatable = 2131886945;

    public static final int level_x = 2131886946;

    public static final int libra_type = 2131886947;

    /**
     * The library_roundedimageview_* values (2131886948 to 2131886956) are ordinary string
     * identifiers like any other here. Passing one to a resource lookup returns whatever text is
     * stored under that name.
     */
    public static final int library_roundedimageview_author = 2131886948;

    public static final int library_roundedimageview_authorWebsite = 2131886949;

    public static final int library_roundedimageview_isOpenSource = 2131886950;

    public static final int library_roundedimageview_libraryDescription = 2131886951;

    public static final int library_roundedimageview_libraryName = 2131886952;

    public static final int library_roundedimageview_libraryVersion = 2131886953;

    public static final int library_roundedimageview_libraryWebsite = 2131886954;

    public static final int library_roundedimageview_licenseId = 2131886955;

    public static final int library_roundedimageview_repositoryLink = 2131886956;

    public static final int line = 2131886957;

    public static final int line_method = 2131886958;

    public static final int lingochamp_id_is = 2131886959;

    /**
     * The lingoclub_* group is the largest contiguous run in the table, from 2131886960 to
     * 2131887154, with no skipped numbers inside it.
     */
    public static final int lingoclub_audience_notice = 2131886960;

    public static final int lingoclub_aura_indication_popup_confirm = 2131886961;

    public static final int lingoclub_aura_indication_popup_getlike = 2131886962;

    public static final int lingoclub_aura_indication_popup_rule = 2131886963;

    public static final int lingoclub_aura_indication_popup_subtitle = 2131886964;

    public static final int lingoclub_aura_indication_popup_title = 2131886965;

    public static final int lingoclub_blacklist_notice = 2131886966;

    public static final int lingoclub_blacklist_notice_others = 2131886967;

    public static final int lingoclub_chance_receive_toast = 2131886968;

    public static final int lingoclub_chat_room_tag = 2131886969;

    public static final int lingoclub_chatroom_tag = 2131886970;

    public static final int lingoclub_chatroon_desc = 2131886971;

    public static final int lingoclub_entry_explore_banner_slogan_name = 2131886972;

    public static final int lingoclub_entry_explore_sub_banner_slogan_name = 2131886973;

    public static final int lingoclub_entry_home_slogan_name = 2131886974;

    public static final int lingoclub_first_chance_receive_popup_button = 2131886975;

    public static final int lingoclub_first_chance_receive_popup_content = 2131886976;

    public static final int lingoclub_first_chance_receive_popup_title = 2131886977;

    public static final int lingoclub_hall_subtitle = 2131886978;

    public static final int lingoclub_hall_title = 2131886979;

    public static final int lingoclub_home_ad_course_type_alix = 2131886980;

    public static final int lingoclub_home_ad_course_type_be = 2131886981;

    public static final int lingoclub_home_ad_course_type_pc = 2131886982;

    public static final int lingoclub_home_ad_recom_type_regular = 2131886983;

    public static final int lingoclub_home_chat_shortcut_button = 2131886984;

    public static final int lingoclub_home_chat_shortcut_button_sub = 2131886985;

    public static final int lingoclub_home_close_reminder = 2131886986;

    public static final int lingoclub_home_close_return_button = 2131886987;

    public static final int lingoclub_home_error_connection_describe = 2131886988;

    public static final int lingoclub_home_error_general_describe = 2131886989;

    public static final int lingoclub_home_error_refresh_button = 2131886990;

    public static final int lingoclub_home_matching_no_room = 2131886991;

    public static final int lingoclub_home_quota_runout_notice = 2131886992;

    public static final int lingoclub_home_roomlist_assembling_condition_tag = 2131886993;

    public static final int lingoclub_home_roomlist_chatting_condition_tag = 2131886994;

    public static final int lingoclub_home_roomlist_full_condition_tag = 2131886995;

    public static final int lingoclub_home_roomlist_settling_condition_tag = 2131886996;

    public static final int lingoclub_home_subcribe_membership_no_1 = 2131886997;

    public static final int lingoclub_home_subcribe_membership_no_2 = 2131886998;

    public static final int lingoclub_home_subcribe_membership_yes = 2131886999;

    /**
     * lingoclub_home_subsection_en (2131887000) and lingoclub_home_subsection_es (2131887001) are
     * separate identifiers. Any choice between them by language is made by the caller.
     */
    public static final int lingoclub_home_subsection_en = 2131887000;

    public static final int lingoclub_home_subsection_es = 2131887001;

    public static final int lingoclub_home_subtitle = 2131887002;

    public static final int lingoclub_home_title = 2131887003;

    public static final int lingoclub_mic_off = 2131887004;

    public static final int lingoclub_mic_on = 2131887005;

    public static final int lingoclub_mode_choice_random = 2131887006;

    public static final int lingoclub_mode_choose_tip = 2131887007;

    public static final int lingoclub_mode_choose_tip_others = 2131887008;

    public static final int lingoclub_mode_success_toast = 2131887009;

    public static final int lingoclub_new_host_notice = 2131887010;

    public static final int lingoclub_pending_tag = 2131887011;

    public static final int lingoclub_presale_popup_button = 2131887012;

    public static final int lingoclub_presale_popup_content = 2131887013;

    public static final int lingoclub_presale_popup_title = 2131887014;

    public static final int lingoclub_profile_nonvip_remian_times = 2131887015;

    public static final int lingoclub_profile_vip_welcome_note = 2131887016;

    public static final int lingoclub_promote_dubbing1 = 2131887017;

    public static final int lingoclub_promote_dubbing2 = 2131887018;

    public static final int lingoclub_promote_dubbing3 = 2131887019;

    public static final int lingoclub_promote_dubbing4 = 2131887020;

    public static final int lingoclub_promote_everyday1 = 2131887021;

    public static final int lingoclub_promote_everyday2 = 2131887022;

    public static final int lingoclub_promote_everyday3 = 2131887023;

    public static final int lingoclub_promote_everyday4 = 2131887024;

    public static final int lingoclub_promote_pc1 = 2131887025;

    public static final int lingoclub_promote_pc2 = 2131887026;

    public static final int lingoclub_promote_pc3 = 2131887027;

    public static final int lingoclub_promote_pc4 = 2131887028;

    public static final int lingoclub_room_chat_pick_topic = 2131887029;

    public static final int lingoclub_room_chat_start_selfintro_explain = 2131887030;

    public static final int lingoclub_room_chat_start_selfintro_subtitle = 2131887031;

    public static final int lingoclub_room_chat_start_selfintro_title = 2131887032;

    public static final int lingoclub_room_chatting_end_notice = 2131887033;

    public static final int lingoclub_room_chatting_exit_intent_popup_content = 2131887034;

    public static final int lingoclub_room_chatting_exit_intent_popup_leave_button = 2131887035;

    public static final int lingoclub_room_chatting_exit_intent_popup_stay_button = 2131887036;

    public static final int lingoclub_room_chatting_exit_intent_popup_subcontent = 2131887037;

    public static final int lingoclub_room_chatting_host_change_guest_notice = 2131887038;

    public static final int lingoclub_room_chatting_host_change_host_notice = 2131887039;

    public static final int lingoclub_room_chatting_member_left_notice = 2131887040;

    public static final int lingoclub_room_chatting_remaining_time_banner = 2131887041;

    public static final int lingoclub_room_chatting_report_button = 2131887042;

    public static final int lingoclub_room_chatting_report_detail_cancel_button = 2131887043;

    public static final int lingoclub_room_chatting_report_detail_option1 = 2131887044;

    public static final int lingoclub_room_chatting_report_detail_option2 = 2131887045;

    public static final int lingoclub_room_chatting_report_detail_option3 = 2131887046;

    public static final int lingoclub_room_chatting_report_detail_option4 = 2131887047;

    public static final int lingoclub_room_chatting_report_detail_option6 = 2131887048;

    public static final int lingoclub_room_chatting_report_detail_other_reason = 2131887049;

    public static final int lingoclub_room_chatting_report_detail_others = 2131887050;

    public static final int lingoclub_room_chatting_report_detail_submit_button = 2131887051;

    public static final int lingoclub_room_chatting_report_detail_title = 2131887052;

    public static final int lingoclub_room_chatting_report_success_notice = 2131887053;

    public static final int lingoclub_room_chatting_topic_change_fail_notice = 2131887054;

    public static final int lingoclub_room_chatting_topic_change_notice = 2131887055;

    public static final int lingoclub_room_chatting_topic_initial_fail_notice = 2131887056;

    public static final int lingoclub_room_chatting_topic_initial_notice = 2131887057;

    public static final int lingoclub_room_chatting_topic_tips_banner = 2131887058;

    public static final int lingoclub_room_dismiss_notice = 2131887059;

    public static final int lingoclub_room_empty_end_advance_notice = 2131887060;

    public static final int lingoclub_room_empty_endadvance_notice = 2131887061;

    public static final int lingoclub_room_ending_asking_continue_notice = 2131887062;

    public static final int lingoclub_room_ending_auto_continue_notice = 2131887063;

    public static final int lingoclub_room_ending_chance_run_out_notice = 2131887064;

    public static final int lingoclub_room_ending_chance_run_out_upgrade_notice = 2131887065;

    public static final int lingoclub_room_ending_close_notice = 2131887066;

    public static final int lingoclub_room_ending_continue_button = 2131887067;

    public static final int lingoclub_room_ending_continue_clicked_button = 2131887068;

    public static final int lingoclub_room_ending_like_flyer_notice = 2131887069;

    public static final int lingoclub_room_ending_like_notice = 2131887070;

    public static final int lingoclub_room_ending_over_content = 2131887071;

    public static final int lingoclub_room_ending_quit_button = 2131887072;

    public static final int lingoclub_room_ending_quit_notice = 2131887073;

    public static final int lingoclub_room_ending_subscribe_button = 2131887074;

    public static final int lingoclub_room_ending_subscribe_quit_button = 2131887075;

    public static final int lingoclub_room_ending_switch_button = 2131887076;

    public static final int lingoclub_room_ending_title_notice = 2131887077;

    public static final int lingoclub_room_join_fail_adefull_notice = 2131887078;

    public static final int lingoclub_room_join_fail_closed_notice = 2131887079;

    public static final int lingoclub_room_join_fail_closing_notice = 2131887080;

    public static final int lingoclub_room_join_fail_common_notice = 2131887081;

    public static final int lingoclub_room_join_fail_full_notice = 2131887082;

    public static final int lingoclub_room_join_fail_mic_denial_notice = 2131887083;

    public static final int lingoclub_room_join_fail_network_notice = 2131887084;

    public static final int lingoclub_room_join_fail_noquota_notice = 2131887085;

    public static final int lingoclub_room_join_fail_noseat_notice = 2131887086;

    public static final int lingoclub_room_join_fail_settling_notice = 2131887087;

    public static final int lingoclub_room_join_fail_spkfull_notice = 2131887088;

    public static final int lingoclub_room_master_switch_topic_button = 2131887089;

    public static final int lingoclub_room_nonvip_remian_times = 2131887090;

    public static final int lingoclub_room_prep_audience_join_button = 2131887091;

    public static final int lingoclub_room_prep_audience_join_cancelnstay_button = 2131887092;

    public static final int lingoclub_room_prep_audience_join_full_notice = 2131887093;

    public static final int lingoclub_room_prep_audience_watch_button = 2131887094;

    public static final int lingoclub_room_prep_autostart_notice = 2131887095;

    public static final int lingoclub_room_prep_exit_intent_popup_leave_button = 2131887096;

    public static final int lingoclub_room_prep_exit_intent_popup_stay_button = 2131887097;

    public static final int lingoclub_room_prep_host_kick_notice = 2131887098;

    public static final int lingoclub_room_prep_host_start_timeout_notice = 2131887099;

    public static final int lingoclub_room_prep_master_start_button = 2131887100;

    public static final int lingoclub_room_prep_master_start_button_wait = 2131887101;

    public static final int lingoclub_room_prep_master_start_tips = 2131887102;

    public static final int lingoclub_room_prep_master_start_tips_countdown = 2131887103;

    public static final int lingoclub_room_prep_master_start_tips_wait = 2131887104;

    public static final int lingoclub_room_prep_nonmaster_afterprepare_tips = 2131887105;

    public static final int lingoclub_room_prep_nonmaster_prepare_button = 2131887106;

    public static final int lingoclub_room_prep_nonmaster_prepare_tips = 2131887107;

    public static final int lingoclub_room_prep_user_kick_notice = 2131887108;

    public static final int lingoclub_room_prepare_audience_notice = 2131887109;

    public static final int lingoclub_room_prepare_empty_seat = 2131887110;

    public static final int lingoclub_room_prepare_tips = 2131887111;

    public static final int lingoclub_room_prepare_title = 2131887112;

    public static final int lingoclub_room_profile_accumulate_time = 2131887113;

    public static final int lingoclub_room_profile_click_out_button = 2131887114;

    public static final int lingoclub_room_ready_timeout_notice = 2131887115;

    public static final int lingoclub_room_settling_audience_waiting_notice = 2131887116;

    public static final int lingoclub_room_settling_likes = 2131887117;

    public static final int lingoclub_room_settling_reject_notice = 2131887118;

    public static final int lingoclub_room_settling_speaker_next_notice = 2131887119;

    public static final int lingoclub_room_settling_speaker_waiting_notice = 2131887120;

    public static final int lingoclub_room_vip_welcome_note = 2131887121;

    public static final int lingoclub_sales_subscribe_button = 2131887122;

    public static final int lingoclub_sales_subscribe_no_button = 2131887123;

    public static final int lingoclub_sales_subscribe_pravicy_entrance = 2131887124;

    public static final int lingoclub_sales_subscribe_pravicy_notice = 2131887125;

    public static final int lingoclub_setting_my_clubviip_premium_plus_active = 2131887126;

    public static final int lingoclub_setting_my_clubvip_nonactiveclubvip = 2131887127;

    public static final int lingoclub_setting_my_clubvip_plus_entry = 2131887128;

    public static final int lingoclub_setting_my_premium_plus_active = 2131887129;

    public static final int lingoclub_setting_my_premium_plus_entry = 2131887130;

    public static final int lingoclub_setting_my_premium_plus_nonactive = 2131887131;

    public static final int lingoclub_word_bingo = 2131887132;

    public static final int lingoclub_word_correct_tip = 2131887133;

    public static final int lingoclub_word_ending_asking_continue_notice = 2131887134;

    public static final int lingoclub_word_ending_auto_continue_notice = 2131887135;

    public static final int lingoclub_word_ending_continue_button = 2131887136;

    public static final int lingoclub_word_ending_continue_clicked_button = 2131887137;

    public static final int lingoclub_word_ending_quit_button = 2131887138;

    public static final int lingoclub_word_mode_failure_toast = 2131887139;

    public static final int lingoclub_word_pass_tip = 2131887140;

    public static final int lingoclub_word_settling_speaker_waiting_notice = 2131887141;

    public static final int lingoclub_word_wating_tip = 2131887142;

    public static final int lingoclub_wordroom_desc = 2131887143;

    public static final int lingoclub_wordroom_hint = 2131887144;

    public static final int lingoclub_wordroom_player_start_tip = 2131887145;

    public static final int lingoclub_wordroom_player_tip = 2131887146;

    public static final int lingoclub_wordroom_ready_tip = 2131887147;

    public static final int lingoclub_wordroom_summary_end = 2131887148;

    public static final int lingoclub_wordroom_summary_number = 2131887149;

    public static final int lingoclub_wordroom_summary_ongoing = 2131887150;

    public static final int lingoclub_wordroom_summary_tip = 2131887151;

    public static final int lingoclub_wordroom_supporter_start_tip = 2131887152;

    public static final int lingoclub_wordroom_supporter_tip = 2131887153;

    public static final int lingoclub_wordroom_tag = 2131887154;

    public static final int lingoscore_challenge = 2131887155;

    public static final int lingoscore_challenge_desc = 2131887156;

    public static final int lingospeak_like_popup = 2131887157;

    public static final int lingovideo_detail_btn1 = 2131887158;

    public static final int lingovideo_detail_btn2 = 2131887159;

    public static final int lingovideo_detail_btn3 = 2131887160;

    public static final int lingovideo_like_popup = 2131887161;

    public static final int lingovideo_listen_again_guide = 2131887162;

    public static final int lingovideo_myaudio_guide = 2131887163;

    public static final int lingovideo_nextsentence_guide = 2131887164;

    public static final int lingovideo_record_guide = 2131887165;

    public static final int lingovideo_recording_guide = 2131887166;

    public static final int lingovideo_recording_guide_btn = 2131887167;

    public static final int live_tab_club_campaign = 2131887168;

    public static final int live_tab_club_credits = 2131887169;

    public static final int live_tab_corner_name = 2131887170;

    public static final int live_tab_description = 2131887171;

    public static final int live_tab_lesson_credits = 2131887172;

    public static final int live_tab_lesson_credits_status1 = 2131887173;

    public static final int live_tab_lesson_credits_status2 = 2131887174;

    public static final int live_tab_lesson_on_live = 2131887175;

    public static final int live_tab_square_description = 2131887176;

    public static final int live_tab_square_name = 2131887177;

    public static final int live_tab_tutor_corner_description = 2131887178;

    public static final int live_tob_button = 2131887179;

    public static final int livetab_buttom_banner_button = 2131887180;

    public static final int livetab_chatsqure_chat_room_card_button = 2131887181;

    public static final int livetab_top_card_botton = 2131887182;

    /**
     * llingoclub_word_pass (2131887183) falls after livetab_top_card_botton (2131887182) and
     * before loading (2131887184), because "li" < "ll" < "lo" in character order.
     */
    public static final int llingoclub_word_pass = 2131887183;

    public static final int loading = 2131887184;

    public static final int loading_failed = 2131887185;

    public static final int loading_tips1 = 2131887186;

    public static final int loading_tips2 = 2131887187;

    public static final int loading_tips3 = 2131887188;

    public static final int loading_tips4 = 2131887189;

    public static final int loading_tips5 = 2131887190;

    public static final int locating_tip = 2131887191;

    public static final int login_cancel_tips = 2131887192;

    public static final int login_guide_step1 = 2131887193;

    public static final int login_guide_step2 = 2131887194;

    public static final int login_guide_step3 = 2131887195;

    public static final int login_profession_other = 2131887196;

    public static final int lt_before_start = 2131887197;

    public static final int lt_continue_test = 2131887198;

    public static final int lt_enough_score = 2131887199;

    /**
     * lt_enter_desc_1 (2131887200) precedes lt_enter_desc_1_part2 (2131887201), which precedes
     * lt_enter_desc_2 (2131887202). The prefix rule and the digit comparison combine in that
     * order.
     */
    public static final int lt_enter_desc_1 = 2131887200;

    public static final int lt_enter_desc_1_part2 = 2131887201;

    public static final int lt_enter_desc_2 = 2131887202;

    public static final int lt_enter_desc_2_part2 = 2131887203;

    public static final int lt_enter_desc_3 = 2131887204;

    public static final int lt_enter_sub_title = 2131887205;

    public static final int lt_enter_sub_title_part2 = 2131887206;

    public static final int lt_go_next_level = 2131887207;

    public static final int lt_no_enough_star = 2131887208;

    public static final int lt_no_enough_star_btn = 2131887209;

    public static final int lt_part1 = 2131887210;

    public static final int lt_part1_completed = 2131887211;

    public static final int lt_performance_average = 2131887212;

    public static final int lt_performance_excellent = 2131887213;

    public static final int lt_performance_fighting = 2131887214;

    public static final int lt_performance_good = 2131887215;

    public static final int lt_performance_great = 2131887216;

    public static final int lt_quit_cancel = 2131887217;

    public static final int lt_quit_confirm = 2131887218;

    public static final int lt_quit_content = 2131887219;

    public static final int lt_quit_title = 2131887220;

    public static final int lt_result_completed = 2131887221;

    public static final int lt_result_congratulations = 2131887222;

    public static final int lt_result_level = 2131887223;

    public static final int lt_result_level_title = 2131887224;

    public static final int lt_result_ok = 2131887225;

    public static final int lt_score = 2131887226;

    public static final int lt_start_part2 = 2131887227;

    public static final int lt_start_test = 2131887228;

    public static final int lt_unfinished_all_course = 2131887229;

    public static final int lucia_pc_es_cefr_index = 2131887230;

    public static final int lucia_pc_es_choose_level = 2131887231;

    public static final int lucia_pc_es_difficulty_matching = 2131887232;

    public static final int lucia_pc_es_disallow_next_lesson_popup = 2131887233;

    public static final int lucia_pc_es_disallow_popup_btn = 2131887234;

    public static final int lucia_pc_es_first_guide_beginning = 2131887235;

    public static final int lucia_pc_es_first_guide_challenge = 2131887236;

    public static final int lucia_pc_es_first_guide_middle = 2131887237;

    public static final int lucia_pc_es_first_guide_notsure = 2131887238;

    public static final int lucia_pc_es_first_guide_title = 2131887239;

    public static final int lucia_pc_es_go_to_next_level = 2131887240;

    public static final int lucia_pc_es_lesson_report_title = 2131887241;

    public static final int lucia_pc_es_lesson_type_grammar = 2131887242;

    public static final int lucia_pc_es_lesson_type_listening = 2131887243;

    public static final int lucia_pc_es_lesson_type_pronunciation = 2131887244;

    public static final int lucia_pc_es_lesson_type_speaking = 2131887245;

    public static final int lucia_pc_es_lesson_type_vocabulary = 2131887246;

    public static final int lucia_pc_es_level_index = 2131887247;

    public static final int lucia_pc_es_ps_entry_btn = 2131887248;

    public static final int lucia_pc_es_ps_entry_text = 2131887249;

    public static final int lucia_pc_es_unit_index = 2131887250;

    public static final int lucia_pc_es_unit_lesson_count = 2131887251;

    public static final int lucia_pc_es_update_text = 2131887252;

    public static final int lucia_ps_advanced = 2131887253;

    public static final int lucia_ps_beginner = 2131887254;

    public static final int lucia_ps_continue_btn = 2131887255;

    public static final int lucia_ps_head_text = 2131887256;

    public static final int lucia_ps_intermediate = 2131887257;

    public static final int lucia_ps_quit_btn = 2131887258;

    public static final int lucia_ps_quit_popup = 2131887259;

    public static final int lucia_ps_recommand_text = 2131887260;

    /**
     * lucia_ps_recommand_text_de, _fr, _ja and _ko (2131887261 to 2131887264) follow the
     * unsuffixed lucia_ps_recommand_text (2131887260). Each is resolved independently, so the
     * caller chooses which one to pass.
     */
    public static final int lucia_ps_recommand_text_de = 2131887261;

    public static final int lucia_ps_recommand_text_fr = 2131887262;

    public static final int lucia_ps_recommand_text_ja = 2131887263;

    public static final int lucia_ps_recommand_text_ko = 2131887264;

    public static final int lucia_ps_start_learn_btn = 2131887265;

    public static final int lucia_ps_start_page_btn = 2131887266;

    public static final int lucia_ps_start_page_subtitle = 2131887267;

    public static final int lucia_ps_start_page_title = 2131887268;

    public static final int lv = 2131887269;

    /**
     * many_bugs is 2131887271. The number 2131887270 just before it has no field in this class.
     */
    public static final int many_bugs = 2131887271;

    public static final int master_class_entrance_sub1 = 2131887272;

    public static final int master_class_entrance_sub2 = 2131887273;

    public static final int master_class_entrance_sub3 = 2131887274;

    public static final int master_class_entrance_title = 2131887275;

    public static final int match_audio_tips = 2131887276;

    public static final int match_img_tips = 2131887277;

    public static final int match_text_tips = 2131887278;

    public static final int matching_guide_text1 = 2131887279;

    public static final int matching_guide_text2 = 2131887280;

    public static final int matching_guide_text3 = 2131887281;

    public static final int matching_title = 2131887282;

    /**
     * material_slider_range_end is 2131887294. The eleven numbers 2131887283 to 2131887293 after
     * matching_title (2131887282) are unused here.
     */
    public static final int material_slider_range_end = 2131887294;

    public static final int material_slider_range_start = 2131887295;

    /**
     * mca_guide is 2131887303. The seven numbers 2131887296 to 2131887302 after
     * material_slider_range_start (2131887295) have no field.
     */
    public static final int mca_guide = 2131887303;

    public static final int mcp_text_guide = 2131887304;

    public static final int mcq_guide = 2131887305;

    public static final int me = 2131887306;

    public static final int me_alix_male_desc = 2131887307;

    public static final int me_badge_count_title = 2131887308;

    public static final int me_card_club = 2131887309;

    public static final int me_card_club_sale = 2131887310;

    public static final int me_card_club_valid = 2131887311;

    public static final int me_card_premium = 2131887312;

    public static final int me_card_premium_sale = 2131887313;

    public static final int me_card_premium_valid = 2131887314;

    public static final int me_card_tutor = 2131887315;

    public static final int me_card_tutor_sale = 2131887316;

    public static final int me_card_tutor_valid = 2131887317;

    public static final int me_chatting_count_title = 2131887318;

    public static final int me_current_level_no = 2131887319;

    public static final int me_current_level_title = 2131887320;

    public static final int me_general_title = 2131887321;

    public static final int me_language_current_desc = 2131887322;

    public static final int me_language_title = 2131887323;

    public static final int me_learning_count_title = 2131887324;

    public static final int me_learning_course_total = 2131887325;

    public static final int me_learning_time_total = 2131887326;

    public static final int me_lesson_count_title = 2131887327;

    public static final int me_my_bages = 2131887328;

    public static final int me_my_collection = 2131887329;

    public static final int me_premium_entrance = 2131887330;

    public static final int me_premium_tag = 2131887331;

    public static final int me_pt_title = 2131887332;

    public static final int me_ranking_today = 2131887333;

    public static final int me_referral_code_enter = 2131887334;

    public static final int me_referral_code_entry = 2131887335;

    public static final int me_referral_detail = 2131887336;

    public static final int me_referral_entry = 2131887337;

    public static final int me_tab_enterprise = 2131887338;

    public static final int me_word_book_desc = 2131887339;

    public static final int message_ban_tips = 2131887340;

    public static final int message_box_default_message = 2131887341;

    public static final int message_box_tooltips_change_language = 2131887342;

    public static final int message_time_count = 2131887343;

    /**
     * The mine_*_min names sort as text. mine_0_min, mine_15_min, mine_20_min, mine_30_min and
     * mine_60_min get 2131887344 to 2131887348, which matches numeric order only because the
     * digits line up. For example, "mine_5_min" would land between mine_30_min and mine_60_min.
     */
    public static final int mine_0_min = 2131887344;

    public static final int mine_15_min = 2131887345;

    public static final int mine_20_min = 2131887346;

    public static final int mine_30_min = 2131887347;

    public static final int mine_60_min = 2131887348;

    public static final int mine_create_now = 2131887349;

    public static final int mine_default_number = 2131887350;

    public static final int mine_feedback_email_content = 2131887351;

    public static final int mine_help_center_content = 2131887352;

    public static final int mine_help_center_title = 2131887353;

    public static final int mine_lingo_test_again = 2131887354;

    public static final int mine_lingo_test_empty = 2131887355;

    public static final int mine_lingo_test_level = 2131887356;

    public static final int mine_lingo_test_level_desc = 2131887357;

    public static final int mine_lingo_test_level_title = 2131887358;

    public static final int mine_lingo_test_now = 2131887359;

    public static final int mine_lingo_test_times = 2131887360;

    public static final int mine_lingo_test_view_report = 2131887361;

    public static final int mine_my_level = 2131887362;

    public static final int mine_notification_alert = 2131887363;

    public static final int mine_notification_cancel = 2131887364;

    public static final int mine_notification_go_settings = 2131887365;

    public static final int mine_ok = 2131887366;

    public static final int mine_perf_quality_rate0 = 2131887367;

    public static final int mine_premium = 2131887368;

    public static final int mine_premium_info_good = 2131887369;

    public static final int mine_premium_info_low = 2131887370;

    public static final int mine_premium_info_perfect = 2131887371;

    public static final int mine_premium_level_goal = 2131887372;

    public static final int mine_profile_bind_login_email = 2131887373;

    public static final int mine_profile_bind_login_unbound = 2131887374;

    public static final int mine_profile_set_avatar = 2131887375;

    public static final int mine_request_notification = 2131887376;

    public static final int mine_request_notification_negative = 2131887377;

    public static final int mine_request_notification_positive = 2131887378;

    public static final int mine_request_notification_title = 2131887379;

    public static final int mine_settings_autoplay = 2131887380;

    public static final int mine_settings_autoplay_all = 2131887381;

    public static final int mine_settings_autoplay_off = 2131887382;

    public static final int mine_settings_autoplay_wlan = 2131887383;

    public static final int mine_settings_cancel = 2131887384;

    public static final int mine_settings_clear_cache_warning = 2131887385;

    public static final int mine_settings_daily_remind = 2131887386;

    public static final int mine_settings_delete = 2131887387;

    public static final int mine_settings_remind = 2131887388;

    public static final int mine_settings_remind_es = 2131887389;

    public static final int mine_share_with = 2131887390;

    public static final int mine_subscribe_manager = 2131887391;

    public static final int mine_user_work_discard = 2131887392;

    public static final int mine_user_work_empty = 2131887393;

    public static final int mine_user_work_revoke = 2131887394;

    public static final int mine_user_work_total_works = 2131887395;

    public static final int mine_vw_upload_failed = 2131887396;

    public static final int mine_vw_uploaded = 2131887397;

    public static final int mine_vw_uploading = 2131887398;

    public static final int more = 2131887399;

    public static final int more_suggestion = 2131887400;

    public static final int more_suggestion_guide = 2131887401;

    /**
     * mtrl_* runs without a gap from 2131887402 to 2131887436, from the badge entries through the
     * mtrl_picker_* entries.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887402;

    public static final int mtrl_chip_close_icon_content_description = 2131887403;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131887404;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131887405;

    public static final int mtrl_picker_a11y_next_month = 2131887406;

    public static final int mtrl_picker_a11y_prev_month = 2131887407;

    public static final int mtrl_picker_announce_current_selection = 2131887408;

    public static final int mtrl_picker_cancel = 2131887409;

    public static final int mtrl_picker_confirm = 2131887410;

    public static final int mtrl_picker_date_header_selected = 2131887411;

    public static final int mtrl_picker_date_header_title = 2131887412;

    public static final int mtrl_picker_date_header_unselected = 2131887413;

    public static final int mtrl_picker_day_of_week_column_header = 2131887414;

    public static final int mtrl_picker_invalid_format = 2131887415;

    public static final int mtrl_picker_invalid_format_example = 2131887416;

    public static final int mtrl_picker_invalid_format_use = 2131887417;

    public static final int mtrl_picker_invalid_range = 2131887418;

    public static final int mtrl_picker_navigate_to_year_description = 2131887419;

    public static final int mtrl_picker_out_of_range = 2131887420;

    public static final int mtrl_picker_range_header_only_end_selected = 2131887421;

    public static final int mtrl_picker_range_header_only_start_selected = 2131887422;

    public static final int mtrl_picker_range_header_selected = 2131887423;

    public static final int mtrl_picker_range_header_title = 2131887424;

    public static final int mtrl_picker_range_header_unselected = 2131887425;

    public static final int mtrl_picker_save = 2131887426;

    public static final int mtrl_picker_text_input_date_hint = 2131887427;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887428;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887429;

    public static final int mtrl_picker_text_input_day_abbr = 2131887430;

    public static final int mtrl_picker_text_input_month_abbr = 2131887431;

    public static final int mtrl_picker_text_input_year_abbr = 2131887432;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887433;

    public static final int mtrl_picker_toggle_to_day_selection = 2131887434;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887435;

    public static final int mtrl_picker_toggle_to_year_selection = 2131887436;

    public static final int my_certificate = 2131887437;

    /**
     * my_feature_pc (2131887438) is followed by its _de, _es, _fr, _ja and _ko variants
     * (2131887439 to 2131887443). These are six separate identifiers, not six locales of one.
     */
    public static final int my_feature_pc = 2131887438;

    public static final int my_feature_pc_de = 2131887439;

    public static final int my_feature_pc_es = 2131887440;

    public static final int my_feature_pc_fr = 2131887441;

    public static final int my_feature_pc_ja = 2131887442;

    public static final int my_feature_pc_ko = 2131887443;

    public static final int my_info_popup_btn = 2131887444;

    public static final int my_info_popup_subtitle = 2131887445;

    public static final int my_info_popup_title = 2131887446;

    public static final int native_product_info_title = 2131887447;

    public static final int native_product_start_date = 2131887448;

    public static final int native_product_subscribe = 2131887449;

    public static final int native_product_subscribe_date = 2131887450;

    public static final int native_product_tial_days = 2131887451;

    public static final int native_product_trial_info = 2131887452;

    /**
     * network_change_title is 2131887454. 2131887453 is skipped after native_product_trial_info
     * (2131887452).
     */
    public static final int network_change_title = 2131887454;

    public static final int network_check_message = 2131887455;

    public static final int network_continue_play = 2131887456;

    public static final int network_error = 2131887457;

    public static final int network_error_content = 2131887458;

    public static final int network_error_default = 2131887459;

    public static final int network_error_ignore = 2131887460;

    public static final int network_error_msg = 2131887461;

    public static final int network_error_retry = 2131887462;

    public static final int network_error_title = 2131887463;

    public static final int network_pause_play = 2131887464;

    public static final int network_simple_timeout = 2131887465;

    public static final int new_learn_sale_tip1 = 2131887466;

    public static final int new_learn_sale_tip2 = 2131887467;

    public static final int newbie_task_premium_entrance = 2131887468;

    public static final int next = 2131887469;

    public static final int no = 2131887470;

    public static final int no_discussions = 2131887471;

    public static final int no_like_learning_style = 2131887472;

    public static final int no_opinions = 2131887473;

    public static final int no_redeem_history = 2131887474;

    public static final int no_thanks = 2131887475;

    public static final int not_easy_use = 2131887476;

    public static final int not_enough_function = 2131887477;

    public static final int not_interested = 2131887478;

    public static final int not_life_related = 2131887479;

    public static final int not_like_interface = 2131887480;

    public static final int not_useful_enough = 2131887481;

    public static final int nothing_interest_me = 2131887482;

    public static final int notice_test_microphone = 2131887483;

    public static final int notification_center = 2131887484;

    public static final int nps_detractor_reason1 = 2131887485;

    public static final int nps_promoter_reason6 = 2131887486;

    /**
     * number_tip is 2131887487. The next number, 2131887488, belongs to ok_btn in the static
     * block, and 2131887489 has no field before open_push_popup_btn (2131887490).
     */
    public static final int number_tip = 2131887487;

    public static final int open_push_popup_btn = 2131887490;

    public static final int open_push_popup_text1 = 2131887491;

    public static final int open_push_popup_text2 = 2131887492;

    public static final int open_push_popup_text3 = 2131887493;

    public static final int open_push_popup_text4 = 2131887494;

    public static final int open_question_recorder_recorder_error = 2131887495;

    public static final int open_question_recorder_state_tip_effective_recording = 2131887496;

    public static final int open_question_recorder_state_tip_init = 2131887497;

    public static final int open_question_recorder_state_tip_stop_recording = 2131887498;

    public static final int open_question_recorder_state_tip_upload_failed = 2131887499;

    public static final int open_question_recorder_state_tip_upload_success = 2131887500;

    public static final int open_question_recorder_tip = 2131887501;

    /**
     * oral_reading_please_read is 2131887515. The thirteen numbers 2131887502 to 2131887514 after
     * open_question_recorder_tip (2131887501) are unused here.
     */
    public static final int oral_reading_please_read = 2131887515;

    public static final int other_work_btn = 2131887516;

    public static final int other_work_list = 2131887517;

    public static final int others = 2131887518;

    public static final int page_title_ai_mate = 2131887519;

    public static final int password_toggle_content_description = 2131887520;

    public static final int path_password_eye = 2131887521;

    public static final int path_password_eye_mask_strike_through = 2131887522;

    public static final int path_password_eye_mask_visible = 2131887523;

    public static final int path_password_strike_through = 2131887524;

    public static final int pay_cancel_feedback_reason2 = 2131887525;

    public static final int pay_fail_content_non_website_1002 = 2131887526;

    public static final int pay_fail_content_non_website_1006 = 2131887527;

    public static final int pay_fail_content_non_website_3 = 2131887528;

    public static final int pay_fail_content_non_website_4 = 2131887529;

    public static final int pay_fail_content_non_website_5 = 2131887530;

    public static final int pay_fail_content_non_website_negative_2 = 2131887531;

    public static final int pay_loading_tip1 = 2131887532;

    public static final int pay_loading_tip2 = 2131887533;

    public static final int pay_loading_tip3 = 2131887534;

    public static final int pay_restore_success = 2131887535;

    public static final int pay_success = 2131887536;

    /**
     * pc_Dialogue (2131887537) comes before pc_alphabet (2131887538) because uppercase 'D' (0x44)
     * is lower than lowercase 'a' (0x61).
     */
    public static final int pc_Dialogue = 2131887537;

    public static final int pc_alphabet = 2131887538;

    public static final int pc_cannot_study_tob_nopt = 2131887539;

    public static final int pc_change_level = 2131887540;

    public static final int pc_content_tooltips_updating = 2131887541;

    public static final int pc_culture = 2131887542;

    public static final int pc_dictation = 2131887543;

    public static final int pc_expressions = 2131887544;

    public static final int pc_games = 2131887545;

    public static final int pc_grammar = 2131887546;

    public static final int pc_home_level_name = 2131887547;

    public static final int pc_home_premium = 2131887548;

    public static final int pc_home_title = 2131887549;

    public static final int pc_learning = 2131887550;

    public static final int pc_lesson_card_level7_complete = 2131887551;

    public static final int pc_lesson_card_level7_go_next = 2131887552;

    public static final int pc_lesson_card_level8_complete = 2131887553;

    public static final int pc_lesson_catalog_dialog_content_1 = 2131887554;

    public static final int pc_lesson_catalog_dialog_content_2 = 2131887555;

    public static final int pc_lesson_catalog_dialog_content_3 = 2131887556;

    public static final int pc_lesson_catalog_dialog_content_4 = 2131887557;

    public static final int pc_lesson_catalog_dialog_content_5 = 2131887558;

    public static final int pc_lesson_catalog_dialog_title = 2131887559;

    public static final int pc_lesson_disallow_confirm = 2131887560;

    public static final int pc_lesson_disallow_content = 2131887561;

    public static final int pc_lesson_listening = 2131887562;

    public static final int pc_lesson_name = 2131887563;

    public static final int pc_lesson_report_desp = 2131887564;

    public static final int pc_lesson_report_share_failed = 2131887565;

    public static final int pc_lesson_report_share_success = 2131887566;

    public static final int pc_lesson_unlock_guide = 2131887567;

    public static final int pc_letters_numbers = 2131887568;

    public static final int pc_level = 2131887569;

    /**
     * The order is pc_level (2131887569), pc_level1 (2131887570), then pc_level_index
     * (2131887571), because '1' (0x31) is lower than '_' (0x5F).
     */
    public static final int pc_level1 = 2131887570;

    public static final int pc_level_index = 2131887571;

    public static final int pc_level_list_pt_desc = 2131887572;

    public static final int pc_level_list_pt_entrance = 2131887573;

    public static final int pc_level_start_level_test = 2131887574;

    public static final int pc_level_start_level_test_desc = 2131887575;

    public static final int pc_level_start_the_test = 2131887576;

    public static final int pc_level_test = 2131887577;

    public static final int pc_level_test_condition = 2131887578;

    public static final int pc_like_popup = 2131887579;

    public static final int pc_listening = 2131887580;

    public static final int pc_matching = 2131887581;

    public static final int pc_no_interest_desc = 2131887582;

    public static final int pc_pronunciation = 2131887583;

    public static final int pc_reading = 2131887584;

    public static final int pc_speaking = 2131887585;

    public static final int pc_title_level_test = 2131887586;

    public static final int pc_title_unit_games = 2131887587;

    public static final int pc_title_unit_learning = 2131887588;

    public static final int pc_unit = 2131887589;

    public static final int pc_unknown = 2131887590;

    public static final int pc_video = 2131887591;

    public static final int pc_vocabulary = 2131887592;

    public static final int permission_negative_button = 2131887593;

    public static final int permission_not_granted = 2131887594;

    public static final int permission_positive_button = 2131887595;

    public static final int permission_refused_content = 2131887596;

    public static final int pick_image_intent_chooser_title = 2131887597;

    public static final int politics_misconduct = 2131887598;

    public static final int popup_ask_qc = 2131887599;

    public static final int popup_cannot_subscribe_currency_unmatch_btn = 2131887600;

    public static final int popup_cannot_subscribe_currency_unmatch_general = 2131887601;

    public static final int popup_cannot_subscribe_currency_unmatch_txt = 2131887602;

    public static final int pre_audio_tip = 2131887603;

    public static final int pre_reading_tip = 2131887604;

    public static final int pre_vedio_tip = 2131887605;

    public static final int predialog_original_text = 2131887606;

    public static final int premium_course = 2131887607;

    public static final int premium_live = 2131887608;

    public static final int premium_live_tag = 2131887609;

    public static final int premium_live_tag_description = 2131887610;

    public static final int premium_locktips_level_test_78 = 2131887611;

    public static final int premium_tip_cannot_jump = 2131887612;

    public static final int presale_activity_countdown_text = 2131887613;

    public static final int presale_activity_default_title = 2131887614;

    public static final int presale_common_10_tutor_lesson = 2131887615;

    public static final int presale_common_alix_intro_title = 2131887616;

    public static final int presale_common_bilingual_detail_ai_teacher1 = 2131887617;

    public static final int presale_common_bilingual_detail_ai_teacher2 = 2131887618;

    public static final int presale_common_bilingual_detail_ai_teacher3 = 2131887619;

    public static final int presale_common_bilingual_detail_ai_teacher4 = 2131887620;

    public static final int presale_common_bilingual_detail_cc1 = 2131887621;

    public static final int presale_common_bilingual_detail_cc2 = 2131887622;

    public static final int presale_common_bilingual_detail_club1 = 2131887623;

    public static final int presale_common_bilingual_detail_club2 = 2131887624;

    public static final int presale_common_bilingual_detail_extracurricular1 = 2131887625;

    public static final int presale_common_bilingual_detail_extracurricular2 = 2131887626;

    public static final int presale_common_bilingual_detail_extracurricular3 = 2131887627;

    public static final int presale_common_bilingual_detail_language1 = 2131887628;

    public static final int presale_common_bilingual_detail_language2 = 2131887629;

    public static final int presale_common_bilingual_detail_language3 = 2131887630;

    public static final int presale_common_bilingual_detail_language4 = 2131887631;

    public static final int presale_common_bilingual_detail_rhr1 = 2131887632;

    public static final int presale_common_bilingual_detail_rhr2 = 2131887633;

    public static final int presale_common_bilingual_detail_title = 2131887634;

    public static final int presale_common_bilingual_es_detail_club1 = 2131887635;

    public static final int presale_common_bilingual_es_detail_content1 = 2131887636;

    public static final int presale_common_bilingual_es_detail_content2 = 2131887637;

    public static final int presale_common_bilingual_es_detail_content3 = 2131887638;

    public static final int presale_common_bilingual_es_detail_content4 = 2131887639;

    public static final int presale_common_bilingual_es_detail_content5 = 2131887640;

    public static final int presale_common_bilingual_es_detail_content6 = 2131887641;

    public static final int presale_common_bilingual_es_detail_content7 = 2131887642;

    public static final int presale_common_bilingual_es_detail_content8 = 2131887643;

    public static final int presale_common_bilingual_es_detail_diagnose1 = 2131887644;

    public static final int presale_common_bilingual_es_detail_diagnose2 = 2131887645;

    public static final int presale_common_bilingual_es_detail_plan1 = 2131887646;

    public static final int presale_common_bilingual_es_detail_plan2 = 2131887647;

    public static final int presale_common_bilingual_es_module1_right1 = 2131887648;

    public static final int presale_common_bilingual_es_module1_right2 = 2131887649;

    public static final int presale_common_bilingual_es_module1_right3 = 2131887650;

    public static final int presale_common_bilingual_es_module1_right4 = 2131887651;

    public static final int presale_common_bilingual_es_module1_right5 = 2131887652;

    public static final int presale_common_bilingual_es_module2_right1 = 2131887653;

    public static final int presale_common_bilingual_es_module2_right2 = 2131887654;

    public static final int presale_common_bilingual_es_module2_right3 = 2131887655;

    public static final int presale_common_bilingual_module1 = 2131887656;

    public static final int presale_common_bilingual_module1_right1 = 2131887657;

    public static final int presale_common_bilingual_module1_right2 = 2131887658;

    public static final int presale_common_bilingual_module1_right3 = 2131887659;

    public static final int presale_common_bilingual_module1_right4 = 2131887660;

    public static final int presale_common_bilingual_module1_right5 = 2131887661;

    public static final int presale_common_bilingual_module1_right6 = 2131887662;

    public static final int presale_common_bilingual_module2 = 2131887663;

    public static final int presale_common_bilingual_module2_right1 = 2131887664;

    public static final int presale_common_bilingual_module2_right2 = 2131887665;

    public static final int presale_common_bilingual_module2_right3 = 2131887666;

    public static final int presale_common_bilingual_module2_right4 = 2131887667;

    public static final int presale_common_bilingual_module3 = 2131887668;

    public static final int presale_common_bilingual_module3_right1 = 2131887669;

    public static final int presale_common_bilingual_module3_right2 = 2131887670;

    public static final int presale_common_bilingual_module4 = 2131887671;

    public static final int presale_common_bilingual_unlimited_lingoclub = 2131887672;

    public static final int presale_common_blingual_es_price_feature1 = 2131887673;

    public static final int presale_common_blingual_es_price_feature2 = 2131887674;

    public static final int presale_common_blingual_price_feature1 = 2131887675;

    public static final int presale_common_blingual_price_feature2 = 2131887676;

    public static final int presale_common_blingual_price_feature3 = 2131887677;

    public static final int presale_common_blingual_price_feature4 = 2131887678;

    public static final int presale_common_blingual_price_feature5 = 2131887679;

    public static final int presale_common_blingual_price_feature6 = 2131887680;

    public static final int presale_common_blingual_price_feature7 = 2131887681;

    public static final int presale_common_feature1_new = 2131887682;

    public static final int presale_common_feature2_new = 2131887683;

    public static final int presale_common_feature3_new = 2131887684;

    public static final int presale_common_feature6_new = 2131887685;

    public static final int presale_common_feature7_new = 2131887686;

    public static final int presale_common_features_name = 2131887687;

    public static final int presale_common_features_title_new = 2131887688;

    public static final int presale_common_features_title_new_filter = 2131887689;

    public static final int presale_common_head = 2131887690;

    public static final int presale_common_privacy_rules = 2131887691;

    public static final int presale_common_purchase_rules_and1 = 2131887692;

    public static final int presale_common_purchase_rules_and3 = 2131887693;

    public static final int presale_common_purchase_rules_and4 = 2131887694;

    public static final int presale_common_purchase_rules_and5 = 2131887695;

    public static final int presale_common_purchase_rules_and6 = 2131887696;

    public static final int presale_common_purchase_rules_and7 = 2131887697;

    public static final int presale_common_purchase_rules_and8 = 2131887698;

    public static final int presale_common_purchase_rules_ios_1 = 2131887699;

    public static final int presale_common_purchase_rules_ios_3 = 2131887700;

    public static final int presale_common_purchase_rules_ios_4 = 2131887701;

    public static final int presale_common_purchase_rules_ios_5 = 2131887702;

    public static final int presale_common_purchase_rules_ios_6 = 2131887703;

    public static final int presale_common_purchase_rules_ios_7 = 2131887704;

    public static final int presale_common_purchase_rules_ios_8 = 2131887705;

    public static final int presale_common_purchase_rules_tutor = 2131887706;

    public static final int presale_common_timedown_nonediscount = 2131887707;

    public static final int presale_common_tos_rules = 2131887708;

    /**
     * presale_double_PLUS (2131887709) and presale_double_PRO (2131887710) come before
     * presale_double_tab1 (2131887711) because uppercase letters sort ahead of lowercase ones.
     */
    public static final int presale_double_PLUS = 2131887709;

    public static final int presale_double_PRO = 2131887710;

    public static final int presale_double_tab1 = 2131887711;

    public static final int presale_double_tab2 = 2131887712;

    public static final int presale_plus_bilingual_module1 = 2131887713;

    public static final int presale_pro_bilingual_module1 = 2131887714;

    public static final int presale_pro_bilingual_module2 = 2131887715;

    public static final int presale_pro_bilingual_module3 = 2131887716;

    public static final int presale_pro_bilingual_practice_module1 = 2131887717;

    public static final int presale_pro_bilingual_practice_module2 = 2131887718;

    public static final int presale_pro_freeguide = 2131887719;

    public static final int presale_pro_freeguide2 = 2131887720;

    public static final int presale_pro_tag1 = 2131887721;

    public static final int presale_pt_conclusion = 2131887722;

    public static final int presale_pt_current = 2131887723;

    public static final int presale_pt_level = 2131887724;

    public static final int presale_pt_plans_btn = 2131887725;

    public static final int presale_pt_skill_grammar = 2131887726;

    public static final int presale_pt_skill_listening = 2131887727;

    public static final int presale_pt_skill_reading = 2131887728;

    public static final int presale_pt_skill_speaking = 2131887729;

    public static final int presale_pt_skill_vocab = 2131887730;

    public static final int presale_pt_target = 2131887731;

    public static final int presale_signup_pkg_month = 2131887732;

    public static final int presale_signup_pkg_months = 2131887733;

    public static final int presale_signup_pkg_topping = 2131887734;

    public static final int presale_subscribe_trail_price = 2131887735;

    public static final int present_pic_explain = 2131887736;

    public static final int preview_activity_title = 2131887737;

    public static final int preview_finished_status = 2131887738;

    public static final int preview_learners_tip = 2131887739;

    public static final int preview_lesson_type_games = 2131887740;

    public static final int preview_lesson_type_learning = 2131887741;

    public static final int preview_lesson_type_title = 2131887742;

    public static final int preview_pc_key_words = 2131887743;

    public static final int preview_pc_key_words_desc = 2131887744;

    public static final int preview_review_change_title = 2131887745;

    public static final int preview_review_delete = 2131887746;

    public static final int preview_review_delete_tip = 2131887747;

    public static final int preview_review_reason1 = 2131887748;

    public static final int preview_review_reason2 = 2131887749;

    public static final int preview_review_reason_title = 2131887750;

    public static final int preview_secret_publish = 2131887751;

    public static final int produce_failed = 2131887752;

    public static final int profile_update_fail_illegalword_notice = 2131887753;

    public static final int profile_update_fail_network_notice = 2131887754;

    public static final int profile_update_fail_noquota_notice = 2131887755;

    public static final int profile_update_fail_server_notice = 2131887756;

    public static final int profile_update_success_notice = 2131887757;

    public static final int progress_inprogress = 2131887758;

    public static final int progress_learned = 2131887759;

    /**
     * ps_presale_levels_advanced is 2131887761. 2131887760 is unused after progress_learned
     * (2131887759).
     */
    public static final int ps_presale_levels_advanced = 2131887761;

    public static final int ps_presale_levels_beginner = 2131887762;

    public static final int ps_presale_levels_intermediate = 2131887763;

    public static final int ps_presale_levels_native = 2131887764;

    public static final int ps_study_plan_advanced_desc = 2131887765;

    public static final int ps_study_plan_intermediate_desc = 2131887766;

    public static final int ps_study_plan_native_desc = 2131887767;

    public static final int ps_study_plan_whatIsYourTargetLevel = 2131887768;

    public static final int pt_continue = 2131887769;

    public static final int pt_download_failed = 2131887770;

    public static final int pt_downloading_asset = 2131887771;

    public static final int pt_end_warmup_complete = 2131887772;

    public static final int pt_entrance_history_reports = 2131887773;

    public static final int pt_entrance_start_test = 2131887774;

    public static final int pt_entrance_subtitle = 2131887775;

    public static final int pt_entrance_times_left = 2131887776;

    public static final int pt_entrance_title = 2131887777;

    public static final int pt_error_code = 2131887778;

    public static final int pt_explanation_item0 = 2131887779;

    public static final int pt_explanation_item1 = 2131887780;

    public static final int pt_explanation_item2 = 2131887781;

    public static final int pt_feedback_question1 = 2131887782;

    public static final int pt_feedback_question2 = 2131887783;

    public static final int pt_feedback_question2_tips = 2131887784;

    public static final int pt_guidance_button = 2131887785;

    public static final int pt_guidance_exit = 2131887786;

    public static final int pt_guidance_subtitle = 2131887787;

    public static final int pt_guidance_title = 2131887788;

    public static final int pt_history_title = 2131887789;

    public static final int pt_loading_asset = 2131887790;

    public static final int pt_microphone_sounds_ok = 2131887791;

    public static final int pt_microphone_test = 2131887792;

    public static final int pt_microphone_test_speaking_out = 2131887793;

    public static final int pt_part2_norecording_btn = 2131887794;

    public static final int pt_popup_subtitle = 2131887795;

    public static final int pt_popup_title = 2131887796;

    public static final int pt_record_test_failed = 2131887797;

    public static final int pt_report_score_compare_table = 2131887798;

    public static final int pt_report_score_compare_title = 2131887799;

    public static final int pt_report_you_ability = 2131887800;

    public static final int pt_request_failed = 2131887801;

    public static final int pt_result_average = 2131887802;

    public static final int pt_result_empty = 2131887803;

    public static final int pt_result_fluency_level = 2131887804;

    public static final int pt_result_good = 2131887805;

    public static final int pt_result_level = 2131887806;

    public static final int pt_result_poor = 2131887807;

    public static final int pt_result_pronunciation_level = 2131887808;

    public static final int pt_result_unknown = 2131887809;

    public static final int pt_result_very_good = 2131887810;

    public static final int pt_start_test_title = 2131887811;

    public static final int pt_study_plan_sale_page_card_general_pc_name = 2131887812;

    public static final int pt_times_refer_entry = 2131887813;

    public static final int pt_try_again_microphone_test = 2131887814;

    public static final int quit_confirm = 2131887815;

    public static final int rate_page_feedback_collect = 2131887816;

    public static final int rate_page_title1 = 2131887817;

    public static final int rate_page_title2 = 2131887818;

    public static final int read_after_title = 2131887819;

    public static final int read_more_btn = 2131887820;

    public static final int recommend_review_type = 2131887821;

    public static final int record_error_tip = 2131887822;

    public static final int record_in_public = 2131887823;

    /**
     * recorder_tap_waveform_stop_record (2131887826) follows the two recorder_error_* values,
     * 2131887824 and 2131887825, which are set in the static block.
     */
    public static final int recorder_tap_waveform_stop_record = 2131887826;

    public static final int recording = 2131887827;

    public static final int redeem_history_ttitle = 2131887828;

    public static final int referral_code = 2131887829;

    public static final int referral_code_enter = 2131887830;

    public static final int referral_code_enter_confirm = 2131887831;

    public static final int referral_code_enter_detail = 2131887832;

    public static final int referral_code_enter_error1 = 2131887833;

    public static final int referral_code_enter_error2 = 2131887834;

    public static final int referral_code_enter_error3 = 2131887835;

    public static final int referral_code_enter_error4 = 2131887836;

    public static final int referral_code_enter_error5 = 2131887837;

    public static final int referral_code_enter_error6 = 2131887838;

    public static final int referral_code_enter_success = 2131887839;

    public static final int referral_code_filled = 2131887840;

    public static final int referral_code_filled_detail = 2131887841;

    public static final int referred_by = 2131887842;

    public static final int register_subtitle = 2131887843;

    public static final int register_tip_forhuawei = 2131887844;

    public static final int register_title = 2131887845;

    public static final int register_toast_forhuawei = 2131887846;

    public static final int remove_plan_toast = 2131887847;

    public static final int report = 2131887848;

    public static final int report_mistake_tip_new = 2131887849;

    public static final int report_title = 2131887850;

    /**
     * request_downloading is 2131887857. The six numbers 2131887851 to 2131887856 after
     * report_title (2131887850) have no field.
     */
    public static final int request_downloading = 2131887857;

    /**
     * rest_error_cert_msg is 2131887884. The twenty-six numbers 2131887858 to 2131887883 after
     * request_downloading are skipped.
     */
    public static final int rest_error_cert_msg = 2131887884;

    public static final int rest_error_default_msg = 2131887885;

    public static final int rest_error_net_msg = 2131887886;

    public static final int rest_error_timeout = 2131887887;

    public static final int restart_warm_up = 2131887888;

    public static final int retry = 2131887889;

    /**
     * reward180_streak_record_rules is 2131887891, with 2131887890 unused after retry. It comes
     * before reward_invited_popup_btn (2131887892) because '1' is lower than '_'.
     */
    public static final int reward180_streak_record_rules = 2131887891;

    public static final int reward_invited_popup_btn = 2131887892;

    public static final int reward_invited_popup_tag = 2131887893;

    public static final int reward_invited_popup_title = 2131887894;

    public static final int right_infringed = 2131887895;

    public static final int role_play_guide = 2131887896;

    public static final int role_play_tip = 2131887897;

    public static final int room_discussion = 2131887898;

    public static final int sale_page_scholarship3_pt3_member_benefits = 2131887899;

    public static final int sale_page_scholarship3_pt3_member_benefits_countdown = 2131887900;

    public static final int sale_page_scholarship3_pt3_newcomer1 = 2131887901;

    public static final int sale_page_scholarship3_pt3_newcomer2 = 2131887902;

    public static final int sale_page_scholarship3_pt3_newcomer3 = 2131887903;

    public static final int sale_page_scholarship3_pt3_newcomer4 = 2131887904;

    public static final int sale_page_scholarship3_pt3_newcomer5 = 2131887905;

    public static final int sale_page_scholarship3_pt3_newcomer6 = 2131887906;

    public static final int sale_page_scholarship3_pt3_refund1 = 2131887907;

    public static final int sale_page_scholarship3_pt3_refund2 = 2131887908;

    public static final int sale_page_scholarship3_pt3_refund3 = 2131887909;

    public static final int sale_page_scholarship3_pt3_refund4 = 2131887910;

    public static final int sale_page_scholarship3_pt3_refund5 = 2131887911;

    public static final int sale_page_scholarship3_pt3_refund6 = 2131887912;

    public static final int sale_page_scholarship3_pt3_refund_btn = 2131887913;

    public static final int scholar_activity_end_date = 2131887914;

    /**
     * scoring_resource_loading (2131887919) follows score_perfect (2131887918), the last of the
     * four score_* values from the static block.
     */
    public static final int scoring_resource_loading = 2131887919;

    public static final int search_menu_title = 2131887920;

    /**
     * see_all is 2131887925. 2131887921 to 2131887924 are skipped after search_menu_title
     * (2131887920).
     */
    public static final int see_all = 2131887925;

    public static final int seed_feedback = 2131887926;

    /**
     * send is 2131887931. 2131887927 to 2131887930 have no field after seed_feedback (2131887926).
     */
    public static final int send = 2131887931;

    public static final int send_feedbacks = 2131887932;

    /**
     * sensors_analytics_* is one unbroken run from 2131887933 to 2131888020.
     * sensors_analytics_carrier (2131887949) precedes carrier1 and carrier2 by the prefix-first
     * rule.
     */
    public static final int sensors_analytics_ad_channel = 2131887933;

    public static final int sensors_analytics_ad_dialog_activate = 2131887934;

    public static final int sensors_analytics_ad_dialog_cancel = 2131887935;

    public static final int sensors_analytics_ad_dialog_content = 2131887936;

    public static final int sensors_analytics_ad_dialog_ok = 2131887937;

    public static final int sensors_analytics_ad_dialog_starting = 2131887938;

    public static final int sensors_analytics_ad_dialog_title = 2131887939;

    public static final int sensors_analytics_ad_error_debug_fail_content = 2131887940;

    public static final int sensors_analytics_ad_error_debug_fail_title = 2131887941;

    public static final int sensors_analytics_ad_error_network = 2131887942;

    public static final int sensors_analytics_ad_error_project = 2131887943;

    public static final int sensors_analytics_ad_error_request = 2131887944;

    public static final int sensors_analytics_ad_error_retry = 2131887945;

    public static final int sensors_analytics_ad_error_url = 2131887946;

    public static final int sensors_analytics_ad_error_whitelist = 2131887947;

    public static final int sensors_analytics_ad_listener = 2131887948;

    public static final int sensors_analytics_carrier = 2131887949;

    public static final int sensors_analytics_carrier1 = 2131887950;

    public static final int sensors_analytics_carrier2 = 2131887951;

    public static final int sensors_analytics_carrier_mobile = 2131887952;

    public static final int sensors_analytics_carrier_satellite = 2131887953;

    public static final int sensors_analytics_carrier_telecom = 2131887954;

    public static final int sensors_analytics_carrier_tietong = 2131887955;

    public static final int sensors_analytics_carrier_unicom = 2131887956;

    public static final int sensors_analytics_carrier_unknown = 2131887957;

    public static final int sensors_analytics_common_cancel = 2131887958;

    public static final int sensors_analytics_common_continue = 2131887959;

    public static final int sensors_analytics_common_no = 2131887960;

    public static final int sensors_analytics_common_ok = 2131887961;

    public static final int sensors_analytics_common_title = 2131887962;

    public static final int sensors_analytics_debug_and_track = 2131887963;

    public static final int sensors_analytics_debug_name_default = 2131887964;

    public static final int sensors_analytics_debug_name_only = 2131887965;

    public static final int sensors_analytics_debug_name_track = 2131887966;

    public static final int sensors_analytics_debug_only = 2131887967;

    public static final int sensors_analytics_debug_tip_off = 2131887968;

    public static final int sensors_analytics_debug_tip_only = 2131887969;

    public static final int sensors_analytics_debug_tip_track = 2131887970;

    public static final int sensors_analytics_debug_view_title = 2131887971;

    public static final int sensors_analytics_encrypt_disable = 2131887972;

    public static final int sensors_analytics_encrypt_fail = 2131887973;

    public static final int sensors_analytics_encrypt_key_null = 2131887974;

    public static final int sensors_analytics_encrypt_pass = 2131887975;

    public static final int sensors_analytics_encrypt_verify_fail_type = 2131887976;

    public static final int sensors_analytics_encrypt_verify_fail_version = 2131887977;

    public static final int sensors_analytics_heatmap = 2131887978;

    public static final int sensors_analytics_heatmap_dialog_error = 2131887979;

    public static final int sensors_analytics_heatmap_mobile_name = 2131887980;

    public static final int sensors_analytics_heatmap_network_fail = 2131887981;

    public static final int sensors_analytics_heatmap_sdk_fail = 2131887982;

    public static final int sensors_analytics_heatmap_wifi_name = 2131887983;

    public static final int sensors_analytics_popwindow_fail = 2131887984;

    public static final int sensors_analytics_remote_config = 2131887985;

    public static final int sensors_analytics_remote_fail = 2131887986;

    public static final int sensors_analytics_remote_other_error = 2131887987;

    public static final int sensors_analytics_remote_succeed = 2131887988;

    public static final int sensors_analytics_remote_tip_error_appid = 2131887989;

    public static final int sensors_analytics_remote_tip_error_disable_network = 2131887990;

    public static final int sensors_analytics_remote_tip_error_disable_remote = 2131887991;

    public static final int sensors_analytics_remote_tip_error_network = 2131887992;

    public static final int sensors_analytics_remote_tip_error_os = 2131887993;

    public static final int sensors_analytics_remote_tip_error_project = 2131887994;

    public static final int sensors_analytics_remote_tip_error_qrcode = 2131887995;

    public static final int sensors_analytics_remote_version_error = 2131887996;

    public static final int sensors_analytics_remote_version_tip = 2131887997;

    public static final int sensors_analytics_visual = 2131887998;

    public static final int sensors_analytics_visual_appid_error = 2131887999;

    public static final int sensors_analytics_visual_cache_error = 2131888000;

    public static final int sensors_analytics_visual_cache_no_property_error = 2131888001;

    public static final int sensors_analytics_visual_code_loading = 2131888002;

    public static final int sensors_analytics_visual_code_title = 2131888003;

    public static final int sensors_analytics_visual_config_error = 2131888004;

    public static final int sensors_analytics_visual_dialog_error = 2131888005;

    public static final int sensors_analytics_visual_event_error = 2131888006;

    public static final int sensors_analytics_visual_getProperty_error = 2131888007;

    public static final int sensors_analytics_visual_mobile_name = 2131888008;

    public static final int sensors_analytics_visual_network_fail = 2131888009;

    public static final int sensors_analytics_visual_other_error = 2131888010;

    public static final int sensors_analytics_visual_parseProperty_error = 2131888011;

    public static final int sensors_analytics_visual_property_error = 2131888012;

    public static final int sensors_analytics_visual_property_switch_error = 2131888013;

    public static final int sensors_analytics_visual_regex_error = 2131888014;

    public static final int sensors_analytics_visual_sa_h5 = 2131888015;

    public static final int sensors_analytics_visual_sa_h5_error = 2131888016;

    public static final int sensors_analytics_visual_sa_h5_error_link = 2131888017;

    public static final int sensors_analytics_visual_sdk_fail = 2131888018;

    public static final int sensors_analytics_visual_switch_error = 2131888019;

    public static final int sensors_analytics_visual_wifi_name = 2131888020;

    public static final int sentence_completion_title = 2131888021;

    public static final int sentence_repetition_answer_again = 2131888022;

    public static final int sentence_repetition_repeat_audio_sentence = 2131888023;

    public static final int sequence_tip = 2131888024;

    public static final int set_up_now = 2131888025;

    public static final int share_common = 2131888026;

    /**
     * share_content_txt2 (2131888027) and its _de, _es, _fr, _ja and _ko variants (2131888028 to
     * 2131888032) are separate identifiers, so the calling code selects among them.
     */
    public static final int share_content_txt2 = 2131888027;

    public static final int share_content_txt2_de = 2131888028;

    public static final int share_content_txt2_es = 2131888029;

    public static final int share_content_txt2_fr = 2131888030;

    public static final int share_content_txt2_ja = 2131888031;

    public static final int share_content_txt2_ko = 2131888032;

    public static final int share_hashtag_ai = 2131888033;

    public static final int share_hashtag_communicate = 2131888034;

    public static final int share_hashtag_eng = 2131888035;

    public static final int share_hashtag_lingochamp = 2131888036;

    public static final int share_hashtag_lingochamp_twitter = 2131888037;

    public static final int share_refer_copylink = 2131888038;

    public static final int sharing_3rd_party_error = 2131888039;

    public static final int sharing_app_uninstall_cancel_btn = 2131888040;

    public static final int sharing_app_uninstall_title = 2131888041;

    public static final int sharing_app_uninstall_to_store_btn = 2131888042;

    public static final int sharing_app_uninstall_txt = 2131888043;

    public static final int sharing_contect_create_error = 2131888044;

    public static final int sharing_user_cancel = 2131888045;

    public static final int show_text = 2131888046;

    public static final int signup_age_select_title = 2131888047;

    public static final int signup_gender_select_title = 2131888048;

    public static final int signup_language_select_chinese = 2131888049;

    public static final int signup_language_select_english = 2131888050;

    public static final int signup_language_select_japanese = 2131888051;

    public static final int signup_language_select_spanish = 2131888052;

    public static final int signup_language_select_subtitle = 2131888053;

    public static final int signup_language_select_title = 2131888054;

    public static final int signup_level_select_advanced = 2131888055;

    public static final int signup_level_select_advanced_level = 2131888056;

    public static final int signup_level_select_beginner = 2131888057;

    public static final int signup_level_select_beginner_level = 2131888058;

    public static final int signup_level_select_elementary = 2131888059;

    public static final int signup_level_select_elementary_level = 2131888060;

    public static final int signup_level_select_english = 2131888061;

    public static final int signup_level_select_notsure = 2131888062;

    public static final int signup_level_select_pt = 2131888063;

    public static final int signup_level_select_subtitle = 2131888064;

    public static final int signup_level_select_title = 2131888065;

    public static final int signup_motivation_select_subtitle = 2131888066;

    public static final int signup_motivation_select_title = 2131888067;

    public static final int signup_motivation_select_title_english = 2131888068;

    public static final int signup_personal_info_subtitle = 2131888069;

    public static final int signup_profession_select_title = 2131888070;

    public static final int silent_common_email_btn = 2131888071;

    public static final int silent_common_email_subtitle = 2131888072;

    public static final int silent_common_email_title = 2131888073;

    public static final int silent_common_email_toast1 = 2131888074;

    public static final int silent_presale_guide_btn = 2131888075;

    public static final int silent_presale_guide_subtitle = 2131888076;

    public static final int silent_welcome_page_btn_new = 2131888077;

    public static final int silent_welcome_page_privacy = 2131888078;

    public static final int silent_welcome_page_subtitle = 2131888079;

    public static final int silent_welcome_page_title = 2131888080;

    public static final int silent_welcome_page_tos = 2131888081;

    public static final int silent_welcome_page_tos_tip = 2131888082;

    public static final int skip_recording_lesson_speaking_subtitle2 = 2131888083;

    public static final int skip_recording_lt_btn_no = 2131888084;

    public static final int skip_recording_lt_btn_ok = 2131888085;

    public static final int skip_recording_lt_subtitle = 2131888086;

    public static final int skip_recording_title = 2131888087;

    public static final int skip_recording_toast_lt = 2131888088;

    public static final int sku_lifetime_name = 2131888089;

    public static final int sku_lifetime_name_des = 2131888090;

    public static final int slow_loading = 2131888091;

    public static final int sp_general_solution = 2131888092;

    public static final int sp_goal_setting = 2131888093;

    public static final int sp_pre_plan_description_1 = 2131888094;

    public static final int sp_pre_plan_description_2 = 2131888095;

    public static final int sp_pre_plan_done = 2131888096;

    public static final int sp_pre_plan_goal_time = 2131888097;

    public static final int sp_pre_plan_level_title = 2131888098;

    public static final int sp_pre_plan_pt_time = 2131888099;

    public static final int sp_pre_plan_restart_pt = 2131888100;

    public static final int sp_pre_plan_set_goal = 2131888101;

    public static final int sp_pre_plan_solution_time = 2131888102;

    public static final int sp_pre_plan_title = 2131888103;

    public static final int sp_premium = 2131888104;

    public static final int sp_premium_level_goal = 2131888105;

    public static final int sp_solution = 2131888106;

    public static final int sp_start_test = 2131888107;

    public static final int sp_start_the_test = 2131888108;

    public static final int sp_study_plan_daily_frequency = 2131888109;

    public static final int sp_study_plan_daily_goal = 2131888110;

    public static final int sp_study_plan_daily_goal_day = 2131888111;

    public static final int sp_study_plan_daily_goal_days = 2131888112;

    public static final int sp_study_plan_daily_goal_min = 2131888113;

    public static final int sp_study_plan_daily_goal_week = 2131888114;

    public static final int sp_study_plan_level = 2131888115;

    public static final int sp_study_plan_level_desc = 2131888116;

    public static final int sp_study_plan_level_desc_es = 2131888117;

    public static final int sp_study_plan_modify_desc = 2131888118;

    public static final int sp_study_plan_submit = 2131888119;

    public static final int sp_study_plan_title = 2131888120;

    public static final int sp_study_plan_unmodify_desc = 2131888121;

    public static final int spam_content = 2131888122;

    public static final int spanish = 2131888123;

    public static final int speak_course = 2131888124;

    public static final int speak_too_fast = 2131888125;

    public static final int speaking_mcq_title = 2131888126;

    public static final int spot_error_tip = 2131888127;

    /**
     * start_now is 2131888174. The forty-six numbers 2131888128 to 2131888173 after spot_error_tip
     * (2131888127) have no field, the widest skip in the table.
     */
    public static final int start_now = 2131888174;

    public static final int start_test = 2131888175;

    public static final int start_testing = 2131888176;

    public static final int status_bar_notification_info_overflow = 2131888177;

    public static final int streak = 2131888178;

    public static final int string_privacy_policy = 2131888179;

    public static final int string_tos = 2131888180;

    public static final int study_feedback_desc1 = 2131888181;

    public static final int study_plan_pc_progress = 2131888182;

    public static final int study_plan_scholarship_tip = 2131888183;

    public static final int study_record_title = 2131888184;

    public static final int submit = 2131888185;

    public static final int submit_btn = 2131888186;

    public static final int submit_successfully = 2131888187;

    public static final int subscribe_popup_resubscription_go_btn = 2131888188;

    public static final int subscribe_popup_resubscription_title = 2131888189;

    public static final int subscribe_popup_resubscription_txt = 2131888190;

    public static final int subscribe_popup_subscribed_ok_btn = 2131888191;

    public static final int subscribe_popup_subscribed_title = 2131888192;

    public static final int subscribe_popup_subscribed_txt = 2131888193;

    public static final int subscription_success_popup_btn_1 = 2131888194;

    public static final int subscription_success_popup_btn_2 = 2131888195;

    public static final int subscription_success_popup_content = 2131888196;

    public static final int subscription_success_popup_title = 2131888197;

    /**
     * tab_chat is 2131888207. The nine numbers 2131888198 to 2131888206 after
     * subscription_success_popup_title (2131888197) are unused here.
     */
    public static final int tab_chat = 2131888207;

    public static final int tab_home = 2131888208;

    public static final int tab_learn = 2131888209;

    public static final int tab_me = 2131888210;

    public static final int tab_message = 2131888211;

    public static final int tab_message_tips = 2131888212;

    public static final int tab_notifications_tips = 2131888213;

    public static final int tab_pc = 2131888214;

    /**
     * test_again is 2131888216. 2131888215 is skipped after tab_pc (2131888214).
     */
    public static final int test_again = 2131888216;

    public static final int test_too_difficult = 2131888217;

    public static final int test_too_long = 2131888218;

    public static final int thank_subtitle = 2131888219;

    public static final int tl_classroom_tooltips_cc_compliments = 2131888220;

    public static final int tl_classroom_tooltips_cc_discussion = 2131888221;

    public static final int tl_classroom_tooltips_cc_mic = 2131888222;

    public static final int tl_classroom_tooltips_tt_compliments = 2131888223;

    public static final int tl_classroom_tooltips_tt_discussion = 2131888224;

    public static final int tl_classroom_tooltips_tt_mic = 2131888225;

    public static final int tl_lesson_card_button_details = 2131888226;

    public static final int tl_lesson_card_status = 2131888227;

    public static final int tl_lesson_room_tooltips_earphones = 2131888228;

    public static final int tl_lesson_room_tooltips_no_teacher = 2131888229;

    public static final int to_b_toast_org_users = 2131888230;

    public static final int tooltip_volume_up = 2131888231;

    public static final int top_navigator_loggedin_4 = 2131888232;

    /**
     * top_select (2131888233) is followed by top_select_cannot_learn_guide, whose 2131888234 is
     * set in the static block, and then by top_selected_history_title (2131888235).
     */
    public static final int top_select = 2131888233;

    public static final int top_selected_history_title = 2131888235;

    public static final int top_up_btn = 2131888236;

    public static final int translation_error = 2131888237;

    public static final int trial_course_duration = 2131888238;

    public static final int trial_course_entry_aftsign_title = 2131888239;

    public static final int trial_course_entry_enter_button = 2131888240;

    public static final int trial_course_entry_exit_button = 2131888241;

    public static final int trial_course_entry_home_title = 2131888242;

    public static final int trial_course_level_easy = 2131888243;

    public static final int trial_course_level_hard = 2131888244;

    public static final int trial_course_level_medium = 2131888245;

    public static final int trial_course_report_complete = 2131888246;

    public static final int trial_course_report_congrats = 2131888247;

    public static final int trial_course_report_correct_rate = 2131888248;

    public static final int trial_course_report_difficult_sentence = 2131888249;

    public static final int trial_course_report_difficult_word = 2131888250;

    public static final int trial_course_report_exceed = 2131888251;

    public static final int trial_course_report_feedback = 2131888252;

    public static final int trial_course_report_good_listen_count = 2131888253;

    public static final int trial_course_report_good_record_count = 2131888254;

    public static final int trial_course_report_highlight = 2131888255;

    public static final int trial_course_report_highscore = 2131888256;

    public static final int trial_course_report_learn_again = 2131888257;

    public static final int trial_course_report_maxright = 2131888258;

    public static final int trial_course_report_nice_sentence = 2131888259;

    public static final int trial_course_report_no_wrongquestion_notice = 2131888260;

    public static final int trial_course_report_not_accurate = 2131888261;

    public static final int trial_course_report_poor = 2131888262;

    public static final int trial_course_report_sale = 2131888263;

    public static final int trial_course_report_wrongquestion = 2131888264;

    public static final int trial_info_title = 2131888265;

    public static final int trial_sr_register = 2131888266;

    public static final int tutor_book_confirm = 2131888267;

    public static final int tutor_book_failed = 2131888268;

    public static final int tutor_book_failed_blacklist = 2131888269;

    public static final int tutor_book_failed_conflict = 2131888270;

    public static final int tutor_book_failed_expire = 2131888271;

    public static final int tutor_book_failed_full = 2131888272;

    public static final int tutor_book_failed_lesson_invalid = 2131888273;

    public static final int tutor_book_failed_no_remain = 2131888274;

    public static final int tutor_book_failed_too_frequent = 2131888275;

    public static final int tutor_book_failed_unknown = 2131888276;

    public static final int tutor_book_success_detail = 2131888277;

    public static final int tutor_corner_audience_block_notice = 2131888278;

    public static final int tutor_corner_blacklist_notice = 2131888279;

    public static final int tutor_corner_cancel = 2131888280;

    public static final int tutor_corner_full = 2131888281;

    public static final int tutor_corner_h5_sale_page_module1_subtitle = 2131888282;

    public static final int tutor_corner_h5_sale_page_module1_text1 = 2131888283;

    public static final int tutor_corner_h5_sale_page_module1_text2 = 2131888284;

    public static final int tutor_corner_h5_sale_page_module1_title = 2131888285;

    public static final int tutor_corner_launch_popup_btn = 2131888286;

    public static final int tutor_corner_launch_popup_subtitle = 2131888287;

    public static final int tutor_corner_launch_popup_title = 2131888288;

    public static final int tutor_corner_room_audience_notice = 2131888289;

    public static final int tutor_corner_room_current_topic = 2131888290;

    public static final int tutor_corner_room_earphone_tips = 2131888291;

    public static final int tutor_corner_room_ending_notice = 2131888292;

    public static final int tutor_corner_room_ending_tutor_end = 2131888293;

    public static final int tutor_corner_room_ending_tutor_end_btn = 2131888294;

    public static final int tutor_corner_room_ending_user_end = 2131888295;

    public static final int tutor_corner_room_mic_status_close = 2131888296;

    public static final int tutor_corner_room_mic_status_open = 2131888297;

    public static final int tutor_corner_room_quit_confirm_title = 2131888298;

    public static final int tutor_corner_room_start_count_down = 2131888299;

    public static final int tutor_corner_session_cancel_notice = 2131888300;

    public static final int tutor_enter_session = 2131888301;

    public static final int tutor_lesson_audience_tips = 2131888302;

    public static final int tutor_lesson_count_down = 2131888303;

    public static final int tutor_lesson_entry = 2131888304;

    public static final int tutor_lesson_latest = 2131888305;

    public static final int tutor_lesson_likes_comment = 2131888306;

    public static final int tutor_lesson_remindbanner1 = 2131888307;

    public static final int tutor_lesson_remindbanner2 = 2131888308;

    public static final int tutor_lesson_remindbanner3 = 2131888309;

    public static final int tutor_lesson_status = 2131888310;

    public static final int tutor_lesson_students_tips = 2131888311;

    public static final int tutor_presale_ab_content10 = 2131888312;

    public static final int tutor_presale_ab_content11 = 2131888313;

    public static final int tutor_presale_ab_content8 = 2131888314;

    public static final int tutor_presale_ab_content9 = 2131888315;

    public static final int tutor_room_sale_entry = 2131888316;

    public static final int tutor_seats_left = 2131888317;

    public static final int twitter = 2131888318;

    public static final int ui_all = 2131888319;

    public static final int ui_click_start_record = 2131888320;

    public static final int ui_click_stop_record = 2131888321;

    public static final int ui_config_permission = 2131888322;

    /**
     * ui_loading_end (2131888325) follows ui_learn_studying (2131888324), the second of the two
     * ui_learn_* values from the static block.
     */
    public static final int ui_loading_end = 2131888325;

    public static final int ui_loading_failed_and_retry = 2131888326;

    public static final int ui_permission_tips = 2131888327;

    public static final int ui_rate_dialog_content = 2131888328;

    public static final int ui_rate_dialog_negative_button = 2131888329;

    public static final int ui_rate_dialog_neutral_button = 2131888330;

    public static final int ui_rate_dialog_positive_button = 2131888331;

    public static final int ui_rate_dialog_title = 2131888332;

    public static final int unable_to_continue = 2131888333;

    public static final int unable_to_upload = 2131888334;

    public static final int uncorrect_sentence = 2131888335;

    public static final int uncorrect_word = 2131888336;

    public static final int unit_untranslatable = 2131888337;

    public static final int unit_x = 2131888338;

    public static final int unlock_now = 2131888339;

    public static final int unsynchronized_subtitle = 2131888340;

    public static final int user_difficulty_custom_description = 2131888341;

    public static final int user_difficulty_custom_title = 2131888342;

    /**
     * vc_compose_name (2131888343) sorts before vc_compound_content (2131888344) because 's' is
     * lower than 'u' at the fifth letter of the suffix. vc_delete's 2131888345 follows from the
     * static block.
     */
    public static final int vc_compose_name = 2131888343;

    public static final int vc_compound_content = 2131888344;

    public static final int vc_detail_reload_dialog_content = 2131888346;

    public static final int vc_detail_reload_dialog_title = 2131888347;

    public static final int vc_detail_resource_not_access = 2131888348;

    public static final int vc_detail_retry = 2131888349;

    public static final int vc_detail_share_content_1 = 2131888350;

    public static final int vc_detail_share_hashtag = 2131888351;

    public static final int vc_discard_state_content = 2131888352;

    public static final int vc_dub_processing = 2131888353;

    public static final int vc_dubbing_continue = 2131888354;

    public static final int vc_dubbing_quit = 2131888355;

    public static final int vc_dubbing_restart = 2131888356;

    public static final int vc_encourage_text_1 = 2131888357;

    public static final int vc_encourage_text_2 = 2131888358;

    public static final int vc_encourage_text_3 = 2131888359;

    public static final int vc_encourage_text_4 = 2131888360;

    public static final int vc_encourage_toast = 2131888361;

    public static final int vc_invalid = 2131888362;

    public static final int vc_learn_lingo_video_empty = 2131888363;

    /**
     * vc_report_accuracy (2131888365) starts the vc_report_* run right after vc_report
     * (2131888364), which is set in the static block.
     */
    public static final int vc_report_accuracy = 2131888365;

    public static final int vc_report_fluency = 2131888366;

    public static final int vc_report_pronunciation = 2131888367;

    public static final int vc_report_rhythm = 2131888368;

    public static final int vc_report_source = 2131888369;

    public static final int vc_report_submit = 2131888370;

    public static final int vc_report_success = 2131888371;

    public static final int vc_report_upload_failed = 2131888372;

    public static final int vc_report_uploading = 2131888373;

    public static final int vc_revoke_state_content = 2131888374;

    public static final int vc_share = 2131888375;

    public static final int version_update_guidance_button = 2131888376;

    public static final int version_update_guidance_notice = 2131888377;

    public static final int version_update_guidance_title = 2131888378;

    public static final int video_course_detail_continue_tip = 2131888379;

    public static final int video_play = 2131888380;

    public static final int video_subtitle_feedback = 2131888381;

    public static final int videoplayer_wrong_toast = 2131888382;

    /**
     * view_details is 2131888387. 2131888383 to 2131888386 are skipped after
     * videoplayer_wrong_toast (2131888382).
     */
    public static final int view_details = 2131888387;

    public static final int view_passage_btn = 2131888388;

    public static final int view_passage_title = 2131888389;

    public static final int view_report = 2131888390;

    public static final int vocabulary_no_detail_source = 2131888391;

    public static final int vocabulary_no_detail_tip = 2131888392;

    public static final int warmup = 2131888393;

    public static final int warmup_loading_desc1 = 2131888394;

    public static final int warmup_loading_desc2 = 2131888395;

    public static final int web_dialog_payment_success_content = 2131888396;

    public static final int web_dialog_payment_success_title = 2131888397;

    public static final int web_nothing_restore = 2131888398;

    public static final int welcome_new_description = 2131888399;

    public static final int welcome_new_description1 = 2131888400;

    public static final int welcome_new_login = 2131888401;

    public static final int welcome_new_start = 2131888402;

    public static final int welcome_page_login = 2131888403;

    public static final int welcome_page_login_btn = 2131888404;

    public static final int welcome_tos_tips = 2131888405;

    /**
     * word_book (2131888406) is followed by word_guide (2131888407, from the static block) and
     * then work_produce_loading (2131888408).
     */
    public static final int word_book = 2131888406;

    public static final int work_produce_loading = 2131888408;

    public static final int work_rank = 2131888409;

    public static final int yes = 2131888410;

    public static final int you_may_also_like = 2131888411;

    /**
     * youtube has the highest value in the table, 2131888412. A number above it has no matching
     * field here.
     */
    public static final int youtube = 2131888412;

    static {
        // Gives each of the 43 blank fields declared at the top its single value. The Java rules
        // on definite assignment reject the class if one is missed or set twice. Until this block
        // finishes, those fields read 0, and passing 0 to a resource lookup finds no resource. The
        // assignments are listed in alphabetical order, not in the order the fields were declared.
        center_cancel = 2131886494;
        center_confirm = 2131886496;
        center_ok = 2131886498;
        center_tips = 2131886501;
        course_delete_failed = 2131886597;
        course_delete_title = 2131886598;
        course_delete_toast = 2131886599;
        course_invalid_desc = 2131886601;
        font_gilroy_bold = 2131886760;
        learn_completed = 2131886867;
        learn_guide_my_record = 2131886875;
        learn_guide_original_record = 2131886876;
        learn_guide_record_again = 2131886877;
        learn_guide_tap_record = 2131886878;
        learn_guide_tap_stop_record = 2131886879;
        learn_quiz_mode = 2131886907;
        learn_quiz_mode_roleplay = 2131886908;
        learn_quiz_mode_solo = 2131886909;
        learn_quiz_report_correctness = 2131886911;
        learn_quiz_report_fluency = 2131886912;
        learn_quiz_report_pronunciation = 2131886913;
        learn_quiz_report_rhythm = 2131886914;
        learn_session_title = 2131886924;
        learn_start_learning = 2131886925;
        learn_study_continue = 2131886928;
        learn_study_next = 2131886930;
        learn_study_restart = 2131886932;
        learn_study_start_over = 2131886933;
        learn_study_title_audio = 2131886934;
        learn_study_title_normal = 2131886935;
        // ok_btn is declared first among the blank fields but is assigned here, in its
        // alphabetical place after the learn_* values. Its 2131887488 lies between number_tip and
        // open_push_popup_btn.
        ok_btn = 2131887488;
        recorder_error_check_permission_retry = 2131887824;
        recorder_error_retry = 2131887825;
        score_fighting = 2131887915;
        score_good = 2131887916;
        score_great = 2131887917;
        score_perfect = 2131887918;
        top_select_cannot_learn_guide = 2131888234;
        ui_learn_completed = 2131888323;
        ui_learn_studying = 2131888324;
        vc_delete = 2131888345;
        vc_report = 2131888364;
        word_guide = 2131888407;
    }

    /**
     * Private and empty, so no instance can be created outside this class. Every field is static,
     * so an instance would carry no state.
     */
    private R$string() {
    }
}
