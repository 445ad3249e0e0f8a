/*
 * Maps 2142 names to distinct int values for Android's R-class lookup, with every value sharing
 * the high half 0x7f12 and its low half rising from 0x0000 to 0x091c in the ordinal character
 * order of the names. 2113 fields carry their value in the declaration, while 29 are declared
 * without one and get it from the static initializer at the end. That initializer runs once, when
 * the class is first initialized. After it runs, nothing reads or changes any value, and no
 * instance can be made. Of the 2333 values in that span, 191 belong to no name here; they fall in
 * runs between neighbouring names.
 */
package com.liulishuo.lingochamp.lt;

/**
 * Final, with only static members and a private constructor, so it works purely as a namespace of
 * constants. It cannot be subclassed, and members are reached as R$string.name with no instance.
 * The $ is an ordinary identifier character in Java, so every reference must spell the class name
 * with it.
 */
public final class R$string {

	/**
	 * Lowest value in the set, 0x7f120000, decimal 2131886080. It sorts ahead of every abc_ name
	 * because names compare by character code: uppercase 'L' is 0x4C, below lowercase 'a' at 0x61.
	 * In a case-blind order it would instead fall among the live_tab_ names near 0x7f120440 to
	 * 0x7f12044a.
	 */
	public static final int Live_tab_title = 0x7f120000;
	/**
	 * The abc_ names hold 27 consecutive values, 0x7f120001 to 0x7f12001b, with no holes. Inside
	 * the run, abc_action_bar_home_description precedes abc_action_bar_up_description because 'h'
	 * < 'u'. abc_activity_chooser_view_see_all (0x7f120005) precedes
	 * abc_activitychooserview_choose_application (0x7f120006) because '_' (0x5F) is below 'c'
	 * (0x63).
	 */
	public static final int abc_action_bar_home_description = 0x7f120001;
	public static final int abc_action_bar_up_description = 0x7f120002;
	public static final int abc_action_menu_overflow_description = 0x7f120003;
	public static final int abc_action_mode_done = 0x7f120004;
	public static final int abc_activity_chooser_view_see_all = 0x7f120005;
	public static final int abc_activitychooserview_choose_application = 0x7f120006;
	public static final int abc_capital_off = 0x7f120007;
	public static final int abc_capital_on = 0x7f120008;
	public static final int abc_menu_alt_shortcut_label = 0x7f120009;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;
	public static final int abc_menu_delete_shortcut_label = 0x7f12000b;
	public static final int abc_menu_enter_shortcut_label = 0x7f12000c;
	public static final int abc_menu_function_shortcut_label = 0x7f12000d;
	public static final int abc_menu_meta_shortcut_label = 0x7f12000e;
	public static final int abc_menu_shift_shortcut_label = 0x7f12000f;
	public static final int abc_menu_space_shortcut_label = 0x7f120010;
	public static final int abc_menu_sym_shortcut_label = 0x7f120011;
	public static final int abc_prepend_shortcut_label = 0x7f120012;
	public static final int abc_search_hint = 0x7f120013;
	public static final int abc_searchview_description_clear = 0x7f120014;
	public static final int abc_searchview_description_query = 0x7f120015;
	public static final int abc_searchview_description_search = 0x7f120016;
	public static final int abc_searchview_description_submit = 0x7f120017;
	public static final int abc_searchview_description_voice = 0x7f120018;
	public static final int abc_shareactionprovider_share_with = 0x7f120019;
	public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;
	public static final int abc_toolbar_collapse_description = 0x7f12001b;
	/**
	 * access_asr_des at 0x7f12001c sits between the abc_ and activity_ runs, since "acc" is above
	 * "abc" ('c' > 'b') and below "act" ('c' < 't'). Each value here is exactly one more than the
	 * last, so inserting a new name in sorted order while keeping that pattern would mean
	 * renumbering everything after it.
	 */
	public static final int access_asr_des = 0x7f12001c;
	/**
	 * The activity_ names take 0x7f12001d to 0x7f120038, 28 values. activity_mcp1_3 (0x7f120020)
	 * comes before activity_mcq (0x7f120021) because the first difference is 'p' against 'q'. The
	 * 1_3 after it plays no part in that comparison.
	 */
	public static final int activity_click_and_drag = 0x7f12001d;
	public static final int activity_dictation = 0x7f12001e;
	public static final int activity_locating = 0x7f12001f;
	public static final int activity_mcp1_3 = 0x7f120020;
	public static final int activity_mcq = 0x7f120021;
	public static final int activity_open_question = 0x7f120022;
	public static final int activity_oral_reading = 0x7f120023;
	public static final int activity_role_play = 0x7f120024;
	public static final int activity_sentence_fragments = 0x7f120025;
	public static final int activity_sentence_repetition = 0x7f120026;
	public static final int activity_spot_errors = 0x7f120027;
	public static final int activity_text_sequence = 0x7f120028;
	public static final int activity_tip_activity = 0x7f120029;
	public static final int activity_tip_choice = 0x7f12002a;
	public static final int activity_tip_chunk = 0x7f12002b;
	public static final int activity_tip_feedback_succeed = 0x7f12002c;
	/**
	 * activity_tip_helpful (0x7f12002d) precedes activity_tip_helpful_feedback_succeed
	 * (0x7f12002e), because a name that is a prefix of another sorts first. That one precedes
	 * activity_tip_helpful_no (0x7f12002f) since 'f' < 'n', and activity_tip_helpful_yes
	 * (0x7f120030) ends the chain.
	 */
	public static final int activity_tip_helpful = 0x7f12002d;
	public static final int activity_tip_helpful_feedback_succeed = 0x7f12002e;
	public static final int activity_tip_helpful_no = 0x7f12002f;
	public static final int activity_tip_helpful_yes = 0x7f120030;
	public static final int activity_tip_next = 0x7f120031;
	public static final int activity_tip_no_need_to_request = 0x7f120032;
	public static final int activity_tip_no_tip = 0x7f120033;
	public static final int activity_tip_no_tip_description = 0x7f120034;
	public static final int activity_tip_request = 0x7f120035;
	public static final int activity_tip_stem = 0x7f120036;
	public static final int activity_volume_toast = 0x7f120037;
	public static final int activity_word_fragments = 0x7f120038;
	/**
	 * add_plan_toast (0x7f120039) sorts ahead of additional_description (0x7f12003a) because after
	 * "add" the next characters are '_' (0x5F) and 'i' (0x69). additional_description_guide
	 * follows at 0x7f12003b as the longer name sharing that prefix.
	 */
	public static final int add_plan_toast = 0x7f120039;
	public static final int additional_description = 0x7f12003a;
	public static final int additional_description_guide = 0x7f12003b;
	/**
	 * The aimate_ names fill 67 consecutive values, 0x7f12003c to 0x7f12007e. aimate_0_counts
	 * leads the run because '0' (0x30) is below every letter. aimate_error1 to aimate_error5
	 * (0x7f12004c to 0x7f120050) line up in numeric order only because each suffix is a single
	 * digit.
	 */
	public static final int aimate_0_counts = 0x7f12003c;
	public static final int aimate_add_credits_toptips = 0x7f12003d;
	public static final int aimate_change_role_btn = 0x7f12003e;
	public static final int aimate_chat_history = 0x7f12003f;
	public static final int aimate_choose_topic_btn = 0x7f120040;
	public static final int aimate_choose_topic_count = 0x7f120041;
	public static final int aimate_choose_topic_greeting = 0x7f120042;
	public static final int aimate_choose_topic_share_btn = 0x7f120043;
	public static final int aimate_choose_topic_title = 0x7f120044;
	public static final int aimate_comment_title = 0x7f120045;
	public static final int aimate_complete_btn = 0x7f120046;
	public static final int aimate_continue_btn = 0x7f120047;
	public static final int aimate_creditsadd_tips = 0x7f120048;
	public static final int aimate_credtis_left = 0x7f120049;
	public static final int aimate_end_conversation = 0x7f12004a;
	public static final int aimate_end_status = 0x7f12004b;
	public static final int aimate_error1 = 0x7f12004c;
	public static final int aimate_error2 = 0x7f12004d;
	public static final int aimate_error3 = 0x7f12004e;
	public static final int aimate_error4 = 0x7f12004f;
	public static final int aimate_error5 = 0x7f120050;
	public static final int aimate_gpt3_5_support = 0x7f120051;
	public static final int aimate_guidance1 = 0x7f120052;
	public static final int aimate_guidance2 = 0x7f120053;
	public static final int aimate_guidance3 = 0x7f120054;
	public static final int aimate_guidance4 = 0x7f120055;
	public static final int aimate_guidance5 = 0x7f120056;
	/**
	 * aimate_guidance5_ko (0x7f120057) lands between aimate_guidance5 (0x7f120056) and
	 * aimate_guidance6 (0x7f120058). It follows the shorter name it extends, and it precedes
	 * guidance6 because the first difference is '5' against '6'.
	 */
	public static final int aimate_guidance5_ko = 0x7f120057;
	public static final int aimate_guidance6 = 0x7f120058;
	public static final int aimate_guidance7 = 0x7f120059;
	/**
	 * aimate_guidance_btn (0x7f12005a) follows aimate_guidance7 (0x7f120059) because '_' (0x5F) is
	 * above every digit (0x30 to 0x39). The ..._opening names after it are then ordered by their
	 * letters.
	 */
	public static final int aimate_guidance_btn = 0x7f12005a;
	public static final int aimate_guidance_cocoopening = 0x7f12005b;
	public static final int aimate_guidance_emmaopening = 0x7f12005c;
	public static final int aimate_guidance_piaoopening = 0x7f12005d;
	public static final int aimate_guidance_songopening = 0x7f12005e;
	public static final int aimate_memory_empty_btn = 0x7f12005f;
	public static final int aimate_memory_empty_descp = 0x7f120060;
	public static final int aimate_memory_title = 0x7f120061;
	public static final int aimate_message_ending = 0x7f120062;
	public static final int aimate_message_ending_ko = 0x7f120063;
	public static final int aimate_message_perfect = 0x7f120064;
	public static final int aimate_message_tips = 0x7f120065;
	public static final int aimate_next_btn = 0x7f120066;
	public static final int aimate_report = 0x7f120067;
	public static final int aimate_report_btn = 0x7f120068;
	public static final int aimate_retry_btn = 0x7f120069;
	public static final int aimate_rule_1 = 0x7f12006a;
	public static final int aimate_rule_tips = 0x7f12006b;
	public static final int aimate_rule_title = 0x7f12006c;
	public static final int aimate_share_btn = 0x7f12006d;
	public static final int aimate_share_content = 0x7f12006e;
	public static final int aimate_share_content2 = 0x7f12006f;
	public static final int aimate_share_tips = 0x7f120070;
	/**
	 * aimate_texterror_ko (0x7f120072) comes before aimate_texterrortrans (0x7f120073): after the
	 * shared "texterror", '_' is below 't'. aimate_texterrortrans_ko then follows its own prefix
	 * at 0x7f120074.
	 */
	public static final int aimate_texterror = 0x7f120071;
	public static final int aimate_texterror_ko = 0x7f120072;
	public static final int aimate_texterrortrans = 0x7f120073;
	public static final int aimate_texterrortrans_ko = 0x7f120074;
	public static final int aimate_tips3 = 0x7f120075;
	public static final int aimate_topic = 0x7f120076;
	public static final int aimate_topic_etiquette_description = 0x7f120077;
	public static final int aimate_topic_etiquette_description2 = 0x7f120078;
	public static final int aimate_topic_etiquette_title = 0x7f120079;
	public static final int aimate_topic_introduction = 0x7f12007a;
	public static final int aimate_topic_phrases = 0x7f12007b;
	public static final int aimate_topic_title = 0x7f12007c;
	public static final int aimate_topic_words = 0x7f12007d;
	public static final int aimate_total_counts = 0x7f12007e;
	/**
	 * album_work (0x7f12007f) divides the aimate_ and alix_ runs, since "alb" is above "aim" ('l'
	 * > 'i') and below "ali" ('b' < 'i'). The alix_ names then take 29 consecutive values,
	 * 0x7f120080 to 0x7f12009c.
	 */
	public static final int album_work = 0x7f12007f;
	public static final int alix_action_grant = 0x7f120080;
	public static final int alix_cancel = 0x7f120081;
	public static final int alix_cancel_collection_fail = 0x7f120082;
	public static final int alix_cancel_collection_ok = 0x7f120083;
	public static final int alix_collection_null = 0x7f120084;
	public static final int alix_collection_null_button = 0x7f120085;
	public static final int alix_difficulty_choose = 0x7f120086;
	public static final int alix_home_achievements = 0x7f120087;
	public static final int alix_home_coach_change = 0x7f120088;
	public static final int alix_home_greeting_intro = 0x7f120089;
	public static final int alix_home_greeting_nickname = 0x7f12008a;
	public static final int alix_home_no_course_toast = 0x7f12008b;
	public static final int alix_label_new = 0x7f12008c;
	public static final int alix_label_trial = 0x7f12008d;
	public static final int alix_lesson_new = 0x7f12008e;
	public static final int alix_lesson_recommend = 0x7f12008f;
	/**
	 * alix_level_all (0x7f120090) precedes alix_levels_advanced (0x7f120091) because, after
	 * "alix_level", '_' (0x5F) is below 's' (0x73). alix_levels_all (0x7f120092) then sits between
	 * advanced and beginner by ordinary letter order.
	 */
	public static final int alix_level_all = 0x7f120090;
	public static final int alix_levels_advanced = 0x7f120091;
	public static final int alix_levels_all = 0x7f120092;
	public static final int alix_levels_beginner = 0x7f120093;
	public static final int alix_levels_elementary = 0x7f120094;
	public static final int alix_levels_intermediate = 0x7f120095;
	public static final int alix_purchase_btn = 0x7f120096;
	public static final int alix_purchase_content = 0x7f120097;
	public static final int alix_purchase_limit_toast = 0x7f120098;
	public static final int alix_request_record_permission_tips = 0x7f120099;
	public static final int alix_retry = 0x7f12009a;
	public static final int alix_try_again_title = 0x7f12009b;
	public static final int alix_type = 0x7f12009c;
	/**
	 * all (0x7f12009d), all_course_pt_entrance (0x7f12009e) and all_courses (0x7f12009f) show the
	 * prefix rule twice. The bare word sorts first, and after "all_course" the '_' of the first
	 * longer name is below the 's' of the second.
	 */
	public static final int all = 0x7f12009d;
	public static final int all_course_pt_entrance = 0x7f12009e;
	public static final int all_courses = 0x7f12009f;
	/**
	 * alphabet (0x7f1200a0) is followed by alphabet_description and alphabet_intro (0x7f1200a1,
	 * 0x7f1200a2) in letter order of their suffixes. androidx_startup comes next at 0x7f1200a3.
	 */
	public static final int alphabet = 0x7f1200a0;
	public static final int alphabet_description = 0x7f1200a1;
	public static final int alphabet_intro = 0x7f1200a2;
	public static final int androidx_startup = 0x7f1200a3;
	/**
	 * Every app_live_salepage2_ name (0x7f1200a4 to 0x7f1200e8, 69 values) comes before every
	 * app_live_salepage_ name (0x7f1200e9 to 0x7f120119, 49 values). At the first difference, '2'
	 * (0x32) is below '_' (0x5F).
	 */
	public static final int app_live_salepage2_module2 = 0x7f1200a4;
	public static final int app_live_salepage2_module2_desc1 = 0x7f1200a5;
	public static final int app_live_salepage2_module2_desc1_1 = 0x7f1200a6;
	public static final int app_live_salepage2_module2_desc2 = 0x7f1200a7;
	public static final int app_live_salepage2_module2_desc2_1 = 0x7f1200a8;
	public static final int app_live_salepage2_module2_desc3_1 = 0x7f1200a9;
	public static final int app_live_salepage2_module2_desc3_2 = 0x7f1200aa;
	public static final int app_live_salepage2_module2_desc4 = 0x7f1200ab;
	public static final int app_live_salepage2_module2_desc4_1 = 0x7f1200ac;
	public static final int app_live_salepage2_module2_desc4_2 = 0x7f1200ad;
	public static final int app_live_salepage2_module2_desc4_3 = 0x7f1200ae;
	public static final int app_live_salepage2_module2_desc4_4 = 0x7f1200af;
	public static final int app_live_salepage2_module2_desc4_5 = 0x7f1200b0;
	public static final int app_live_salepage2_module3 = 0x7f1200b1;
	public static final int app_live_salepage2_module3_btn = 0x7f1200b2;
	public static final int app_live_salepage2_module3_comment1 = 0x7f1200b3;
	public static final int app_live_salepage2_module3_comment2 = 0x7f1200b4;
	public static final int app_live_salepage2_module3_comment3 = 0x7f1200b5;
	public static final int app_live_salepage2_module3_comment4 = 0x7f1200b6;
	/**
	 * app_live_salepage2_module3_comment6 (0x7f1200b7) directly follows comment4 (0x7f1200b6).
	 * Values follow the names actually declared, so a suffix skipped in the names leaves no hole
	 * in the numbers.
	 */
	public static final int app_live_salepage2_module3_comment6 = 0x7f1200b7;
	public static final int app_live_salepage2_module3_des = 0x7f1200b8;
	public static final int app_live_salepage2_module3_lessonkind1 = 0x7f1200b9;
	public static final int app_live_salepage2_module3_lessonkind2 = 0x7f1200ba;
	public static final int app_live_salepage2_module3_lessonkind3 = 0x7f1200bb;
	public static final int app_live_salepage2_module3_lessonkind4 = 0x7f1200bc;
	public static final int app_live_salepage2_module3_lessonkind5 = 0x7f1200bd;
	public static final int app_live_salepage2_module4 = 0x7f1200be;
	public static final int app_live_salepage2_module4_comment1 = 0x7f1200bf;
	public static final int app_live_salepage2_module4_desc1 = 0x7f1200c0;
	public static final int app_live_salepage2_module4_desc2 = 0x7f1200c1;
	public static final int app_live_salepage2_module4_desc3 = 0x7f1200c2;
	public static final int app_live_salepage2_module4_desc4 = 0x7f1200c3;
	public static final int app_live_salepage2_module4_desc5 = 0x7f1200c4;
	public static final int app_live_salepage2_module4_desc6 = 0x7f1200c5;
	public static final int app_live_salepage2_module5_comment1 = 0x7f1200c6;
	public static final int app_live_salepage2_module5_comment2 = 0x7f1200c7;
	public static final int app_live_salepage2_module5_comment3 = 0x7f1200c8;
	public static final int app_live_salepage2_module5_comment4 = 0x7f1200c9;
	public static final int app_live_salepage2_module5_comment5 = 0x7f1200ca;
	public static final int app_live_salepage2_module5_comment6 = 0x7f1200cb;
	public static final int app_live_salepage2_module5_comment_title = 0x7f1200cc;
	public static final int app_live_salepage2_module5_job1 = 0x7f1200cd;
	public static final int app_live_salepage2_module5_job2 = 0x7f1200ce;
	public static final int app_live_salepage2_module5_job3 = 0x7f1200cf;
	public static final int app_live_salepage2_module5_job4 = 0x7f1200d0;
	public static final int app_live_salepage2_module5_job5 = 0x7f1200d1;
	public static final int app_live_salepage2_module5_job6 = 0x7f1200d2;
	public static final int app_live_salepage2_module5_name1 = 0x7f1200d3;
	public static final int app_live_salepage2_module5_name2 = 0x7f1200d4;
	public static final int app_live_salepage2_module5_name3 = 0x7f1200d5;
	public static final int app_live_salepage2_module5_name4 = 0x7f1200d6;
	public static final int app_live_salepage2_module5_name5 = 0x7f1200d7;
	public static final int app_live_salepage2_module5_name6 = 0x7f1200d8;
	public static final int app_live_salepage2_slogan = 0x7f1200d9;
	/**
	 * Digit suffixes sort as text, not as numbers. des1 is 0x7f1200da, des10 to des13 take
	 * 0x7f1200db to 0x7f1200de, des2 is 0x7f1200df, and des9 is 0x7f1200e5. A reader looking for
	 * des10 just after des9 will not find it there.
	 */
	public static final int app_live_salepage2_table_des1 = 0x7f1200da;
	public static final int app_live_salepage2_table_des10 = 0x7f1200db;
	public static final int app_live_salepage2_table_des11 = 0x7f1200dc;
	public static final int app_live_salepage2_table_des12 = 0x7f1200dd;
	public static final int app_live_salepage2_table_des13 = 0x7f1200de;
	public static final int app_live_salepage2_table_des2 = 0x7f1200df;
	public static final int app_live_salepage2_table_des3 = 0x7f1200e0;
	public static final int app_live_salepage2_table_des4 = 0x7f1200e1;
	public static final int app_live_salepage2_table_des5 = 0x7f1200e2;
	public static final int app_live_salepage2_table_des6 = 0x7f1200e3;
	public static final int app_live_salepage2_table_des7 = 0x7f1200e4;
	public static final int app_live_salepage2_table_des9 = 0x7f1200e5;
	public static final int app_live_salepage2_table_free = 0x7f1200e6;
	public static final int app_live_salepage2_table_title = 0x7f1200e7;
	public static final int app_live_salepage2_tutor_lesson = 0x7f1200e8;
	/**
	 * The underscore family repeats many suffixes of the salepage2 family, but they are separate
	 * fields with separate values. app_live_salepage_module2 is 0x7f1200e9 while
	 * app_live_salepage2_module2 is 0x7f1200a4, 69 apart, so the two cannot be swapped for each
	 * other.
	 */
	public static final int app_live_salepage_module2 = 0x7f1200e9;
	public static final int app_live_salepage_module2_desc1 = 0x7f1200ea;
	public static final int app_live_salepage_module2_desc2 = 0x7f1200eb;
	public static final int app_live_salepage_module2_desc3_1 = 0x7f1200ec;
	public static final int app_live_salepage_module2_desc3_2 = 0x7f1200ed;
	public static final int app_live_salepage_module2_desc3_3 = 0x7f1200ee;
	public static final int app_live_salepage_module2_desc3_4 = 0x7f1200ef;
	public static final int app_live_salepage_module2_desc3_5 = 0x7f1200f0;
	public static final int app_live_salepage_module2_point1 = 0x7f1200f1;
	public static final int app_live_salepage_module2_point2 = 0x7f1200f2;
	public static final int app_live_salepage_module2_point3 = 0x7f1200f3;
	public static final int app_live_salepage_module3 = 0x7f1200f4;
	public static final int app_live_salepage_module3_comment1 = 0x7f1200f5;
	public static final int app_live_salepage_module3_comment2 = 0x7f1200f6;
	public static final int app_live_salepage_module3_comment3 = 0x7f1200f7;
	public static final int app_live_salepage_module3_desc = 0x7f1200f8;
	public static final int app_live_salepage_module3_lessonkind1 = 0x7f1200f9;
	public static final int app_live_salepage_module3_lessonkind2 = 0x7f1200fa;
	public static final int app_live_salepage_module3_lessonkind3 = 0x7f1200fb;
	public static final int app_live_salepage_module4 = 0x7f1200fc;
	public static final int app_live_salepage_module4_comment1 = 0x7f1200fd;
	public static final int app_live_salepage_module4_comment_title = 0x7f1200fe;
	public static final int app_live_salepage_module4_desc = 0x7f1200ff;
	public static final int app_live_salepage_module5_comment1 = 0x7f120100;
	public static final int app_live_salepage_module5_comment2 = 0x7f120101;
	public static final int app_live_salepage_module5_comment3 = 0x7f120102;
	public static final int app_live_salepage_module5_comment4 = 0x7f120103;
	public static final int app_live_salepage_module5_comment5 = 0x7f120104;
	public static final int app_live_salepage_module5_comment6 = 0x7f120105;
	public static final int app_live_salepage_module5_job1 = 0x7f120106;
	public static final int app_live_salepage_module5_job2 = 0x7f120107;
	public static final int app_live_salepage_module5_job3 = 0x7f120108;
	public static final int app_live_salepage_module5_job4 = 0x7f120109;
	public static final int app_live_salepage_module5_job5 = 0x7f12010a;
	public static final int app_live_salepage_module5_job6 = 0x7f12010b;
	public static final int app_live_salepage_module5_name1 = 0x7f12010c;
	public static final int app_live_salepage_module5_name2 = 0x7f12010d;
	public static final int app_live_salepage_module5_name3 = 0x7f12010e;
	public static final int app_live_salepage_module5_name4 = 0x7f12010f;
	public static final int app_live_salepage_module5_name5 = 0x7f120110;
	public static final int app_live_salepage_module5_name6 = 0x7f120111;
	public static final int app_live_salepage_slogan = 0x7f120112;
	public static final int app_live_salepage_table_free = 0x7f120113;
	public static final int app_live_salepage_table_right1 = 0x7f120114;
	public static final int app_live_salepage_table_right2 = 0x7f120115;
	public static final int app_live_salepage_table_right3 = 0x7f120116;
	public static final int app_live_salepage_table_right4 = 0x7f120117;
	/**
	 * app_live_salepage_table_right6 (0x7f120118) follows right4 (0x7f120117) with nothing in
	 * between. Here too, a skipped numeral in the names does not open a gap in the values.
	 */
	public static final int app_live_salepage_table_right6 = 0x7f120118;
	public static final int app_live_salepage_table_title = 0x7f120119;
	/**
	 * app_name (0x7f12011a), appbar_scrolling_view_behavior (0x7f12011b) and apple_method
	 * (0x7f12011c) are ordered by the character after "app": '_' (0x5F) < 'b' (0x62) < 'l' (0x6C).
	 */
	public static final int app_name = 0x7f12011a;
	public static final int appbar_scrolling_view_behavior = 0x7f12011b;
	public static final int apple_method = 0x7f12011c;
	/**
	 * First break in the numbering: apple_method is 0x7f12011c and this field is 0x7f120120, so
	 * 0x7f12011d, 0x7f12011e and 0x7f12011f belong to no field here. Looking up any of those three
	 * by value in this class finds no name. Later values are not shifted down to close the gap.
	 */
	public static final int audio_record_error = 0x7f120120;
	public static final int audioplay_wrong_toast = 0x7f120121;
	public static final int authority_disable_next_level_popup_content = 0x7f120122;
	public static final int authority_disable_this_level_popup_content = 0x7f120123;
	public static final int authority_popup_request_btn = 0x7f120124;
	public static final int authority_popup_sent_btn = 0x7f120125;
	public static final int authority_popup_sent_toast_content = 0x7f120126;
	/**
	 * The avatar_nick_set_page_ names take 0x7f120127 to 0x7f12012a in the order enter_nick, save,
	 * title, upload, following their first differing letters 'e' < 's' < 't' < 'u'.
	 */
	public static final int avatar_nick_set_page_enter_nick = 0x7f120127;
	public static final int avatar_nick_set_page_save = 0x7f120128;
	public static final int avatar_nick_set_page_title = 0x7f120129;
	public static final int avatar_nick_set_page_upload = 0x7f12012a;
	/**
	 * banner_aimate (0x7f120132) comes after avatar_nick_set_page_upload (0x7f12012a), so seven
	 * values, 0x7f12012b to 0x7f120131, have no name. A name sorted into this stretch could take
	 * one of them without touching its neighbours.
	 */
	public static final int banner_aimate = 0x7f120132;
	public static final int banner_desciprion_aimate = 0x7f120133;
	public static final int banner_find_aimate = 0x7f120134;
	/**
	 * The be_alix_status_ names (0x7f120135 to 0x7f120137) follow the banner_ names because "ba"
	 * is below "be". be_lesson_nointerest_popup at 0x7f120138 closes this stretch.
	 */
	public static final int be_alix_status_done = 0x7f120135;
	public static final int be_alix_status_locked = 0x7f120136;
	public static final int be_alix_status_studying = 0x7f120137;
	public static final int be_lesson_nointerest_popup = 0x7f120138;
	/**
	 * The numbering jumps from be_lesson_nointerest_popup (0x7f120138) to here (0x7f12014c),
	 * leaving nineteen values, 0x7f120139 to 0x7f12014b, with no name. The bind_email_ and
	 * bind_succeed_page_ names then run without a break to 0x7f120156.
	 */
	public static final int bind_email_alert_popup_continue = 0x7f12014c;
	public static final int bind_email_alert_popup_skip = 0x7f12014d;
	public static final int bind_email_alert_popup_title = 0x7f12014e;
	public static final int bind_email_stop_popup_continue = 0x7f12014f;
	public static final int bind_email_stop_popup_skip = 0x7f120150;
	public static final int bind_email_stop_popup_title = 0x7f120151;
	public static final int bind_succeed_page_continue = 0x7f120152;
	public static final int bind_succeed_page_skip = 0x7f120153;
	public static final int bind_succeed_page_start_study = 0x7f120154;
	public static final int bind_succeed_page_title1 = 0x7f120155;
	public static final int bind_succeed_page_title2 = 0x7f120156;
	/**
	 * boring (0x7f120157) and bottom_sheet_behavior (0x7f120158) follow the bind_ names because
	 * 'o' is above 'i'.
	 */
	public static final int boring = 0x7f120157;
	public static final int bottom_sheet_behavior = 0x7f120158;
	/**
	 * This field is 0x7f12015a, one past bottom_sheet_behavior's 0x7f120158, so 0x7f120159 has no
	 * name. The brick_time_ names that follow take day, hour, just_now and minute in letter order,
	 * 0x7f12015f to 0x7f120162.
	 */
	public static final int brick_no_camera_hint = 0x7f12015a;
	public static final int brick_photo_from_album = 0x7f12015b;
	public static final int brick_photo_from_camera = 0x7f12015c;
	public static final int brick_photo_pick = 0x7f12015d;
	public static final int brick_photo_sd_error = 0x7f12015e;
	public static final int brick_time_day = 0x7f12015f;
	public static final int brick_time_hour = 0x7f120160;
	public static final int brick_time_just_now = 0x7f120161;
	public static final int brick_time_minute = 0x7f120162;
	/**
	 * In the brvah_ run (0x7f120163 to 0x7f120166), brvah_load_end and brvah_load_failed come
	 * before brvah_loading because, after "load", '_' (0x5F) is below 'i' (0x69).
	 */
	public static final int brvah_app_name = 0x7f120163;
	public static final int brvah_load_end = 0x7f120164;
	public static final int brvah_load_failed = 0x7f120165;
	public static final int brvah_loading = 0x7f120166;
	/**
	 * bt_join_discussion (0x7f120167) precedes the btn_ names, as '_' is below 'n' in the third
	 * position. btn_continue, btn_download and btn_downloading then take 0x7f120168 to 0x7f12016a.
	 */
	public static final int bt_join_discussion = 0x7f120167;
	public static final int btn_continue = 0x7f120168;
	public static final int btn_download = 0x7f120169;
	public static final int btn_downloading = 0x7f12016a;
	public static final int btn_go = 0x7f12016b;
	/**
	 * btn_quit is 0x7f12016d while btn_go is 0x7f12016b, so 0x7f12016c has no name. btn_send and
	 * btn_start continue at 0x7f12016e and 0x7f12016f.
	 */
	public static final int btn_quit = 0x7f12016d;
	public static final int btn_send = 0x7f12016e;
	public static final int btn_start = 0x7f12016f;
	public static final int bubble_tip = 0x7f120170;
	/**
	 * The calender_streak_ names, spelled as declared, take five consecutive values 0x7f120171 to
	 * 0x7f120175. The two scholorship entries order day before week by their final word.
	 */
	public static final int calender_streak_longest = 0x7f120171;
	public static final int calender_streak_normal = 0x7f120172;
	public static final int calender_streak_scholorship_day = 0x7f120173;
	public static final int calender_streak_scholorship_week = 0x7f120174;
	public static final int calender_streak_total = 0x7f120175;
	/**
	 * cancel (0x7f120176) precedes cancel_btn (0x7f120177) by the prefix rule. Both precede
	 * cantstudy_popup_ (0x7f120178 to 0x7f12017b) because "canc" is below "cant".
	 */
	public static final int cancel = 0x7f120176;
	public static final int cancel_btn = 0x7f120177;
	public static final int cantstudy_popup_btn1 = 0x7f120178;
	public static final int cantstudy_popup_btn2 = 0x7f120179;
	public static final int cantstudy_popup_subtitle = 0x7f12017a;
	public static final int cantstudy_popup_title = 0x7f12017b;
	/**
	 * category takes 0x7f12017d; with cantstudy_popup_title at 0x7f12017b, value 0x7f12017c has no
	 * name.
	 */
	public static final int category = 0x7f12017d;
	/**
	 * The cc_ names fill 31 consecutive values, 0x7f12017e to 0x7f12019c. cc_presentation_ comes
	 * before cc_pt_ because 'r' is below 't'. cc_warm_up closes the run as the last by its first
	 * letter after the prefix.
	 */
	public static final int cc_cancel = 0x7f12017e;
	public static final int cc_confirm = 0x7f12017f;
	public static final int cc_dictation_please_listen_audio_and_fill_words = 0x7f120180;
	public static final int cc_exit = 0x7f120181;
	public static final int cc_locating_guide = 0x7f120182;
	public static final int cc_locating_tip = 0x7f120183;
	public static final int cc_part = 0x7f120184;
	public static final int cc_presentation_end_guide = 0x7f120185;
	public static final int cc_presentation_left_arrow_guide = 0x7f120186;
	public static final int cc_presentation_play_guide = 0x7f120187;
	public static final int cc_presentation_right_arrow_guide = 0x7f120188;
	public static final int cc_presentation_video_slow_guide = 0x7f120189;
	/**
	 * The cc_pt_ sub-run runs from 0x7f12018a to 0x7f120196. cc_pt_quit_dialog_ precedes
	 * cc_pt_quit_first_time_tips and cc_pt_quit_last_time_tips through the letters 'd' < 'f' <
	 * 'l'.
	 */
	public static final int cc_pt_network_cancel = 0x7f12018a;
	public static final int cc_pt_network_confirm = 0x7f12018b;
	public static final int cc_pt_part_result_content_part_2 = 0x7f12018c;
	public static final int cc_pt_part_result_continue = 0x7f12018d;
	public static final int cc_pt_part_result_keep_going = 0x7f12018e;
	public static final int cc_pt_part_result_title = 0x7f12018f;
	public static final int cc_pt_quit_dialog_exit = 0x7f120190;
	public static final int cc_pt_quit_dialog_title = 0x7f120191;
	public static final int cc_pt_quit_first_time_tips = 0x7f120192;
	public static final int cc_pt_quit_last_time_tips = 0x7f120193;
	public static final int cc_pt_warm_up_exit_dialog_cancel = 0x7f120194;
	public static final int cc_pt_warm_up_exit_dialog_title = 0x7f120195;
	public static final int cc_pt_warm_up_tips = 0x7f120196;
	public static final int cc_retry = 0x7f120197;
	public static final int cc_sentence_fragment_dialog_guide = 0x7f120198;
	public static final int cc_spot_error_errors_found = 0x7f120199;
	public static final int cc_spot_error_guide = 0x7f12019a;
	public static final int cc_spot_error_tip = 0x7f12019b;
	public static final int cc_warm_up = 0x7f12019c;
	/**
	 * The nine center_ names take 0x7f12019d to 0x7f1201a5. center_ok comes before center_save and
	 * center_start because 'o' is below 's', and center_save before center_start because 'a' is
	 * below 't'.
	 */
	public static final int center_add_more = 0x7f12019d;
	public static final int center_cancel = 0x7f12019e;
	public static final int center_choose_course_level = 0x7f12019f;
	public static final int center_confirm = 0x7f1201a0;
	public static final int center_home_foru = 0x7f1201a1;
	public static final int center_ok = 0x7f1201a2;
	public static final int center_save = 0x7f1201a3;
	public static final int center_start = 0x7f1201a4;
	public static final int center_tips = 0x7f1201a5;
	/**
	 * change_level_popup (0x7f1201a6) precedes change_level_popup_btn (0x7f1201a7). change_now_pop
	 * and change_unit_cannot_study follow at 0x7f1201a8 and 0x7f1201a9 by the letters 'n' < 'u'.
	 */
	public static final int change_level_popup = 0x7f1201a6;
	public static final int change_level_popup_btn = 0x7f1201a7;
	public static final int change_now_pop = 0x7f1201a8;
	public static final int change_unit_cannot_study = 0x7f1201a9;
	/**
	 * The character1_ to character4_ groups take 0x7f1201aa to 0x7f1201b5, twelve values, and
	 * character_comingsoon follows at 0x7f1201b6 because every digit is below '_'. Groups 1 and 2
	 * carry age/job/personality and groups 3 and 4 carry description/job/personality, each ordered
	 * alphabetically inside its group.
	 */
	public static final int character1_age = 0x7f1201aa;
	public static final int character1_job = 0x7f1201ab;
	public static final int character1_personality = 0x7f1201ac;
	public static final int character2_age = 0x7f1201ad;
	public static final int character2_job = 0x7f1201ae;
	public static final int character2_personality = 0x7f1201af;
	public static final int character3_description = 0x7f1201b0;
	public static final int character3_job = 0x7f1201b1;
	public static final int character3_personality = 0x7f1201b2;
	public static final int character4_description = 0x7f1201b3;
	public static final int character4_job = 0x7f1201b4;
	public static final int character4_personality = 0x7f1201b5;
	public static final int character_comingsoon = 0x7f1201b6;
	/**
	 * The character_counter_ names (0x7f1201b7 to 0x7f1201b9) follow character_comingsoon because
	 * "cou" is above "com". Within them, content_description, overflowed_content_description and
	 * pattern order as 'c' < 'o' < 'p'.
	 */
	public static final int character_counter_content_description = 0x7f1201b7;
	public static final int character_counter_overflowed_content_description = 0x7f1201b8;
	public static final int character_counter_pattern = 0x7f1201b9;
	/**
	 * chat_again_btn, chip_text, choose_tip and clear_text_end_icon_content_description take
	 * 0x7f1201ba to 0x7f1201bd, ordered by the character after 'c': 'h','h','h','l', then by 'a' <
	 * 'i' < 'o'.
	 */
	public static final int chat_again_btn = 0x7f1201ba;
	public static final int chip_text = 0x7f1201bb;
	public static final int choose_tip = 0x7f1201bc;
	public static final int clear_text_end_icon_content_description = 0x7f1201bd;
	/**
	 * The club_ names hold 16 consecutive values, 0x7f1201be to 0x7f1201cd.
	 * club_home_tutor_corner_entry (0x7f1201c5) precedes club_home_tutor_corner_entry_tag
	 * (0x7f1201c6) by the prefix rule, and both come before club_home_tutor_enter (0x7f1201c7)
	 * since "c" is below "e".
	 */
	public static final int club_home_bottom = 0x7f1201be;
	public static final int club_home_help = 0x7f1201bf;
	public static final int club_home_lingoclub_enter = 0x7f1201c0;
	public static final int club_home_lingoclub_subtitle = 0x7f1201c1;
	public static final int club_home_lingoclub_title = 0x7f1201c2;
	public static final int club_home_one_tab_title = 0x7f1201c3;
	public static final int club_home_title = 0x7f1201c4;
	public static final int club_home_tutor_corner_entry = 0x7f1201c5;
	public static final int club_home_tutor_corner_entry_tag = 0x7f1201c6;
	public static final int club_home_tutor_enter = 0x7f1201c7;
	public static final int club_home_tutor_subtitle = 0x7f1201c8;
	public static final int club_home_tutor_title = 0x7f1201c9;
	public static final int club_more_lesson = 0x7f1201ca;
	public static final int club_room_multi_report_ban_toast = 0x7f1201cb;
	public static final int club_start_description = 0x7f1201cc;
	public static final int club_vip_presale_benefit5 = 0x7f1201cd;
	public static final int collect_reason_answer4 = 0x7f1201ce;
	/**
	 * The com_facebook_ names take 23 consecutive values, 0x7f1201d0 to 0x7f1201e6.
	 * collect_reason_answer4 sits at 0x7f1201ce, so 0x7f1201cf has no name. The
	 * loginview_log_in_button, _continue and _long trio at 0x7f1201d8 to 0x7f1201da follows the
	 * prefix-then-letters pattern.
	 */
	public static final int com_facebook_device_auth_instructions = 0x7f1201d0;
	public static final int com_facebook_image_download_unknown_error = 0x7f1201d1;
	public static final int com_facebook_internet_permission_error_message = 0x7f1201d2;
	public static final int com_facebook_internet_permission_error_title = 0x7f1201d3;
	public static final int com_facebook_like_button_liked = 0x7f1201d4;
	public static final int com_facebook_like_button_not_liked = 0x7f1201d5;
	public static final int com_facebook_loading = 0x7f1201d6;
	public static final int com_facebook_loginview_cancel_action = 0x7f1201d7;
	public static final int com_facebook_loginview_log_in_button = 0x7f1201d8;
	public static final int com_facebook_loginview_log_in_button_continue = 0x7f1201d9;
	public static final int com_facebook_loginview_log_in_button_long = 0x7f1201da;
	public static final int com_facebook_loginview_log_out_action = 0x7f1201db;
	public static final int com_facebook_loginview_log_out_button = 0x7f1201dc;
	public static final int com_facebook_loginview_logged_in_as = 0x7f1201dd;
	public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1201de;
	public static final int com_facebook_send_button_text = 0x7f1201df;
	public static final int com_facebook_share_button_text = 0x7f1201e0;
	public static final int com_facebook_smart_device_instructions = 0x7f1201e1;
	public static final int com_facebook_smart_device_instructions_or = 0x7f1201e2;
	public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1201e3;
	public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1201e4;
	public static final int com_facebook_smart_login_confirmation_title = 0x7f1201e5;
	public static final int com_facebook_tooltip_default = 0x7f1201e6;
	/**
	 * combine_business_users_popup_ (0x7f1201e7 to 0x7f1201e9) comes after every com_facebook_
	 * name, since '_' is below 'b' after "com". commerce_toast_org_users (0x7f1201ea) follows
	 * because 'b' is below 'm'.
	 */
	public static final int combine_business_users_popup_btn = 0x7f1201e7;
	public static final int combine_business_users_popup_title = 0x7f1201e8;
	public static final int combine_business_users_popup_txt = 0x7f1201e9;
	public static final int commerce_toast_org_users = 0x7f1201ea;
	/**
	 * The common_google_play_services_ names take 15 consecutive values, 0x7f1201ed to 0x7f1201fb.
	 * commerce_toast_org_users is 0x7f1201ea, so 0x7f1201eb and 0x7f1201ec have no name.
	 * "commerce" sorts before "common" because 'e' is below 'o'.
	 */
	public static final int common_google_play_services_enable_button = 0x7f1201ed;
	public static final int common_google_play_services_enable_text = 0x7f1201ee;
	public static final int common_google_play_services_enable_title = 0x7f1201ef;
	public static final int common_google_play_services_install_button = 0x7f1201f0;
	public static final int common_google_play_services_install_text = 0x7f1201f1;
	public static final int common_google_play_services_install_title = 0x7f1201f2;
	public static final int common_google_play_services_notification_channel_name = 0x7f1201f3;
	public static final int common_google_play_services_notification_ticker = 0x7f1201f4;
	public static final int common_google_play_services_unknown_issue = 0x7f1201f5;
	public static final int common_google_play_services_unsupported_text = 0x7f1201f6;
	public static final int common_google_play_services_update_button = 0x7f1201f7;
	public static final int common_google_play_services_update_text = 0x7f1201f8;
	public static final int common_google_play_services_update_title = 0x7f1201f9;
	public static final int common_google_play_services_updating_text = 0x7f1201fa;
	public static final int common_google_play_services_wear_update_text = 0x7f1201fb;
	/**
	 * common_open_on_phone is 0x7f1201fd, so 0x7f1201fc after the last google_play_services value
	 * has no name. common_signin_button_text and its _long variant follow at 0x7f1201fe and
	 * 0x7f1201ff, and common_text_copied_tip at 0x7f120200.
	 */
	public static final int common_open_on_phone = 0x7f1201fd;
	public static final int common_signin_button_text = 0x7f1201fe;
	public static final int common_signin_button_text_long = 0x7f1201ff;
	public static final int common_text_copied_tip = 0x7f120200;
	/**
	 * compaign_tooltips_expire (0x7f120201) and confused_to_use (0x7f120202) sort by "comp" <
	 * "conf". The next field, course_business, is 0x7f120204, leaving 0x7f120203 without a name.
	 */
	public static final int compaign_tooltips_expire = 0x7f120201;
	public static final int confused_to_use = 0x7f120202;
	public static final int course_business = 0x7f120204;
	public static final int course_delete_failed = 0x7f120205;
	public static final int course_delete_title = 0x7f120206;
	public static final int course_delete_toast = 0x7f120207;
	public static final int course_invalid = 0x7f120208;
	public static final int course_invalid_desc = 0x7f120209;
	/**
	 * course_more_than_one_lesson (0x7f12020a), course_ok (0x7f12020b) and course_one_lesson
	 * (0x7f12020c) order as "m" < "ok" < "on". The second letters 'k' and 'n' separate the last
	 * two.
	 */
	public static final int course_more_than_one_lesson = 0x7f12020a;
	public static final int course_ok = 0x7f12020b;
	public static final int course_one_lesson = 0x7f12020c;
	public static final int course_too_long = 0x7f12020d;
	/**
	 * crop_image_menu_crop is 0x7f12020f while course_too_long is 0x7f12020d, so 0x7f12020e has no
	 * name. The three crop_image_menu_ names run crop, rotate_left, rotate_right up to 0x7f120211.
	 */
	public static final int crop_image_menu_crop = 0x7f12020f;
	public static final int crop_image_menu_rotate_left = 0x7f120210;
	public static final int crop_image_menu_rotate_right = 0x7f120211;
	public static final int custom_speaking_case_des = 0x7f120212;
	public static final int custom_speaking_category_des = 0x7f120213;
	public static final int custom_speaking_entrance = 0x7f120214;
	/**
	 * dashbaord_premium_title, spelled as declared, takes 0x7f120215 ahead of every dashboard_
	 * name because the sixth character 'a' is below 'o'. dashboard_premium_entrance (0x7f120219)
	 * is a separate field, so a search for one spelling will not find the other.
	 */
	public static final int dashbaord_premium_title = 0x7f120215;
	public static final int dashboard_achievement_title = 0x7f120216;
	public static final int dashboard_alix_chatting_time_new = 0x7f120217;
	public static final int dashboard_alix_chatting_time_unit = 0x7f120218;
	public static final int dashboard_premium_entrance = 0x7f120219;
	public static final int dashboard_streak_title = 0x7f12021a;
	public static final int dashboard_study_time_count = 0x7f12021b;
	/**
	 * The data_download_pg_ names take 0x7f12021c to 0x7f12021e, ordered not_ask_tip, size, title
	 * by 'n' < 's' < 't'.
	 */
	public static final int data_download_pg_not_ask_tip = 0x7f12021c;
	public static final int data_download_pg_size = 0x7f12021d;
	public static final int data_download_pg_title = 0x7f12021e;
	/**
	 * day_unit (0x7f12021f) precedes days_units (0x7f120220) because '_' (0x5F) is below 's'
	 * (0x73) in the fourth position.
	 */
	public static final int day_unit = 0x7f12021f;
	public static final int days_units = 0x7f120220;
	public static final int default_filedownloader_notification_content = 0x7f120221;
	public static final int default_filedownloader_notification_title = 0x7f120222;
	/**
	 * define_roundedimageview sits at 0x7f120224, while default_filedownloader_notification_title
	 * holds 0x7f120222, so 0x7f120223 has no name.
	 */
	public static final int define_roundedimageview = 0x7f120224;
	public static final int deny_info_storage = 0x7f120225;
	/**
	 * detail_report_popup_btn1 and _content4 (0x7f120226, 0x7f120227) come before
	 * detailed_report_switch (0x7f120228) because after "detail" the '_' is below 'e'.
	 */
	public static final int detail_report_popup_btn1 = 0x7f120226;
	public static final int detail_report_popup_content4 = 0x7f120227;
	public static final int detailed_report_switch = 0x7f120228;
	/**
	 * The nine dialog_practice_ names take 0x7f120229 to 0x7f120231. dialog_practice_btn precedes
	 * dialog_practice_btn2 by the prefix rule, and correct_record, fail, hint, my_record, pass,
	 * text, title follow by letter.
	 */
	public static final int dialog_practice_btn = 0x7f120229;
	public static final int dialog_practice_btn2 = 0x7f12022a;
	public static final int dialog_practice_correct_record = 0x7f12022b;
	public static final int dialog_practice_fail = 0x7f12022c;
	public static final int dialog_practice_hint = 0x7f12022d;
	public static final int dialog_practice_my_record = 0x7f12022e;
	public static final int dialog_practice_pass = 0x7f12022f;
	public static final int dialog_practice_text = 0x7f120230;
	public static final int dialog_practice_title = 0x7f120231;
	/**
	 * difficult_or_easy (0x7f120232) precedes difficulty (0x7f120233) because '_' is below 'y' in
	 * the tenth position.
	 */
	public static final int difficult_or_easy = 0x7f120232;
	public static final int difficulty = 0x7f120233;
	public static final int discover_home_all_categories = 0x7f120234;
	public static final int discover_home_categories = 0x7f120235;
	public static final int discover_home_category_coming_soon = 0x7f120236;
	public static final int discover_learning_guide = 0x7f120237;
	/**
	 * dub_course and dub_slow_btn (0x7f120239, 0x7f12023a) precede the dubbing_ names (0x7f12023b
	 * to 0x7f12023d) because '_' is below 'b' in the fourth position.
	 */
	public static final int download_fail_tips = 0x7f120238;
	public static final int dub_course = 0x7f120239;
	public static final int dub_slow_btn = 0x7f12023a;
	public static final int dubbing_history_title = 0x7f12023b;
	public static final int dubbing_slow_tip = 0x7f12023c;
	public static final int dubbing_works = 0x7f12023d;
	/**
	 * The dubbliing_ names, spelled as declared, take twelve values 0x7f12023e to 0x7f120249,
	 * after every dubbing_ name: at the fifth character 'i' (0x69) is below 'l' (0x6C). They are a
	 * separate family and share no values with dubbing_.
	 */
	public static final int dubbliing_detail_speedpop1 = 0x7f12023e;
	public static final int dubbliing_detail_speedpop2 = 0x7f12023f;
	public static final int dubbliing_detail_speedpop3 = 0x7f120240;
	public static final int dubbliing_detail_speedpop_next1 = 0x7f120241;
	public static final int dubbliing_detail_speedpop_success1 = 0x7f120242;
	public static final int dubbliing_detail_speedpop_success2 = 0x7f120243;
	public static final int dubbliing_home_category = 0x7f120244;
	public static final int dubbliing_home_list_choose_title1 = 0x7f120245;
	public static final int dubbliing_home_list_choose_title2 = 0x7f120246;
	public static final int dubbliing_home_list_empty = 0x7f120247;
	public static final int dubbliing_home_nomore = 0x7f120248;
	public static final int dubbliing_home_title1 = 0x7f120249;
	/**
	 * The email_ names take 0x7f12024a to 0x7f12024f. email_enter_title precedes
	 * email_enter_toast1 because "ti" is below "to", and email_method comes next by 'm' after 'e'.
	 */
	public static final int email_enter_title = 0x7f12024a;
	public static final int email_enter_toast1 = 0x7f12024b;
	public static final int email_method = 0x7f12024c;
	public static final int email_persuade_to_stay_continue = 0x7f12024d;
	public static final int email_persuade_to_stay_later = 0x7f12024e;
	public static final int email_persuade_to_stay_title = 0x7f12024f;
	/**
	 * english_error (0x7f120250), enjoy_chatting_in_6_languages (0x7f120251) and
	 * error_icon_content_description (0x7f120252) sort by "eng" < "enj" < "err".
	 */
	public static final int english_error = 0x7f120250;
	public static final int enjoy_chatting_in_6_languages = 0x7f120251;
	public static final int error_icon_content_description = 0x7f120252;
	/**
	 * estimated_test_level_title is 0x7f120256 and error_icon_content_description is 0x7f120252,
	 * so three values, 0x7f120253 to 0x7f120255, have no name.
	 */
	public static final int estimated_test_level_title = 0x7f120256;
	/**
	 * everyday_english (0x7f120257) is followed by _es (0x7f120258) and then the share_text1 names
	 * (0x7f120259 to 0x7f12025e). "_es" sorts below "_share" because 'e' is below 's'. The
	 * language suffixes of share_text1 then run de, es, fr, ja, ko.
	 */
	public static final int everyday_english = 0x7f120257;
	public static final int everyday_english_es = 0x7f120258;
	public static final int everyday_english_share_text1 = 0x7f120259;
	public static final int everyday_english_share_text1_de = 0x7f12025a;
	public static final int everyday_english_share_text1_es = 0x7f12025b;
	public static final int everyday_english_share_text1_fr = 0x7f12025c;
	public static final int everyday_english_share_text1_ja = 0x7f12025d;
	public static final int everyday_english_share_text1_ko = 0x7f12025e;
	public static final int everyday_quotes_title = 0x7f12025f;
	/**
	 * The exo_ names fill 51 consecutive values, 0x7f120260 to 0x7f120292. The subfamilies are
	 * ordered controls, download, item_list, track, by their first differing letters 'c' < 'd' <
	 * 'i' < 't'.
	 */
	public static final int exo_controls_cc_disabled_description = 0x7f120260;
	public static final int exo_controls_cc_enabled_description = 0x7f120261;
	public static final int exo_controls_custom_playback_speed = 0x7f120262;
	public static final int exo_controls_fastforward_description = 0x7f120263;
	public static final int exo_controls_fullscreen_enter_description = 0x7f120264;
	public static final int exo_controls_fullscreen_exit_description = 0x7f120265;
	public static final int exo_controls_hide = 0x7f120266;
	public static final int exo_controls_next_description = 0x7f120267;
	public static final int exo_controls_overflow_hide_description = 0x7f120268;
	public static final int exo_controls_overflow_show_description = 0x7f120269;
	public static final int exo_controls_pause_description = 0x7f12026a;
	public static final int exo_controls_play_description = 0x7f12026b;
	public static final int exo_controls_playback_speed = 0x7f12026c;
	public static final int exo_controls_playback_speed_normal = 0x7f12026d;
	public static final int exo_controls_previous_description = 0x7f12026e;
	public static final int exo_controls_repeat_all_description = 0x7f12026f;
	public static final int exo_controls_repeat_off_description = 0x7f120270;
	public static final int exo_controls_repeat_one_description = 0x7f120271;
	public static final int exo_controls_rewind_description = 0x7f120272;
	public static final int exo_controls_seek_bar_description = 0x7f120273;
	public static final int exo_controls_settings_description = 0x7f120274;
	public static final int exo_controls_show = 0x7f120275;
	public static final int exo_controls_shuffle_off_description = 0x7f120276;
	public static final int exo_controls_shuffle_on_description = 0x7f120277;
	public static final int exo_controls_stop_description = 0x7f120278;
	public static final int exo_controls_time_placeholder = 0x7f120279;
	public static final int exo_controls_vr_description = 0x7f12027a;
	/**
	 * exo_download_completed to exo_download_removing take 0x7f12027b to 0x7f120280. description
	 * comes before downloading because 'e' is below 'o' in the second letter.
	 */
	public static final int exo_download_completed = 0x7f12027b;
	public static final int exo_download_description = 0x7f12027c;
	public static final int exo_download_downloading = 0x7f12027d;
	public static final int exo_download_failed = 0x7f12027e;
	public static final int exo_download_notification_channel_name = 0x7f12027f;
	public static final int exo_download_removing = 0x7f120280;
	public static final int exo_item_list = 0x7f120281;
	public static final int exo_track_bitrate = 0x7f120282;
	public static final int exo_track_mono = 0x7f120283;
	public static final int exo_track_resolution = 0x7f120284;
	public static final int exo_track_role_alternate = 0x7f120285;
	public static final int exo_track_role_closed_captions = 0x7f120286;
	public static final int exo_track_role_commentary = 0x7f120287;
	public static final int exo_track_role_supplementary = 0x7f120288;
	public static final int exo_track_selection_auto = 0x7f120289;
	public static final int exo_track_selection_none = 0x7f12028a;
	public static final int exo_track_selection_title_audio = 0x7f12028b;
	public static final int exo_track_selection_title_text = 0x7f12028c;
	public static final int exo_track_selection_title_video = 0x7f12028d;
	/**
	 * exo_track_stereo (0x7f12028e) comes before exo_track_surround (0x7f12028f), and surround
	 * precedes surround_5_point_1 and surround_7_point_1 (0x7f120290, 0x7f120291). The 5 and 7
	 * variants order by '5' < '7'.
	 */
	public static final int exo_track_stereo = 0x7f12028e;
	public static final int exo_track_surround = 0x7f12028f;
	public static final int exo_track_surround_5_point_1 = 0x7f120290;
	public static final int exo_track_surround_7_point_1 = 0x7f120291;
	public static final int exo_track_unknown = 0x7f120292;
	/**
	 * explanation (0x7f120293) precedes the explore_ names (0x7f120294 to 0x7f120296) since 'a' is
	 * below 'o' in the fifth position. exposed_dropdown_menu_content_description follows at
	 * 0x7f120297 because "expl" is below "expo".
	 */
	public static final int explanation = 0x7f120293;
	public static final int explore_be_desc = 0x7f120294;
	public static final int explore_dubbing_title = 0x7f120295;
	public static final int explore_speaking_title = 0x7f120296;
	public static final int exposed_dropdown_menu_content_description = 0x7f120297;
	public static final int fab_transformation_scrim_behavior = 0x7f120298;
	public static final int fab_transformation_sheet_behavior = 0x7f120299;
	/**
	 * facebook is 0x7f12029a, facebook_method 0x7f12029c and
	 * fcm_fallback_notification_channel_label 0x7f12029e. The single values 0x7f12029b and
	 * 0x7f12029d between them have no name.
	 */
	public static final int facebook = 0x7f12029a;
	public static final int facebook_method = 0x7f12029c;
	public static final int fcm_fallback_notification_channel_label = 0x7f12029e;
	/**
	 * The feedback_ names take 0x7f12029f to 0x7f1202a2. activity_title, comment, gift_tip,
	 * gift_title order by 'a' < 'c' < 'g', and the gift pair by "ti" < "tit".
	 */
	public static final int feedback_activity_title = 0x7f12029f;
	public static final int feedback_comment = 0x7f1202a0;
	public static final int feedback_gift_tip = 0x7f1202a1;
	public static final int feedback_gift_title = 0x7f1202a2;
	public static final int finish_avatar_alert_popup_btn = 0x7f1202a3;
	public static final int finish_avatar_alert_popup_subtitle = 0x7f1202a4;
	public static final int finish_avatar_alert_popup_title = 0x7f1202a5;
	/**
	 * font_gilroy_black is 0x7f1202a7 and finish_avatar_alert_popup_title holds 0x7f1202a5, so
	 * 0x7f1202a6 has no name. Seven font_gilroy_ names then run to 0x7f1202ad, and the two
	 * font_sourcesanspro_ names take 0x7f1202ae and 0x7f1202af.
	 */
	public static final int font_gilroy_black = 0x7f1202a7;
	public static final int font_gilroy_bold = 0x7f1202a8;
	public static final int font_gilroy_extra_bold = 0x7f1202a9;
	public static final int font_gilroy_heavy_italic = 0x7f1202aa;
	public static final int font_gilroy_medium = 0x7f1202ab;
	public static final int font_gilroy_regular = 0x7f1202ac;
	public static final int font_gilroy_semibold = 0x7f1202ad;
	public static final int font_sourcesanspro_regular = 0x7f1202ae;
	public static final int font_sourcesanspro_semibold = 0x7f1202af;
	public static final int fragments_tip = 0x7f1202b0;
	public static final int french = 0x7f1202b1;
	/**
	 * general_need_help is 0x7f1202b3 after french at 0x7f1202b1, leaving 0x7f1202b2 without a
	 * name. german follows at 0x7f1202b4 because "gene" is below "germ".
	 */
	public static final int general_need_help = 0x7f1202b3;
	public static final int german = 0x7f1202b4;
	public static final int gift_campaign_rule_description = 0x7f1202b5;
	public static final int gift_campaign_rule_title = 0x7f1202b6;
	public static final int glossary_entrance = 0x7f1202b7;
	public static final int glossary_words_total = 0x7f1202b8;
	/**
	 * go_to_scholarship_calendar (0x7f1202b9), its _popup (0x7f1202ba) and _popup_ok (0x7f1202bb)
	 * form a three-step prefix chain. goalachieved_share_text (0x7f1202bc) comes after all of them
	 * because '_' is below 'a' in the third position.
	 */
	public static final int go_to_scholarship_calendar = 0x7f1202b9;
	public static final int go_to_scholarship_calendar_popup = 0x7f1202ba;
	public static final int go_to_scholarship_calendar_popup_ok = 0x7f1202bb;
	public static final int goalachieved_share_text = 0x7f1202bc;
	/**
	 * google_method is 0x7f1202c0 while goalachieved_share_text holds 0x7f1202bc, so 0x7f1202bd to
	 * 0x7f1202bf have no name. google_server_client_id takes the next value, 0x7f1202c1.
	 */
	public static final int google_method = 0x7f1202c0;
	public static final int google_server_client_id = 0x7f1202c1;
	/**
	 * gp_account_hold_popup_content is 0x7f1202c3, so 0x7f1202c2 after google_server_client_id has
	 * no name. The gp_ pair of pairs run to 0x7f1202c6.
	 */
	public static final int gp_account_hold_popup_content = 0x7f1202c3;
	public static final int gp_account_hold_popup_title = 0x7f1202c4;
	public static final int gp_subscription_pause_popup_content = 0x7f1202c5;
	public static final int gp_subscription_pause_popup_title = 0x7f1202c6;
	public static final int h5_sale_paymentcheckout_title1 = 0x7f1202c7;
	public static final int h5_sale_paymentsuccess_title1 = 0x7f1202c8;
	/**
	 * hide_bottom_view_on_scroll_behavior is 0x7f1202cd and h5_sale_paymentsuccess_title1 is
	 * 0x7f1202c8, so four values, 0x7f1202c9 to 0x7f1202cc, have no name. "h5" sorts before "hi"
	 * because '5' is below 'i'.
	 */
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f1202cd;
	public static final int hide_text = 0x7f1202ce;
	public static final int home_lingovideo_hot = 0x7f1202cf;
	public static final int home_pc_trial_entry_title = 0x7f1202d0;
	public static final int home_pt_entrance = 0x7f1202d1;
	/**
	 * icon_content_description is 0x7f1202d3 after home_pt_entrance at 0x7f1202d1, leaving
	 * 0x7f1202d2 without a name.
	 */
	public static final int icon_content_description = 0x7f1202d3;
	/**
	 * in_case_microphone_not_well (0x7f1202d4) leads the in- names because '_' is below 'a'. It is
	 * followed by inaccurate_score, inbox_news_tab and inbox_title, with "n" before "t" in the
	 * last pair.
	 */
	public static final int in_case_microphone_not_well = 0x7f1202d4;
	public static final int inaccurate_score = 0x7f1202d5;
	public static final int inbox_news_tab = 0x7f1202d6;
	public static final int inbox_title = 0x7f1202d7;
	public static final int inconvenient_to_record = 0x7f1202d8;
	public static final int ineffective_score = 0x7f1202d9;
	/**
	 * The info_collect_ names take 0x7f1202da to 0x7f1202e0. ads, channel_subtitle, channel_title,
	 * friends, influencers, other, search follow letter order, and channel_subtitle precedes
	 * channel_title since 's' is below 't'.
	 */
	public static final int info_collect_ads = 0x7f1202da;
	public static final int info_collect_channel_subtitle = 0x7f1202db;
	public static final int info_collect_channel_title = 0x7f1202dc;
	public static final int info_collect_friends = 0x7f1202dd;
	public static final int info_collect_influencers = 0x7f1202de;
	public static final int info_collect_other = 0x7f1202df;
	public static final int info_collect_search = 0x7f1202e0;
	public static final int insensitive_button = 0x7f1202e1;
	public static final int instagram = 0x7f1202e2;
	public static final int item_view_role_description = 0x7f1202e3;
	public static final int japanese = 0x7f1202e4;
	public static final int join_time = 0x7f1202e5;
	public static final int kakao_method = 0x7f1202e6;
	public static final int korean = 0x7f1202e7;
	/**
	 * The label_ names take 0x7f1202e8 to 0x7f1202f2. label_progress precedes its _inprogress,
	 * _learned and _new variants, and label_talk_type precedes _full, _mini and _trial, so each
	 * bare name heads its own group.
	 */
	public static final int label_popularity = 0x7f1202e8;
	public static final int label_progress = 0x7f1202e9;
	public static final int label_progress_inprogress = 0x7f1202ea;
	public static final int label_progress_learned = 0x7f1202eb;
	public static final int label_progress_new = 0x7f1202ec;
	public static final int label_talk_type = 0x7f1202ed;
	public static final int label_talk_type_full = 0x7f1202ee;
	public static final int label_talk_type_mini = 0x7f1202ef;
	public static final int label_talk_type_trial = 0x7f1202f0;
	public static final int label_theme = 0x7f1202f1;
	public static final int label_title = 0x7f1202f2;
	/**
	 * The landing_page_ names take 0x7f1202f3 to 0x7f1202f8. japan and other come before subtitle1
	 * to subtitle3, and taiwan comes last, by 'j' < 'o' < 's' < 't'.
	 */
	public static final int landing_page_japan = 0x7f1202f3;
	public static final int landing_page_other = 0x7f1202f4;
	public static final int landing_page_subtitle1 = 0x7f1202f5;
	public static final int landing_page_subtitle2 = 0x7f1202f6;
	public static final int landing_page_subtitle3 = 0x7f1202f7;
	public static final int landing_page_taiwan = 0x7f1202f8;
	public static final int language_content_tips1 = 0x7f1202f9;
	public static final int language_content_tips2 = 0x7f1202fa;
	/**
	 * The four lc_*_untranslate names (0x7f1202fb to 0x7f1202fe) order lingochamp, lingospeak,
	 * lingovideo, premium. "lingoc" < "lingos" < "lingov", and all are below 'p'.
	 */
	public static final int lc_lingochamp_untranslate = 0x7f1202fb;
	public static final int lc_lingospeak_untranslate = 0x7f1202fc;
	public static final int lc_lingovideo_untranslate = 0x7f1202fd;
	public static final int lc_premium_untranslate = 0x7f1202fe;
	/**
	 * The leaderboard_ names fill 17 values, 0x7f1202ff to 0x7f12030f. leaderboard_faq_0 to
	 * leaderboard_faq_4 take 0x7f120303 to 0x7f120307, and leaderboard_time (0x7f12030e) precedes
	 * leaderboard_time_remark (0x7f12030f) by the prefix rule.
	 */
	public static final int leaderboard_contest_tip = 0x7f1202ff;
	public static final int leaderboard_daily_time_title = 0x7f120300;
	public static final int leaderboard_date_title = 0x7f120301;
	public static final int leaderboard_detail_title = 0x7f120302;
	public static final int leaderboard_faq_0 = 0x7f120303;
	public static final int leaderboard_faq_1 = 0x7f120304;
	public static final int leaderboard_faq_2 = 0x7f120305;
	public static final int leaderboard_faq_3 = 0x7f120306;
	public static final int leaderboard_faq_4 = 0x7f120307;
	public static final int leaderboard_me_desc1 = 0x7f120308;
	public static final int leaderboard_me_desc2 = 0x7f120309;
	public static final int leaderboard_me_desc3 = 0x7f12030a;
	public static final int leaderboard_me_tip = 0x7f12030b;
	public static final int leaderboard_rank_fail_btn = 0x7f12030c;
	public static final int leaderboard_ranking_title = 0x7f12030d;
	public static final int leaderboard_time = 0x7f12030e;
	public static final int leaderboard_time_remark = 0x7f12030f;
	/**
	 * The learn_ names hold 75 consecutive values, 0x7f120310 to 0x7f12035a. Their subfamilies are
	 * interleaved strictly by letter, so for example learn_pt_ (0x7f120330 to 0x7f120338) sits
	 * between learn_process and learn_quiz.
	 */
	public static final int learn_alix_subtitle = 0x7f120310;
	public static final int learn_alix_title = 0x7f120311;
	public static final int learn_checkin_min = 0x7f120312;
	public static final int learn_completed = 0x7f120313;
	public static final int learn_core_guide = 0x7f120314;
	/**
	 * learn_daily_sentence_title (0x7f120315) precedes its _es variant (0x7f120316). The same
	 * bare-then-suffixed pairing recurs with learn_pt_guide and learn_pt_guide_es at 0x7f120333
	 * and 0x7f120334.
	 */
	public static final int learn_daily_sentence_title = 0x7f120315;
	public static final int learn_daily_sentence_title_es = 0x7f120316;
	public static final int learn_experience_collect_title = 0x7f120317;
	public static final int learn_extended_practice_title = 0x7f120318;
	public static final int learn_goal_today_notice = 0x7f120319;
	public static final int learn_goal_today_process_notice = 0x7f12031a;
	public static final int learn_guide_my_record = 0x7f12031b;
	public static final int learn_guide_original_record = 0x7f12031c;
	public static final int learn_guide_record_again = 0x7f12031d;
	/**
	 * learn_guide_tap_record (0x7f12031e) comes before learn_guide_tap_stop_record (0x7f12031f)
	 * because the first difference is 'r' against 's'.
	 */
	public static final int learn_guide_tap_record = 0x7f12031e;
	public static final int learn_guide_tap_stop_record = 0x7f12031f;
	public static final int learn_lesson_first_enter_guide = 0x7f120320;
	public static final int learn_lesson_first_enter_guide_cancel = 0x7f120321;
	public static final int learn_lesson_first_enter_guide_ok = 0x7f120322;
	public static final int learn_lesson_guide = 0x7f120323;
	public static final int learn_lesson_localized_title = 0x7f120324;
	public static final int learn_more_lingoclub_title = 0x7f120325;
	public static final int learn_more_lingoclub_type = 0x7f120326;
	public static final int learn_more_lingovideo_type = 0x7f120327;
	public static final int learn_more_recommend_change = 0x7f120328;
	public static final int learn_more_recommend_title = 0x7f120329;
	public static final int learn_my_courses_title = 0x7f12032a;
	public static final int learn_paid_course = 0x7f12032b;
	public static final int learn_pc_entrance = 0x7f12032c;
	public static final int learn_pc_test_title = 0x7f12032d;
	public static final int learn_premium_oral_title = 0x7f12032e;
	public static final int learn_process = 0x7f12032f;
	public static final int learn_pt_desc1 = 0x7f120330;
	public static final int learn_pt_desc2 = 0x7f120331;
	public static final int learn_pt_entrance = 0x7f120332;
	public static final int learn_pt_guide = 0x7f120333;
	public static final int learn_pt_guide_es = 0x7f120334;
	public static final int learn_pt_guide_notice = 0x7f120335;
	public static final int learn_pt_test_now = 0x7f120336;
	public static final int learn_pt_test_title = 0x7f120337;
	public static final int learn_pt_title = 0x7f120338;
	/**
	 * learn_quiz (0x7f120339) heads a chain: learn_quiz_marks, learn_quiz_mode,
	 * learn_quiz_mode_roleplay and learn_quiz_mode_solo take 0x7f12033a to 0x7f12033d. "marks"
	 * sorts before "mode" because 'a' is below 'o'.
	 */
	public static final int learn_quiz = 0x7f120339;
	public static final int learn_quiz_marks = 0x7f12033a;
	public static final int learn_quiz_mode = 0x7f12033b;
	public static final int learn_quiz_mode_roleplay = 0x7f12033c;
	public static final int learn_quiz_mode_solo = 0x7f12033d;
	public static final int learn_quiz_prepare = 0x7f12033e;
	public static final int learn_quiz_report_correctness = 0x7f12033f;
	public static final int learn_quiz_report_fluency = 0x7f120340;
	public static final int learn_quiz_report_pronunciation = 0x7f120341;
	public static final int learn_quiz_report_rhythm = 0x7f120342;
	public static final int learn_quiz_start = 0x7f120343;
	public static final int learn_quiz_switch_role = 0x7f120344;
	public static final int learn_read_sentence = 0x7f120345;
	public static final int learn_recommend_btn = 0x7f120346;
	public static final int learn_record = 0x7f120347;
	public static final int learn_record_nopc = 0x7f120348;
	public static final int learn_refer_entry1 = 0x7f120349;
	public static final int learn_refer_entry2 = 0x7f12034a;
	public static final int learn_refer_entry3 = 0x7f12034b;
	public static final int learn_session_title = 0x7f12034c;
	public static final int learn_start_learning = 0x7f12034d;
	/**
	 * learn_study (0x7f12034e) and its eleven suffixed names run to learn_study_title_normal at
	 * 0x7f120357. learn_study_start_over precedes learn_study_title_audio because 's' is below
	 * 't'.
	 */
	public static final int learn_study = 0x7f12034e;
	public static final int learn_study_again = 0x7f12034f;
	public static final int learn_study_continue = 0x7f120350;
	public static final int learn_study_mark = 0x7f120351;
	public static final int learn_study_next = 0x7f120352;
	public static final int learn_study_quit = 0x7f120353;
	public static final int learn_study_restart = 0x7f120354;
	public static final int learn_study_start_over = 0x7f120355;
	public static final int learn_study_title_audio = 0x7f120356;
	public static final int learn_study_title_normal = 0x7f120357;
	public static final int learn_top_select_desc = 0x7f120358;
	public static final int learn_top_selected_title = 0x7f120359;
	public static final int learn_user_greeting = 0x7f12035a;
	/**
	 * lesson_card_recommendation_description1 and 2 (0x7f12035b, 0x7f12035c) come before
	 * lesson_dictionary_btn and lesson_history_desc by the letters 'c' < 'd' < 'h'.
	 */
	public static final int lesson_card_recommendation_description1 = 0x7f12035b;
	public static final int lesson_card_recommendation_description2 = 0x7f12035c;
	public static final int lesson_dictionary_btn = 0x7f12035d;
	public static final int lesson_history_desc = 0x7f12035e;
	/**
	 * level_test (0x7f12035f), level_test_start_title (0x7f120360), level_untranslatable
	 * (0x7f120361) and level_x (0x7f120362) order by the prefix rule first, then by 't' < 'u' <
	 * 'x'.
	 */
	public static final int level_test = 0x7f12035f;
	public static final int level_test_start_title = 0x7f120360;
	public static final int level_untranslatable = 0x7f120361;
	public static final int level_x = 0x7f120362;
	/**
	 * libra_type (0x7f120363) precedes the library_roundedimageview_ names (0x7f120364 to
	 * 0x7f12036c) because '_' is below 'r'. Inside them, libraryDescription precedes libraryName
	 * since uppercase 'D' (0x44) is below 'N' (0x4E).
	 */
	public static final int libra_type = 0x7f120363;
	public static final int library_roundedimageview_author = 0x7f120364;
	public static final int library_roundedimageview_authorWebsite = 0x7f120365;
	public static final int library_roundedimageview_isOpenSource = 0x7f120366;
	public static final int library_roundedimageview_libraryDescription = 0x7f120367;
	public static final int library_roundedimageview_libraryName = 0x7f120368;
	public static final int library_roundedimageview_libraryVersion = 0x7f120369;
	public static final int library_roundedimageview_libraryWebsite = 0x7f12036a;
	public static final int library_roundedimageview_licenseId = 0x7f12036b;
	public static final int library_roundedimageview_repositoryLink = 0x7f12036c;
	/**
	 * line (0x7f12036d), line_method (0x7f12036e) and lingochamp_id_is (0x7f12036f) come ahead of
	 * the lingoclub_ names. "lingoch" is below "lingocl" since 'h' is below 'l'.
	 */
	public static final int line = 0x7f12036d;
	public static final int line_method = 0x7f12036e;
	public static final int lingochamp_id_is = 0x7f12036f;
	/**
	 * The lingoclub_ names form the longest unbroken run, 195 values from 0x7f120370 to
	 * 0x7f120432. Anything inserted in sorted position inside it has no free value to take without
	 * renumbering.
	 */
	public static final int lingoclub_audience_notice = 0x7f120370;
	public static final int lingoclub_aura_indication_popup_confirm = 0x7f120371;
	public static final int lingoclub_aura_indication_popup_getlike = 0x7f120372;
	public static final int lingoclub_aura_indication_popup_rule = 0x7f120373;
	public static final int lingoclub_aura_indication_popup_subtitle = 0x7f120374;
	public static final int lingoclub_aura_indication_popup_title = 0x7f120375;
	public static final int lingoclub_blacklist_notice = 0x7f120376;
	public static final int lingoclub_blacklist_notice_others = 0x7f120377;
	public static final int lingoclub_chance_receive_toast = 0x7f120378;
	/**
	 * lingoclub_chat_room_tag (0x7f120379) precedes lingoclub_chatroom_tag (0x7f12037a) because
	 * '_' is below 'r'. lingoclub_chatroon_desc (0x7f12037b), spelled as declared, follows because
	 * 'm' is below 'n'. These are three distinct fields.
	 */
	public static final int lingoclub_chat_room_tag = 0x7f120379;
	public static final int lingoclub_chatroom_tag = 0x7f12037a;
	public static final int lingoclub_chatroon_desc = 0x7f12037b;
	public static final int lingoclub_entry_explore_banner_slogan_name = 0x7f12037c;
	public static final int lingoclub_entry_explore_sub_banner_slogan_name = 0x7f12037d;
	public static final int lingoclub_entry_home_slogan_name = 0x7f12037e;
	public static final int lingoclub_first_chance_receive_popup_button = 0x7f12037f;
	public static final int lingoclub_first_chance_receive_popup_content = 0x7f120380;
	public static final int lingoclub_first_chance_receive_popup_title = 0x7f120381;
	public static final int lingoclub_hall_subtitle = 0x7f120382;
	public static final int lingoclub_hall_title = 0x7f120383;
	/**
	 * The lingoclub_home_ names run from 0x7f120384 to 0x7f12039b. The ad_course_type_ entries
	 * order alix, be, pc, and the roomlist condition tags order assembling, chatting, full,
	 * settling.
	 */
	public static final int lingoclub_home_ad_course_type_alix = 0x7f120384;
	public static final int lingoclub_home_ad_course_type_be = 0x7f120385;
	public static final int lingoclub_home_ad_course_type_pc = 0x7f120386;
	public static final int lingoclub_home_ad_recom_type_regular = 0x7f120387;
	public static final int lingoclub_home_chat_shortcut_button = 0x7f120388;
	public static final int lingoclub_home_chat_shortcut_button_sub = 0x7f120389;
	public static final int lingoclub_home_close_reminder = 0x7f12038a;
	public static final int lingoclub_home_close_return_button = 0x7f12038b;
	public static final int lingoclub_home_error_connection_describe = 0x7f12038c;
	public static final int lingoclub_home_error_general_describe = 0x7f12038d;
	public static final int lingoclub_home_error_refresh_button = 0x7f12038e;
	public static final int lingoclub_home_matching_no_room = 0x7f12038f;
	public static final int lingoclub_home_quota_runout_notice = 0x7f120390;
	public static final int lingoclub_home_roomlist_assembling_condition_tag = 0x7f120391;
	public static final int lingoclub_home_roomlist_chatting_condition_tag = 0x7f120392;
	public static final int lingoclub_home_roomlist_full_condition_tag = 0x7f120393;
	public static final int lingoclub_home_roomlist_settling_condition_tag = 0x7f120394;
	/**
	 * lingoclub_home_subcribe_membership_no_1 and _no_2, spelled as declared, take 0x7f120395 and
	 * 0x7f120396 ahead of _yes at 0x7f120397 because 'n' is below 'y'.
	 */
	public static final int lingoclub_home_subcribe_membership_no_1 = 0x7f120395;
	public static final int lingoclub_home_subcribe_membership_no_2 = 0x7f120396;
	public static final int lingoclub_home_subcribe_membership_yes = 0x7f120397;
	public static final int lingoclub_home_subsection_en = 0x7f120398;
	public static final int lingoclub_home_subsection_es = 0x7f120399;
	public static final int lingoclub_home_subtitle = 0x7f12039a;
	public static final int lingoclub_home_title = 0x7f12039b;
	public static final int lingoclub_mic_off = 0x7f12039c;
	public static final int lingoclub_mic_on = 0x7f12039d;
	/**
	 * lingoclub_mode_choice_random (0x7f12039e) precedes lingoclub_mode_choose_tip (0x7f12039f).
	 * After "cho", 'i' is below 'o'. lingoclub_mode_choose_tip_others extends that name at
	 * 0x7f1203a0.
	 */
	public static final int lingoclub_mode_choice_random = 0x7f12039e;
	public static final int lingoclub_mode_choose_tip = 0x7f12039f;
	public static final int lingoclub_mode_choose_tip_others = 0x7f1203a0;
	public static final int lingoclub_mode_success_toast = 0x7f1203a1;
	public static final int lingoclub_new_host_notice = 0x7f1203a2;
	public static final int lingoclub_pending_tag = 0x7f1203a3;
	public static final int lingoclub_presale_popup_button = 0x7f1203a4;
	public static final int lingoclub_presale_popup_content = 0x7f1203a5;
	public static final int lingoclub_presale_popup_title = 0x7f1203a6;
	public static final int lingoclub_profile_nonvip_remian_times = 0x7f1203a7;
	public static final int lingoclub_profile_vip_welcome_note = 0x7f1203a8;
	/**
	 * The lingoclub_promote_ names take twelve values, 0x7f1203a9 to 0x7f1203b4, in four groups:
	 * dubbing, everyday, pc. Each group numbers its entries 1 to 4 in plain single-digit order.
	 */
	public static final int lingoclub_promote_dubbing1 = 0x7f1203a9;
	public static final int lingoclub_promote_dubbing2 = 0x7f1203aa;
	public static final int lingoclub_promote_dubbing3 = 0x7f1203ab;
	public static final int lingoclub_promote_dubbing4 = 0x7f1203ac;
	public static final int lingoclub_promote_everyday1 = 0x7f1203ad;
	public static final int lingoclub_promote_everyday2 = 0x7f1203ae;
	public static final int lingoclub_promote_everyday3 = 0x7f1203af;
	public static final int lingoclub_promote_everyday4 = 0x7f1203b0;
	public static final int lingoclub_promote_pc1 = 0x7f1203b1;
	public static final int lingoclub_promote_pc2 = 0x7f1203b2;
	public static final int lingoclub_promote_pc3 = 0x7f1203b3;
	public static final int lingoclub_promote_pc4 = 0x7f1203b4;
	/**
	 * The lingoclub_room_ names take 0x7f1203b5 to 0x7f120411. The sub-phases chat, chatting,
	 * dismiss, empty, ending, join_fail, master, nonvip, prep, prepare, profile, ready, settling
	 * and vip follow one another purely by letter.
	 */
	public static final int lingoclub_room_chat_pick_topic = 0x7f1203b5;
	public static final int lingoclub_room_chat_start_selfintro_explain = 0x7f1203b6;
	public static final int lingoclub_room_chat_start_selfintro_subtitle = 0x7f1203b7;
	public static final int lingoclub_room_chat_start_selfintro_title = 0x7f1203b8;
	public static final int lingoclub_room_chatting_end_notice = 0x7f1203b9;
	public static final int lingoclub_room_chatting_exit_intent_popup_content = 0x7f1203ba;
	public static final int lingoclub_room_chatting_exit_intent_popup_leave_button = 0x7f1203bb;
	public static final int lingoclub_room_chatting_exit_intent_popup_stay_button = 0x7f1203bc;
	public static final int lingoclub_room_chatting_exit_intent_popup_subcontent = 0x7f1203bd;
	public static final int lingoclub_room_chatting_host_change_guest_notice = 0x7f1203be;
	public static final int lingoclub_room_chatting_host_change_host_notice = 0x7f1203bf;
	public static final int lingoclub_room_chatting_member_left_notice = 0x7f1203c0;
	public static final int lingoclub_room_chatting_remaining_time_banner = 0x7f1203c1;
	public static final int lingoclub_room_chatting_report_button = 0x7f1203c2;
	public static final int lingoclub_room_chatting_report_detail_cancel_button = 0x7f1203c3;
	public static final int lingoclub_room_chatting_report_detail_option1 = 0x7f1203c4;
	public static final int lingoclub_room_chatting_report_detail_option2 = 0x7f1203c5;
	public static final int lingoclub_room_chatting_report_detail_option3 = 0x7f1203c6;
	public static final int lingoclub_room_chatting_report_detail_option4 = 0x7f1203c7;
	public static final int lingoclub_room_chatting_report_detail_option6 = 0x7f1203c8;
	public static final int lingoclub_room_chatting_report_detail_other_reason = 0x7f1203c9;
	public static final int lingoclub_room_chatting_report_detail_others = 0x7f1203ca;
	public static final int lingoclub_room_chatting_report_detail_submit_button = 0x7f1203cb;
	public static final int lingoclub_room_chatting_report_detail_title = 0x7f1203cc;
	public static final int lingoclub_room_chatting_report_success_notice = 0x7f1203cd;
	public static final int lingoclub_room_chatting_topic_change_fail_notice = 0x7f1203ce;
	public static final int lingoclub_room_chatting_topic_change_notice = 0x7f1203cf;
	public static final int lingoclub_room_chatting_topic_initial_fail_notice = 0x7f1203d0;
	public static final int lingoclub_room_chatting_topic_initial_notice = 0x7f1203d1;
	public static final int lingoclub_room_chatting_topic_tips_banner = 0x7f1203d2;
	public static final int lingoclub_room_dismiss_notice = 0x7f1203d3;
	/**
	 * lingoclub_room_empty_end_advance_notice (0x7f1203d4) precedes
	 * lingoclub_room_empty_endadvance_notice (0x7f1203d5) because '_' is below 'a'. The two are
	 * separate fields with separate values, and referring to one never reaches the other.
	 */
	public static final int lingoclub_room_empty_end_advance_notice = 0x7f1203d4;
	public static final int lingoclub_room_empty_endadvance_notice = 0x7f1203d5;
	public static final int lingoclub_room_ending_asking_continue_notice = 0x7f1203d6;
	public static final int lingoclub_room_ending_auto_continue_notice = 0x7f1203d7;
	public static final int lingoclub_room_ending_chance_run_out_notice = 0x7f1203d8;
	public static final int lingoclub_room_ending_chance_run_out_upgrade_notice = 0x7f1203d9;
	public static final int lingoclub_room_ending_close_notice = 0x7f1203da;
	public static final int lingoclub_room_ending_continue_button = 0x7f1203db;
	public static final int lingoclub_room_ending_continue_clicked_button = 0x7f1203dc;
	public static final int lingoclub_room_ending_like_flyer_notice = 0x7f1203dd;
	public static final int lingoclub_room_ending_like_notice = 0x7f1203de;
	public static final int lingoclub_room_ending_over_content = 0x7f1203df;
	public static final int lingoclub_room_ending_quit_button = 0x7f1203e0;
	public static final int lingoclub_room_ending_quit_notice = 0x7f1203e1;
	public static final int lingoclub_room_ending_subscribe_button = 0x7f1203e2;
	public static final int lingoclub_room_ending_subscribe_quit_button = 0x7f1203e3;
	public static final int lingoclub_room_ending_switch_button = 0x7f1203e4;
	public static final int lingoclub_room_ending_title_notice = 0x7f1203e5;
	/**
	 * The lingoclub_room_join_fail_ names take eleven values, 0x7f1203e6 to 0x7f1203f0, ordered
	 * adefull, closed, closing, common, full, mic_denial, network, noquota, noseat, settling,
	 * spkfull.
	 */
	public static final int lingoclub_room_join_fail_adefull_notice = 0x7f1203e6;
	public static final int lingoclub_room_join_fail_closed_notice = 0x7f1203e7;
	public static final int lingoclub_room_join_fail_closing_notice = 0x7f1203e8;
	public static final int lingoclub_room_join_fail_common_notice = 0x7f1203e9;
	public static final int lingoclub_room_join_fail_full_notice = 0x7f1203ea;
	public static final int lingoclub_room_join_fail_mic_denial_notice = 0x7f1203eb;
	public static final int lingoclub_room_join_fail_network_notice = 0x7f1203ec;
	public static final int lingoclub_room_join_fail_noquota_notice = 0x7f1203ed;
	public static final int lingoclub_room_join_fail_noseat_notice = 0x7f1203ee;
	public static final int lingoclub_room_join_fail_settling_notice = 0x7f1203ef;
	public static final int lingoclub_room_join_fail_spkfull_notice = 0x7f1203f0;
	public static final int lingoclub_room_master_switch_topic_button = 0x7f1203f1;
	public static final int lingoclub_room_nonvip_remian_times = 0x7f1203f2;
	/**
	 * The lingoclub_room_prep_ names (0x7f1203f3 to 0x7f120404) all come before
	 * lingoclub_room_prepare_ (0x7f120405 to 0x7f120408) because '_' is below 'a' after "prep".
	 */
	public static final int lingoclub_room_prep_audience_join_button = 0x7f1203f3;
	public static final int lingoclub_room_prep_audience_join_cancelnstay_button = 0x7f1203f4;
	public static final int lingoclub_room_prep_audience_join_full_notice = 0x7f1203f5;
	public static final int lingoclub_room_prep_audience_watch_button = 0x7f1203f6;
	public static final int lingoclub_room_prep_autostart_notice = 0x7f1203f7;
	public static final int lingoclub_room_prep_exit_intent_popup_leave_button = 0x7f1203f8;
	public static final int lingoclub_room_prep_exit_intent_popup_stay_button = 0x7f1203f9;
	public static final int lingoclub_room_prep_host_kick_notice = 0x7f1203fa;
	public static final int lingoclub_room_prep_host_start_timeout_notice = 0x7f1203fb;
	public static final int lingoclub_room_prep_master_start_button = 0x7f1203fc;
	public static final int lingoclub_room_prep_master_start_button_wait = 0x7f1203fd;
	public static final int lingoclub_room_prep_master_start_tips = 0x7f1203fe;
	public static final int lingoclub_room_prep_master_start_tips_countdown = 0x7f1203ff;
	public static final int lingoclub_room_prep_master_start_tips_wait = 0x7f120400;
	public static final int lingoclub_room_prep_nonmaster_afterprepare_tips = 0x7f120401;
	public static final int lingoclub_room_prep_nonmaster_prepare_button = 0x7f120402;
	public static final int lingoclub_room_prep_nonmaster_prepare_tips = 0x7f120403;
	public static final int lingoclub_room_prep_user_kick_notice = 0x7f120404;
	public static final int lingoclub_room_prepare_audience_notice = 0x7f120405;
	public static final int lingoclub_room_prepare_empty_seat = 0x7f120406;
	public static final int lingoclub_room_prepare_tips = 0x7f120407;
	public static final int lingoclub_room_prepare_title = 0x7f120408;
	public static final int lingoclub_room_profile_accumulate_time = 0x7f120409;
	public static final int lingoclub_room_profile_click_out_button = 0x7f12040a;
	public static final int lingoclub_room_ready_timeout_notice = 0x7f12040b;
	public static final int lingoclub_room_settling_audience_waiting_notice = 0x7f12040c;
	public static final int lingoclub_room_settling_likes = 0x7f12040d;
	public static final int lingoclub_room_settling_reject_notice = 0x7f12040e;
	public static final int lingoclub_room_settling_speaker_next_notice = 0x7f12040f;
	public static final int lingoclub_room_settling_speaker_waiting_notice = 0x7f120410;
	public static final int lingoclub_room_vip_welcome_note = 0x7f120411;
	/**
	 * lingoclub_setting_my_clubviip_premium_plus_active (0x7f120416), spelled as declared,
	 * precedes lingoclub_setting_my_clubvip_nonactiveclubvip (0x7f120417) because 'i' is below 'p'
	 * at the first difference.
	 */
	public static final int lingoclub_sales_subscribe_button = 0x7f120412;
	public static final int lingoclub_sales_subscribe_no_button = 0x7f120413;
	public static final int lingoclub_sales_subscribe_pravicy_entrance = 0x7f120414;
	public static final int lingoclub_sales_subscribe_pravicy_notice = 0x7f120415;
	public static final int lingoclub_setting_my_clubviip_premium_plus_active = 0x7f120416;
	public static final int lingoclub_setting_my_clubvip_nonactiveclubvip = 0x7f120417;
	public static final int lingoclub_setting_my_clubvip_plus_entry = 0x7f120418;
	public static final int lingoclub_setting_my_premium_plus_active = 0x7f120419;
	public static final int lingoclub_setting_my_premium_plus_entry = 0x7f12041a;
	public static final int lingoclub_setting_my_premium_plus_nonactive = 0x7f12041b;
	/**
	 * The lingoclub_word_ names (0x7f12041c to 0x7f120426) precede lingoclub_wordroom_ (0x7f120427
	 * to 0x7f120432) because '_' is below 'r' after "word".
	 */
	public static final int lingoclub_word_bingo = 0x7f12041c;
	public static final int lingoclub_word_correct_tip = 0x7f12041d;
	public static final int lingoclub_word_ending_asking_continue_notice = 0x7f12041e;
	public static final int lingoclub_word_ending_auto_continue_notice = 0x7f12041f;
	public static final int lingoclub_word_ending_continue_button = 0x7f120420;
	public static final int lingoclub_word_ending_continue_clicked_button = 0x7f120421;
	public static final int lingoclub_word_ending_quit_button = 0x7f120422;
	public static final int lingoclub_word_mode_failure_toast = 0x7f120423;
	public static final int lingoclub_word_pass_tip = 0x7f120424;
	public static final int lingoclub_word_settling_speaker_waiting_notice = 0x7f120425;
	public static final int lingoclub_word_wating_tip = 0x7f120426;
	public static final int lingoclub_wordroom_desc = 0x7f120427;
	public static final int lingoclub_wordroom_hint = 0x7f120428;
	public static final int lingoclub_wordroom_player_start_tip = 0x7f120429;
	public static final int lingoclub_wordroom_player_tip = 0x7f12042a;
	public static final int lingoclub_wordroom_ready_tip = 0x7f12042b;
	public static final int lingoclub_wordroom_summary_end = 0x7f12042c;
	public static final int lingoclub_wordroom_summary_number = 0x7f12042d;
	public static final int lingoclub_wordroom_summary_ongoing = 0x7f12042e;
	public static final int lingoclub_wordroom_summary_tip = 0x7f12042f;
	public static final int lingoclub_wordroom_supporter_start_tip = 0x7f120430;
	public static final int lingoclub_wordroom_supporter_tip = 0x7f120431;
	public static final int lingoclub_wordroom_tag = 0x7f120432;
	/**
	 * lingoscore_, lingospeak_ and lingovideo_ (0x7f120433 to 0x7f12043f) follow every lingoclub_
	 * name. "lingoc" < "lingos" < "lingov", and "score" is below "speak" since 'c' is below 'p'.
	 */
	public static final int lingoscore_challenge = 0x7f120433;
	public static final int lingoscore_challenge_desc = 0x7f120434;
	public static final int lingospeak_like_popup = 0x7f120435;
	public static final int lingovideo_detail_btn1 = 0x7f120436;
	public static final int lingovideo_detail_btn2 = 0x7f120437;
	public static final int lingovideo_detail_btn3 = 0x7f120438;
	public static final int lingovideo_like_popup = 0x7f120439;
	public static final int lingovideo_listen_again_guide = 0x7f12043a;
	public static final int lingovideo_myaudio_guide = 0x7f12043b;
	public static final int lingovideo_nextsentence_guide = 0x7f12043c;
	public static final int lingovideo_record_guide = 0x7f12043d;
	public static final int lingovideo_recording_guide = 0x7f12043e;
	public static final int lingovideo_recording_guide_btn = 0x7f12043f;
	/**
	 * The live_tab_ names (0x7f120440 to 0x7f12044a) precede live_tob_button (0x7f12044b) because
	 * 'a' is below 'o'. The livetab_ names follow (0x7f12044c to 0x7f12044e) because '_' is below
	 * 't' after "live".
	 */
	public static final int live_tab_club_campaign = 0x7f120440;
	public static final int live_tab_club_credits = 0x7f120441;
	public static final int live_tab_corner_name = 0x7f120442;
	public static final int live_tab_description = 0x7f120443;
	public static final int live_tab_lesson_credits = 0x7f120444;
	public static final int live_tab_lesson_credits_status1 = 0x7f120445;
	public static final int live_tab_lesson_credits_status2 = 0x7f120446;
	public static final int live_tab_lesson_on_live = 0x7f120447;
	public static final int live_tab_square_description = 0x7f120448;
	public static final int live_tab_square_name = 0x7f120449;
	public static final int live_tab_tutor_corner_description = 0x7f12044a;
	public static final int live_tob_button = 0x7f12044b;
	public static final int livetab_buttom_banner_button = 0x7f12044c;
	public static final int livetab_chatsqure_chat_room_card_button = 0x7f12044d;
	public static final int livetab_top_card_botton = 0x7f12044e;
	/**
	 * llingoclub_word_pass, spelled as declared, takes 0x7f12044f between livetab_top_card_botton
	 * and loading because "li" < "ll" < "lo". It is unrelated by value to lingoclub_word_pass_tip
	 * at 0x7f120424.
	 */
	public static final int llingoclub_word_pass = 0x7f12044f;
	/**
	 * loading (0x7f120450) precedes loading_failed and loading_tips1 to loading_tips5 (0x7f120451
	 * to 0x7f120456). "failed" is below "tips" since 'f' is below 't'.
	 */
	public static final int loading = 0x7f120450;
	public static final int loading_failed = 0x7f120451;
	public static final int loading_tips1 = 0x7f120452;
	public static final int loading_tips2 = 0x7f120453;
	public static final int loading_tips3 = 0x7f120454;
	public static final int loading_tips4 = 0x7f120455;
	public static final int loading_tips5 = 0x7f120456;
	public static final int locating_tip = 0x7f120457;
	public static final int login_cancel_tips = 0x7f120458;
	public static final int login_guide_step1 = 0x7f120459;
	public static final int login_guide_step2 = 0x7f12045a;
	public static final int login_guide_step3 = 0x7f12045b;
	public static final int login_profession_other = 0x7f12045c;
	/**
	 * The lt_ names fill 33 consecutive values, 0x7f12045d to 0x7f12047d. Only 13 get their value
	 * in the declaration; the other 20 are declared blank and assigned in the static initializer.
	 * Their values still slot into the same ascending sequence between their neighbours.
	 */
	public static final int lt_before_start = 0x7f12045d;
	/**
	 * Declared without a value, so it gets 0x7f12045e, between lt_before_start (0x7f12045d) and
	 * lt_enough_score (0x7f12045f), when the static initializer runs. It is not a constant
	 * variable, so it cannot serve as a switch case label or an annotation element. Code using it
	 * reads the field at run time, which triggers initialization of this class.
	 */
	public static final int lt_continue_test;
	public static final int lt_enough_score = 0x7f12045f;
	/**
	 * Seven blank finals in a row, lt_enter_desc_1 to lt_enter_sub_title_part2, receive 0x7f120460
	 * to 0x7f120466. Each _part2 name follows its shorter prefix. enter_desc_3 precedes
	 * enter_sub_title because 'd' is below 's'.
	 */
	public static final int lt_enter_desc_1;
	public static final int lt_enter_desc_1_part2;
	public static final int lt_enter_desc_2;
	public static final int lt_enter_desc_2_part2;
	public static final int lt_enter_desc_3;
	public static final int lt_enter_sub_title;
	public static final int lt_enter_sub_title_part2;
	/**
	 * Declared with its value again: lt_go_next_level to lt_part1_completed take 0x7f120467 to
	 * 0x7f12046b directly in their declarations. Unlike the blank ones around them, these are
	 * compile-time constants, and code compiled against them carries a copy of the number.
	 */
	public static final int lt_go_next_level = 0x7f120467;
	public static final int lt_no_enough_star = 0x7f120468;
	public static final int lt_no_enough_star_btn = 0x7f120469;
	public static final int lt_part1 = 0x7f12046a;
	public static final int lt_part1_completed = 0x7f12046b;
	/**
	 * Five blank finals, lt_performance_average to lt_performance_great, receive 0x7f12046c to
	 * 0x7f120470 from the static initializer. Letter order average, excellent, fighting, good,
	 * great matches the value order, with "good" below "great" because 'o' is below 'r'.
	 */
	public static final int lt_performance_average;
	public static final int lt_performance_excellent;
	public static final int lt_performance_fighting;
	public static final int lt_performance_good;
	public static final int lt_performance_great;
	/**
	 * The four blank lt_quit_ fields get 0x7f120471 to 0x7f120474: cancel, confirm, content,
	 * title. "canc" < "conf" < "cont" fixes the first three.
	 */
	public static final int lt_quit_cancel;
	public static final int lt_quit_confirm;
	public static final int lt_quit_content;
	public static final int lt_quit_title;
	/**
	 * lt_result_ alternates declaration styles: completed (0x7f120475) and level (0x7f120477) and
	 * ok (0x7f120479) carry values here, while congratulations (0x7f120476) and level_title
	 * (0x7f120478) are blank. Having no initializer therefore says nothing about a field's place
	 * in the sequence.
	 */
	public static final int lt_result_completed = 0x7f120475;
	public static final int lt_result_congratulations;
	public static final int lt_result_level = 0x7f120477;
	public static final int lt_result_level_title;
	public static final int lt_result_ok = 0x7f120479;
	/**
	 * lt_score (0x7f12047a) and lt_start_part2 (0x7f12047b) carry their values here, lt_start_test
	 * (0x7f12047c) is blank, and lt_unfinished_all_course (0x7f12047d) ends the lt_ run. "start_p"
	 * is below "start_t".
	 */
	public static final int lt_score = 0x7f12047a;
	public static final int lt_start_part2 = 0x7f12047b;
	public static final int lt_start_test;
	public static final int lt_unfinished_all_course = 0x7f12047d;
	/**
	 * The lucia_ names take 39 consecutive values, 0x7f12047e to 0x7f1204a4. lucia_pc_es_ (to
	 * 0x7f120494) precedes lucia_ps_ because 'c' is below 's'.
	 */
	public static final int lucia_pc_es_cefr_index = 0x7f12047e;
	public static final int lucia_pc_es_choose_level = 0x7f12047f;
	public static final int lucia_pc_es_difficulty_matching = 0x7f120480;
	public static final int lucia_pc_es_disallow_next_lesson_popup = 0x7f120481;
	public static final int lucia_pc_es_disallow_popup_btn = 0x7f120482;
	public static final int lucia_pc_es_first_guide_beginning = 0x7f120483;
	public static final int lucia_pc_es_first_guide_challenge = 0x7f120484;
	public static final int lucia_pc_es_first_guide_middle = 0x7f120485;
	public static final int lucia_pc_es_first_guide_notsure = 0x7f120486;
	public static final int lucia_pc_es_first_guide_title = 0x7f120487;
	public static final int lucia_pc_es_go_to_next_level = 0x7f120488;
	public static final int lucia_pc_es_lesson_report_title = 0x7f120489;
	public static final int lucia_pc_es_lesson_type_grammar = 0x7f12048a;
	public static final int lucia_pc_es_lesson_type_listening = 0x7f12048b;
	public static final int lucia_pc_es_lesson_type_pronunciation = 0x7f12048c;
	public static final int lucia_pc_es_lesson_type_speaking = 0x7f12048d;
	public static final int lucia_pc_es_lesson_type_vocabulary = 0x7f12048e;
	public static final int lucia_pc_es_level_index = 0x7f12048f;
	public static final int lucia_pc_es_ps_entry_btn = 0x7f120490;
	public static final int lucia_pc_es_ps_entry_text = 0x7f120491;
	public static final int lucia_pc_es_unit_index = 0x7f120492;
	public static final int lucia_pc_es_unit_lesson_count = 0x7f120493;
	public static final int lucia_pc_es_update_text = 0x7f120494;
	public static final int lucia_ps_advanced = 0x7f120495;
	public static final int lucia_ps_beginner = 0x7f120496;
	public static final int lucia_ps_continue_btn = 0x7f120497;
	public static final int lucia_ps_head_text = 0x7f120498;
	public static final int lucia_ps_intermediate = 0x7f120499;
	public static final int lucia_ps_quit_btn = 0x7f12049a;
	public static final int lucia_ps_quit_popup = 0x7f12049b;
	/**
	 * lucia_ps_recommand_text, spelled as declared, takes 0x7f12049c, and its _de, _fr, _ja and
	 * _ko variants follow at 0x7f12049d to 0x7f1204a0 in letter order of the codes.
	 */
	public static final int lucia_ps_recommand_text = 0x7f12049c;
	public static final int lucia_ps_recommand_text_de = 0x7f12049d;
	public static final int lucia_ps_recommand_text_fr = 0x7f12049e;
	public static final int lucia_ps_recommand_text_ja = 0x7f12049f;
	public static final int lucia_ps_recommand_text_ko = 0x7f1204a0;
	public static final int lucia_ps_start_learn_btn = 0x7f1204a1;
	public static final int lucia_ps_start_page_btn = 0x7f1204a2;
	public static final int lucia_ps_start_page_subtitle = 0x7f1204a3;
	public static final int lucia_ps_start_page_title = 0x7f1204a4;
	/**
	 * lv (0x7f1204a5) follows every lucia_ name because 'u' is below 'v'. many_bugs is 0x7f1204a7,
	 * so 0x7f1204a6 has no name.
	 */
	public static final int lv = 0x7f1204a5;
	public static final int many_bugs = 0x7f1204a7;
	public static final int master_class_entrance_sub1 = 0x7f1204a8;
	public static final int master_class_entrance_sub2 = 0x7f1204a9;
	public static final int master_class_entrance_sub3 = 0x7f1204aa;
	public static final int master_class_entrance_title = 0x7f1204ab;
	/**
	 * match_audio_tips, match_img_tips and match_text_tips (0x7f1204ac to 0x7f1204ae) come before
	 * matching_ (0x7f1204af to 0x7f1204b2) because '_' is below 'i' after "match".
	 */
	public static final int match_audio_tips = 0x7f1204ac;
	public static final int match_img_tips = 0x7f1204ad;
	public static final int match_text_tips = 0x7f1204ae;
	public static final int matching_guide_text1 = 0x7f1204af;
	public static final int matching_guide_text2 = 0x7f1204b0;
	public static final int matching_guide_text3 = 0x7f1204b1;
	public static final int matching_title = 0x7f1204b2;
	/**
	 * material_slider_range_end is 0x7f1204be while matching_title ends at 0x7f1204b2, so eleven
	 * values, 0x7f1204b3 to 0x7f1204bd, have no name. Only this pair of material_slider_ fields
	 * separates that gap from the next one.
	 */
	public static final int material_slider_range_end = 0x7f1204be;
	public static final int material_slider_range_start = 0x7f1204bf;
	/**
	 * mca_guide is 0x7f1204c7, seven past material_slider_range_start at 0x7f1204bf, so 0x7f1204c0
	 * to 0x7f1204c6 have no name. mcp_text_guide and mcq_guide follow at 0x7f1204c8 and
	 * 0x7f1204c9.
	 */
	public static final int mca_guide = 0x7f1204c7;
	public static final int mcp_text_guide = 0x7f1204c8;
	public static final int mcq_guide = 0x7f1204c9;
	/**
	 * me (0x7f1204ca) heads 34 consecutive values to 0x7f1204eb. Its me_card_ group orders club,
	 * premium, tutor, each followed by its _sale and _valid variants.
	 */
	public static final int me = 0x7f1204ca;
	public static final int me_alix_male_desc = 0x7f1204cb;
	public static final int me_badge_count_title = 0x7f1204cc;
	public static final int me_card_club = 0x7f1204cd;
	public static final int me_card_club_sale = 0x7f1204ce;
	public static final int me_card_club_valid = 0x7f1204cf;
	public static final int me_card_premium = 0x7f1204d0;
	public static final int me_card_premium_sale = 0x7f1204d1;
	public static final int me_card_premium_valid = 0x7f1204d2;
	public static final int me_card_tutor = 0x7f1204d3;
	public static final int me_card_tutor_sale = 0x7f1204d4;
	public static final int me_card_tutor_valid = 0x7f1204d5;
	public static final int me_chatting_count_title = 0x7f1204d6;
	public static final int me_current_level_no = 0x7f1204d7;
	public static final int me_current_level_title = 0x7f1204d8;
	public static final int me_general_title = 0x7f1204d9;
	public static final int me_language_current_desc = 0x7f1204da;
	public static final int me_language_title = 0x7f1204db;
	public static final int me_learning_count_title = 0x7f1204dc;
	public static final int me_learning_course_total = 0x7f1204dd;
	public static final int me_learning_time_total = 0x7f1204de;
	public static final int me_lesson_count_title = 0x7f1204df;
	public static final int me_my_bages = 0x7f1204e0;
	public static final int me_my_collection = 0x7f1204e1;
	public static final int me_premium_entrance = 0x7f1204e2;
	public static final int me_premium_tag = 0x7f1204e3;
	public static final int me_pt_title = 0x7f1204e4;
	public static final int me_ranking_today = 0x7f1204e5;
	public static final int me_referral_code_enter = 0x7f1204e6;
	public static final int me_referral_code_entry = 0x7f1204e7;
	public static final int me_referral_detail = 0x7f1204e8;
	public static final int me_referral_entry = 0x7f1204e9;
	public static final int me_tab_enterprise = 0x7f1204ea;
	public static final int me_word_book_desc = 0x7f1204eb;
	/**
	 * The message_ names take 0x7f1204ec to 0x7f1204ef: ban_tips, box_default_message,
	 * box_tooltips_change_language, time_count, by "ba" < "bo" < "t".
	 */
	public static final int message_ban_tips = 0x7f1204ec;
	public static final int message_box_default_message = 0x7f1204ed;
	public static final int message_box_tooltips_change_language = 0x7f1204ee;
	public static final int message_time_count = 0x7f1204ef;
	/**
	 * mine_0_min, mine_15_min, mine_20_min, mine_30_min and mine_60_min (0x7f1204f0 to 0x7f1204f4)
	 * match numeric order only because their first digits differ. A name mine_100_min would sort
	 * between mine_0_min and mine_15_min.
	 */
	public static final int mine_0_min = 0x7f1204f0;
	public static final int mine_15_min = 0x7f1204f1;
	public static final int mine_20_min = 0x7f1204f2;
	public static final int mine_30_min = 0x7f1204f3;
	public static final int mine_60_min = 0x7f1204f4;
	public static final int mine_create_now = 0x7f1204f5;
	public static final int mine_default_number = 0x7f1204f6;
	public static final int mine_feedback_email_content = 0x7f1204f7;
	public static final int mine_help_center_content = 0x7f1204f8;
	public static final int mine_help_center_title = 0x7f1204f9;
	/**
	 * The mine_lingo_test_ names take 0x7f1204fa to 0x7f120501. level precedes level_desc and
	 * level_title by the prefix rule, and "now" follows "level" by 'l' < 'n'.
	 */
	public static final int mine_lingo_test_again = 0x7f1204fa;
	public static final int mine_lingo_test_empty = 0x7f1204fb;
	public static final int mine_lingo_test_level = 0x7f1204fc;
	public static final int mine_lingo_test_level_desc = 0x7f1204fd;
	public static final int mine_lingo_test_level_title = 0x7f1204fe;
	public static final int mine_lingo_test_now = 0x7f1204ff;
	public static final int mine_lingo_test_times = 0x7f120500;
	public static final int mine_lingo_test_view_report = 0x7f120501;
	public static final int mine_my_level = 0x7f120502;
	public static final int mine_notification_alert = 0x7f120503;
	public static final int mine_notification_cancel = 0x7f120504;
	public static final int mine_notification_go_settings = 0x7f120505;
	public static final int mine_ok = 0x7f120506;
	public static final int mine_perf_quality_rate0 = 0x7f120507;
	public static final int mine_premium = 0x7f120508;
	public static final int mine_premium_info_good = 0x7f120509;
	public static final int mine_premium_info_low = 0x7f12050a;
	public static final int mine_premium_info_perfect = 0x7f12050b;
	public static final int mine_premium_level_goal = 0x7f12050c;
	public static final int mine_profile_bind_login_email = 0x7f12050d;
	public static final int mine_profile_bind_login_unbound = 0x7f12050e;
	public static final int mine_profile_set_avatar = 0x7f12050f;
	public static final int mine_request_notification = 0x7f120510;
	public static final int mine_request_notification_negative = 0x7f120511;
	public static final int mine_request_notification_positive = 0x7f120512;
	public static final int mine_request_notification_title = 0x7f120513;
	/**
	 * The mine_settings_ names take 0x7f120514 to 0x7f12051d. autoplay precedes _all, _off and
	 * _wlan, and remind precedes remind_es, each as a prefix of the next.
	 */
	public static final int mine_settings_autoplay = 0x7f120514;
	public static final int mine_settings_autoplay_all = 0x7f120515;
	public static final int mine_settings_autoplay_off = 0x7f120516;
	public static final int mine_settings_autoplay_wlan = 0x7f120517;
	public static final int mine_settings_cancel = 0x7f120518;
	public static final int mine_settings_clear_cache_warning = 0x7f120519;
	public static final int mine_settings_daily_remind = 0x7f12051a;
	public static final int mine_settings_delete = 0x7f12051b;
	public static final int mine_settings_remind = 0x7f12051c;
	public static final int mine_settings_remind_es = 0x7f12051d;
	public static final int mine_share_with = 0x7f12051e;
	public static final int mine_subscribe_manager = 0x7f12051f;
	/**
	 * mine_user_work_ (0x7f120520 to 0x7f120523) precedes mine_vw_ (0x7f120524 to 0x7f120526)
	 * because 'u' is below 'v'. The mine_ run ends at 0x7f120526.
	 */
	public static final int mine_user_work_discard = 0x7f120520;
	public static final int mine_user_work_empty = 0x7f120521;
	public static final int mine_user_work_revoke = 0x7f120522;
	public static final int mine_user_work_total_works = 0x7f120523;
	public static final int mine_vw_upload_failed = 0x7f120524;
	public static final int mine_vw_uploaded = 0x7f120525;
	public static final int mine_vw_uploading = 0x7f120526;
	/**
	 * more (0x7f120527), more_suggestion (0x7f120528) and more_suggestion_guide (0x7f120529) form
	 * a prefix chain of three consecutive values.
	 */
	public static final int more = 0x7f120527;
	public static final int more_suggestion = 0x7f120528;
	public static final int more_suggestion_guide = 0x7f120529;
	/**
	 * The mtrl_ names fill 35 consecutive values, 0x7f12052a to 0x7f12054c. The first four are the
	 * badge and chip entries, and the other 31 are mtrl_picker_.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7f12052a;
	public static final int mtrl_chip_close_icon_content_description = 0x7f12052b;
	public static final int mtrl_exceed_max_badge_number_content_description = 0x7f12052c;
	public static final int mtrl_exceed_max_badge_number_suffix = 0x7f12052d;
	public static final int mtrl_picker_a11y_next_month = 0x7f12052e;
	public static final int mtrl_picker_a11y_prev_month = 0x7f12052f;
	public static final int mtrl_picker_announce_current_selection = 0x7f120530;
	public static final int mtrl_picker_cancel = 0x7f120531;
	public static final int mtrl_picker_confirm = 0x7f120532;
	public static final int mtrl_picker_date_header_selected = 0x7f120533;
	public static final int mtrl_picker_date_header_title = 0x7f120534;
	public static final int mtrl_picker_date_header_unselected = 0x7f120535;
	public static final int mtrl_picker_day_of_week_column_header = 0x7f120536;
	public static final int mtrl_picker_invalid_format = 0x7f120537;
	public static final int mtrl_picker_invalid_format_example = 0x7f120538;
	public static final int mtrl_picker_invalid_format_use = 0x7f120539;
	public static final int mtrl_picker_invalid_range = 0x7f12053a;
	public static final int mtrl_picker_navigate_to_year_description = 0x7f12053b;
	public static final int mtrl_picker_out_of_range = 0x7f12053c;
	public static final int mtrl_picker_range_header_only_end_selected = 0x7f12053d;
	public static final int mtrl_picker_range_header_only_start_selected = 0x7f12053e;
	public static final int mtrl_picker_range_header_selected = 0x7f12053f;
	public static final int mtrl_picker_range_header_title = 0x7f120540;
	public static final int mtrl_picker_range_header_unselected = 0x7f120541;
	public static final int mtrl_picker_save = 0x7f120542;
	public static final int mtrl_picker_text_input_date_hint = 0x7f120543;
	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f120544;
	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f120545;
	public static final int mtrl_picker_text_input_day_abbr = 0x7f120546;
	public static final int mtrl_picker_text_input_month_abbr = 0x7f120547;
	public static final int mtrl_picker_text_input_year_abbr = 0x7f120548;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120549;
	public static final int mtrl_picker_toggle_to_day_selection = 0x7f12054a;
	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f12054b;
	public static final int mtrl_picker_toggle_to_year_selection = 0x7f12054c;
	/**
	 * my_certificate (0x7f12054d) precedes my_feature_pc and its _de, _es, _fr, _ja, _ko variants
	 * (0x7f12054e to 0x7f120553). my_info_popup_ follows at 0x7f120554 since 'f' is below 'i'.
	 */
	public static final int my_certificate = 0x7f12054d;
	public static final int my_feature_pc = 0x7f12054e;
	public static final int my_feature_pc_de = 0x7f12054f;
	public static final int my_feature_pc_es = 0x7f120550;
	public static final int my_feature_pc_fr = 0x7f120551;
	public static final int my_feature_pc_ja = 0x7f120552;
	public static final int my_feature_pc_ko = 0x7f120553;
	public static final int my_info_popup_btn = 0x7f120554;
	public static final int my_info_popup_subtitle = 0x7f120555;
	public static final int my_info_popup_title = 0x7f120556;
	/**
	 * The native_product_ names take 0x7f120557 to 0x7f12055c. native_product_tial_days, spelled
	 * as declared, comes before native_product_trial_info because 'i' is below 'r'.
	 */
	public static final int native_product_info_title = 0x7f120557;
	public static final int native_product_start_date = 0x7f120558;
	public static final int native_product_subscribe = 0x7f120559;
	public static final int native_product_subscribe_date = 0x7f12055a;
	public static final int native_product_tial_days = 0x7f12055b;
	public static final int native_product_trial_info = 0x7f12055c;
	/**
	 * network_change_title is 0x7f12055e after native_product_trial_info at 0x7f12055c, so
	 * 0x7f12055d has no name.
	 */
	public static final int network_change_title = 0x7f12055e;
	public static final int network_check_message = 0x7f12055f;
	public static final int network_continue_play = 0x7f120560;
	/**
	 * network_error (0x7f120561) carries its value here, but four of the six names extending it
	 * are blank: content 0x7f120562, ignore 0x7f120564, retry 0x7f120566, title 0x7f120567.
	 * default (0x7f120563) and msg (0x7f120565) are literal, so the two styles interleave within
	 * one numbered run.
	 */
	public static final int network_error = 0x7f120561;
	/**
	 * Blank, like the lt_ blanks. Its value, 0x7f120562, comes only from the static initializer,
	 * and it cannot be used where Java requires a constant expression.
	 */
	public static final int network_error_content;
	public static final int network_error_default = 0x7f120563;
	public static final int network_error_ignore;
	public static final int network_error_msg = 0x7f120565;
	public static final int network_error_retry;
	public static final int network_error_title;
	public static final int network_pause_play = 0x7f120568;
	public static final int network_simple_timeout = 0x7f120569;
	/**
	 * new_learn_sale_tip1 and tip2 (0x7f12056a, 0x7f12056b) precede newbie_task_premium_entrance
	 * (0x7f12056c) because '_' is below 'b' after "new".
	 */
	public static final int new_learn_sale_tip1 = 0x7f12056a;
	public static final int new_learn_sale_tip2 = 0x7f12056b;
	public static final int newbie_task_premium_entrance = 0x7f12056c;
	public static final int next = 0x7f12056d;
	/**
	 * no (0x7f12056e) heads the no_ names. not_easy_use (0x7f120574) starts the not_ group, and
	 * nothing_interest_me (0x7f12057a) ends it, since after "not" the '_' is below 'h'.
	 */
	public static final int no = 0x7f12056e;
	public static final int no_discussions = 0x7f12056f;
	public static final int no_like_learning_style = 0x7f120570;
	public static final int no_opinions = 0x7f120571;
	public static final int no_redeem_history = 0x7f120572;
	public static final int no_thanks = 0x7f120573;
	public static final int not_easy_use = 0x7f120574;
	public static final int not_enough_function = 0x7f120575;
	public static final int not_interested = 0x7f120576;
	public static final int not_life_related = 0x7f120577;
	public static final int not_like_interface = 0x7f120578;
	public static final int not_useful_enough = 0x7f120579;
	public static final int nothing_interest_me = 0x7f12057a;
	/**
	 * notice_test_microphone (0x7f12057b) precedes notification_center (0x7f12057c) because 'c' is
	 * below 'f' after "noti".
	 */
	public static final int notice_test_microphone = 0x7f12057b;
	public static final int notification_center = 0x7f12057c;
	public static final int nps_detractor_reason1 = 0x7f12057d;
	public static final int nps_promoter_reason6 = 0x7f12057e;
	public static final int number_tip = 0x7f12057f;
	public static final int ok_btn = 0x7f120580;
	/**
	 * open_push_popup_btn is 0x7f120582 after ok_btn at 0x7f120580, so 0x7f120581 has no name.
	 */
	public static final int open_push_popup_btn = 0x7f120582;
	public static final int open_push_popup_text1 = 0x7f120583;
	public static final int open_push_popup_text2 = 0x7f120584;
	public static final int open_push_popup_text3 = 0x7f120585;
	public static final int open_push_popup_text4 = 0x7f120586;
	/**
	 * The open_question_recorder_ names take seven values, 0x7f120587 to 0x7f12058d. Its
	 * state_tip_ group orders effective_recording, init, stop_recording, upload_failed,
	 * upload_success.
	 */
	public static final int open_question_recorder_recorder_error = 0x7f120587;
	public static final int open_question_recorder_state_tip_effective_recording = 0x7f120588;
	public static final int open_question_recorder_state_tip_init = 0x7f120589;
	public static final int open_question_recorder_state_tip_stop_recording = 0x7f12058a;
	public static final int open_question_recorder_state_tip_upload_failed = 0x7f12058b;
	public static final int open_question_recorder_state_tip_upload_success = 0x7f12058c;
	public static final int open_question_recorder_tip = 0x7f12058d;
	/**
	 * oral_reading_please_read is 0x7f12059b after open_question_recorder_tip at 0x7f12058d, so
	 * thirteen values, 0x7f12058e to 0x7f12059a, have no name.
	 */
	public static final int oral_reading_please_read = 0x7f12059b;
	/**
	 * other_work_btn and other_work_list (0x7f12059c, 0x7f12059d) precede others (0x7f12059e)
	 * because '_' is below 's' after "other".
	 */
	public static final int other_work_btn = 0x7f12059c;
	public static final int other_work_list = 0x7f12059d;
	public static final int others = 0x7f12059e;
	public static final int page_title_ai_mate = 0x7f12059f;
	public static final int password_toggle_content_description = 0x7f1205a0;
	public static final int path_password_eye = 0x7f1205a1;
	public static final int path_password_eye_mask_strike_through = 0x7f1205a2;
	public static final int path_password_eye_mask_visible = 0x7f1205a3;
	public static final int path_password_strike_through = 0x7f1205a4;
	/**
	 * The pay_fail_content_non_website_ names order as text: 1002, 1006, 3, 4, 5 and then
	 * negative_2, taking 0x7f1205a6 to 0x7f1205ab. Every digit sorts below 'n', which puts the
	 * negative_2 name last.
	 */
	public static final int pay_cancel_feedback_reason2 = 0x7f1205a5;
	public static final int pay_fail_content_non_website_1002 = 0x7f1205a6;
	public static final int pay_fail_content_non_website_1006 = 0x7f1205a7;
	public static final int pay_fail_content_non_website_3 = 0x7f1205a8;
	public static final int pay_fail_content_non_website_4 = 0x7f1205a9;
	public static final int pay_fail_content_non_website_5 = 0x7f1205aa;
	public static final int pay_fail_content_non_website_negative_2 = 0x7f1205ab;
	/**
	 * pay_loading_tip1 to tip3 (0x7f1205ac to 0x7f1205ae) come before pay_restore_success and
	 * pay_success, by 'l' < 'r' < 's'.
	 */
	public static final int pay_loading_tip1 = 0x7f1205ac;
	public static final int pay_loading_tip2 = 0x7f1205ad;
	public static final int pay_loading_tip3 = 0x7f1205ae;
	public static final int pay_restore_success = 0x7f1205af;
	public static final int pay_success = 0x7f1205b0;
	/**
	 * pc_Dialogue at 0x7f1205b1 opens the 56-value pc_ run to 0x7f1205e8, ahead of pc_alphabet,
	 * because uppercase 'D' (0x44) is below every lowercase letter.
	 */
	public static final int pc_Dialogue = 0x7f1205b1;
	public static final int pc_alphabet = 0x7f1205b2;
	public static final int pc_cannot_study_tob_nopt = 0x7f1205b3;
	public static final int pc_change_level = 0x7f1205b4;
	public static final int pc_content_tooltips_updating = 0x7f1205b5;
	public static final int pc_culture = 0x7f1205b6;
	public static final int pc_dictation = 0x7f1205b7;
	public static final int pc_expressions = 0x7f1205b8;
	public static final int pc_games = 0x7f1205b9;
	public static final int pc_grammar = 0x7f1205ba;
	public static final int pc_home_level_name = 0x7f1205bb;
	public static final int pc_home_premium = 0x7f1205bc;
	public static final int pc_home_title = 0x7f1205bd;
	public static final int pc_learning = 0x7f1205be;
	/**
	 * pc_lesson_card_level7_complete and level7_go_next (0x7f1205bf, 0x7f1205c0) precede
	 * level8_complete (0x7f1205c1) through '7' < '8'. The two level7 names order by 'c' < 'g'.
	 */
	public static final int pc_lesson_card_level7_complete = 0x7f1205bf;
	public static final int pc_lesson_card_level7_go_next = 0x7f1205c0;
	public static final int pc_lesson_card_level8_complete = 0x7f1205c1;
	/**
	 * The pc_lesson_catalog_dialog_content_1 to content_5 names (0x7f1205c2 to 0x7f1205c6) precede
	 * pc_lesson_catalog_dialog_title (0x7f1205c7) because 'c' is below 't'.
	 */
	public static final int pc_lesson_catalog_dialog_content_1 = 0x7f1205c2;
	public static final int pc_lesson_catalog_dialog_content_2 = 0x7f1205c3;
	public static final int pc_lesson_catalog_dialog_content_3 = 0x7f1205c4;
	public static final int pc_lesson_catalog_dialog_content_4 = 0x7f1205c5;
	public static final int pc_lesson_catalog_dialog_content_5 = 0x7f1205c6;
	public static final int pc_lesson_catalog_dialog_title = 0x7f1205c7;
	public static final int pc_lesson_disallow_confirm = 0x7f1205c8;
	public static final int pc_lesson_disallow_content = 0x7f1205c9;
	public static final int pc_lesson_listening = 0x7f1205ca;
	public static final int pc_lesson_name = 0x7f1205cb;
	public static final int pc_lesson_report_desp = 0x7f1205cc;
	public static final int pc_lesson_report_share_failed = 0x7f1205cd;
	public static final int pc_lesson_report_share_success = 0x7f1205ce;
	public static final int pc_lesson_unlock_guide = 0x7f1205cf;
	public static final int pc_letters_numbers = 0x7f1205d0;
	/**
	 * pc_level (0x7f1205d1), pc_level1 (0x7f1205d2) and pc_level_index (0x7f1205d3) show that a
	 * digit after a shared prefix sorts below '_' in the same position.
	 */
	public static final int pc_level = 0x7f1205d1;
	public static final int pc_level1 = 0x7f1205d2;
	public static final int pc_level_index = 0x7f1205d3;
	public static final int pc_level_list_pt_desc = 0x7f1205d4;
	public static final int pc_level_list_pt_entrance = 0x7f1205d5;
	public static final int pc_level_start_level_test = 0x7f1205d6;
	public static final int pc_level_start_level_test_desc = 0x7f1205d7;
	public static final int pc_level_start_the_test = 0x7f1205d8;
	public static final int pc_level_test = 0x7f1205d9;
	public static final int pc_level_test_condition = 0x7f1205da;
	public static final int pc_like_popup = 0x7f1205db;
	public static final int pc_listening = 0x7f1205dc;
	public static final int pc_matching = 0x7f1205dd;
	public static final int pc_no_interest_desc = 0x7f1205de;
	public static final int pc_pronunciation = 0x7f1205df;
	public static final int pc_reading = 0x7f1205e0;
	public static final int pc_speaking = 0x7f1205e1;
	public static final int pc_title_level_test = 0x7f1205e2;
	public static final int pc_title_unit_games = 0x7f1205e3;
	public static final int pc_title_unit_learning = 0x7f1205e4;
	public static final int pc_unit = 0x7f1205e5;
	public static final int pc_unknown = 0x7f1205e6;
	public static final int pc_video = 0x7f1205e7;
	public static final int pc_vocabulary = 0x7f1205e8;
	/**
	 * The permission_ names take 0x7f1205e9 to 0x7f1205ec: negative_button, not_granted,
	 * positive_button, refused_content. "ne" < "no" separates the first two.
	 */
	public static final int permission_negative_button = 0x7f1205e9;
	public static final int permission_not_granted = 0x7f1205ea;
	public static final int permission_positive_button = 0x7f1205eb;
	public static final int permission_refused_content = 0x7f1205ec;
	public static final int pick_image_intent_chooser_title = 0x7f1205ed;
	public static final int politics_misconduct = 0x7f1205ee;
	public static final int popup_ask_qc = 0x7f1205ef;
	public static final int popup_cannot_subscribe_currency_unmatch_btn = 0x7f1205f0;
	public static final int popup_cannot_subscribe_currency_unmatch_general = 0x7f1205f1;
	public static final int popup_cannot_subscribe_currency_unmatch_txt = 0x7f1205f2;
	/**
	 * pre_audio_tip, pre_reading_tip and pre_vedio_tip (0x7f1205f3 to 0x7f1205f5), spelled as
	 * declared, precede predialog_original_text (0x7f1205f6) because '_' is below 'd' after "pre".
	 */
	public static final int pre_audio_tip = 0x7f1205f3;
	public static final int pre_reading_tip = 0x7f1205f4;
	public static final int pre_vedio_tip = 0x7f1205f5;
	public static final int predialog_original_text = 0x7f1205f6;
	/**
	 * The premium_ names take 0x7f1205f7 to 0x7f1205fc. premium_live, premium_live_tag and
	 * premium_live_tag_description form a prefix chain at 0x7f1205f8 to 0x7f1205fa.
	 */
	public static final int premium_course = 0x7f1205f7;
	public static final int premium_live = 0x7f1205f8;
	public static final int premium_live_tag = 0x7f1205f9;
	public static final int premium_live_tag_description = 0x7f1205fa;
	public static final int premium_locktips_level_test_78 = 0x7f1205fb;
	public static final int premium_tip_cannot_jump = 0x7f1205fc;
	public static final int presale_activity_countdown_text = 0x7f1205fd;
	public static final int presale_activity_default_title = 0x7f1205fe;
	/**
	 * The presale_common_ names fill 94 consecutive values, 0x7f1205ff to 0x7f12065c.
	 * presale_common_10_tutor_lesson leads them because '1' is below every letter.
	 */
	public static final int presale_common_10_tutor_lesson = 0x7f1205ff;
	public static final int presale_common_alix_intro_title = 0x7f120600;
	public static final int presale_common_bilingual_detail_ai_teacher1 = 0x7f120601;
	public static final int presale_common_bilingual_detail_ai_teacher2 = 0x7f120602;
	public static final int presale_common_bilingual_detail_ai_teacher3 = 0x7f120603;
	public static final int presale_common_bilingual_detail_ai_teacher4 = 0x7f120604;
	public static final int presale_common_bilingual_detail_cc1 = 0x7f120605;
	public static final int presale_common_bilingual_detail_cc2 = 0x7f120606;
	public static final int presale_common_bilingual_detail_club1 = 0x7f120607;
	public static final int presale_common_bilingual_detail_club2 = 0x7f120608;
	public static final int presale_common_bilingual_detail_extracurricular1 = 0x7f120609;
	public static final int presale_common_bilingual_detail_extracurricular2 = 0x7f12060a;
	public static final int presale_common_bilingual_detail_extracurricular3 = 0x7f12060b;
	public static final int presale_common_bilingual_detail_language1 = 0x7f12060c;
	public static final int presale_common_bilingual_detail_language2 = 0x7f12060d;
	public static final int presale_common_bilingual_detail_language3 = 0x7f12060e;
	public static final int presale_common_bilingual_detail_language4 = 0x7f12060f;
	public static final int presale_common_bilingual_detail_rhr1 = 0x7f120610;
	public static final int presale_common_bilingual_detail_rhr2 = 0x7f120611;
	public static final int presale_common_bilingual_detail_title = 0x7f120612;
	/**
	 * presale_common_bilingual_es_ (0x7f120613 to 0x7f120627) sits between bilingual_detail_ and
	 * bilingual_module because "d" < "e" < "m" at that position.
	 */
	public static final int presale_common_bilingual_es_detail_club1 = 0x7f120613;
	public static final int presale_common_bilingual_es_detail_content1 = 0x7f120614;
	public static final int presale_common_bilingual_es_detail_content2 = 0x7f120615;
	public static final int presale_common_bilingual_es_detail_content3 = 0x7f120616;
	public static final int presale_common_bilingual_es_detail_content4 = 0x7f120617;
	public static final int presale_common_bilingual_es_detail_content5 = 0x7f120618;
	public static final int presale_common_bilingual_es_detail_content6 = 0x7f120619;
	public static final int presale_common_bilingual_es_detail_content7 = 0x7f12061a;
	public static final int presale_common_bilingual_es_detail_content8 = 0x7f12061b;
	public static final int presale_common_bilingual_es_detail_diagnose1 = 0x7f12061c;
	public static final int presale_common_bilingual_es_detail_diagnose2 = 0x7f12061d;
	public static final int presale_common_bilingual_es_detail_plan1 = 0x7f12061e;
	public static final int presale_common_bilingual_es_detail_plan2 = 0x7f12061f;
	public static final int presale_common_bilingual_es_module1_right1 = 0x7f120620;
	public static final int presale_common_bilingual_es_module1_right2 = 0x7f120621;
	public static final int presale_common_bilingual_es_module1_right3 = 0x7f120622;
	public static final int presale_common_bilingual_es_module1_right4 = 0x7f120623;
	public static final int presale_common_bilingual_es_module1_right5 = 0x7f120624;
	public static final int presale_common_bilingual_es_module2_right1 = 0x7f120625;
	public static final int presale_common_bilingual_es_module2_right2 = 0x7f120626;
	public static final int presale_common_bilingual_es_module2_right3 = 0x7f120627;
	public static final int presale_common_bilingual_module1 = 0x7f120628;
	public static final int presale_common_bilingual_module1_right1 = 0x7f120629;
	public static final int presale_common_bilingual_module1_right2 = 0x7f12062a;
	public static final int presale_common_bilingual_module1_right3 = 0x7f12062b;
	public static final int presale_common_bilingual_module1_right4 = 0x7f12062c;
	public static final int presale_common_bilingual_module1_right5 = 0x7f12062d;
	public static final int presale_common_bilingual_module1_right6 = 0x7f12062e;
	public static final int presale_common_bilingual_module2 = 0x7f12062f;
	public static final int presale_common_bilingual_module2_right1 = 0x7f120630;
	public static final int presale_common_bilingual_module2_right2 = 0x7f120631;
	public static final int presale_common_bilingual_module2_right3 = 0x7f120632;
	public static final int presale_common_bilingual_module2_right4 = 0x7f120633;
	public static final int presale_common_bilingual_module3 = 0x7f120634;
	public static final int presale_common_bilingual_module3_right1 = 0x7f120635;
	public static final int presale_common_bilingual_module3_right2 = 0x7f120636;
	public static final int presale_common_bilingual_module4 = 0x7f120637;
	public static final int presale_common_bilingual_unlimited_lingoclub = 0x7f120638;
	/**
	 * presale_common_blingual_, spelled as declared, begins at 0x7f120639, after all bilingual_
	 * names since 'i' is below 'l'. Its _es_ pair precedes the plain price_feature1 to 7 because
	 * 'e' is below 'p'.
	 */
	public static final int presale_common_blingual_es_price_feature1 = 0x7f120639;
	public static final int presale_common_blingual_es_price_feature2 = 0x7f12063a;
	public static final int presale_common_blingual_price_feature1 = 0x7f12063b;
	public static final int presale_common_blingual_price_feature2 = 0x7f12063c;
	public static final int presale_common_blingual_price_feature3 = 0x7f12063d;
	public static final int presale_common_blingual_price_feature4 = 0x7f12063e;
	public static final int presale_common_blingual_price_feature5 = 0x7f12063f;
	public static final int presale_common_blingual_price_feature6 = 0x7f120640;
	public static final int presale_common_blingual_price_feature7 = 0x7f120641;
	public static final int presale_common_feature1_new = 0x7f120642;
	public static final int presale_common_feature2_new = 0x7f120643;
	public static final int presale_common_feature3_new = 0x7f120644;
	public static final int presale_common_feature6_new = 0x7f120645;
	public static final int presale_common_feature7_new = 0x7f120646;
	public static final int presale_common_features_name = 0x7f120647;
	public static final int presale_common_features_title_new = 0x7f120648;
	public static final int presale_common_features_title_new_filter = 0x7f120649;
	public static final int presale_common_head = 0x7f12064a;
	public static final int presale_common_privacy_rules = 0x7f12064b;
	/**
	 * The purchase_rules names go and1, and3 to and8, then ios_1, ios_3 to ios_8, then tutor
	 * (0x7f12064c to 0x7f12065a). With no and2 or ios_2 declared, and3 directly follows and1 at
	 * the next value.
	 */
	public static final int presale_common_purchase_rules_and1 = 0x7f12064c;
	public static final int presale_common_purchase_rules_and3 = 0x7f12064d;
	public static final int presale_common_purchase_rules_and4 = 0x7f12064e;
	public static final int presale_common_purchase_rules_and5 = 0x7f12064f;
	public static final int presale_common_purchase_rules_and6 = 0x7f120650;
	public static final int presale_common_purchase_rules_and7 = 0x7f120651;
	public static final int presale_common_purchase_rules_and8 = 0x7f120652;
	public static final int presale_common_purchase_rules_ios_1 = 0x7f120653;
	public static final int presale_common_purchase_rules_ios_3 = 0x7f120654;
	public static final int presale_common_purchase_rules_ios_4 = 0x7f120655;
	public static final int presale_common_purchase_rules_ios_5 = 0x7f120656;
	public static final int presale_common_purchase_rules_ios_6 = 0x7f120657;
	public static final int presale_common_purchase_rules_ios_7 = 0x7f120658;
	public static final int presale_common_purchase_rules_ios_8 = 0x7f120659;
	public static final int presale_common_purchase_rules_tutor = 0x7f12065a;
	public static final int presale_common_timedown_nonediscount = 0x7f12065b;
	public static final int presale_common_tos_rules = 0x7f12065c;
	/**
	 * presale_double_PLUS (0x7f12065d) and presale_double_PRO (0x7f12065e) come before
	 * presale_double_tab1 because uppercase letters are below lowercase. PLUS precedes PRO since
	 * 'L' is below 'R'.
	 */
	public static final int presale_double_PLUS = 0x7f12065d;
	public static final int presale_double_PRO = 0x7f12065e;
	public static final int presale_double_tab1 = 0x7f12065f;
	public static final int presale_double_tab2 = 0x7f120660;
	/**
	 * presale_plus_bilingual_module1 (0x7f120661) precedes the presale_pro_ names (0x7f120662 to
	 * 0x7f120669) because 'l' is below 'r'.
	 */
	public static final int presale_plus_bilingual_module1 = 0x7f120661;
	public static final int presale_pro_bilingual_module1 = 0x7f120662;
	public static final int presale_pro_bilingual_module2 = 0x7f120663;
	public static final int presale_pro_bilingual_module3 = 0x7f120664;
	public static final int presale_pro_bilingual_practice_module1 = 0x7f120665;
	public static final int presale_pro_bilingual_practice_module2 = 0x7f120666;
	public static final int presale_pro_freeguide = 0x7f120667;
	public static final int presale_pro_freeguide2 = 0x7f120668;
	public static final int presale_pro_tag1 = 0x7f120669;
	/**
	 * The presale_pt_ names take 0x7f12066a to 0x7f120673, and presale_signup_pkg_ and
	 * presale_subscribe_trail_price follow to 0x7f120677. months follows month as its extension.
	 */
	public static final int presale_pt_conclusion = 0x7f12066a;
	public static final int presale_pt_current = 0x7f12066b;
	public static final int presale_pt_level = 0x7f12066c;
	public static final int presale_pt_plans_btn = 0x7f12066d;
	public static final int presale_pt_skill_grammar = 0x7f12066e;
	public static final int presale_pt_skill_listening = 0x7f12066f;
	public static final int presale_pt_skill_reading = 0x7f120670;
	public static final int presale_pt_skill_speaking = 0x7f120671;
	public static final int presale_pt_skill_vocab = 0x7f120672;
	public static final int presale_pt_target = 0x7f120673;
	public static final int presale_signup_pkg_month = 0x7f120674;
	public static final int presale_signup_pkg_months = 0x7f120675;
	public static final int presale_signup_pkg_topping = 0x7f120676;
	public static final int presale_subscribe_trail_price = 0x7f120677;
	/**
	 * present_pic_explain (0x7f120678) follows every presale_ name because 'a' is below 'e' after
	 * "pres".
	 */
	public static final int present_pic_explain = 0x7f120678;
	/**
	 * The preview_ names take 0x7f120679 to 0x7f120687. preview_review_delete precedes
	 * preview_review_delete_tip, and reason1 and reason2 precede reason_title because digits are
	 * below '_'.
	 */
	public static final int preview_activity_title = 0x7f120679;
	public static final int preview_finished_status = 0x7f12067a;
	public static final int preview_learners_tip = 0x7f12067b;
	public static final int preview_lesson_type_games = 0x7f12067c;
	public static final int preview_lesson_type_learning = 0x7f12067d;
	public static final int preview_lesson_type_title = 0x7f12067e;
	public static final int preview_pc_key_words = 0x7f12067f;
	public static final int preview_pc_key_words_desc = 0x7f120680;
	public static final int preview_review_change_title = 0x7f120681;
	public static final int preview_review_delete = 0x7f120682;
	public static final int preview_review_delete_tip = 0x7f120683;
	public static final int preview_review_reason1 = 0x7f120684;
	public static final int preview_review_reason2 = 0x7f120685;
	public static final int preview_review_reason_title = 0x7f120686;
	public static final int preview_secret_publish = 0x7f120687;
	/**
	 * produce_failed (0x7f120688), the profile_update_ names (0x7f120689 to 0x7f12068d) and
	 * progress_inprogress and progress_learned (0x7f12068e, 0x7f12068f) order by "prod" < "prof" <
	 * "prog".
	 */
	public static final int produce_failed = 0x7f120688;
	public static final int profile_update_fail_illegalword_notice = 0x7f120689;
	public static final int profile_update_fail_network_notice = 0x7f12068a;
	public static final int profile_update_fail_noquota_notice = 0x7f12068b;
	public static final int profile_update_fail_server_notice = 0x7f12068c;
	public static final int profile_update_success_notice = 0x7f12068d;
	public static final int progress_inprogress = 0x7f12068e;
	public static final int progress_learned = 0x7f12068f;
	/**
	 * ps_presale_levels_advanced is 0x7f120691 and progress_learned is 0x7f12068f, so 0x7f120690
	 * has no name. "pro" sorts below "ps" because 'r' is below 's'.
	 */
	public static final int ps_presale_levels_advanced = 0x7f120691;
	public static final int ps_presale_levels_beginner = 0x7f120692;
	public static final int ps_presale_levels_intermediate = 0x7f120693;
	public static final int ps_presale_levels_native = 0x7f120694;
	public static final int ps_study_plan_advanced_desc = 0x7f120695;
	public static final int ps_study_plan_intermediate_desc = 0x7f120696;
	public static final int ps_study_plan_native_desc = 0x7f120697;
	/**
	 * ps_study_plan_whatIsYourTargetLevel, with its mixed case, sorts last among the ps_ names at
	 * 0x7f120698 because its first differing character 'w' is above 'a', 'i' and 'n'.
	 */
	public static final int ps_study_plan_whatIsYourTargetLevel = 0x7f120698;
	/**
	 * The pt_ names fill 46 consecutive values, 0x7f120699 to 0x7f1206c6. pt_explanation_item0 to
	 * item2 take 0x7f1206a3 to 0x7f1206a5, in order because each suffix is a single digit.
	 */
	public static final int pt_continue = 0x7f120699;
	public static final int pt_download_failed = 0x7f12069a;
	public static final int pt_downloading_asset = 0x7f12069b;
	public static final int pt_end_warmup_complete = 0x7f12069c;
	public static final int pt_entrance_history_reports = 0x7f12069d;
	public static final int pt_entrance_start_test = 0x7f12069e;
	public static final int pt_entrance_subtitle = 0x7f12069f;
	public static final int pt_entrance_times_left = 0x7f1206a0;
	public static final int pt_entrance_title = 0x7f1206a1;
	public static final int pt_error_code = 0x7f1206a2;
	public static final int pt_explanation_item0 = 0x7f1206a3;
	public static final int pt_explanation_item1 = 0x7f1206a4;
	public static final int pt_explanation_item2 = 0x7f1206a5;
	public static final int pt_feedback_question1 = 0x7f1206a6;
	public static final int pt_feedback_question2 = 0x7f1206a7;
	public static final int pt_feedback_question2_tips = 0x7f1206a8;
	public static final int pt_guidance_button = 0x7f1206a9;
	public static final int pt_guidance_exit = 0x7f1206aa;
	public static final int pt_guidance_subtitle = 0x7f1206ab;
	public static final int pt_guidance_title = 0x7f1206ac;
	public static final int pt_history_title = 0x7f1206ad;
	public static final int pt_loading_asset = 0x7f1206ae;
	public static final int pt_microphone_sounds_ok = 0x7f1206af;
	public static final int pt_microphone_test = 0x7f1206b0;
	public static final int pt_microphone_test_speaking_out = 0x7f1206b1;
	public static final int pt_part2_norecording_btn = 0x7f1206b2;
	public static final int pt_popup_subtitle = 0x7f1206b3;
	public static final int pt_popup_title = 0x7f1206b4;
	public static final int pt_record_test_failed = 0x7f1206b5;
	public static final int pt_report_score_compare_table = 0x7f1206b6;
	public static final int pt_report_score_compare_title = 0x7f1206b7;
	public static final int pt_report_you_ability = 0x7f1206b8;
	public static final int pt_request_failed = 0x7f1206b9;
	/**
	 * The pt_result_ names (0x7f1206ba to 0x7f1206c2) order average, empty, fluency_level, good,
	 * level, poor, pronunciation_level, unknown, very_good. poor precedes pronunciation_level
	 * because 'o' is below 'r'.
	 */
	public static final int pt_result_average = 0x7f1206ba;
	public static final int pt_result_empty = 0x7f1206bb;
	public static final int pt_result_fluency_level = 0x7f1206bc;
	public static final int pt_result_good = 0x7f1206bd;
	public static final int pt_result_level = 0x7f1206be;
	public static final int pt_result_poor = 0x7f1206bf;
	public static final int pt_result_pronunciation_level = 0x7f1206c0;
	public static final int pt_result_unknown = 0x7f1206c1;
	public static final int pt_result_very_good = 0x7f1206c2;
	public static final int pt_start_test_title = 0x7f1206c3;
	public static final int pt_study_plan_sale_page_card_general_pc_name = 0x7f1206c4;
	public static final int pt_times_refer_entry = 0x7f1206c5;
	public static final int pt_try_again_microphone_test = 0x7f1206c6;
	public static final int quit_confirm = 0x7f1206c7;
	public static final int rate_page_feedback_collect = 0x7f1206c8;
	public static final int rate_page_title1 = 0x7f1206c9;
	public static final int rate_page_title2 = 0x7f1206ca;
	/**
	 * read_after_title and read_more_btn (0x7f1206cb, 0x7f1206cc) precede recommend_review_type
	 * because "rea" is below "rec". record_error_tip, record_in_public, the recorder_ names and
	 * recording follow, ordered by '_' < 'e' < 'i' after "record".
	 */
	public static final int read_after_title = 0x7f1206cb;
	public static final int read_more_btn = 0x7f1206cc;
	public static final int recommend_review_type = 0x7f1206cd;
	public static final int record_error_tip = 0x7f1206ce;
	public static final int record_in_public = 0x7f1206cf;
	public static final int recorder_error_check_permission_retry = 0x7f1206d0;
	public static final int recorder_error_retry = 0x7f1206d1;
	public static final int recorder_tap_waveform_stop_record = 0x7f1206d2;
	public static final int recording = 0x7f1206d3;
	/**
	 * redeem_history_ttitle, spelled as declared, takes 0x7f1206d4. The referral_code_ names
	 * follow from 0x7f1206d5 to 0x7f1206e1, with referred_by at 0x7f1206e2 because 'a' is below
	 * 'e' after "referr".
	 */
	public static final int redeem_history_ttitle = 0x7f1206d4;
	public static final int referral_code = 0x7f1206d5;
	public static final int referral_code_enter = 0x7f1206d6;
	public static final int referral_code_enter_confirm = 0x7f1206d7;
	/**
	 * referral_code_enter_detail (0x7f1206d8) precedes the six referral_code_enter_error1 to
	 * error6 names (0x7f1206d9 to 0x7f1206de) because 'd' is below 'e'.
	 */
	public static final int referral_code_enter_detail = 0x7f1206d8;
	public static final int referral_code_enter_error1 = 0x7f1206d9;
	public static final int referral_code_enter_error2 = 0x7f1206da;
	public static final int referral_code_enter_error3 = 0x7f1206db;
	public static final int referral_code_enter_error4 = 0x7f1206dc;
	public static final int referral_code_enter_error5 = 0x7f1206dd;
	public static final int referral_code_enter_error6 = 0x7f1206de;
	public static final int referral_code_enter_success = 0x7f1206df;
	public static final int referral_code_filled = 0x7f1206e0;
	public static final int referral_code_filled_detail = 0x7f1206e1;
	public static final int referred_by = 0x7f1206e2;
	public static final int register_subtitle = 0x7f1206e3;
	public static final int register_tip_forhuawei = 0x7f1206e4;
	public static final int register_title = 0x7f1206e5;
	public static final int register_toast_forhuawei = 0x7f1206e6;
	/**
	 * remove_plan_toast (0x7f1206e7) precedes report (0x7f1206e8), which heads
	 * report_mistake_tip_new and report_title up to 0x7f1206ea.
	 */
	public static final int remove_plan_toast = 0x7f1206e7;
	public static final int report = 0x7f1206e8;
	public static final int report_mistake_tip_new = 0x7f1206e9;
	public static final int report_title = 0x7f1206ea;
	/**
	 * Stands alone between two stretches with no name: six values, 0x7f1206eb to 0x7f1206f0,
	 * before it, and twenty-six after it up to 0x7f12070b. Its own value is 0x7f1206f1.
	 */
	public static final int request_downloading = 0x7f1206f1;
	/**
	 * rest_error_cert_msg is 0x7f12070c, so 0x7f1206f2 to 0x7f12070b, twenty-six values, have no
	 * name. "req" sorts below "res" because 'q' is below 's'.
	 */
	public static final int rest_error_cert_msg = 0x7f12070c;
	public static final int rest_error_default_msg = 0x7f12070d;
	public static final int rest_error_net_msg = 0x7f12070e;
	public static final int rest_error_timeout = 0x7f12070f;
	public static final int restart_warm_up = 0x7f120710;
	public static final int retry = 0x7f120711;
	/**
	 * reward180_streak_record_rules is 0x7f120713 while retry is 0x7f120711, so 0x7f120712 has no
	 * name. It precedes reward_invited_popup_ because '1' is below '_'.
	 */
	public static final int reward180_streak_record_rules = 0x7f120713;
	public static final int reward_invited_popup_btn = 0x7f120714;
	public static final int reward_invited_popup_tag = 0x7f120715;
	public static final int reward_invited_popup_title = 0x7f120716;
	public static final int right_infringed = 0x7f120717;
	public static final int role_play_guide = 0x7f120718;
	public static final int role_play_tip = 0x7f120719;
	public static final int room_discussion = 0x7f12071a;
	/**
	 * The sale_page_scholarship3_pt3_ names take 15 values, 0x7f12071b to 0x7f120729.
	 * member_benefits and its _countdown come first, then newcomer1 to 6, then refund1 to 6 and
	 * refund_btn.
	 */
	public static final int sale_page_scholarship3_pt3_member_benefits = 0x7f12071b;
	public static final int sale_page_scholarship3_pt3_member_benefits_countdown = 0x7f12071c;
	public static final int sale_page_scholarship3_pt3_newcomer1 = 0x7f12071d;
	public static final int sale_page_scholarship3_pt3_newcomer2 = 0x7f12071e;
	public static final int sale_page_scholarship3_pt3_newcomer3 = 0x7f12071f;
	public static final int sale_page_scholarship3_pt3_newcomer4 = 0x7f120720;
	public static final int sale_page_scholarship3_pt3_newcomer5 = 0x7f120721;
	public static final int sale_page_scholarship3_pt3_newcomer6 = 0x7f120722;
	public static final int sale_page_scholarship3_pt3_refund1 = 0x7f120723;
	public static final int sale_page_scholarship3_pt3_refund2 = 0x7f120724;
	public static final int sale_page_scholarship3_pt3_refund3 = 0x7f120725;
	public static final int sale_page_scholarship3_pt3_refund4 = 0x7f120726;
	public static final int sale_page_scholarship3_pt3_refund5 = 0x7f120727;
	public static final int sale_page_scholarship3_pt3_refund6 = 0x7f120728;
	public static final int sale_page_scholarship3_pt3_refund_btn = 0x7f120729;
	/**
	 * scholar_activity_end_date, the score_ names, scoring_resource_loading and search_menu_title
	 * take 0x7f12072a to 0x7f120730. score_ precedes scoring_ because '_' is below 'i'.
	 */
	public static final int scholar_activity_end_date = 0x7f12072a;
	public static final int score_fighting = 0x7f12072b;
	public static final int score_good = 0x7f12072c;
	public static final int score_great = 0x7f12072d;
	public static final int score_perfect = 0x7f12072e;
	public static final int scoring_resource_loading = 0x7f12072f;
	public static final int search_menu_title = 0x7f120730;
	/**
	 * see_all is 0x7f120735 after search_menu_title at 0x7f120730, so 0x7f120731 to 0x7f120734
	 * have no name.
	 */
	public static final int see_all = 0x7f120735;
	public static final int seed_feedback = 0x7f120736;
	/**
	 * send is 0x7f12073b after seed_feedback at 0x7f120736, so four values, 0x7f120737 to
	 * 0x7f12073a, have no name. send_feedbacks follows at 0x7f12073c.
	 */
	public static final int send = 0x7f12073b;
	public static final int send_feedbacks = 0x7f12073c;
	/**
	 * The sensors_analytics_ names fill 88 consecutive values, 0x7f12073d to 0x7f120794. Its
	 * subgroups ad, carrier, common, debug, encrypt, heatmap, popwindow, remote and visual follow
	 * letter order.
	 */
	public static final int sensors_analytics_ad_channel = 0x7f12073d;
	public static final int sensors_analytics_ad_dialog_activate = 0x7f12073e;
	public static final int sensors_analytics_ad_dialog_cancel = 0x7f12073f;
	public static final int sensors_analytics_ad_dialog_content = 0x7f120740;
	public static final int sensors_analytics_ad_dialog_ok = 0x7f120741;
	public static final int sensors_analytics_ad_dialog_starting = 0x7f120742;
	public static final int sensors_analytics_ad_dialog_title = 0x7f120743;
	public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f120744;
	public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f120745;
	public static final int sensors_analytics_ad_error_network = 0x7f120746;
	public static final int sensors_analytics_ad_error_project = 0x7f120747;
	public static final int sensors_analytics_ad_error_request = 0x7f120748;
	public static final int sensors_analytics_ad_error_retry = 0x7f120749;
	public static final int sensors_analytics_ad_error_url = 0x7f12074a;
	public static final int sensors_analytics_ad_error_whitelist = 0x7f12074b;
	public static final int sensors_analytics_ad_listener = 0x7f12074c;
	/**
	 * sensors_analytics_carrier (0x7f12074d), carrier1, carrier2 and then carrier_mobile
	 * (0x7f120750) show the usual order: bare name, then digit suffixes, then '_' suffixes.
	 */
	public static final int sensors_analytics_carrier = 0x7f12074d;
	public static final int sensors_analytics_carrier1 = 0x7f12074e;
	public static final int sensors_analytics_carrier2 = 0x7f12074f;
	public static final int sensors_analytics_carrier_mobile = 0x7f120750;
	public static final int sensors_analytics_carrier_satellite = 0x7f120751;
	public static final int sensors_analytics_carrier_telecom = 0x7f120752;
	public static final int sensors_analytics_carrier_tietong = 0x7f120753;
	public static final int sensors_analytics_carrier_unicom = 0x7f120754;
	public static final int sensors_analytics_carrier_unknown = 0x7f120755;
	public static final int sensors_analytics_common_cancel = 0x7f120756;
	public static final int sensors_analytics_common_continue = 0x7f120757;
	public static final int sensors_analytics_common_no = 0x7f120758;
	public static final int sensors_analytics_common_ok = 0x7f120759;
	public static final int sensors_analytics_common_title = 0x7f12075a;
	public static final int sensors_analytics_debug_and_track = 0x7f12075b;
	public static final int sensors_analytics_debug_name_default = 0x7f12075c;
	public static final int sensors_analytics_debug_name_only = 0x7f12075d;
	public static final int sensors_analytics_debug_name_track = 0x7f12075e;
	public static final int sensors_analytics_debug_only = 0x7f12075f;
	public static final int sensors_analytics_debug_tip_off = 0x7f120760;
	public static final int sensors_analytics_debug_tip_only = 0x7f120761;
	public static final int sensors_analytics_debug_tip_track = 0x7f120762;
	public static final int sensors_analytics_debug_view_title = 0x7f120763;
	public static final int sensors_analytics_encrypt_disable = 0x7f120764;
	public static final int sensors_analytics_encrypt_fail = 0x7f120765;
	public static final int sensors_analytics_encrypt_key_null = 0x7f120766;
	public static final int sensors_analytics_encrypt_pass = 0x7f120767;
	public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f120768;
	public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f120769;
	public static final int sensors_analytics_heatmap = 0x7f12076a;
	public static final int sensors_analytics_heatmap_dialog_error = 0x7f12076b;
	public static final int sensors_analytics_heatmap_mobile_name = 0x7f12076c;
	public static final int sensors_analytics_heatmap_network_fail = 0x7f12076d;
	public static final int sensors_analytics_heatmap_sdk_fail = 0x7f12076e;
	public static final int sensors_analytics_heatmap_wifi_name = 0x7f12076f;
	public static final int sensors_analytics_popwindow_fail = 0x7f120770;
	public static final int sensors_analytics_remote_config = 0x7f120771;
	public static final int sensors_analytics_remote_fail = 0x7f120772;
	public static final int sensors_analytics_remote_other_error = 0x7f120773;
	public static final int sensors_analytics_remote_succeed = 0x7f120774;
	public static final int sensors_analytics_remote_tip_error_appid = 0x7f120775;
	public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f120776;
	public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f120777;
	public static final int sensors_analytics_remote_tip_error_network = 0x7f120778;
	public static final int sensors_analytics_remote_tip_error_os = 0x7f120779;
	public static final int sensors_analytics_remote_tip_error_project = 0x7f12077a;
	public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f12077b;
	public static final int sensors_analytics_remote_version_error = 0x7f12077c;
	public static final int sensors_analytics_remote_version_tip = 0x7f12077d;
	public static final int sensors_analytics_visual = 0x7f12077e;
	public static final int sensors_analytics_visual_appid_error = 0x7f12077f;
	public static final int sensors_analytics_visual_cache_error = 0x7f120780;
	public static final int sensors_analytics_visual_cache_no_property_error = 0x7f120781;
	public static final int sensors_analytics_visual_code_loading = 0x7f120782;
	public static final int sensors_analytics_visual_code_title = 0x7f120783;
	public static final int sensors_analytics_visual_config_error = 0x7f120784;
	public static final int sensors_analytics_visual_dialog_error = 0x7f120785;
	public static final int sensors_analytics_visual_event_error = 0x7f120786;
	/**
	 * sensors_analytics_visual_getProperty_error (0x7f120787) follows visual_event_error because
	 * 'g' is above 'e'. visual_parseProperty_error (0x7f12078b) precedes visual_property_error
	 * (0x7f12078c) because "pa" is below "pr".
	 */
	public static final int sensors_analytics_visual_getProperty_error = 0x7f120787;
	public static final int sensors_analytics_visual_mobile_name = 0x7f120788;
	public static final int sensors_analytics_visual_network_fail = 0x7f120789;
	public static final int sensors_analytics_visual_other_error = 0x7f12078a;
	public static final int sensors_analytics_visual_parseProperty_error = 0x7f12078b;
	public static final int sensors_analytics_visual_property_error = 0x7f12078c;
	public static final int sensors_analytics_visual_property_switch_error = 0x7f12078d;
	public static final int sensors_analytics_visual_regex_error = 0x7f12078e;
	public static final int sensors_analytics_visual_sa_h5 = 0x7f12078f;
	public static final int sensors_analytics_visual_sa_h5_error = 0x7f120790;
	public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f120791;
	public static final int sensors_analytics_visual_sdk_fail = 0x7f120792;
	public static final int sensors_analytics_visual_switch_error = 0x7f120793;
	public static final int sensors_analytics_visual_wifi_name = 0x7f120794;
	public static final int sentence_completion_title = 0x7f120795;
	public static final int sentence_repetition_answer_again = 0x7f120796;
	public static final int sentence_repetition_repeat_audio_sentence = 0x7f120797;
	public static final int sequence_tip = 0x7f120798;
	public static final int set_up_now = 0x7f120799;
	/**
	 * share_common to share_refer_copylink (0x7f12079a to 0x7f1207a6) precede the sharing_ names
	 * because '_' is below 'i' after "shar". share_content_txt2 heads its five language variants.
	 */
	public static final int share_common = 0x7f12079a;
	public static final int share_content_txt2 = 0x7f12079b;
	public static final int share_content_txt2_de = 0x7f12079c;
	public static final int share_content_txt2_es = 0x7f12079d;
	public static final int share_content_txt2_fr = 0x7f12079e;
	public static final int share_content_txt2_ja = 0x7f12079f;
	public static final int share_content_txt2_ko = 0x7f1207a0;
	public static final int share_hashtag_ai = 0x7f1207a1;
	public static final int share_hashtag_communicate = 0x7f1207a2;
	public static final int share_hashtag_eng = 0x7f1207a3;
	public static final int share_hashtag_lingochamp = 0x7f1207a4;
	public static final int share_hashtag_lingochamp_twitter = 0x7f1207a5;
	public static final int share_refer_copylink = 0x7f1207a6;
	public static final int sharing_3rd_party_error = 0x7f1207a7;
	public static final int sharing_app_uninstall_cancel_btn = 0x7f1207a8;
	public static final int sharing_app_uninstall_title = 0x7f1207a9;
	public static final int sharing_app_uninstall_to_store_btn = 0x7f1207aa;
	public static final int sharing_app_uninstall_txt = 0x7f1207ab;
	public static final int sharing_contect_create_error = 0x7f1207ac;
	public static final int sharing_user_cancel = 0x7f1207ad;
	public static final int show_text = 0x7f1207ae;
	/**
	 * The signup_ names take 24 consecutive values, 0x7f1207af to 0x7f1207c6. Each
	 * signup_level_select_ level word precedes its _level variant, for example advanced
	 * (0x7f1207b7) before advanced_level (0x7f1207b8).
	 */
	public static final int signup_age_select_title = 0x7f1207af;
	public static final int signup_gender_select_title = 0x7f1207b0;
	public static final int signup_language_select_chinese = 0x7f1207b1;
	public static final int signup_language_select_english = 0x7f1207b2;
	public static final int signup_language_select_japanese = 0x7f1207b3;
	public static final int signup_language_select_spanish = 0x7f1207b4;
	public static final int signup_language_select_subtitle = 0x7f1207b5;
	public static final int signup_language_select_title = 0x7f1207b6;
	public static final int signup_level_select_advanced = 0x7f1207b7;
	public static final int signup_level_select_advanced_level = 0x7f1207b8;
	public static final int signup_level_select_beginner = 0x7f1207b9;
	public static final int signup_level_select_beginner_level = 0x7f1207ba;
	public static final int signup_level_select_elementary = 0x7f1207bb;
	public static final int signup_level_select_elementary_level = 0x7f1207bc;
	public static final int signup_level_select_english = 0x7f1207bd;
	public static final int signup_level_select_notsure = 0x7f1207be;
	public static final int signup_level_select_pt = 0x7f1207bf;
	public static final int signup_level_select_subtitle = 0x7f1207c0;
	public static final int signup_level_select_title = 0x7f1207c1;
	public static final int signup_motivation_select_subtitle = 0x7f1207c2;
	public static final int signup_motivation_select_title = 0x7f1207c3;
	public static final int signup_motivation_select_title_english = 0x7f1207c4;
	public static final int signup_personal_info_subtitle = 0x7f1207c5;
	public static final int signup_profession_select_title = 0x7f1207c6;
	/**
	 * The silent_ names take 0x7f1207c7 to 0x7f1207d2. silent_welcome_page_tos precedes
	 * silent_welcome_page_tos_tip by the prefix rule.
	 */
	public static final int silent_common_email_btn = 0x7f1207c7;
	public static final int silent_common_email_subtitle = 0x7f1207c8;
	public static final int silent_common_email_title = 0x7f1207c9;
	public static final int silent_common_email_toast1 = 0x7f1207ca;
	public static final int silent_presale_guide_btn = 0x7f1207cb;
	public static final int silent_presale_guide_subtitle = 0x7f1207cc;
	public static final int silent_welcome_page_btn_new = 0x7f1207cd;
	public static final int silent_welcome_page_privacy = 0x7f1207ce;
	public static final int silent_welcome_page_subtitle = 0x7f1207cf;
	public static final int silent_welcome_page_title = 0x7f1207d0;
	public static final int silent_welcome_page_tos = 0x7f1207d1;
	public static final int silent_welcome_page_tos_tip = 0x7f1207d2;
	/**
	 * Carries its value here, 0x7f1207d3, and sorts before the skip_recording_lt_ names because
	 * 'e' is below 't' after "skip_recording_l".
	 */
	public static final int skip_recording_lesson_speaking_subtitle2 = 0x7f1207d3;
	/**
	 * skip_recording_lt_btn_no, lt_btn_ok, lt_subtitle, title and toast_lt are all blank and take
	 * 0x7f1207d4 to 0x7f1207d8 from the static initializer. skip_recording_title precedes
	 * skip_recording_toast_lt because "ti" is below "to".
	 */
	public static final int skip_recording_lt_btn_no;
	public static final int skip_recording_lt_btn_ok;
	public static final int skip_recording_lt_subtitle;
	public static final int skip_recording_title;
	public static final int skip_recording_toast_lt;
	/**
	 * sku_lifetime_name (0x7f1207d9) follows every skip_ name because 'i' is below 'u', and takes
	 * its value directly, resuming the declared-value style.
	 */
	public static final int sku_lifetime_name = 0x7f1207d9;
	public static final int sku_lifetime_name_des = 0x7f1207da;
	public static final int slow_loading = 0x7f1207db;
	/**
	 * The sp_ names fill 30 values, 0x7f1207dc to 0x7f1207f9. sp_study_plan_daily_goal precedes
	 * _day, _days, _min and _week, and _day precedes _days by the prefix rule.
	 */
	public static final int sp_general_solution = 0x7f1207dc;
	public static final int sp_goal_setting = 0x7f1207dd;
	public static final int sp_pre_plan_description_1 = 0x7f1207de;
	public static final int sp_pre_plan_description_2 = 0x7f1207df;
	public static final int sp_pre_plan_done = 0x7f1207e0;
	public static final int sp_pre_plan_goal_time = 0x7f1207e1;
	public static final int sp_pre_plan_level_title = 0x7f1207e2;
	public static final int sp_pre_plan_pt_time = 0x7f1207e3;
	public static final int sp_pre_plan_restart_pt = 0x7f1207e4;
	public static final int sp_pre_plan_set_goal = 0x7f1207e5;
	public static final int sp_pre_plan_solution_time = 0x7f1207e6;
	public static final int sp_pre_plan_title = 0x7f1207e7;
	public static final int sp_premium = 0x7f1207e8;
	public static final int sp_premium_level_goal = 0x7f1207e9;
	public static final int sp_solution = 0x7f1207ea;
	public static final int sp_start_test = 0x7f1207eb;
	public static final int sp_start_the_test = 0x7f1207ec;
	public static final int sp_study_plan_daily_frequency = 0x7f1207ed;
	public static final int sp_study_plan_daily_goal = 0x7f1207ee;
	public static final int sp_study_plan_daily_goal_day = 0x7f1207ef;
	public static final int sp_study_plan_daily_goal_days = 0x7f1207f0;
	public static final int sp_study_plan_daily_goal_min = 0x7f1207f1;
	public static final int sp_study_plan_daily_goal_week = 0x7f1207f2;
	public static final int sp_study_plan_level = 0x7f1207f3;
	public static final int sp_study_plan_level_desc = 0x7f1207f4;
	public static final int sp_study_plan_level_desc_es = 0x7f1207f5;
	public static final int sp_study_plan_modify_desc = 0x7f1207f6;
	public static final int sp_study_plan_submit = 0x7f1207f7;
	public static final int sp_study_plan_title = 0x7f1207f8;
	public static final int sp_study_plan_unmodify_desc = 0x7f1207f9;
	/**
	 * spam_content, spanish, speak_course, speak_too_fast, speaking_mcq_title and spot_error_tip
	 * take 0x7f1207fa to 0x7f1207ff. speak_ precedes speaking_ because '_' is below 'i'.
	 */
	public static final int spam_content = 0x7f1207fa;
	public static final int spanish = 0x7f1207fb;
	public static final int speak_course = 0x7f1207fc;
	public static final int speak_too_fast = 0x7f1207fd;
	public static final int speaking_mcq_title = 0x7f1207fe;
	public static final int spot_error_tip = 0x7f1207ff;
	/**
	 * Widest gap in the set: spot_error_tip is 0x7f1207ff and start_now is 0x7f12082e, so
	 * forty-six values, 0x7f120800 to 0x7f12082d, have no name. start_test and start_testing
	 * follow at 0x7f12082f and 0x7f120830.
	 */
	public static final int start_now = 0x7f12082e;
	public static final int start_test = 0x7f12082f;
	public static final int start_testing = 0x7f120830;
	public static final int status_bar_notification_info_overflow = 0x7f120831;
	public static final int streak = 0x7f120832;
	public static final int string_privacy_policy = 0x7f120833;
	public static final int string_tos = 0x7f120834;
	public static final int study_feedback_desc1 = 0x7f120835;
	public static final int study_plan_pc_progress = 0x7f120836;
	public static final int study_plan_scholarship_tip = 0x7f120837;
	public static final int study_record_title = 0x7f120838;
	/**
	 * submit (0x7f120839), submit_btn and submit_successfully precede subscribe_popup_ (0x7f12083c
	 * to 0x7f120841). subscription_success_popup_ (0x7f120842 to 0x7f120845) comes after because
	 * 'b' is below 'p' after "subscri".
	 */
	public static final int submit = 0x7f120839;
	public static final int submit_btn = 0x7f12083a;
	public static final int submit_successfully = 0x7f12083b;
	public static final int subscribe_popup_resubscription_go_btn = 0x7f12083c;
	public static final int subscribe_popup_resubscription_title = 0x7f12083d;
	public static final int subscribe_popup_resubscription_txt = 0x7f12083e;
	public static final int subscribe_popup_subscribed_ok_btn = 0x7f12083f;
	public static final int subscribe_popup_subscribed_title = 0x7f120840;
	public static final int subscribe_popup_subscribed_txt = 0x7f120841;
	public static final int subscription_success_popup_btn_1 = 0x7f120842;
	public static final int subscription_success_popup_btn_2 = 0x7f120843;
	public static final int subscription_success_popup_content = 0x7f120844;
	public static final int subscription_success_popup_title = 0x7f120845;
	/**
	 * tab_chat is 0x7f12084f after subscription_success_popup_title at 0x7f120845, so nine values,
	 * 0x7f120846 to 0x7f12084e, have no name. The tab_ names then run to 0x7f120856.
	 */
	public static final int tab_chat = 0x7f12084f;
	public static final int tab_home = 0x7f120850;
	public static final int tab_learn = 0x7f120851;
	public static final int tab_me = 0x7f120852;
	public static final int tab_message = 0x7f120853;
	public static final int tab_message_tips = 0x7f120854;
	public static final int tab_notifications_tips = 0x7f120855;
	public static final int tab_pc = 0x7f120856;
	/**
	 * test_again is 0x7f120858, one past the 0x7f120857 left without a name after tab_pc at
	 * 0x7f120856. test_too_difficult and test_too_long follow.
	 */
	public static final int test_again = 0x7f120858;
	public static final int test_too_difficult = 0x7f120859;
	public static final int test_too_long = 0x7f12085a;
	public static final int thank_subtitle = 0x7f12085b;
	/**
	 * The tl_classroom_tooltips_ names place the cc_ trio (0x7f12085c to 0x7f12085e) before the
	 * tt_ trio (0x7f12085f to 0x7f120861), each ordered compliments, discussion, mic.
	 */
	public static final int tl_classroom_tooltips_cc_compliments = 0x7f12085c;
	public static final int tl_classroom_tooltips_cc_discussion = 0x7f12085d;
	public static final int tl_classroom_tooltips_cc_mic = 0x7f12085e;
	public static final int tl_classroom_tooltips_tt_compliments = 0x7f12085f;
	public static final int tl_classroom_tooltips_tt_discussion = 0x7f120860;
	public static final int tl_classroom_tooltips_tt_mic = 0x7f120861;
	public static final int tl_lesson_card_button_details = 0x7f120862;
	public static final int tl_lesson_card_status = 0x7f120863;
	public static final int tl_lesson_room_tooltips_earphones = 0x7f120864;
	public static final int tl_lesson_room_tooltips_no_teacher = 0x7f120865;
	/**
	 * to_b_toast_org_users (0x7f120866), tooltip_volume_up (0x7f120867) and the top_ names
	 * (0x7f120868 to 0x7f12086c) order by "to_" < "too" < "top".
	 */
	public static final int to_b_toast_org_users = 0x7f120866;
	public static final int tooltip_volume_up = 0x7f120867;
	public static final int top_navigator_loggedin_4 = 0x7f120868;
	public static final int top_select = 0x7f120869;
	public static final int top_select_cannot_learn_guide = 0x7f12086a;
	public static final int top_selected_history_title = 0x7f12086b;
	public static final int top_up_btn = 0x7f12086c;
	public static final int translation_error = 0x7f12086d;
	/**
	 * The trial_course_ names fill 27 values, 0x7f12086e to 0x7f120888. trial_course_report_
	 * accounts for 19 of them, from complete at 0x7f120876 to wrongquestion at 0x7f120888.
	 */
	public static final int trial_course_duration = 0x7f12086e;
	public static final int trial_course_entry_aftsign_title = 0x7f12086f;
	public static final int trial_course_entry_enter_button = 0x7f120870;
	public static final int trial_course_entry_exit_button = 0x7f120871;
	public static final int trial_course_entry_home_title = 0x7f120872;
	public static final int trial_course_level_easy = 0x7f120873;
	public static final int trial_course_level_hard = 0x7f120874;
	public static final int trial_course_level_medium = 0x7f120875;
	public static final int trial_course_report_complete = 0x7f120876;
	public static final int trial_course_report_congrats = 0x7f120877;
	public static final int trial_course_report_correct_rate = 0x7f120878;
	public static final int trial_course_report_difficult_sentence = 0x7f120879;
	public static final int trial_course_report_difficult_word = 0x7f12087a;
	public static final int trial_course_report_exceed = 0x7f12087b;
	public static final int trial_course_report_feedback = 0x7f12087c;
	public static final int trial_course_report_good_listen_count = 0x7f12087d;
	public static final int trial_course_report_good_record_count = 0x7f12087e;
	public static final int trial_course_report_highlight = 0x7f12087f;
	public static final int trial_course_report_highscore = 0x7f120880;
	public static final int trial_course_report_learn_again = 0x7f120881;
	public static final int trial_course_report_maxright = 0x7f120882;
	public static final int trial_course_report_nice_sentence = 0x7f120883;
	public static final int trial_course_report_no_wrongquestion_notice = 0x7f120884;
	public static final int trial_course_report_not_accurate = 0x7f120885;
	public static final int trial_course_report_poor = 0x7f120886;
	public static final int trial_course_report_sale = 0x7f120887;
	public static final int trial_course_report_wrongquestion = 0x7f120888;
	public static final int trial_info_title = 0x7f120889;
	public static final int trial_sr_register = 0x7f12088a;
	/**
	 * The tutor_ names fill 51 values, 0x7f12088b to 0x7f1208bd. tutor_book_failed (0x7f12088c)
	 * precedes its eight suffixed variants through tutor_book_failed_unknown at 0x7f120894.
	 */
	public static final int tutor_book_confirm = 0x7f12088b;
	public static final int tutor_book_failed = 0x7f12088c;
	public static final int tutor_book_failed_blacklist = 0x7f12088d;
	public static final int tutor_book_failed_conflict = 0x7f12088e;
	public static final int tutor_book_failed_expire = 0x7f12088f;
	public static final int tutor_book_failed_full = 0x7f120890;
	public static final int tutor_book_failed_lesson_invalid = 0x7f120891;
	public static final int tutor_book_failed_no_remain = 0x7f120892;
	public static final int tutor_book_failed_too_frequent = 0x7f120893;
	public static final int tutor_book_failed_unknown = 0x7f120894;
	public static final int tutor_book_success_detail = 0x7f120895;
	/**
	 * The tutor_corner_ names run from 0x7f120896 to 0x7f1208ac. Their room_ subgroup orders
	 * audience_notice, current_topic, earphone_tips, ending_, mic_status_, quit_confirm_title,
	 * start_count_down.
	 */
	public static final int tutor_corner_audience_block_notice = 0x7f120896;
	public static final int tutor_corner_blacklist_notice = 0x7f120897;
	public static final int tutor_corner_cancel = 0x7f120898;
	public static final int tutor_corner_full = 0x7f120899;
	public static final int tutor_corner_h5_sale_page_module1_subtitle = 0x7f12089a;
	public static final int tutor_corner_h5_sale_page_module1_text1 = 0x7f12089b;
	public static final int tutor_corner_h5_sale_page_module1_text2 = 0x7f12089c;
	public static final int tutor_corner_h5_sale_page_module1_title = 0x7f12089d;
	public static final int tutor_corner_launch_popup_btn = 0x7f12089e;
	public static final int tutor_corner_launch_popup_subtitle = 0x7f12089f;
	public static final int tutor_corner_launch_popup_title = 0x7f1208a0;
	public static final int tutor_corner_room_audience_notice = 0x7f1208a1;
	public static final int tutor_corner_room_current_topic = 0x7f1208a2;
	public static final int tutor_corner_room_earphone_tips = 0x7f1208a3;
	public static final int tutor_corner_room_ending_notice = 0x7f1208a4;
	public static final int tutor_corner_room_ending_tutor_end = 0x7f1208a5;
	public static final int tutor_corner_room_ending_tutor_end_btn = 0x7f1208a6;
	public static final int tutor_corner_room_ending_user_end = 0x7f1208a7;
	public static final int tutor_corner_room_mic_status_close = 0x7f1208a8;
	public static final int tutor_corner_room_mic_status_open = 0x7f1208a9;
	public static final int tutor_corner_room_quit_confirm_title = 0x7f1208aa;
	public static final int tutor_corner_room_start_count_down = 0x7f1208ab;
	public static final int tutor_corner_session_cancel_notice = 0x7f1208ac;
	public static final int tutor_enter_session = 0x7f1208ad;
	public static final int tutor_lesson_audience_tips = 0x7f1208ae;
	public static final int tutor_lesson_count_down = 0x7f1208af;
	public static final int tutor_lesson_entry = 0x7f1208b0;
	public static final int tutor_lesson_latest = 0x7f1208b1;
	public static final int tutor_lesson_likes_comment = 0x7f1208b2;
	public static final int tutor_lesson_remindbanner1 = 0x7f1208b3;
	public static final int tutor_lesson_remindbanner2 = 0x7f1208b4;
	public static final int tutor_lesson_remindbanner3 = 0x7f1208b5;
	public static final int tutor_lesson_status = 0x7f1208b6;
	public static final int tutor_lesson_students_tips = 0x7f1208b7;
	/**
	 * tutor_presale_ab_content10 and content11 (0x7f1208b8, 0x7f1208b9) come before content8 and
	 * content9 (0x7f1208ba, 0x7f1208bb) because '1' is below '8'. Numeric order is not kept here.
	 */
	public static final int tutor_presale_ab_content10 = 0x7f1208b8;
	public static final int tutor_presale_ab_content11 = 0x7f1208b9;
	public static final int tutor_presale_ab_content8 = 0x7f1208ba;
	public static final int tutor_presale_ab_content9 = 0x7f1208bb;
	public static final int tutor_room_sale_entry = 0x7f1208bc;
	public static final int tutor_seats_left = 0x7f1208bd;
	public static final int twitter = 0x7f1208be;
	/**
	 * The ui_ names take 0x7f1208bf to 0x7f1208cc. ui_click_start_record precedes
	 * ui_click_stop_record because "sta" is below "sto".
	 */
	public static final int ui_all = 0x7f1208bf;
	public static final int ui_click_start_record = 0x7f1208c0;
	public static final int ui_click_stop_record = 0x7f1208c1;
	public static final int ui_config_permission = 0x7f1208c2;
	public static final int ui_learn_completed = 0x7f1208c3;
	public static final int ui_learn_studying = 0x7f1208c4;
	public static final int ui_loading_end = 0x7f1208c5;
	public static final int ui_loading_failed_and_retry = 0x7f1208c6;
	public static final int ui_permission_tips = 0x7f1208c7;
	public static final int ui_rate_dialog_content = 0x7f1208c8;
	public static final int ui_rate_dialog_negative_button = 0x7f1208c9;
	public static final int ui_rate_dialog_neutral_button = 0x7f1208ca;
	public static final int ui_rate_dialog_positive_button = 0x7f1208cb;
	public static final int ui_rate_dialog_title = 0x7f1208cc;
	/**
	 * unable_to_continue to user_difficulty_custom_title (0x7f1208cd to 0x7f1208d6) follow the un-
	 * and us- prefixes. unit_untranslatable precedes unit_x since 'u' is below 'x'.
	 */
	public static final int unable_to_continue = 0x7f1208cd;
	public static final int unable_to_upload = 0x7f1208ce;
	public static final int uncorrect_sentence = 0x7f1208cf;
	public static final int uncorrect_word = 0x7f1208d0;
	public static final int unit_untranslatable = 0x7f1208d1;
	public static final int unit_x = 0x7f1208d2;
	public static final int unlock_now = 0x7f1208d3;
	public static final int unsynchronized_subtitle = 0x7f1208d4;
	public static final int user_difficulty_custom_description = 0x7f1208d5;
	public static final int user_difficulty_custom_title = 0x7f1208d6;
	/**
	 * The vc_ names fill 33 values, 0x7f1208d7 to 0x7f1208f7. vc_compose_name precedes
	 * vc_compound_content because 's' is below 'u' after "compo".
	 */
	public static final int vc_compose_name = 0x7f1208d7;
	public static final int vc_compound_content = 0x7f1208d8;
	public static final int vc_delete = 0x7f1208d9;
	public static final int vc_detail_reload_dialog_content = 0x7f1208da;
	public static final int vc_detail_reload_dialog_title = 0x7f1208db;
	public static final int vc_detail_resource_not_access = 0x7f1208dc;
	public static final int vc_detail_retry = 0x7f1208dd;
	public static final int vc_detail_share_content_1 = 0x7f1208de;
	public static final int vc_detail_share_hashtag = 0x7f1208df;
	public static final int vc_discard_state_content = 0x7f1208e0;
	public static final int vc_dub_processing = 0x7f1208e1;
	public static final int vc_dubbing_continue = 0x7f1208e2;
	public static final int vc_dubbing_quit = 0x7f1208e3;
	public static final int vc_dubbing_restart = 0x7f1208e4;
	/**
	 * vc_encourage_text_1 to _4 (0x7f1208e5 to 0x7f1208e8) precede vc_encourage_toast (0x7f1208e9)
	 * because "te" is below "to".
	 */
	public static final int vc_encourage_text_1 = 0x7f1208e5;
	public static final int vc_encourage_text_2 = 0x7f1208e6;
	public static final int vc_encourage_text_3 = 0x7f1208e7;
	public static final int vc_encourage_text_4 = 0x7f1208e8;
	public static final int vc_encourage_toast = 0x7f1208e9;
	public static final int vc_invalid = 0x7f1208ea;
	public static final int vc_learn_lingo_video_empty = 0x7f1208eb;
	public static final int vc_report = 0x7f1208ec;
	/**
	 * vc_report (0x7f1208ec) heads nine suffixed names up to 0x7f1208f5. vc_report_upload_failed
	 * precedes vc_report_uploading because '_' is below 'i'.
	 */
	public static final int vc_report_accuracy = 0x7f1208ed;
	public static final int vc_report_fluency = 0x7f1208ee;
	public static final int vc_report_pronunciation = 0x7f1208ef;
	public static final int vc_report_rhythm = 0x7f1208f0;
	public static final int vc_report_source = 0x7f1208f1;
	public static final int vc_report_submit = 0x7f1208f2;
	public static final int vc_report_success = 0x7f1208f3;
	public static final int vc_report_upload_failed = 0x7f1208f4;
	public static final int vc_report_uploading = 0x7f1208f5;
	public static final int vc_revoke_state_content = 0x7f1208f6;
	public static final int vc_share = 0x7f1208f7;
	public static final int version_update_guidance_button = 0x7f1208f8;
	public static final int version_update_guidance_notice = 0x7f1208f9;
	public static final int version_update_guidance_title = 0x7f1208fa;
	public static final int video_course_detail_continue_tip = 0x7f1208fb;
	public static final int video_play = 0x7f1208fc;
	public static final int video_subtitle_feedback = 0x7f1208fd;
	public static final int videoplayer_wrong_toast = 0x7f1208fe;
	/**
	 * view_details is 0x7f120903 after videoplayer_wrong_toast at 0x7f1208fe, so four values,
	 * 0x7f1208ff to 0x7f120902, have no name. This is the last gap before the end of the set.
	 */
	public static final int view_details = 0x7f120903;
	public static final int view_passage_btn = 0x7f120904;
	public static final int view_passage_title = 0x7f120905;
	public static final int view_report = 0x7f120906;
	public static final int vocabulary_no_detail_source = 0x7f120907;
	public static final int vocabulary_no_detail_tip = 0x7f120908;
	public static final int warmup = 0x7f120909;
	public static final int warmup_loading_desc1 = 0x7f12090a;
	public static final int warmup_loading_desc2 = 0x7f12090b;
	public static final int web_dialog_payment_success_content = 0x7f12090c;
	public static final int web_dialog_payment_success_title = 0x7f12090d;
	public static final int web_nothing_restore = 0x7f12090e;
	/**
	 * welcome_new_description (0x7f12090f) precedes welcome_new_description1 (0x7f120910).
	 * welcome_page_login and its _btn variant follow at 0x7f120913 and 0x7f120914, then
	 * welcome_tos_tips.
	 */
	public static final int welcome_new_description = 0x7f12090f;
	public static final int welcome_new_description1 = 0x7f120910;
	public static final int welcome_new_login = 0x7f120911;
	public static final int welcome_new_start = 0x7f120912;
	public static final int welcome_page_login = 0x7f120913;
	public static final int welcome_page_login_btn = 0x7f120914;
	public static final int welcome_tos_tips = 0x7f120915;
	public static final int word_book = 0x7f120916;
	public static final int word_guide = 0x7f120917;
	public static final int work_produce_loading = 0x7f120918;
	public static final int work_rank = 0x7f120919;
	public static final int yes = 0x7f12091a;
	public static final int you_may_also_like = 0x7f12091b;
	/**
	 * Highest value in the set, 0x7f12091c, decimal 2131888412, still below Integer.MAX_VALUE
	 * (2147483647). Every value here is therefore a positive int, and signed comparison orders
	 * them the same way as their hex digits.
	 */
	public static final int youtube = 0x7f12091c;

	static {
		// Runs once, during class initialization, and gives each of the 29 blank finals its only
		// value. Java requires every blank static final to be definitely assigned exactly once
		// here, so dropping or duplicating a line stops the class from compiling. The assignments
		// are independent and listed in ascending value order, so their order has no effect.
		lt_continue_test = 0x7f12045e;
		lt_enter_desc_1 = 0x7f120460;
		lt_enter_desc_1_part2 = 0x7f120461;
		lt_enter_desc_2 = 0x7f120462;
		lt_enter_desc_2_part2 = 0x7f120463;
		lt_enter_desc_3 = 0x7f120464;
		lt_enter_sub_title = 0x7f120465;
		lt_enter_sub_title_part2 = 0x7f120466;
		// These five values, 0x7f12046c to 0x7f120470, sit contiguously between lt_part1_completed
		// (0x7f12046b) and lt_quit_cancel (0x7f120471), matching the sorted declaration order of
		// the fields.
		lt_performance_average = 0x7f12046c;
		lt_performance_excellent = 0x7f12046d;
		lt_performance_fighting = 0x7f12046e;
		lt_performance_good = 0x7f12046f;
		lt_performance_great = 0x7f120470;
		lt_quit_cancel = 0x7f120471;
		lt_quit_confirm = 0x7f120472;
		lt_quit_content = 0x7f120473;
		lt_quit_title = 0x7f120474;
		lt_result_congratulations = 0x7f120476;
		lt_result_level_title = 0x7f120478;
		lt_start_test = 0x7f12047c;
		// These four values fill the odd slots left in the network_error run: 0x7f120562,
		// 0x7f120564, 0x7f120566 and 0x7f120567 sit around the declared 0x7f120563 and 0x7f120565.
		network_error_content = 0x7f120562;
		network_error_ignore = 0x7f120564;
		network_error_retry = 0x7f120566;
		network_error_title = 0x7f120567;
		// These five values, 0x7f1207d4 to 0x7f1207d8, continue directly from
		// skip_recording_lesson_speaking_subtitle2 at 0x7f1207d3, and sku_lifetime_name resumes at
		// 0x7f1207d9.
		skip_recording_lt_btn_no = 0x7f1207d4;
		skip_recording_lt_btn_ok = 0x7f1207d5;
		skip_recording_lt_subtitle = 0x7f1207d6;
		skip_recording_title = 0x7f1207d7;
		skip_recording_toast_lt = 0x7f1207d8;
	}

	/**
	 * Private and empty, so no code outside the class can create an instance; every member is
	 * static and reached through the class name.
	 */
	private R$string() {}

}
