/*
 * Holds named int constants, one per string resource name, and nothing else: no methods, no
 * instances and no mutable state. Each field is public, static and final with a literal
 * initializer, so Java treats it as a compile-time constant and javac copies the number into every
 * class that reads it. A changed value only reaches those readers once they are recompiled. Values
 * mostly rise by one in the alphabetical order of the names, but the run has gaps and places where
 * declaration order and value order differ. So no id should be worked out from a neighbour's by
 * arithmetic.
 */
package com.liulishuo.lingochamp.sp;

/** @noinspection ALL*/
public final class  R$string {
  /**
   * Smallest value in the class and the start of the run: the next field,
   * abc_action_bar_home_description, is 2131886081, exactly one higher. The capital L makes this
   * name distinct from the live_tab_* fields further down, because Java names are case-sensitive.
   */
  public final static int Live_tab_title=2131886080;

  public final static int abc_action_bar_home_description=2131886081;

  public final static int abc_action_bar_up_description=2131886082;

  public final static int abc_action_menu_overflow_description=2131886083;

  public final static int abc_action_mode_done=2131886084;

  public final static int abc_activity_chooser_view_see_all=2131886085;

  public final static int abc_activitychooserview_choose_application=2131886086;

  public final static int abc_capital_off=2131886087;

  public final static int abc_capital_on=2131886088;

  public final static int abc_menu_alt_shortcut_label=2131886089;

  public final static int abc_menu_ctrl_shortcut_label=2131886090;

  public final static int abc_menu_delete_shortcut_label=2131886091;

  public final static int abc_menu_enter_shortcut_label=2131886092;

  public final static int abc_menu_function_shortcut_label=2131886093;

  public final static int abc_menu_meta_shortcut_label=2131886094;

  public final static int abc_menu_shift_shortcut_label=2131886095;

  public final static int abc_menu_space_shortcut_label=2131886096;

  public final static int abc_menu_sym_shortcut_label=2131886097;

  public final static int abc_prepend_shortcut_label=2131886098;

  public final static int abc_search_hint=2131886099;

  public final static int abc_searchview_description_clear=2131886100;

  public final static int abc_searchview_description_query=2131886101;

  public final static int abc_searchview_description_search=2131886102;

  public final static int abc_searchview_description_submit=2131886103;

  public final static int abc_searchview_description_voice=2131886104;

  public final static int abc_shareactionprovider_share_with=2131886105;

  public final static int abc_shareactionprovider_share_with_application=2131886106;

  public final static int abc_toolbar_collapse_description=2131886107;

  public final static int access_asr_des=2131886108;

  public final static int activity_click_and_drag=2131886109;

  public final static int activity_dictation=2131886110;

  public final static int activity_locating=2131886111;

  public final static int activity_mcp1_3=2131886112;

  public final static int activity_mcq=2131886113;

  public final static int activity_open_question=2131886114;

  public final static int activity_oral_reading=2131886115;

  public final static int activity_role_play=2131886116;

  public final static int activity_sentence_fragments=2131886117;

  public final static int activity_sentence_repetition=2131886118;

  public final static int activity_spot_errors=2131886119;

  public final static int activity_text_sequence=2131886120;

  public final static int activity_tip_activity=2131886121;

  public final static int activity_tip_choice=2131886122;

  public final static int activity_tip_chunk=2131886123;

  public final static int activity_tip_feedback_succeed=2131886124;

  public final static int activity_tip_helpful=2131886125;

  public final static int activity_tip_helpful_feedback_succeed=2131886126;

  public final static int activity_tip_helpful_no=2131886127;

  public final static int activity_tip_helpful_yes=2131886128;

  public final static int activity_tip_next=2131886129;

  public final static int activity_tip_no_need_to_request=2131886130;

  public final static int activity_tip_no_tip=2131886131;

  public final static int activity_tip_no_tip_description=2131886132;

  public final static int activity_tip_request=2131886133;

  public final static int activity_tip_stem=2131886134;

  public final static int activity_volume_toast=2131886135;

  public final static int activity_word_fragments=2131886136;

  public final static int add_plan_toast=2131886137;

  public final static int additional_description=2131886138;

  public final static int additional_description_guide=2131886139;

  public final static int aimate_0_counts=2131886140;

  public final static int aimate_add_credits_toptips=2131886141;

  public final static int aimate_change_role_btn=2131886142;

  public final static int aimate_chat_history=2131886143;

  public final static int aimate_choose_topic_btn=2131886144;

  public final static int aimate_choose_topic_count=2131886145;

  public final static int aimate_choose_topic_greeting=2131886146;

  public final static int aimate_choose_topic_share_btn=2131886147;

  public final static int aimate_choose_topic_title=2131886148;

  public final static int aimate_comment_title=2131886149;

  public final static int aimate_complete_btn=2131886150;

  public final static int aimate_continue_btn=2131886151;

  public final static int aimate_creditsadd_tips=2131886152;

  public final static int aimate_credtis_left=2131886153;

  public final static int aimate_end_conversation=2131886154;

  public final static int aimate_end_status=2131886155;

  public final static int aimate_error1=2131886156;

  public final static int aimate_error2=2131886157;

  public final static int aimate_error3=2131886158;

  public final static int aimate_error4=2131886159;

  public final static int aimate_error5=2131886160;

  public final static int aimate_gpt3_5_support=2131886161;

  public final static int aimate_guidance1=2131886162;

  public final static int aimate_guidance2=2131886163;

  public final static int aimate_guidance3=2131886164;

  public final static int aimate_guidance4=2131886165;

  public final static int aimate_guidance5=2131886166;

  public final static int aimate_guidance5_ko=2131886167;

  public final static int aimate_guidance6=2131886168;

  public final static int aimate_guidance7=2131886169;

  public final static int aimate_guidance_btn=2131886170;

  public final static int aimate_guidance_cocoopening=2131886171;

  public final static int aimate_guidance_emmaopening=2131886172;

  public final static int aimate_guidance_piaoopening=2131886173;

  public final static int aimate_guidance_songopening=2131886174;

  public final static int aimate_memory_empty_btn=2131886175;

  public final static int aimate_memory_empty_descp=2131886176;

  public final static int aimate_memory_title=2131886177;

  public final static int aimate_message_ending=2131886178;

  public final static int aimate_message_ending_ko=2131886179;

  public final static int aimate_message_perfect=2131886180;

  public final static int aimate_message_tips=2131886181;

  public final static int aimate_next_btn=2131886182;

  public final static int aimate_report=2131886183;

  public final static int aimate_report_btn=2131886184;

  public final static int aimate_retry_btn=2131886185;

  public final static int aimate_rule_1=2131886186;

  public final static int aimate_rule_tips=2131886187;

  public final static int aimate_rule_title=2131886188;

  public final static int aimate_share_btn=2131886189;

  public final static int aimate_share_content=2131886190;

  public final static int aimate_share_content2=2131886191;

  public final static int aimate_share_tips=2131886192;

  public final static int aimate_texterror=2131886193;

  public final static int aimate_texterror_ko=2131886194;

  public final static int aimate_texterrortrans=2131886195;

  public final static int aimate_texterrortrans_ko=2131886196;

  public final static int aimate_tips3=2131886197;

  public final static int aimate_topic=2131886198;

  public final static int aimate_topic_etiquette_description=2131886199;

  public final static int aimate_topic_etiquette_description2=2131886200;

  public final static int aimate_topic_etiquette_title=2131886201;

  public final static int aimate_topic_introduction=2131886202;

  public final static int aimate_topic_phrases=2131886203;

  public final static int aimate_topic_title=2131886204;

  public final static int aimate_topic_words=2131886205;

  public final static int aimate_total_counts=2131886206;

  public final static int album_work=2131886207;

  public final static int alix_action_grant=2131886208;

  public final static int alix_cancel=2131886209;

  public final static int alix_cancel_collection_fail=2131886210;

  public final static int alix_cancel_collection_ok=2131886211;

  public final static int alix_collection_null=2131886212;

  public final static int alix_collection_null_button=2131886213;

  public final static int alix_difficulty_choose=2131886214;

  public final static int alix_home_achievements=2131886215;

  public final static int alix_home_coach_change=2131886216;

  public final static int alix_home_greeting_intro=2131886217;

  public final static int alix_home_greeting_nickname=2131886218;

  public final static int alix_home_no_course_toast=2131886219;

  public final static int alix_label_new=2131886220;

  public final static int alix_label_trial=2131886221;

  public final static int alix_lesson_new=2131886222;

  public final static int alix_lesson_recommend=2131886223;

  public final static int alix_level_all=2131886224;

  public final static int alix_levels_advanced=2131886225;

  public final static int alix_levels_all=2131886226;

  public final static int alix_levels_beginner=2131886227;

  public final static int alix_levels_elementary=2131886228;

  public final static int alix_levels_intermediate=2131886229;

  public final static int alix_purchase_btn=2131886230;

  public final static int alix_purchase_content=2131886231;

  public final static int alix_purchase_limit_toast=2131886232;

  public final static int alix_request_record_permission_tips=2131886233;

  public final static int alix_retry=2131886234;

  public final static int alix_try_again_title=2131886235;

  public final static int alix_type=2131886236;

  public final static int all=2131886237;

  public final static int all_course_pt_entrance=2131886238;

  public final static int all_courses=2131886239;

  public final static int alphabet=2131886240;

  public final static int alphabet_description=2131886241;

  public final static int alphabet_intro=2131886242;

  public final static int androidx_startup=2131886243;

  public final static int app_live_salepage2_module2=2131886244;

  public final static int app_live_salepage2_module2_desc1=2131886245;

  public final static int app_live_salepage2_module2_desc1_1=2131886246;

  public final static int app_live_salepage2_module2_desc2=2131886247;

  public final static int app_live_salepage2_module2_desc2_1=2131886248;

  public final static int app_live_salepage2_module2_desc3_1=2131886249;

  public final static int app_live_salepage2_module2_desc3_2=2131886250;

  public final static int app_live_salepage2_module2_desc4=2131886251;

  public final static int app_live_salepage2_module2_desc4_1=2131886252;

  public final static int app_live_salepage2_module2_desc4_2=2131886253;

  public final static int app_live_salepage2_module2_desc4_3=2131886254;

  public final static int app_live_salepage2_module2_desc4_4=2131886255;

  public final static int app_live_salepage2_module2_desc4_5=2131886256;

  public final static int app_live_salepage2_module3=2131886257;

  public final static int app_live_salepage2_module3_btn=2131886258;

  public final static int app_live_salepage2_module3_comment1=2131886259;

  public final static int app_live_salepage2_module3_comment2=2131886260;

  public final static int app_live_salepage2_module3_comment3=2131886261;

  public final static int app_live_salepage2_module3_comment4=2131886262;

  public final static int app_live_salepage2_module3_comment6=2131886263;

  public final static int app_live_salepage2_module3_des=2131886264;

  public final static int app_live_salepage2_module3_lessonkind1=2131886265;

  public final static int app_live_salepage2_module3_lessonkind2=2131886266;

  public final static int app_live_salepage2_module3_lessonkind3=2131886267;

  public final static int app_live_salepage2_module3_lessonkind4=2131886268;

  public final static int app_live_salepage2_module3_lessonkind5=2131886269;

  public final static int app_live_salepage2_module4=2131886270;

  public final static int app_live_salepage2_module4_comment1=2131886271;

  public final static int app_live_salepage2_module4_desc1=2131886272;

  public final static int app_live_salepage2_module4_desc2=2131886273;

  public final static int app_live_salepage2_module4_desc3=2131886274;

  public final static int app_live_salepage2_module4_desc4=2131886275;

  public final static int app_live_salepage2_module4_desc5=2131886276;

  public final static int app_live_salepage2_module4_desc6=2131886277;

  public final static int app_live_salepage2_module5_comment1=2131886278;

  public final static int app_live_salepage2_module5_comment2=2131886279;

  public final static int app_live_salepage2_module5_comment3=2131886280;

  public final static int app_live_salepage2_module5_comment4=2131886281;

  public final static int app_live_salepage2_module5_comment5=2131886282;

  public final static int app_live_salepage2_module5_comment6=2131886283;

  public final static int app_live_salepage2_module5_comment_title=2131886284;

  public final static int app_live_salepage2_module5_job1=2131886285;

  public final static int app_live_salepage2_module5_job2=2131886286;

  public final static int app_live_salepage2_module5_job3=2131886287;

  public final static int app_live_salepage2_module5_job4=2131886288;

  public final static int app_live_salepage2_module5_job5=2131886289;

  public final static int app_live_salepage2_module5_job6=2131886290;

  public final static int app_live_salepage2_module5_name1=2131886291;

  public final static int app_live_salepage2_module5_name2=2131886292;

  public final static int app_live_salepage2_module5_name3=2131886293;

  public final static int app_live_salepage2_module5_name4=2131886294;

  public final static int app_live_salepage2_module5_name5=2131886295;

  public final static int app_live_salepage2_module5_name6=2131886296;

  public final static int app_live_salepage2_slogan=2131886297;

  public final static int app_live_salepage2_table_des1=2131886298;

  public final static int app_live_salepage2_table_des10=2131886299;

  public final static int app_live_salepage2_table_des11=2131886300;

  public final static int app_live_salepage2_table_des12=2131886301;

  public final static int app_live_salepage2_table_des13=2131886302;

  public final static int app_live_salepage2_table_des2=2131886303;

  public final static int app_live_salepage2_table_des3=2131886304;

  public final static int app_live_salepage2_table_des4=2131886305;

  public final static int app_live_salepage2_table_des5=2131886306;

  public final static int app_live_salepage2_table_des6=2131886307;

  public final static int app_live_salepage2_table_des7=2131886308;

  public final static int app_live_salepage2_table_des9=2131886309;

  public final static int app_live_salepage2_table_free=2131886310;

  public final static int app_live_salepage2_table_title=2131886311;

  public final static int app_live_salepage2_tutor_lesson=2131886312;

  public final static int app_live_salepage_module2=2131886313;

  public final static int app_live_salepage_module2_desc1=2131886314;

  public final static int app_live_salepage_module2_desc2=2131886315;

  public final static int app_live_salepage_module2_desc3_1=2131886316;

  public final static int app_live_salepage_module2_desc3_2=2131886317;

  public final static int app_live_salepage_module2_desc3_3=2131886318;

  public final static int app_live_salepage_module2_desc3_4=2131886319;

  public final static int app_live_salepage_module2_desc3_5=2131886320;

  public final static int app_live_salepage_module2_point1=2131886321;

  public final static int app_live_salepage_module2_point2=2131886322;

  public final static int app_live_salepage_module2_point3=2131886323;

  public final static int app_live_salepage_module3=2131886324;

  public final static int app_live_salepage_module3_comment1=2131886325;

  public final static int app_live_salepage_module3_comment2=2131886326;

  public final static int app_live_salepage_module3_comment3=2131886327;

  public final static int app_live_salepage_module3_desc=2131886328;

  public final static int app_live_salepage_module3_lessonkind1=2131886329;

  public final static int app_live_salepage_module3_lessonkind2=2131886330;

  public final static int app_live_salepage_module3_lessonkind3=2131886331;

  public final static int app_live_salepage_module4=2131886332;

  public final static int app_live_salepage_module4_comment1=2131886333;

  public final static int app_live_salepage_module4_comment_title=2131886334;

  public final static int app_live_salepage_module4_desc=2131886335;

  public final static int app_live_salepage_module5_comment1=2131886336;

  public final static int app_live_salepage_module5_comment2=2131886337;

  public final static int app_live_salepage_module5_comment3=2131886338;

  public final static int app_live_salepage_module5_comment4=2131886339;

  public final static int app_live_salepage_module5_comment5=2131886340;

  public final static int app_live_salepage_module5_comment6=2131886341;

  public final static int app_live_salepage_module5_job1=2131886342;

  public final static int app_live_salepage_module5_job2=2131886343;

  public final static int app_live_salepage_module5_job3=2131886344;

  public final static int app_live_salepage_module5_job4=2131886345;

  public final static int app_live_salepage_module5_job5=2131886346;

  public final static int app_live_salepage_module5_job6=2131886347;

  public final static int app_live_salepage_module5_name1=2131886348;

  public final static int app_live_salepage_module5_name2=2131886349;

  public final static int app_live_salepage_module5_name3=2131886350;

  public final static int app_live_salepage_module5_name4=2131886351;

  public final static int app_live_salepage_module5_name5=2131886352;

  public final static int app_live_salepage_module5_name6=2131886353;

  public final static int app_live_salepage_slogan=2131886354;

  public final static int app_live_salepage_table_free=2131886355;

  public final static int app_live_salepage_table_right1=2131886356;

  public final static int app_live_salepage_table_right2=2131886357;

  public final static int app_live_salepage_table_right3=2131886358;

  public final static int app_live_salepage_table_right4=2131886359;

  public final static int app_live_salepage_table_right6=2131886360;

  public final static int app_live_salepage_table_title=2131886361;

  public final static int app_name=2131886362;

  public final static int appbar_scrolling_view_behavior=2131886363;

  public final static int apple_method=2131886364;

  /**
   * The run is not contiguous here. apple_method above is 2131886364 and this field is 2131886368,
   * so three values are skipped. Adding an offset to a nearby constant would therefore give a
   * number that no field here holds.
   */
  public final static int audio_record_error=2131886368;

  public final static int audioplay_wrong_toast=2131886369;

  public final static int authority_disable_next_level_popup_content=2131886370;

  public final static int authority_disable_this_level_popup_content=2131886371;

  public final static int authority_popup_request_btn=2131886372;

  public final static int authority_popup_sent_btn=2131886373;

  public final static int authority_popup_sent_toast_content=2131886374;

  public final static int avatar_nick_set_page_enter_nick=2131886375;

  public final static int avatar_nick_set_page_save=2131886376;

  public final static int avatar_nick_set_page_title=2131886377;

  public final static int avatar_nick_set_page_upload=2131886378;

  public final static int banner_aimate=2131886386;

  public final static int banner_desciprion_aimate=2131886387;

  public final static int banner_find_aimate=2131886388;

  public final static int be_alix_status_done=2131886389;

  public final static int be_alix_status_locked=2131886390;

  public final static int be_alix_status_studying=2131886391;

  public final static int be_lesson_nointerest_popup=2131886392;

  public final static int bind_email_alert_popup_continue=2131886412;

  public final static int bind_email_alert_popup_skip=2131886413;

  public final static int bind_email_alert_popup_title=2131886414;

  public final static int bind_email_stop_popup_continue=2131886415;

  public final static int bind_email_stop_popup_skip=2131886416;

  public final static int bind_email_stop_popup_title=2131886417;

  public final static int bind_succeed_page_continue=2131886418;

  public final static int bind_succeed_page_skip=2131886419;

  public final static int bind_succeed_page_start_study=2131886420;

  public final static int bind_succeed_page_title1=2131886421;

  public final static int bind_succeed_page_title2=2131886422;

  public final static int boring=2131886423;

  public final static int bottom_sheet_behavior=2131886424;

  public final static int brick_no_camera_hint=2131886426;

  public final static int brick_photo_from_album=2131886427;

  public final static int brick_photo_from_camera=2131886428;

  public final static int brick_photo_pick=2131886429;

  public final static int brick_photo_sd_error=2131886430;

  public final static int brick_time_day=2131886431;

  public final static int brick_time_hour=2131886432;

  public final static int brick_time_just_now=2131886433;

  public final static int brick_time_minute=2131886434;

  public final static int brvah_app_name=2131886435;

  public final static int brvah_load_end=2131886436;

  public final static int brvah_load_failed=2131886437;

  public final static int brvah_loading=2131886438;

  public final static int bt_join_discussion=2131886439;

  public final static int btn_continue=2131886440;

  public final static int btn_download=2131886441;

  public final static int btn_downloading=2131886442;

  public final static int btn_go=2131886443;

  public final static int btn_line_login=2131886444;

  public final static int btn_quit=2131886445;

  public final static int btn_send=2131886446;

  public final static int btn_start=2131886447;

  public final static int bubble_tip=2131886448;

  public final static int calender_streak_longest=2131886449;

  public final static int calender_streak_normal=2131886450;

  public final static int calender_streak_scholorship_day=2131886451;

  public final static int calender_streak_scholorship_week=2131886452;

  public final static int calender_streak_total=2131886453;

  public final static int cancel=2131886454;

  public final static int cancel_btn=2131886455;

  public final static int cantstudy_popup_btn1=2131886456;

  public final static int cantstudy_popup_btn2=2131886457;

  public final static int cantstudy_popup_subtitle=2131886458;

  public final static int cantstudy_popup_title=2131886459;

  public final static int category=2131886461;

  public final static int cc_cancel=2131886462;

  public final static int cc_confirm=2131886463;

  public final static int cc_dictation_please_listen_audio_and_fill_words=2131886464;

  public final static int cc_exit=2131886465;

  public final static int cc_locating_guide=2131886466;

  public final static int cc_locating_tip=2131886467;

  public final static int cc_part=2131886468;

  public final static int cc_presentation_end_guide=2131886469;

  public final static int cc_presentation_left_arrow_guide=2131886470;

  public final static int cc_presentation_play_guide=2131886471;

  public final static int cc_presentation_right_arrow_guide=2131886472;

  public final static int cc_presentation_video_slow_guide=2131886473;

  public final static int cc_pt_network_cancel=2131886474;

  public final static int cc_pt_network_confirm=2131886475;

  public final static int cc_pt_part_result_content_part_2=2131886476;

  public final static int cc_pt_part_result_continue=2131886477;

  public final static int cc_pt_part_result_keep_going=2131886478;

  public final static int cc_pt_part_result_title=2131886479;

  public final static int cc_pt_quit_dialog_exit=2131886480;

  public final static int cc_pt_quit_dialog_title=2131886481;

  public final static int cc_pt_quit_first_time_tips=2131886482;

  public final static int cc_pt_quit_last_time_tips=2131886483;

  public final static int cc_pt_warm_up_exit_dialog_cancel=2131886484;

  public final static int cc_pt_warm_up_exit_dialog_title=2131886485;

  public final static int cc_pt_warm_up_tips=2131886486;

  public final static int cc_retry=2131886487;

  public final static int cc_sentence_fragment_dialog_guide=2131886488;

  public final static int cc_spot_error_errors_found=2131886489;

  public final static int cc_spot_error_guide=2131886490;

  public final static int cc_spot_error_tip=2131886491;

  public final static int cc_warm_up=2131886492;

  public final static int center_add_more=2131886493;

  public final static int center_cancel=2131886494;

  public final static int center_choose_course_level=2131886495;

  public final static int center_confirm=2131886496;

  public final static int center_home_foru=2131886497;

  public final static int center_ok=2131886498;

  public final static int center_save=2131886499;

  public final static int center_start=2131886500;

  public final static int center_tips=2131886501;

  public final static int change_level_popup=2131886502;

  public final static int change_level_popup_btn=2131886503;

  public final static int change_now_pop=2131886504;

  public final static int change_unit_cannot_study=2131886505;

  public final static int character1_age=2131886506;

  public final static int character1_job=2131886507;

  public final static int character1_personality=2131886508;

  public final static int character2_age=2131886509;

  public final static int character2_job=2131886510;

  public final static int character2_personality=2131886511;

  public final static int character3_description=2131886512;

  public final static int character3_job=2131886513;

  public final static int character3_personality=2131886514;

  public final static int character4_description=2131886515;

  public final static int character4_job=2131886516;

  public final static int character4_personality=2131886517;

  public final static int character_comingsoon=2131886518;

  public final static int character_counter_content_description=2131886519;

  public final static int character_counter_overflowed_content_description=2131886520;

  public final static int character_counter_pattern=2131886521;

  public final static int chat_again_btn=2131886522;

  public final static int chip_text=2131886523;

  public final static int choose_tip=2131886524;

  public final static int clear_text_end_icon_content_description=2131886525;

  public final static int club_home_bottom=2131886526;

  public final static int club_home_help=2131886527;

  public final static int club_home_lingoclub_enter=2131886528;

  public final static int club_home_lingoclub_subtitle=2131886529;

  public final static int club_home_lingoclub_title=2131886530;

  public final static int club_home_one_tab_title=2131886531;

  public final static int club_home_title=2131886532;

  public final static int club_home_tutor_corner_entry=2131886533;

  public final static int club_home_tutor_corner_entry_tag=2131886534;

  public final static int club_home_tutor_enter=2131886535;

  public final static int club_home_tutor_subtitle=2131886536;

  public final static int club_home_tutor_title=2131886537;

  public final static int club_more_lesson=2131886538;

  public final static int club_room_multi_report_ban_toast=2131886539;

  public final static int club_start_description=2131886540;

  public final static int club_vip_presale_benefit5=2131886541;

  public final static int collect_reason_answer4=2131886542;

  public final static int com_facebook_device_auth_instructions=2131886544;

  public final static int com_facebook_image_download_unknown_error=2131886545;

  public final static int com_facebook_internet_permission_error_message=2131886546;

  public final static int com_facebook_internet_permission_error_title=2131886547;

  public final static int com_facebook_like_button_liked=2131886548;

  public final static int com_facebook_like_button_not_liked=2131886549;

  public final static int com_facebook_loading=2131886550;

  public final static int com_facebook_loginview_cancel_action=2131886551;

  public final static int com_facebook_loginview_log_in_button=2131886552;

  public final static int com_facebook_loginview_log_in_button_continue=2131886553;

  public final static int com_facebook_loginview_log_in_button_long=2131886554;

  public final static int com_facebook_loginview_log_out_action=2131886555;

  public final static int com_facebook_loginview_log_out_button=2131886556;

  public final static int com_facebook_loginview_logged_in_as=2131886557;

  public final static int com_facebook_loginview_logged_in_using_facebook=2131886558;

  public final static int com_facebook_send_button_text=2131886559;

  public final static int com_facebook_share_button_text=2131886560;

  public final static int com_facebook_smart_device_instructions=2131886561;

  public final static int com_facebook_smart_device_instructions_or=2131886562;

  public final static int com_facebook_smart_login_confirmation_cancel=2131886563;

  public final static int com_facebook_smart_login_confirmation_continue_as=2131886564;

  public final static int com_facebook_smart_login_confirmation_title=2131886565;

  public final static int com_facebook_tooltip_default=2131886566;

  public final static int combine_business_users_popup_btn=2131886567;

  public final static int combine_business_users_popup_title=2131886568;

  public final static int combine_business_users_popup_txt=2131886569;

  public final static int commerce_toast_org_users=2131886570;

  public final static int common_cancel=2131886571;

  public final static int common_done=2131886572;

  public final static int common_google_play_services_enable_button=2131886573;

  public final static int common_google_play_services_enable_text=2131886574;

  public final static int common_google_play_services_enable_title=2131886575;

  public final static int common_google_play_services_install_button=2131886576;

  public final static int common_google_play_services_install_text=2131886577;

  public final static int common_google_play_services_install_title=2131886578;

  public final static int common_google_play_services_notification_channel_name=2131886579;

  public final static int common_google_play_services_notification_ticker=2131886580;

  public final static int common_google_play_services_unknown_issue=2131886581;

  public final static int common_google_play_services_unsupported_text=2131886582;

  public final static int common_google_play_services_update_button=2131886583;

  public final static int common_google_play_services_update_text=2131886584;

  public final static int common_google_play_services_update_title=2131886585;

  public final static int common_google_play_services_updating_text=2131886586;

  public final static int common_google_play_services_wear_update_text=2131886587;

  public final static int common_next=2131886588;

  public final static int common_open_on_phone=2131886589;

  public final static int common_signin_button_text=2131886590;

  public final static int common_signin_button_text_long=2131886591;

  public final static int common_text_copied_tip=2131886592;

  public final static int compaign_tooltips_expire=2131886593;

  public final static int confused_to_use=2131886594;

  public final static int course_business=2131886596;

  public final static int course_delete_failed=2131886597;

  public final static int course_delete_title=2131886598;

  public final static int course_delete_toast=2131886599;

  public final static int course_invalid=2131886600;

  public final static int course_invalid_desc=2131886601;

  public final static int course_more_than_one_lesson=2131886602;

  public final static int course_ok=2131886603;

  public final static int course_one_lesson=2131886604;

  public final static int course_too_long=2131886605;

  public final static int crop_image_activity_title=2131886606;

  public final static int crop_image_menu_crop=2131886607;

  public final static int crop_image_menu_rotate_left=2131886608;

  public final static int crop_image_menu_rotate_right=2131886609;

  public final static int custom_speaking_case_des=2131886610;

  public final static int custom_speaking_category_des=2131886611;

  public final static int custom_speaking_entrance=2131886612;

  public final static int dashbaord_premium_title=2131886613;

  public final static int dashboard_achievement_title=2131886614;

  public final static int dashboard_alix_chatting_time_new=2131886615;

  public final static int dashboard_alix_chatting_time_unit=2131886616;

  public final static int dashboard_premium_entrance=2131886617;

  public final static int dashboard_streak_title=2131886618;

  public final static int dashboard_study_time_count=2131886619;

  public final static int data_download_pg_not_ask_tip=2131886620;

  public final static int data_download_pg_size=2131886621;

  public final static int data_download_pg_title=2131886622;

  public final static int day_unit=2131886623;

  public final static int days_units=2131886624;

  public final static int default_filedownloader_notification_content=2131886625;

  public final static int default_filedownloader_notification_title=2131886626;

  public final static int define_roundedimageview=2131886628;

  public final static int deny_info_storage=2131886629;

  public final static int detail_report_popup_btn1=2131886630;

  public final static int detail_report_popup_content4=2131886631;

  public final static int detailed_report_switch=2131886632;

  public final static int dialog_practice_btn=2131886633;

  public final static int dialog_practice_btn2=2131886634;

  public final static int dialog_practice_correct_record=2131886635;

  public final static int dialog_practice_fail=2131886636;

  public final static int dialog_practice_hint=2131886637;

  public final static int dialog_practice_my_record=2131886638;

  public final static int dialog_practice_pass=2131886639;

  public final static int dialog_practice_text=2131886640;

  public final static int dialog_practice_title=2131886641;

  public final static int difficult_or_easy=2131886642;

  public final static int difficulty=2131886643;

  public final static int discover_home_all_categories=2131886644;

  public final static int discover_home_categories=2131886645;

  public final static int discover_home_category_coming_soon=2131886646;

  public final static int discover_learning_guide=2131886647;

  public final static int download_fail_tips=2131886648;

  public final static int dub_course=2131886649;

  public final static int dub_slow_btn=2131886650;

  public final static int dubbing_history_title=2131886651;

  public final static int dubbing_slow_tip=2131886652;

  public final static int dubbing_works=2131886653;

  public final static int dubbliing_detail_speedpop1=2131886654;

  public final static int dubbliing_detail_speedpop2=2131886655;

  public final static int dubbliing_detail_speedpop3=2131886656;

  public final static int dubbliing_detail_speedpop_next1=2131886657;

  public final static int dubbliing_detail_speedpop_success1=2131886658;

  public final static int dubbliing_detail_speedpop_success2=2131886659;

  public final static int dubbliing_home_category=2131886660;

  public final static int dubbliing_home_list_choose_title1=2131886661;

  public final static int dubbliing_home_list_choose_title2=2131886662;

  public final static int dubbliing_home_list_empty=2131886663;

  public final static int dubbliing_home_nomore=2131886664;

  public final static int dubbliing_home_title1=2131886665;

  public final static int email_enter_title=2131886666;

  public final static int email_enter_toast1=2131886667;

  public final static int email_method=2131886668;

  public final static int email_persuade_to_stay_continue=2131886669;

  public final static int email_persuade_to_stay_later=2131886670;

  public final static int email_persuade_to_stay_title=2131886671;

  public final static int english_error=2131886672;

  public final static int enjoy_chatting_in_6_languages=2131886673;

  public final static int error_icon_content_description=2131886674;

  public final static int estimated_test_level_title=2131886678;

  public final static int everyday_english=2131886679;

  public final static int everyday_english_es=2131886680;

  public final static int everyday_english_share_text1=2131886681;

  public final static int everyday_english_share_text1_de=2131886682;

  public final static int everyday_english_share_text1_es=2131886683;

  public final static int everyday_english_share_text1_fr=2131886684;

  public final static int everyday_english_share_text1_ja=2131886685;

  public final static int everyday_english_share_text1_ko=2131886686;

  public final static int everyday_quotes_title=2131886687;

  public final static int exo_controls_cc_disabled_description=2131886688;

  public final static int exo_controls_cc_enabled_description=2131886689;

  public final static int exo_controls_custom_playback_speed=2131886690;

  public final static int exo_controls_fastforward_description=2131886691;

  public final static int exo_controls_fullscreen_enter_description=2131886692;

  public final static int exo_controls_fullscreen_exit_description=2131886693;

  public final static int exo_controls_hide=2131886694;

  public final static int exo_controls_next_description=2131886695;

  public final static int exo_controls_overflow_hide_description=2131886696;

  public final static int exo_controls_overflow_show_description=2131886697;

  public final static int exo_controls_pause_description=2131886698;

  public final static int exo_controls_play_description=2131886699;

  public final static int exo_controls_playback_speed=2131886700;

  public final static int exo_controls_playback_speed_normal=2131886701;

  public final static int exo_controls_previous_description=2131886702;

  public final static int exo_controls_repeat_all_description=2131886703;

  public final static int exo_controls_repeat_off_description=2131886704;

  public final static int exo_controls_repeat_one_description=2131886705;

  public final static int exo_controls_rewind_description=2131886706;

  public final static int exo_controls_seek_bar_description=2131886707;

  public final static int exo_controls_settings_description=2131886708;

  public final static int exo_controls_show=2131886709;

  public final static int exo_controls_shuffle_off_description=2131886710;

  public final static int exo_controls_shuffle_on_description=2131886711;

  public final static int exo_controls_stop_description=2131886712;

  public final static int exo_controls_time_placeholder=2131886713;

  public final static int exo_controls_vr_description=2131886714;

  public final static int exo_download_completed=2131886715;

  public final static int exo_download_description=2131886716;

  public final static int exo_download_downloading=2131886717;

  public final static int exo_download_failed=2131886718;

  public final static int exo_download_notification_channel_name=2131886719;

  public final static int exo_download_removing=2131886720;

  public final static int exo_item_list=2131886721;

  public final static int exo_track_bitrate=2131886722;

  public final static int exo_track_mono=2131886723;

  public final static int exo_track_resolution=2131886724;

  public final static int exo_track_role_alternate=2131886725;

  public final static int exo_track_role_closed_captions=2131886726;

  public final static int exo_track_role_commentary=2131886727;

  public final static int exo_track_role_supplementary=2131886728;

  public final static int exo_track_selection_auto=2131886729;

  public final static int exo_track_selection_none=2131886730;

  public final static int exo_track_selection_title_audio=2131886731;

  public final static int exo_track_selection_title_text=2131886732;

  public final static int exo_track_selection_title_video=2131886733;

  public final static int exo_track_stereo=2131886734;

  public final static int exo_track_surround=2131886735;

  public final static int exo_track_surround_5_point_1=2131886736;

  public final static int exo_track_surround_7_point_1=2131886737;

  public final static int exo_track_unknown=2131886738;

  public final static int explanation=2131886739;

  public final static int explore_be_desc=2131886740;

  public final static int explore_dubbing_title=2131886741;

  public final static int explore_speaking_title=2131886742;

  public final static int exposed_dropdown_menu_content_description=2131886743;

  public final static int fab_transformation_scrim_behavior=2131886744;

  public final static int fab_transformation_sheet_behavior=2131886745;

  public final static int facebook=2131886746;

  public final static int facebook_method=2131886748;

  public final static int fcm_fallback_notification_channel_label=2131886750;

  public final static int feedback_activity_title=2131886751;

  public final static int feedback_comment=2131886752;

  public final static int feedback_gift_tip=2131886753;

  public final static int feedback_gift_title=2131886754;

  public final static int finish_avatar_alert_popup_btn=2131886755;

  public final static int finish_avatar_alert_popup_subtitle=2131886756;

  public final static int finish_avatar_alert_popup_title=2131886757;

  /**
   * The modifiers appear in a different order here, which has no effect on meaning. This field is
   * declared before font_gilroy_black, yet its value 2131886760 is one above black's 2131886759.
   * Declaration order therefore does not fix value order; each field's number comes only from its
   * own literal.
   */
  public static final int font_gilroy_bold = 2131886760;

  public final static int font_gilroy_black=2131886759;

  public final static int font_gilroy_extra_bold=2131886761;

  public final static int font_gilroy_heavy_italic=2131886762;

  public final static int font_gilroy_medium=2131886763;

  public final static int font_gilroy_regular=2131886764;

  public final static int font_gilroy_semibold=2131886765;

  public final static int font_sourcesanspro_regular=2131886766;

  public final static int font_sourcesanspro_semibold=2131886767;

  public final static int fragments_tip=2131886768;

  public final static int french=2131886769;

  public final static int general_need_help=2131886771;

  public final static int german=2131886772;

  public final static int gift_campaign_rule_description=2131886773;

  public final static int gift_campaign_rule_title=2131886774;

  public final static int glossary_entrance=2131886775;

  public final static int glossary_words_total=2131886776;

  public final static int go_to_scholarship_calendar=2131886777;

  public final static int go_to_scholarship_calendar_popup=2131886778;

  public final static int go_to_scholarship_calendar_popup_ok=2131886779;

  public final static int goalachieved_share_text=2131886780;

  public final static int google_method=2131886784;

  public final static int google_server_client_id=2131886785;

  public final static int gp_account_hold_popup_content=2131886787;

  public final static int gp_account_hold_popup_title=2131886788;

  public final static int gp_subscription_pause_popup_content=2131886789;

  public final static int gp_subscription_pause_popup_title=2131886790;

  public final static int h5_sale_paymentcheckout_title1=2131886791;

  public final static int h5_sale_paymentsuccess_title1=2131886792;

  public final static int hide_bottom_view_on_scroll_behavior=2131886797;

  public final static int hide_text=2131886798;

  public final static int home_lingovideo_hot=2131886799;

  public final static int home_pc_trial_entry_title=2131886800;

  public final static int home_pt_entrance=2131886801;

  public final static int icon_content_description=2131886803;

  public final static int in_case_microphone_not_well=2131886804;

  public final static int inaccurate_score=2131886805;

  public final static int inbox_news_tab=2131886806;

  public final static int inbox_title=2131886807;

  public final static int inconvenient_to_record=2131886808;

  public final static int ineffective_score=2131886809;

  public final static int info_collect_ads=2131886810;

  public final static int info_collect_channel_subtitle=2131886811;

  public final static int info_collect_channel_title=2131886812;

  public final static int info_collect_friends=2131886813;

  public final static int info_collect_influencers=2131886814;

  public final static int info_collect_other=2131886815;

  public final static int info_collect_search=2131886816;

  public final static int insensitive_button=2131886817;

  public final static int instagram=2131886818;

  public final static int item_view_role_description=2131886819;

  public final static int japanese=2131886820;

  public final static int join_time=2131886821;

  public final static int kakao_method=2131886822;

  public final static int korean=2131886823;

  public final static int label_popularity=2131886824;

  public final static int label_progress=2131886825;

  public final static int label_progress_inprogress=2131886826;

  public final static int label_progress_learned=2131886827;

  public final static int label_progress_new=2131886828;

  public final static int label_talk_type=2131886829;

  public final static int label_talk_type_full=2131886830;

  public final static int label_talk_type_mini=2131886831;

  public final static int label_talk_type_trial=2131886832;

  public final static int label_theme=2131886833;

  public final static int label_title=2131886834;

  public final static int landing_page_japan=2131886835;

  public final static int landing_page_other=2131886836;

  public final static int landing_page_subtitle1=2131886837;

  public final static int landing_page_subtitle2=2131886838;

  public final static int landing_page_subtitle3=2131886839;

  public final static int landing_page_taiwan=2131886840;

  public final static int language_content_tips1=2131886841;

  public final static int language_content_tips2=2131886842;

  public final static int lc_lingochamp_untranslate=2131886843;

  public final static int lc_lingospeak_untranslate=2131886844;

  public final static int lc_lingovideo_untranslate=2131886845;

  public final static int lc_premium_untranslate=2131886846;

  public final static int leaderboard_contest_tip=2131886847;

  public final static int leaderboard_daily_time_title=2131886848;

  public final static int leaderboard_date_title=2131886849;

  public final static int leaderboard_detail_title=2131886850;

  public final static int leaderboard_faq_0=2131886851;

  public final static int leaderboard_faq_1=2131886852;

  public final static int leaderboard_faq_2=2131886853;

  public final static int leaderboard_faq_3=2131886854;

  public final static int leaderboard_faq_4=2131886855;

  public final static int leaderboard_me_desc1=2131886856;

  public final static int leaderboard_me_desc2=2131886857;

  public final static int leaderboard_me_desc3=2131886858;

  public final static int leaderboard_me_tip=2131886859;

  public final static int leaderboard_rank_fail_btn=2131886860;

  public final static int leaderboard_ranking_title=2131886861;

  public final static int leaderboard_time=2131886862;

  public final static int leaderboard_time_remark=2131886863;

  public final static int learn_alix_subtitle=2131886864;

  public final static int learn_alix_title=2131886865;

  public final static int learn_checkin_min=2131886866;

  public final static int learn_completed=2131886867;

  public final static int learn_core_guide=2131886868;

  public final static int learn_daily_sentence_title=2131886869;

  public final static int learn_daily_sentence_title_es=2131886870;

  public final static int learn_experience_collect_title=2131886871;

  public final static int learn_extended_practice_title=2131886872;

  public final static int learn_goal_today_notice=2131886873;

  public final static int learn_goal_today_process_notice=2131886874;

  public final static int learn_guide_my_record=2131886875;

  public final static int learn_guide_original_record=2131886876;

  public final static int learn_guide_record_again=2131886877;

  public final static int learn_guide_tap_record=2131886878;

  public final static int learn_guide_tap_stop_record=2131886879;

  public final static int learn_lesson_first_enter_guide=2131886880;

  public final static int learn_lesson_first_enter_guide_cancel=2131886881;

  public final static int learn_lesson_first_enter_guide_ok=2131886882;

  public final static int learn_lesson_guide=2131886883;

  public final static int learn_lesson_localized_title=2131886884;

  public final static int learn_more_lingoclub_title=2131886885;

  public final static int learn_more_lingoclub_type=2131886886;

  public final static int learn_more_lingovideo_type=2131886887;

  public final static int learn_more_recommend_change=2131886888;

  public final static int learn_more_recommend_title=2131886889;

  public final static int learn_my_courses_title=2131886890;

  public final static int learn_paid_course=2131886891;

  public final static int learn_pc_entrance=2131886892;

  public final static int learn_pc_test_title=2131886893;

  public final static int learn_premium_oral_title=2131886894;

  public final static int learn_process=2131886895;

  public final static int learn_pt_desc1=2131886896;

  public final static int learn_pt_desc2=2131886897;

  public final static int learn_pt_entrance=2131886898;

  public final static int learn_pt_guide=2131886899;

  public final static int learn_pt_guide_es=2131886900;

  public final static int learn_pt_guide_notice=2131886901;

  public final static int learn_pt_test_now=2131886902;

  public final static int learn_pt_test_title=2131886903;

  public final static int learn_pt_title=2131886904;

  public final static int learn_quiz=2131886905;

  public final static int learn_quiz_marks=2131886906;

  public final static int learn_quiz_mode=2131886907;

  public final static int learn_quiz_mode_roleplay=2131886908;

  public final static int learn_quiz_mode_solo=2131886909;

  public final static int learn_quiz_prepare=2131886910;

  public final static int learn_quiz_report_correctness=2131886911;

  public final static int learn_quiz_report_fluency=2131886912;

  public final static int learn_quiz_report_pronunciation=2131886913;

  public final static int learn_quiz_report_rhythm=2131886914;

  public final static int learn_quiz_start=2131886915;

  public final static int learn_quiz_switch_role=2131886916;

  public final static int learn_read_sentence=2131886917;

  public final static int learn_recommend_btn=2131886918;

  public final static int learn_record=2131886919;

  public final static int learn_record_nopc=2131886920;

  public final static int learn_refer_entry1=2131886921;

  public final static int learn_refer_entry2=2131886922;

  public final static int learn_refer_entry3=2131886923;

  public final static int learn_session_title=2131886924;

  public final static int learn_start_learning=2131886925;

  public final static int learn_study=2131886926;

  public final static int learn_study_again=2131886927;

  public final static int learn_study_continue=2131886928;

  public final static int learn_study_mark=2131886929;

  public final static int learn_study_next=2131886930;

  public final static int learn_study_quit=2131886931;

  public final static int learn_study_restart=2131886932;

  public final static int learn_study_start_over=2131886933;

  public final static int learn_study_title_audio=2131886934;

  public final static int learn_study_title_normal=2131886935;

  public final static int learn_top_select_desc=2131886936;

  public final static int learn_top_selected_title=2131886937;

  public final static int learn_user_greeting=2131886938;

  public final static int lesson_card_recommendation_description1=2131886939;

  public final static int lesson_card_recommendation_description2=2131886940;

  public final static int lesson_dictionary_btn=2131886941;

  public final static int lesson_history_desc=2131886942;

  public final static int level_test=2131886943;

  public final static int level_test_start_title=2131886944;

  public final static int level_untranslatable=2131886945;

  public final static int level_x=2131886946;

  public final static int libra_type=2131886947;

  public final static int library_roundedimageview_author=2131886948;

  public final static int library_roundedimageview_authorWebsite=2131886949;

  public final static int library_roundedimageview_isOpenSource=2131886950;

  public final static int library_roundedimageview_libraryDescription=2131886951;

  public final static int library_roundedimageview_libraryName=2131886952;

  public final static int library_roundedimageview_libraryVersion=2131886953;

  public final static int library_roundedimageview_libraryWebsite=2131886954;

  public final static int library_roundedimageview_licenseId=2131886955;

  public final static int library_roundedimageview_repositoryLink=2131886956;

  public final static int line=2131886957;

  public final static int line_method=2131886958;

  public final static int lingochamp_id_is=2131886959;

  public final static int lingoclub_audience_notice=2131886960;

  public final static int lingoclub_aura_indication_popup_confirm=2131886961;

  public final static int lingoclub_aura_indication_popup_getlike=2131886962;

  public final static int lingoclub_aura_indication_popup_rule=2131886963;

  public final static int lingoclub_aura_indication_popup_subtitle=2131886964;

  public final static int lingoclub_aura_indication_popup_title=2131886965;

  public final static int lingoclub_blacklist_notice=2131886966;

  public final static int lingoclub_blacklist_notice_others=2131886967;

  public final static int lingoclub_chance_receive_toast=2131886968;

  public final static int lingoclub_chat_room_tag=2131886969;

  public final static int lingoclub_chatroom_tag=2131886970;

  public final static int lingoclub_chatroon_desc=2131886971;

  public final static int lingoclub_entry_explore_banner_slogan_name=2131886972;

  public final static int lingoclub_entry_explore_sub_banner_slogan_name=2131886973;

  public final static int lingoclub_entry_home_slogan_name=2131886974;

  public final static int lingoclub_first_chance_receive_popup_button=2131886975;

  public final static int lingoclub_first_chance_receive_popup_content=2131886976;

  public final static int lingoclub_first_chance_receive_popup_title=2131886977;

  public final static int lingoclub_hall_subtitle=2131886978;

  public final static int lingoclub_hall_title=2131886979;

  public final static int lingoclub_home_ad_course_type_alix=2131886980;

  public final static int lingoclub_home_ad_course_type_be=2131886981;

  public final static int lingoclub_home_ad_course_type_pc=2131886982;

  public final static int lingoclub_home_ad_recom_type_regular=2131886983;

  public final static int lingoclub_home_chat_shortcut_button=2131886984;

  public final static int lingoclub_home_chat_shortcut_button_sub=2131886985;

  public final static int lingoclub_home_close_reminder=2131886986;

  public final static int lingoclub_home_close_return_button=2131886987;

  public final static int lingoclub_home_error_connection_describe=2131886988;

  public final static int lingoclub_home_error_general_describe=2131886989;

  public final static int lingoclub_home_error_refresh_button=2131886990;

  public final static int lingoclub_home_matching_no_room=2131886991;

  public final static int lingoclub_home_quota_runout_notice=2131886992;

  public final static int lingoclub_home_roomlist_assembling_condition_tag=2131886993;

  public final static int lingoclub_home_roomlist_chatting_condition_tag=2131886994;

  public final static int lingoclub_home_roomlist_full_condition_tag=2131886995;

  public final static int lingoclub_home_roomlist_settling_condition_tag=2131886996;

  public final static int lingoclub_home_subcribe_membership_no_1=2131886997;

  public final static int lingoclub_home_subcribe_membership_no_2=2131886998;

  public final static int lingoclub_home_subcribe_membership_yes=2131886999;

  public final static int lingoclub_home_subsection_en=2131887000;

  public final static int lingoclub_home_subsection_es=2131887001;

  public final static int lingoclub_home_subtitle=2131887002;

  public final static int lingoclub_home_title=2131887003;

  public final static int lingoclub_mic_off=2131887004;

  public final static int lingoclub_mic_on=2131887005;

  public final static int lingoclub_mode_choice_random=2131887006;

  public final static int lingoclub_mode_choose_tip=2131887007;

  public final static int lingoclub_mode_choose_tip_others=2131887008;

  public final static int lingoclub_mode_success_toast=2131887009;

  public final static int lingoclub_new_host_notice=2131887010;

  public final static int lingoclub_pending_tag=2131887011;

  public final static int lingoclub_presale_popup_button=2131887012;

  public final static int lingoclub_presale_popup_content=2131887013;

  public final static int lingoclub_presale_popup_title=2131887014;

  public final static int lingoclub_profile_nonvip_remian_times=2131887015;

  public final static int lingoclub_profile_vip_welcome_note=2131887016;

  public final static int lingoclub_promote_dubbing1=2131887017;

  public final static int lingoclub_promote_dubbing2=2131887018;

  public final static int lingoclub_promote_dubbing3=2131887019;

  public final static int lingoclub_promote_dubbing4=2131887020;

  public final static int lingoclub_promote_everyday1=2131887021;

  public final static int lingoclub_promote_everyday2=2131887022;

  public final static int lingoclub_promote_everyday3=2131887023;

  public final static int lingoclub_promote_everyday4=2131887024;

  public final static int lingoclub_promote_pc1=2131887025;

  public final static int lingoclub_promote_pc2=2131887026;

  public final static int lingoclub_promote_pc3=2131887027;

  public final static int lingoclub_promote_pc4=2131887028;

  public final static int lingoclub_room_chat_pick_topic=2131887029;

  public final static int lingoclub_room_chat_start_selfintro_explain=2131887030;

  public final static int lingoclub_room_chat_start_selfintro_subtitle=2131887031;

  public final static int lingoclub_room_chat_start_selfintro_title=2131887032;

  public final static int lingoclub_room_chatting_end_notice=2131887033;

  public final static int lingoclub_room_chatting_exit_intent_popup_content=2131887034;

  public final static int lingoclub_room_chatting_exit_intent_popup_leave_button=2131887035;

  public final static int lingoclub_room_chatting_exit_intent_popup_stay_button=2131887036;

  public final static int lingoclub_room_chatting_exit_intent_popup_subcontent=2131887037;

  public final static int lingoclub_room_chatting_host_change_guest_notice=2131887038;

  public final static int lingoclub_room_chatting_host_change_host_notice=2131887039;

  public final static int lingoclub_room_chatting_member_left_notice=2131887040;

  public final static int lingoclub_room_chatting_remaining_time_banner=2131887041;

  public final static int lingoclub_room_chatting_report_button=2131887042;

  public final static int lingoclub_room_chatting_report_detail_cancel_button=2131887043;

  public final static int lingoclub_room_chatting_report_detail_option1=2131887044;

  public final static int lingoclub_room_chatting_report_detail_option2=2131887045;

  public final static int lingoclub_room_chatting_report_detail_option3=2131887046;

  public final static int lingoclub_room_chatting_report_detail_option4=2131887047;

  public final static int lingoclub_room_chatting_report_detail_option6=2131887048;

  public final static int lingoclub_room_chatting_report_detail_other_reason=2131887049;

  public final static int lingoclub_room_chatting_report_detail_others=2131887050;

  public final static int lingoclub_room_chatting_report_detail_submit_button=2131887051;

  public final static int lingoclub_room_chatting_report_detail_title=2131887052;

  public final static int lingoclub_room_chatting_report_success_notice=2131887053;

  public final static int lingoclub_room_chatting_topic_change_fail_notice=2131887054;

  public final static int lingoclub_room_chatting_topic_change_notice=2131887055;

  public final static int lingoclub_room_chatting_topic_initial_fail_notice=2131887056;

  public final static int lingoclub_room_chatting_topic_initial_notice=2131887057;

  public final static int lingoclub_room_chatting_topic_tips_banner=2131887058;

  public final static int lingoclub_room_dismiss_notice=2131887059;

  public final static int lingoclub_room_empty_end_advance_notice=2131887060;

  public final static int lingoclub_room_empty_endadvance_notice=2131887061;

  public final static int lingoclub_room_ending_asking_continue_notice=2131887062;

  public final static int lingoclub_room_ending_auto_continue_notice=2131887063;

  public final static int lingoclub_room_ending_chance_run_out_notice=2131887064;

  public final static int lingoclub_room_ending_chance_run_out_upgrade_notice=2131887065;

  public final static int lingoclub_room_ending_close_notice=2131887066;

  public final static int lingoclub_room_ending_continue_button=2131887067;

  public final static int lingoclub_room_ending_continue_clicked_button=2131887068;

  public final static int lingoclub_room_ending_like_flyer_notice=2131887069;

  public final static int lingoclub_room_ending_like_notice=2131887070;

  public final static int lingoclub_room_ending_over_content=2131887071;

  public final static int lingoclub_room_ending_quit_button=2131887072;

  public final static int lingoclub_room_ending_quit_notice=2131887073;

  public final static int lingoclub_room_ending_subscribe_button=2131887074;

  public final static int lingoclub_room_ending_subscribe_quit_button=2131887075;

  public final static int lingoclub_room_ending_switch_button=2131887076;

  public final static int lingoclub_room_ending_title_notice=2131887077;

  public final static int lingoclub_room_join_fail_adefull_notice=2131887078;

  public final static int lingoclub_room_join_fail_closed_notice=2131887079;

  public final static int lingoclub_room_join_fail_closing_notice=2131887080;

  public final static int lingoclub_room_join_fail_common_notice=2131887081;

  public final static int lingoclub_room_join_fail_full_notice=2131887082;

  public final static int lingoclub_room_join_fail_mic_denial_notice=2131887083;

  public final static int lingoclub_room_join_fail_network_notice=2131887084;

  public final static int lingoclub_room_join_fail_noquota_notice=2131887085;

  public final static int lingoclub_room_join_fail_noseat_notice=2131887086;

  public final static int lingoclub_room_join_fail_settling_notice=2131887087;

  public final static int lingoclub_room_join_fail_spkfull_notice=2131887088;

  public final static int lingoclub_room_master_switch_topic_button=2131887089;

  public final static int lingoclub_room_nonvip_remian_times=2131887090;

  public final static int lingoclub_room_prep_audience_join_button=2131887091;

  public final static int lingoclub_room_prep_audience_join_cancelnstay_button=2131887092;

  public final static int lingoclub_room_prep_audience_join_full_notice=2131887093;

  public final static int lingoclub_room_prep_audience_watch_button=2131887094;

  public final static int lingoclub_room_prep_autostart_notice=2131887095;

  public final static int lingoclub_room_prep_exit_intent_popup_leave_button=2131887096;

  public final static int lingoclub_room_prep_exit_intent_popup_stay_button=2131887097;

  public final static int lingoclub_room_prep_host_kick_notice=2131887098;

  public final static int lingoclub_room_prep_host_start_timeout_notice=2131887099;

  public final static int lingoclub_room_prep_master_start_button=2131887100;

  public final static int lingoclub_room_prep_master_start_button_wait=2131887101;

  public final static int lingoclub_room_prep_master_start_tips=2131887102;

  public final static int lingoclub_room_prep_master_start_tips_countdown=2131887103;

  public final static int lingoclub_room_prep_master_start_tips_wait=2131887104;

  public final static int lingoclub_room_prep_nonmaster_afterprepare_tips=2131887105;

  public final static int lingoclub_room_prep_nonmaster_prepare_button=2131887106;

  public final static int lingoclub_room_prep_nonmaster_prepare_tips=2131887107;

  public final static int lingoclub_room_prep_user_kick_notice=2131887108;

  public final static int lingoclub_room_prepare_audience_notice=2131887109;

  public final static int lingoclub_room_prepare_empty_seat=2131887110;

  public final static int lingoclub_room_prepare_tips=2131887111;

  public final static int lingoclub_room_prepare_title=2131887112;

  public final static int lingoclub_room_profile_accumulate_time=2131887113;

  public final static int lingoclub_room_profile_click_out_button=2131887114;

  public final static int lingoclub_room_ready_timeout_notice=2131887115;

  public final static int lingoclub_room_settling_audience_waiting_notice=2131887116;

  public final static int lingoclub_room_settling_likes=2131887117;

  public final static int lingoclub_room_settling_reject_notice=2131887118;

  public final static int lingoclub_room_settling_speaker_next_notice=2131887119;

  public final static int lingoclub_room_settling_speaker_waiting_notice=2131887120;

  public final static int lingoclub_room_vip_welcome_note=2131887121;

  public final static int lingoclub_sales_subscribe_button=2131887122;

  public final static int lingoclub_sales_subscribe_no_button=2131887123;

  public final static int lingoclub_sales_subscribe_pravicy_entrance=2131887124;

  public final static int lingoclub_sales_subscribe_pravicy_notice=2131887125;

  public final static int lingoclub_setting_my_clubviip_premium_plus_active=2131887126;

  public final static int lingoclub_setting_my_clubvip_nonactiveclubvip=2131887127;

  public final static int lingoclub_setting_my_clubvip_plus_entry=2131887128;

  public final static int lingoclub_setting_my_premium_plus_active=2131887129;

  public final static int lingoclub_setting_my_premium_plus_entry=2131887130;

  public final static int lingoclub_setting_my_premium_plus_nonactive=2131887131;

  public final static int lingoclub_word_bingo=2131887132;

  public final static int lingoclub_word_correct_tip=2131887133;

  public final static int lingoclub_word_ending_asking_continue_notice=2131887134;

  public final static int lingoclub_word_ending_auto_continue_notice=2131887135;

  public final static int lingoclub_word_ending_continue_button=2131887136;

  public final static int lingoclub_word_ending_continue_clicked_button=2131887137;

  public final static int lingoclub_word_ending_quit_button=2131887138;

  public final static int lingoclub_word_mode_failure_toast=2131887139;

  public final static int lingoclub_word_pass_tip=2131887140;

  public final static int lingoclub_word_settling_speaker_waiting_notice=2131887141;

  public final static int lingoclub_word_wating_tip=2131887142;

  public final static int lingoclub_wordroom_desc=2131887143;

  public final static int lingoclub_wordroom_hint=2131887144;

  public final static int lingoclub_wordroom_player_start_tip=2131887145;

  public final static int lingoclub_wordroom_player_tip=2131887146;

  public final static int lingoclub_wordroom_ready_tip=2131887147;

  public final static int lingoclub_wordroom_summary_end=2131887148;

  public final static int lingoclub_wordroom_summary_number=2131887149;

  public final static int lingoclub_wordroom_summary_ongoing=2131887150;

  public final static int lingoclub_wordroom_summary_tip=2131887151;

  public final static int lingoclub_wordroom_supporter_start_tip=2131887152;

  public final static int lingoclub_wordroom_supporter_tip=2131887153;

  public final static int lingoclub_wordroom_tag=2131887154;

  public final static int lingoscore_challenge=2131887155;

  public final static int lingoscore_challenge_desc=2131887156;

  public final static int lingospeak_like_popup=2131887157;

  public final static int lingovideo_detail_btn1=2131887158;

  public final static int lingovideo_detail_btn2=2131887159;

  public final static int lingovideo_detail_btn3=2131887160;

  public final static int lingovideo_like_popup=2131887161;

  public final static int lingovideo_listen_again_guide=2131887162;

  public final static int lingovideo_myaudio_guide=2131887163;

  public final static int lingovideo_nextsentence_guide=2131887164;

  public final static int lingovideo_record_guide=2131887165;

  public final static int lingovideo_recording_guide=2131887166;

  public final static int lingovideo_recording_guide_btn=2131887167;

  public final static int live_tab_club_campaign=2131887168;

  public final static int live_tab_club_credits=2131887169;

  public final static int live_tab_corner_name=2131887170;

  public final static int live_tab_description=2131887171;

  public final static int live_tab_lesson_credits=2131887172;

  public final static int live_tab_lesson_credits_status1=2131887173;

  public final static int live_tab_lesson_credits_status2=2131887174;

  public final static int live_tab_lesson_on_live=2131887175;

  public final static int live_tab_square_description=2131887176;

  public final static int live_tab_square_name=2131887177;

  public final static int live_tab_tutor_corner_description=2131887178;

  public final static int live_tob_button=2131887179;

  public final static int livetab_buttom_banner_button=2131887180;

  public final static int livetab_chatsqure_chat_room_card_button=2131887181;

  public final static int livetab_top_card_botton=2131887182;

  public final static int llingoclub_word_pass=2131887183;

  public final static int loading=2131887184;

  public final static int loading_failed=2131887185;

  public final static int loading_tips1=2131887186;

  public final static int loading_tips2=2131887187;

  public final static int loading_tips3=2131887188;

  public final static int loading_tips4=2131887189;

  public final static int loading_tips5=2131887190;

  public final static int locating_tip=2131887191;

  public final static int login_cancel_tips=2131887192;

  public final static int login_guide_step1=2131887193;

  public final static int login_guide_step2=2131887194;

  public final static int login_guide_step3=2131887195;

  public final static int login_profession_other=2131887196;

  public final static int lt_before_start=2131887197;

  public final static int lt_continue_test=2131887198;

  public final static int lt_enough_score=2131887199;

  public final static int lt_enter_desc_1=2131887200;

  public final static int lt_enter_desc_1_part2=2131887201;

  public final static int lt_enter_desc_2=2131887202;

  public final static int lt_enter_desc_2_part2=2131887203;

  public final static int lt_enter_desc_3=2131887204;

  public final static int lt_enter_sub_title=2131887205;

  public final static int lt_enter_sub_title_part2=2131887206;

  public final static int lt_go_next_level=2131887207;

  public final static int lt_no_enough_star=2131887208;

  public final static int lt_no_enough_star_btn=2131887209;

  public final static int lt_part1=2131887210;

  public final static int lt_part1_completed=2131887211;

  public final static int lt_performance_average=2131887212;

  public final static int lt_performance_excellent=2131887213;

  public final static int lt_performance_fighting=2131887214;

  public final static int lt_performance_good=2131887215;

  public final static int lt_performance_great=2131887216;

  public final static int lt_quit_cancel=2131887217;

  public final static int lt_quit_confirm=2131887218;

  public final static int lt_quit_content=2131887219;

  public final static int lt_quit_title=2131887220;

  public final static int lt_result_completed=2131887221;

  public final static int lt_result_congratulations=2131887222;

  public final static int lt_result_level=2131887223;

  public final static int lt_result_level_title=2131887224;

  public final static int lt_result_ok=2131887225;

  public final static int lt_score=2131887226;

  public final static int lt_start_part2=2131887227;

  public final static int lt_start_test=2131887228;

  public final static int lt_unfinished_all_course=2131887229;

  public final static int lucia_pc_es_cefr_index=2131887230;

  public final static int lucia_pc_es_choose_level=2131887231;

  public final static int lucia_pc_es_difficulty_matching=2131887232;

  public final static int lucia_pc_es_disallow_next_lesson_popup=2131887233;

  public final static int lucia_pc_es_disallow_popup_btn=2131887234;

  public final static int lucia_pc_es_first_guide_beginning=2131887235;

  public final static int lucia_pc_es_first_guide_challenge=2131887236;

  public final static int lucia_pc_es_first_guide_middle=2131887237;

  public final static int lucia_pc_es_first_guide_notsure=2131887238;

  public final static int lucia_pc_es_first_guide_title=2131887239;

  public final static int lucia_pc_es_go_to_next_level=2131887240;

  public final static int lucia_pc_es_lesson_report_title=2131887241;

  public final static int lucia_pc_es_lesson_type_grammar=2131887242;

  public final static int lucia_pc_es_lesson_type_listening=2131887243;

  public final static int lucia_pc_es_lesson_type_pronunciation=2131887244;

  public final static int lucia_pc_es_lesson_type_speaking=2131887245;

  public final static int lucia_pc_es_lesson_type_vocabulary=2131887246;

  public final static int lucia_pc_es_level_index=2131887247;

  public final static int lucia_pc_es_ps_entry_btn=2131887248;

  public final static int lucia_pc_es_ps_entry_text=2131887249;

  public final static int lucia_pc_es_unit_index=2131887250;

  public final static int lucia_pc_es_unit_lesson_count=2131887251;

  public final static int lucia_pc_es_update_text=2131887252;

  public final static int lucia_ps_advanced=2131887253;

  public final static int lucia_ps_beginner=2131887254;

  public final static int lucia_ps_continue_btn=2131887255;

  public final static int lucia_ps_head_text=2131887256;

  public final static int lucia_ps_intermediate=2131887257;

  public final static int lucia_ps_quit_btn=2131887258;

  public final static int lucia_ps_quit_popup=2131887259;

  public final static int lucia_ps_recommand_text=2131887260;

  public final static int lucia_ps_recommand_text_de=2131887261;

  public final static int lucia_ps_recommand_text_fr=2131887262;

  public final static int lucia_ps_recommand_text_ja=2131887263;

  public final static int lucia_ps_recommand_text_ko=2131887264;

  public final static int lucia_ps_start_learn_btn=2131887265;

  public final static int lucia_ps_start_page_btn=2131887266;

  public final static int lucia_ps_start_page_subtitle=2131887267;

  public final static int lucia_ps_start_page_title=2131887268;

  public final static int lv=2131887269;

  public final static int many_bugs=2131887271;

  public final static int master_class_entrance_sub1=2131887272;

  public final static int master_class_entrance_sub2=2131887273;

  public final static int master_class_entrance_sub3=2131887274;

  public final static int master_class_entrance_title=2131887275;

  public final static int match_audio_tips=2131887276;

  public final static int match_img_tips=2131887277;

  public final static int match_text_tips=2131887278;

  public final static int matching_guide_text1=2131887279;

  public final static int matching_guide_text2=2131887280;

  public final static int matching_guide_text3=2131887281;

  public final static int matching_title=2131887282;

  /**
   * A wider jump: matching_title above is 2131887282 and this field is 2131887294. The next field,
   * mca_guide, jumps again from 2131887295 to 2131887303. Code that walks ids as a range would
   * meet values with no field behind them.
   */
  public final static int material_slider_range_end=2131887294;

  public final static int material_slider_range_start=2131887295;

  public final static int mca_guide=2131887303;

  public final static int mcp_text_guide=2131887304;

  public final static int mcq_guide=2131887305;

  public final static int me=2131887306;

  public final static int me_alix_male_desc=2131887307;

  public final static int me_badge_count_title=2131887308;

  public final static int me_card_club=2131887309;

  public final static int me_card_club_sale=2131887310;

  public final static int me_card_club_valid=2131887311;

  public final static int me_card_premium=2131887312;

  public final static int me_card_premium_sale=2131887313;

  public final static int me_card_premium_valid=2131887314;

  public final static int me_card_tutor=2131887315;

  public final static int me_card_tutor_sale=2131887316;

  public final static int me_card_tutor_valid=2131887317;

  public final static int me_chatting_count_title=2131887318;

  public final static int me_current_level_no=2131887319;

  public final static int me_current_level_title=2131887320;

  public final static int me_general_title=2131887321;

  public final static int me_language_current_desc=2131887322;

  public final static int me_language_title=2131887323;

  public final static int me_learning_count_title=2131887324;

  public final static int me_learning_course_total=2131887325;

  public final static int me_learning_time_total=2131887326;

  public final static int me_lesson_count_title=2131887327;

  public final static int me_my_bages=2131887328;

  public final static int me_my_collection=2131887329;

  public final static int me_premium_entrance=2131887330;

  public final static int me_premium_tag=2131887331;

  public final static int me_pt_title=2131887332;

  public final static int me_ranking_today=2131887333;

  public final static int me_referral_code_enter=2131887334;

  public final static int me_referral_code_entry=2131887335;

  public final static int me_referral_detail=2131887336;

  public final static int me_referral_entry=2131887337;

  public final static int me_tab_enterprise=2131887338;

  public final static int me_word_book_desc=2131887339;

  public final static int message_ban_tips=2131887340;

  public final static int message_box_default_message=2131887341;

  public final static int message_box_tooltips_change_language=2131887342;

  public final static int message_time_count=2131887343;

  public final static int mine_0_min=2131887344;

  public final static int mine_15_min=2131887345;

  public final static int mine_20_min=2131887346;

  public final static int mine_30_min=2131887347;

  public final static int mine_60_min=2131887348;

  public final static int mine_create_now=2131887349;

  public final static int mine_default_number=2131887350;

  public final static int mine_feedback_email_content=2131887351;

  public final static int mine_help_center_content=2131887352;

  public final static int mine_help_center_title=2131887353;

  public final static int mine_lingo_test_again=2131887354;

  public final static int mine_lingo_test_empty=2131887355;

  public final static int mine_lingo_test_level=2131887356;

  public final static int mine_lingo_test_level_desc=2131887357;

  public final static int mine_lingo_test_level_title=2131887358;

  public final static int mine_lingo_test_now=2131887359;

  public final static int mine_lingo_test_times=2131887360;

  public final static int mine_lingo_test_view_report=2131887361;

  public final static int mine_my_level=2131887362;

  public final static int mine_notification_alert=2131887363;

  public final static int mine_notification_cancel=2131887364;

  public final static int mine_notification_go_settings=2131887365;

  public final static int mine_ok=2131887366;

  public final static int mine_perf_quality_rate0=2131887367;

  public final static int mine_premium=2131887368;

  public final static int mine_premium_info_good=2131887369;

  public final static int mine_premium_info_low=2131887370;

  public final static int mine_premium_info_perfect=2131887371;

  public final static int mine_premium_level_goal=2131887372;

  public final static int mine_profile_bind_login_email=2131887373;

  public final static int mine_profile_bind_login_unbound=2131887374;

  public final static int mine_profile_set_avatar=2131887375;

  public final static int mine_request_notification=2131887376;

  public final static int mine_request_notification_negative=2131887377;

  public final static int mine_request_notification_positive=2131887378;

  public final static int mine_request_notification_title=2131887379;

  public final static int mine_settings_autoplay=2131887380;

  public final static int mine_settings_autoplay_all=2131887381;

  public final static int mine_settings_autoplay_off=2131887382;

  public final static int mine_settings_autoplay_wlan=2131887383;

  public final static int mine_settings_cancel=2131887384;

  public final static int mine_settings_clear_cache_warning=2131887385;

  public final static int mine_settings_daily_remind=2131887386;

  public final static int mine_settings_delete=2131887387;

  public final static int mine_settings_remind=2131887388;

  public final static int mine_settings_remind_es=2131887389;

  public final static int mine_share_with=2131887390;

  public final static int mine_subscribe_manager=2131887391;

  public final static int mine_user_work_discard=2131887392;

  public final static int mine_user_work_empty=2131887393;

  public final static int mine_user_work_revoke=2131887394;

  public final static int mine_user_work_total_works=2131887395;

  public final static int mine_vw_upload_failed=2131887396;

  public final static int mine_vw_uploaded=2131887397;

  public final static int mine_vw_uploading=2131887398;

  public final static int more=2131887399;

  public final static int more_suggestion=2131887400;

  public final static int more_suggestion_guide=2131887401;

  public final static int mtrl_badge_numberless_content_description=2131887402;

  public final static int mtrl_chip_close_icon_content_description=2131887403;

  public final static int mtrl_exceed_max_badge_number_content_description=2131887404;

  public final static int mtrl_exceed_max_badge_number_suffix=2131887405;

  public final static int mtrl_picker_a11y_next_month=2131887406;

  public final static int mtrl_picker_a11y_prev_month=2131887407;

  public final static int mtrl_picker_announce_current_selection=2131887408;

  public final static int mtrl_picker_cancel=2131887409;

  public final static int mtrl_picker_confirm=2131887410;

  public final static int mtrl_picker_date_header_selected=2131887411;

  public final static int mtrl_picker_date_header_title=2131887412;

  public final static int mtrl_picker_date_header_unselected=2131887413;

  public final static int mtrl_picker_day_of_week_column_header=2131887414;

  public final static int mtrl_picker_invalid_format=2131887415;

  public final static int mtrl_picker_invalid_format_example=2131887416;

  public final static int mtrl_picker_invalid_format_use=2131887417;

  public final static int mtrl_picker_invalid_range=2131887418;

  public final static int mtrl_picker_navigate_to_year_description=2131887419;

  public final static int mtrl_picker_out_of_range=2131887420;

  public final static int mtrl_picker_range_header_only_end_selected=2131887421;

  public final static int mtrl_picker_range_header_only_start_selected=2131887422;

  public final static int mtrl_picker_range_header_selected=2131887423;

  public final static int mtrl_picker_range_header_title=2131887424;

  public final static int mtrl_picker_range_header_unselected=2131887425;

  public final static int mtrl_picker_save=2131887426;

  public final static int mtrl_picker_text_input_date_hint=2131887427;

  public final static int mtrl_picker_text_input_date_range_end_hint=2131887428;

  public final static int mtrl_picker_text_input_date_range_start_hint=2131887429;

  public final static int mtrl_picker_text_input_day_abbr=2131887430;

  public final static int mtrl_picker_text_input_month_abbr=2131887431;

  public final static int mtrl_picker_text_input_year_abbr=2131887432;

  public final static int mtrl_picker_toggle_to_calendar_input_mode=2131887433;

  public final static int mtrl_picker_toggle_to_day_selection=2131887434;

  public final static int mtrl_picker_toggle_to_text_input_mode=2131887435;

  public final static int mtrl_picker_toggle_to_year_selection=2131887436;

  public final static int my_certificate=2131887437;

  public final static int my_feature_pc=2131887438;

  public final static int my_feature_pc_de=2131887439;

  public final static int my_feature_pc_es=2131887440;

  public final static int my_feature_pc_fr=2131887441;

  public final static int my_feature_pc_ja=2131887442;

  public final static int my_feature_pc_ko=2131887443;

  public final static int my_info_popup_btn=2131887444;

  public final static int my_info_popup_subtitle=2131887445;

  public final static int my_info_popup_title=2131887446;

  public final static int native_product_info_title=2131887447;

  public final static int native_product_start_date=2131887448;

  public final static int native_product_subscribe=2131887449;

  public final static int native_product_subscribe_date=2131887450;

  public final static int native_product_tial_days=2131887451;

  public final static int native_product_trial_info=2131887452;

  public final static int network_change_title=2131887454;

  public final static int network_check_message=2131887455;

  public final static int network_continue_play=2131887456;

  public final static int network_error=2131887457;

  public final static int network_error_content=2131887458;

  public final static int network_error_default=2131887459;

  public final static int network_error_ignore=2131887460;

  public final static int network_error_msg=2131887461;

  public final static int network_error_retry=2131887462;

  public final static int network_error_title=2131887463;

  public final static int network_pause_play=2131887464;

  public final static int network_simple_timeout=2131887465;

  public final static int new_learn_sale_tip1=2131887466;

  public final static int new_learn_sale_tip2=2131887467;

  public final static int newbie_task_premium_entrance=2131887468;

  public final static int next=2131887469;

  public final static int no=2131887470;

  public final static int no_discussions=2131887471;

  public final static int no_like_learning_style=2131887472;

  public final static int no_opinions=2131887473;

  public final static int no_redeem_history=2131887474;

  public final static int no_thanks=2131887475;

  public final static int not_easy_use=2131887476;

  public final static int not_enough_function=2131887477;

  public final static int not_interested=2131887478;

  public final static int not_life_related=2131887479;

  public final static int not_like_interface=2131887480;

  public final static int not_useful_enough=2131887481;

  public final static int nothing_interest_me=2131887482;

  public final static int notice_test_microphone=2131887483;

  public final static int notification_center=2131887484;

  public final static int nps_detractor_reason1=2131887485;

  public final static int nps_promoter_reason6=2131887486;

  public final static int number_tip=2131887487;

  public final static int ok_btn=2131887488;

  public final static int open_line=2131887489;

  public final static int open_push_popup_btn=2131887490;

  public final static int open_push_popup_text1=2131887491;

  public final static int open_push_popup_text2=2131887492;

  public final static int open_push_popup_text3=2131887493;

  public final static int open_push_popup_text4=2131887494;

  public final static int open_question_recorder_recorder_error=2131887495;

  public final static int open_question_recorder_state_tip_effective_recording=2131887496;

  public final static int open_question_recorder_state_tip_init=2131887497;

  public final static int open_question_recorder_state_tip_stop_recording=2131887498;

  public final static int open_question_recorder_state_tip_upload_failed=2131887499;

  public final static int open_question_recorder_state_tip_upload_success=2131887500;

  public final static int open_question_recorder_tip=2131887501;

  public final static int openchat_create_profile_input_guide=2131887502;

  public final static int openchat_create_profile_input_max_count=2131887503;

  public final static int openchat_create_profile_input_placeholder=2131887504;

  public final static int openchat_create_profile_title=2131887505;

  public final static int openchat_create_room_category=2131887506;

  public final static int openchat_create_room_category_guide=2131887507;

  public final static int openchat_create_room_description_guide=2131887508;

  public final static int openchat_create_room_description_placeholder=2131887509;

  public final static int openchat_create_room_name_placeholder=2131887510;

  public final static int openchat_create_room_search=2131887511;

  public final static int openchat_create_room_search_guide=2131887512;

  public final static int openchat_create_room_title=2131887513;

  public final static int openchat_not_agree_with_terms=2131887514;

  public final static int oral_reading_please_read=2131887515;

  public final static int other_work_btn=2131887516;

  public final static int other_work_list=2131887517;

  public final static int others=2131887518;

  public final static int page_title_ai_mate=2131887519;

  public final static int password_toggle_content_description=2131887520;

  public final static int path_password_eye=2131887521;

  public final static int path_password_eye_mask_strike_through=2131887522;

  public final static int path_password_eye_mask_visible=2131887523;

  public final static int path_password_strike_through=2131887524;

  public final static int pay_cancel_feedback_reason2=2131887525;

  public final static int pay_fail_content_non_website_1002=2131887526;

  public final static int pay_fail_content_non_website_1006=2131887527;

  public final static int pay_fail_content_non_website_3=2131887528;

  public final static int pay_fail_content_non_website_4=2131887529;

  public final static int pay_fail_content_non_website_5=2131887530;

  public final static int pay_fail_content_non_website_negative_2=2131887531;

  public final static int pay_loading_tip1=2131887532;

  public final static int pay_loading_tip2=2131887533;

  public final static int pay_loading_tip3=2131887534;

  public final static int pay_restore_success=2131887535;

  public final static int pay_success=2131887536;

  public final static int pc_Dialogue=2131887537;

  public final static int pc_alphabet=2131887538;

  public final static int pc_cannot_study_tob_nopt=2131887539;

  public final static int pc_change_level=2131887540;

  public final static int pc_content_tooltips_updating=2131887541;

  public final static int pc_culture=2131887542;

  public final static int pc_dictation=2131887543;

  public final static int pc_expressions=2131887544;

  public final static int pc_games=2131887545;

  public final static int pc_grammar=2131887546;

  public final static int pc_home_level_name=2131887547;

  public final static int pc_home_premium=2131887548;

  public final static int pc_home_title=2131887549;

  public final static int pc_learning=2131887550;

  public final static int pc_lesson_card_level7_complete=2131887551;

  public final static int pc_lesson_card_level7_go_next=2131887552;

  public final static int pc_lesson_card_level8_complete=2131887553;

  public final static int pc_lesson_catalog_dialog_content_1=2131887554;

  public final static int pc_lesson_catalog_dialog_content_2=2131887555;

  public final static int pc_lesson_catalog_dialog_content_3=2131887556;

  public final static int pc_lesson_catalog_dialog_content_4=2131887557;

  public final static int pc_lesson_catalog_dialog_content_5=2131887558;

  public final static int pc_lesson_catalog_dialog_title=2131887559;

  public final static int pc_lesson_disallow_confirm=2131887560;

  public final static int pc_lesson_disallow_content=2131887561;

  public final static int pc_lesson_listening=2131887562;

  public final static int pc_lesson_name=2131887563;

  public final static int pc_lesson_report_desp=2131887564;

  public final static int pc_lesson_report_share_failed=2131887565;

  public final static int pc_lesson_report_share_success=2131887566;

  public final static int pc_lesson_unlock_guide=2131887567;

  public final static int pc_letters_numbers=2131887568;

  public final static int pc_level=2131887569;

  public final static int pc_level1=2131887570;

  public final static int pc_level_index=2131887571;

  public final static int pc_level_list_pt_desc=2131887572;

  public final static int pc_level_list_pt_entrance=2131887573;

  public final static int pc_level_start_level_test=2131887574;

  public final static int pc_level_start_level_test_desc=2131887575;

  public final static int pc_level_start_the_test=2131887576;

  public final static int pc_level_test=2131887577;

  public final static int pc_level_test_condition=2131887578;

  public final static int pc_like_popup=2131887579;

  public final static int pc_listening=2131887580;

  public final static int pc_matching=2131887581;

  public final static int pc_no_interest_desc=2131887582;

  public final static int pc_pronunciation=2131887583;

  public final static int pc_reading=2131887584;

  public final static int pc_speaking=2131887585;

  public final static int pc_title_level_test=2131887586;

  public final static int pc_title_unit_games=2131887587;

  public final static int pc_title_unit_learning=2131887588;

  public final static int pc_unit=2131887589;

  public final static int pc_unknown=2131887590;

  public final static int pc_video=2131887591;

  public final static int pc_vocabulary=2131887592;

  public final static int permission_negative_button=2131887593;

  public final static int permission_not_granted=2131887594;

  public final static int permission_positive_button=2131887595;

  public final static int permission_refused_content=2131887596;

  public final static int pick_image_intent_chooser_title=2131887597;

  public final static int politics_misconduct=2131887598;

  public final static int popup_ask_qc=2131887599;

  public final static int popup_cannot_subscribe_currency_unmatch_btn=2131887600;

  public final static int popup_cannot_subscribe_currency_unmatch_general=2131887601;

  public final static int popup_cannot_subscribe_currency_unmatch_txt=2131887602;

  public final static int pre_audio_tip=2131887603;

  public final static int pre_reading_tip=2131887604;

  public final static int pre_vedio_tip=2131887605;

  public final static int predialog_original_text=2131887606;

  public final static int premium_course=2131887607;

  public final static int premium_live=2131887608;

  public final static int premium_live_tag=2131887609;

  public final static int premium_live_tag_description=2131887610;

  public final static int premium_locktips_level_test_78=2131887611;

  public final static int premium_tip_cannot_jump=2131887612;

  public final static int presale_activity_countdown_text=2131887613;

  public final static int presale_activity_default_title=2131887614;

  public final static int presale_common_10_tutor_lesson=2131887615;

  public final static int presale_common_alix_intro_title=2131887616;

  public final static int presale_common_bilingual_detail_ai_teacher1=2131887617;

  public final static int presale_common_bilingual_detail_ai_teacher2=2131887618;

  public final static int presale_common_bilingual_detail_ai_teacher3=2131887619;

  public final static int presale_common_bilingual_detail_ai_teacher4=2131887620;

  public final static int presale_common_bilingual_detail_cc1=2131887621;

  public final static int presale_common_bilingual_detail_cc2=2131887622;

  public final static int presale_common_bilingual_detail_club1=2131887623;

  public final static int presale_common_bilingual_detail_club2=2131887624;

  public final static int presale_common_bilingual_detail_extracurricular1=2131887625;

  public final static int presale_common_bilingual_detail_extracurricular2=2131887626;

  public final static int presale_common_bilingual_detail_extracurricular3=2131887627;

  public final static int presale_common_bilingual_detail_language1=2131887628;

  public final static int presale_common_bilingual_detail_language2=2131887629;

  public final static int presale_common_bilingual_detail_language3=2131887630;

  public final static int presale_common_bilingual_detail_language4=2131887631;

  public final static int presale_common_bilingual_detail_rhr1=2131887632;

  public final static int presale_common_bilingual_detail_rhr2=2131887633;

  public final static int presale_common_bilingual_detail_title=2131887634;

  public final static int presale_common_bilingual_es_detail_club1=2131887635;

  public final static int presale_common_bilingual_es_detail_content1=2131887636;

  public final static int presale_common_bilingual_es_detail_content2=2131887637;

  public final static int presale_common_bilingual_es_detail_content3=2131887638;

  public final static int presale_common_bilingual_es_detail_content4=2131887639;

  public final static int presale_common_bilingual_es_detail_content5=2131887640;

  public final static int presale_common_bilingual_es_detail_content6=2131887641;

  public final static int presale_common_bilingual_es_detail_content7=2131887642;

  public final static int presale_common_bilingual_es_detail_content8=2131887643;

  public final static int presale_common_bilingual_es_detail_diagnose1=2131887644;

  public final static int presale_common_bilingual_es_detail_diagnose2=2131887645;

  public final static int presale_common_bilingual_es_detail_plan1=2131887646;

  public final static int presale_common_bilingual_es_detail_plan2=2131887647;

  public final static int presale_common_bilingual_es_module1_right1=2131887648;

  public final static int presale_common_bilingual_es_module1_right2=2131887649;

  public final static int presale_common_bilingual_es_module1_right3=2131887650;

  public final static int presale_common_bilingual_es_module1_right4=2131887651;

  public final static int presale_common_bilingual_es_module1_right5=2131887652;

  public final static int presale_common_bilingual_es_module2_right1=2131887653;

  public final static int presale_common_bilingual_es_module2_right2=2131887654;

  public final static int presale_common_bilingual_es_module2_right3=2131887655;

  public final static int presale_common_bilingual_module1=2131887656;

  public final static int presale_common_bilingual_module1_right1=2131887657;

  public final static int presale_common_bilingual_module1_right2=2131887658;

  public final static int presale_common_bilingual_module1_right3=2131887659;

  public final static int presale_common_bilingual_module1_right4=2131887660;

  public final static int presale_common_bilingual_module1_right5=2131887661;

  public final static int presale_common_bilingual_module1_right6=2131887662;

  public final static int presale_common_bilingual_module2=2131887663;

  public final static int presale_common_bilingual_module2_right1=2131887664;

  public final static int presale_common_bilingual_module2_right2=2131887665;

  public final static int presale_common_bilingual_module2_right3=2131887666;

  public final static int presale_common_bilingual_module2_right4=2131887667;

  public final static int presale_common_bilingual_module3=2131887668;

  public final static int presale_common_bilingual_module3_right1=2131887669;

  public final static int presale_common_bilingual_module3_right2=2131887670;

  public final static int presale_common_bilingual_module4=2131887671;

  public final static int presale_common_bilingual_unlimited_lingoclub=2131887672;

  public final static int presale_common_blingual_es_price_feature1=2131887673;

  public final static int presale_common_blingual_es_price_feature2=2131887674;

  public final static int presale_common_blingual_price_feature1=2131887675;

  public final static int presale_common_blingual_price_feature2=2131887676;

  public final static int presale_common_blingual_price_feature3=2131887677;

  public final static int presale_common_blingual_price_feature4=2131887678;

  public final static int presale_common_blingual_price_feature5=2131887679;

  public final static int presale_common_blingual_price_feature6=2131887680;

  public final static int presale_common_blingual_price_feature7=2131887681;

  public final static int presale_common_feature1_new=2131887682;

  public final static int presale_common_feature2_new=2131887683;

  public final static int presale_common_feature3_new=2131887684;

  public final static int presale_common_feature6_new=2131887685;

  public final static int presale_common_feature7_new=2131887686;

  public final static int presale_common_features_name=2131887687;

  public final static int presale_common_features_title_new=2131887688;

  public final static int presale_common_features_title_new_filter=2131887689;

  public final static int presale_common_head=2131887690;

  public final static int presale_common_privacy_rules=2131887691;

  public final static int presale_common_purchase_rules_and1=2131887692;

  public final static int presale_common_purchase_rules_and3=2131887693;

  public final static int presale_common_purchase_rules_and4=2131887694;

  public final static int presale_common_purchase_rules_and5=2131887695;

  public final static int presale_common_purchase_rules_and6=2131887696;

  public final static int presale_common_purchase_rules_and7=2131887697;

  public final static int presale_common_purchase_rules_and8=2131887698;

  public final static int presale_common_purchase_rules_ios_1=2131887699;

  public final static int presale_common_purchase_rules_ios_3=2131887700;

  public final static int presale_common_purchase_rules_ios_4=2131887701;

  public final static int presale_common_purchase_rules_ios_5=2131887702;

  public final static int presale_common_purchase_rules_ios_6=2131887703;

  public final static int presale_common_purchase_rules_ios_7=2131887704;

  public final static int presale_common_purchase_rules_ios_8=2131887705;

  public final static int presale_common_purchase_rules_tutor=2131887706;

  public final static int presale_common_timedown_nonediscount=2131887707;

  public final static int presale_common_tos_rules=2131887708;

  public final static int presale_double_PLUS=2131887709;

  public final static int presale_double_PRO=2131887710;

  public final static int presale_double_tab1=2131887711;

  public final static int presale_double_tab2=2131887712;

  public final static int presale_plus_bilingual_module1=2131887713;

  public final static int presale_pro_bilingual_module1=2131887714;

  public final static int presale_pro_bilingual_module2=2131887715;

  public final static int presale_pro_bilingual_module3=2131887716;

  public final static int presale_pro_bilingual_practice_module1=2131887717;

  public final static int presale_pro_bilingual_practice_module2=2131887718;

  public final static int presale_pro_freeguide=2131887719;

  public final static int presale_pro_freeguide2=2131887720;

  public final static int presale_pro_tag1=2131887721;

  public final static int presale_pt_conclusion=2131887722;

  public final static int presale_pt_current=2131887723;

  public final static int presale_pt_level=2131887724;

  public final static int presale_pt_plans_btn=2131887725;

  public final static int presale_pt_skill_grammar=2131887726;

  public final static int presale_pt_skill_listening=2131887727;

  public final static int presale_pt_skill_reading=2131887728;

  public final static int presale_pt_skill_speaking=2131887729;

  public final static int presale_pt_skill_vocab=2131887730;

  public final static int presale_pt_target=2131887731;

  public final static int presale_signup_pkg_month=2131887732;

  public final static int presale_signup_pkg_months=2131887733;

  public final static int presale_signup_pkg_topping=2131887734;

  public final static int presale_subscribe_trail_price=2131887735;

  public final static int present_pic_explain=2131887736;

  public final static int preview_activity_title=2131887737;

  public final static int preview_finished_status=2131887738;

  public final static int preview_learners_tip=2131887739;

  public final static int preview_lesson_type_games=2131887740;

  public final static int preview_lesson_type_learning=2131887741;

  public final static int preview_lesson_type_title=2131887742;

  public final static int preview_pc_key_words=2131887743;

  public final static int preview_pc_key_words_desc=2131887744;

  public final static int preview_review_change_title=2131887745;

  public final static int preview_review_delete=2131887746;

  public final static int preview_review_delete_tip=2131887747;

  public final static int preview_review_reason1=2131887748;

  public final static int preview_review_reason2=2131887749;

  public final static int preview_review_reason_title=2131887750;

  public final static int preview_secret_publish=2131887751;

  public final static int produce_failed=2131887752;

  public final static int profile_update_fail_illegalword_notice=2131887753;

  public final static int profile_update_fail_network_notice=2131887754;

  public final static int profile_update_fail_noquota_notice=2131887755;

  public final static int profile_update_fail_server_notice=2131887756;

  public final static int profile_update_success_notice=2131887757;

  public final static int progress_inprogress=2131887758;

  public final static int progress_learned=2131887759;

  /**
   * This block uses the other modifier order, again with no effect. Its values continue upward
   * after progress_learned (2131887759), skipping 2131887760.
   */
  public static final int ps_presale_levels_advanced = 2131887761;

  public static final int ps_presale_levels_beginner = 2131887762;

  public static final int ps_presale_levels_intermediate = 2131887763;

  public static final int ps_presale_levels_native = 2131887764;

  public final static int ps_study_plan_advanced_desc=2131887765;

  public final static int ps_study_plan_intermediate_desc=2131887766;

  public final static int ps_study_plan_native_desc=2131887767;

  public final static int ps_study_plan_whatIsYourTargetLevel=2131887768;

  public final static int pt_continue=2131887769;

  public final static int pt_download_failed=2131887770;

  public final static int pt_downloading_asset=2131887771;

  public final static int pt_end_warmup_complete=2131887772;

  public final static int pt_entrance_history_reports=2131887773;

  public final static int pt_entrance_start_test=2131887774;

  public final static int pt_entrance_subtitle=2131887775;

  public final static int pt_entrance_times_left=2131887776;

  public final static int pt_entrance_title=2131887777;

  public final static int pt_error_code=2131887778;

  public final static int pt_explanation_item0=2131887779;

  public final static int pt_explanation_item1=2131887780;

  public final static int pt_explanation_item2=2131887781;

  public final static int pt_feedback_question1=2131887782;

  public final static int pt_feedback_question2=2131887783;

  public final static int pt_feedback_question2_tips=2131887784;

  public final static int pt_guidance_button=2131887785;

  public final static int pt_guidance_exit=2131887786;

  public final static int pt_guidance_subtitle=2131887787;

  public final static int pt_guidance_title=2131887788;

  public final static int pt_history_title=2131887789;

  public final static int pt_loading_asset=2131887790;

  public final static int pt_microphone_sounds_ok=2131887791;

  public final static int pt_microphone_test=2131887792;

  public final static int pt_microphone_test_speaking_out=2131887793;

  public final static int pt_part2_norecording_btn=2131887794;

  public final static int pt_popup_subtitle=2131887795;

  public final static int pt_popup_title=2131887796;

  public final static int pt_record_test_failed=2131887797;

  public final static int pt_report_score_compare_table=2131887798;

  public final static int pt_report_score_compare_title=2131887799;

  public final static int pt_report_you_ability=2131887800;

  public final static int pt_request_failed=2131887801;

  public final static int pt_result_average=2131887802;

  public final static int pt_result_empty=2131887803;

  public final static int pt_result_fluency_level=2131887804;

  public final static int pt_result_good=2131887805;

  public final static int pt_result_level=2131887806;

  public final static int pt_result_poor=2131887807;

  public final static int pt_result_pronunciation_level=2131887808;

  public final static int pt_result_unknown=2131887809;

  public final static int pt_result_very_good=2131887810;

  public final static int pt_start_test_title=2131887811;

  public final static int pt_study_plan_sale_page_card_general_pc_name=2131887812;

  public final static int pt_times_refer_entry=2131887813;

  public final static int pt_try_again_microphone_test=2131887814;

  public final static int quit_confirm=2131887815;

  public final static int rate_page_feedback_collect=2131887816;

  public final static int rate_page_title1=2131887817;

  public final static int rate_page_title2=2131887818;

  public final static int read_after_title=2131887819;

  public final static int read_more_btn=2131887820;

  public final static int recommend_review_type=2131887821;

  public final static int record_error_tip=2131887822;

  public final static int record_in_public=2131887823;

  public final static int recorder_error_check_permission_retry=2131887824;

  public final static int recorder_error_retry=2131887825;

  public final static int recorder_tap_waveform_stop_record=2131887826;

  public final static int recording=2131887827;

  public final static int redeem_history_ttitle=2131887828;

  public final static int referral_code=2131887829;

  public final static int referral_code_enter=2131887830;

  public final static int referral_code_enter_confirm=2131887831;

  public final static int referral_code_enter_detail=2131887832;

  public final static int referral_code_enter_error1=2131887833;

  public final static int referral_code_enter_error2=2131887834;

  public final static int referral_code_enter_error3=2131887835;

  public final static int referral_code_enter_error4=2131887836;

  public final static int referral_code_enter_error5=2131887837;

  public final static int referral_code_enter_error6=2131887838;

  public final static int referral_code_enter_success=2131887839;

  public final static int referral_code_filled=2131887840;

  public final static int referral_code_filled_detail=2131887841;

  public final static int referred_by=2131887842;

  public final static int register_subtitle=2131887843;

  public final static int register_tip_forhuawei=2131887844;

  public final static int register_title=2131887845;

  public final static int register_toast_forhuawei=2131887846;

  public final static int remove_plan_toast=2131887847;

  public final static int report=2131887848;

  public final static int report_mistake_tip_new=2131887849;

  public final static int report_title=2131887850;

  /**
   * Another gap: report_title above is 2131887850 and this field is 2131887857. The next field,
   * rest_error_cert_msg, is 2131887884, so the two steps skip 6 and 26 values.
   */
  public final static int request_downloading=2131887857;

  public final static int rest_error_cert_msg=2131887884;

  public final static int rest_error_default_msg=2131887885;

  public final static int rest_error_net_msg=2131887886;

  public final static int rest_error_timeout=2131887887;

  public final static int restart_warm_up=2131887888;

  public final static int retry=2131887889;

  public final static int reward180_streak_record_rules=2131887891;

  public final static int reward_invited_popup_btn=2131887892;

  public final static int reward_invited_popup_tag=2131887893;

  public final static int reward_invited_popup_title=2131887894;

  public final static int right_infringed=2131887895;

  public final static int role_play_guide=2131887896;

  public final static int role_play_tip=2131887897;

  public final static int room_discussion=2131887898;

  public final static int sale_page_scholarship3_pt3_member_benefits=2131887899;

  public final static int sale_page_scholarship3_pt3_member_benefits_countdown=2131887900;

  public final static int sale_page_scholarship3_pt3_newcomer1=2131887901;

  public final static int sale_page_scholarship3_pt3_newcomer2=2131887902;

  public final static int sale_page_scholarship3_pt3_newcomer3=2131887903;

  public final static int sale_page_scholarship3_pt3_newcomer4=2131887904;

  public final static int sale_page_scholarship3_pt3_newcomer5=2131887905;

  public final static int sale_page_scholarship3_pt3_newcomer6=2131887906;

  public final static int sale_page_scholarship3_pt3_refund1=2131887907;

  public final static int sale_page_scholarship3_pt3_refund2=2131887908;

  public final static int sale_page_scholarship3_pt3_refund3=2131887909;

  public final static int sale_page_scholarship3_pt3_refund4=2131887910;

  public final static int sale_page_scholarship3_pt3_refund5=2131887911;

  public final static int sale_page_scholarship3_pt3_refund6=2131887912;

  public final static int sale_page_scholarship3_pt3_refund_btn=2131887913;

  public final static int scholar_activity_end_date=2131887914;

  public final static int score_fighting=2131887915;

  public final static int score_good=2131887916;

  public final static int score_great=2131887917;

  public final static int score_perfect=2131887918;

  public final static int scoring_resource_loading=2131887919;

  public final static int search_menu_title=2131887920;

  public final static int search_no_fiend=2131887921;

  public final static int search_no_group=2131887922;

  public final static int search_no_results=2131887923;

  public final static int see_all=2131887925;

  public final static int seed_feedback=2131887926;

  public final static int select_tab_friends=2131887927;

  public final static int select_tab_groups=2131887928;

  public final static int select_target_search_hint=2131887929;

  public final static int select_target_title=2131887930;

  public final static int send=2131887931;

  public final static int send_feedbacks=2131887932;

  public final static int sensors_analytics_ad_channel=2131887933;

  public final static int sensors_analytics_ad_dialog_activate=2131887934;

  public final static int sensors_analytics_ad_dialog_cancel=2131887935;

  public final static int sensors_analytics_ad_dialog_content=2131887936;

  public final static int sensors_analytics_ad_dialog_ok=2131887937;

  public final static int sensors_analytics_ad_dialog_starting=2131887938;

  public final static int sensors_analytics_ad_dialog_title=2131887939;

  public final static int sensors_analytics_ad_error_debug_fail_content=2131887940;

  public final static int sensors_analytics_ad_error_debug_fail_title=2131887941;

  public final static int sensors_analytics_ad_error_network=2131887942;

  public final static int sensors_analytics_ad_error_project=2131887943;

  public final static int sensors_analytics_ad_error_request=2131887944;

  public final static int sensors_analytics_ad_error_retry=2131887945;

  public final static int sensors_analytics_ad_error_url=2131887946;

  public final static int sensors_analytics_ad_error_whitelist=2131887947;

  public final static int sensors_analytics_ad_listener=2131887948;

  public final static int sensors_analytics_carrier=2131887949;

  public final static int sensors_analytics_carrier1=2131887950;

  public final static int sensors_analytics_carrier2=2131887951;

  public final static int sensors_analytics_carrier_mobile=2131887952;

  public final static int sensors_analytics_carrier_satellite=2131887953;

  public final static int sensors_analytics_carrier_telecom=2131887954;

  public final static int sensors_analytics_carrier_tietong=2131887955;

  public final static int sensors_analytics_carrier_unicom=2131887956;

  public final static int sensors_analytics_carrier_unknown=2131887957;

  public final static int sensors_analytics_common_cancel=2131887958;

  public final static int sensors_analytics_common_continue=2131887959;

  public final static int sensors_analytics_common_no=2131887960;

  public final static int sensors_analytics_common_ok=2131887961;

  public final static int sensors_analytics_common_title=2131887962;

  public final static int sensors_analytics_debug_and_track=2131887963;

  public final static int sensors_analytics_debug_name_default=2131887964;

  public final static int sensors_analytics_debug_name_only=2131887965;

  public final static int sensors_analytics_debug_name_track=2131887966;

  public final static int sensors_analytics_debug_only=2131887967;

  public final static int sensors_analytics_debug_tip_off=2131887968;

  public final static int sensors_analytics_debug_tip_only=2131887969;

  public final static int sensors_analytics_debug_tip_track=2131887970;

  public final static int sensors_analytics_debug_view_title=2131887971;

  public final static int sensors_analytics_encrypt_disable=2131887972;

  public final static int sensors_analytics_encrypt_fail=2131887973;

  public final static int sensors_analytics_encrypt_key_null=2131887974;

  public final static int sensors_analytics_encrypt_pass=2131887975;

  public final static int sensors_analytics_encrypt_verify_fail_type=2131887976;

  public final static int sensors_analytics_encrypt_verify_fail_version=2131887977;

  public final static int sensors_analytics_heatmap=2131887978;

  public final static int sensors_analytics_heatmap_dialog_error=2131887979;

  public final static int sensors_analytics_heatmap_mobile_name=2131887980;

  public final static int sensors_analytics_heatmap_network_fail=2131887981;

  public final static int sensors_analytics_heatmap_sdk_fail=2131887982;

  public final static int sensors_analytics_heatmap_wifi_name=2131887983;

  public final static int sensors_analytics_popwindow_fail=2131887984;

  public final static int sensors_analytics_remote_config=2131887985;

  public final static int sensors_analytics_remote_fail=2131887986;

  public final static int sensors_analytics_remote_other_error=2131887987;

  public final static int sensors_analytics_remote_succeed=2131887988;

  public final static int sensors_analytics_remote_tip_error_appid=2131887989;

  public final static int sensors_analytics_remote_tip_error_disable_network=2131887990;

  public final static int sensors_analytics_remote_tip_error_disable_remote=2131887991;

  public final static int sensors_analytics_remote_tip_error_network=2131887992;

  public final static int sensors_analytics_remote_tip_error_os=2131887993;

  public final static int sensors_analytics_remote_tip_error_project=2131887994;

  public final static int sensors_analytics_remote_tip_error_qrcode=2131887995;

  public final static int sensors_analytics_remote_version_error=2131887996;

  public final static int sensors_analytics_remote_version_tip=2131887997;

  public final static int sensors_analytics_visual=2131887998;

  public final static int sensors_analytics_visual_appid_error=2131887999;

  public final static int sensors_analytics_visual_cache_error=2131888000;

  public final static int sensors_analytics_visual_cache_no_property_error=2131888001;

  public final static int sensors_analytics_visual_code_loading=2131888002;

  public final static int sensors_analytics_visual_code_title=2131888003;

  public final static int sensors_analytics_visual_config_error=2131888004;

  public final static int sensors_analytics_visual_dialog_error=2131888005;

  public final static int sensors_analytics_visual_event_error=2131888006;

  public final static int sensors_analytics_visual_getProperty_error=2131888007;

  public final static int sensors_analytics_visual_mobile_name=2131888008;

  public final static int sensors_analytics_visual_network_fail=2131888009;

  public final static int sensors_analytics_visual_other_error=2131888010;

  public final static int sensors_analytics_visual_parseProperty_error=2131888011;

  public final static int sensors_analytics_visual_property_error=2131888012;

  public final static int sensors_analytics_visual_property_switch_error=2131888013;

  public final static int sensors_analytics_visual_regex_error=2131888014;

  public final static int sensors_analytics_visual_sa_h5=2131888015;

  public final static int sensors_analytics_visual_sa_h5_error=2131888016;

  public final static int sensors_analytics_visual_sa_h5_error_link=2131888017;

  public final static int sensors_analytics_visual_sdk_fail=2131888018;

  public final static int sensors_analytics_visual_switch_error=2131888019;

  public final static int sensors_analytics_visual_wifi_name=2131888020;

  public final static int sentence_completion_title=2131888021;

  public final static int sentence_repetition_answer_again=2131888022;

  public final static int sentence_repetition_repeat_audio_sentence=2131888023;

  public final static int sequence_tip=2131888024;

  public final static int set_up_now=2131888025;

  public final static int share_common=2131888026;

  public final static int share_content_txt2=2131888027;

  public final static int share_content_txt2_de=2131888028;

  public final static int share_content_txt2_es=2131888029;

  public final static int share_content_txt2_fr=2131888030;

  public final static int share_content_txt2_ja=2131888031;

  public final static int share_content_txt2_ko=2131888032;

  public final static int share_hashtag_ai=2131888033;

  public final static int share_hashtag_communicate=2131888034;

  public final static int share_hashtag_eng=2131888035;

  public final static int share_hashtag_lingochamp=2131888036;

  public final static int share_hashtag_lingochamp_twitter=2131888037;

  public final static int share_refer_copylink=2131888038;

  public final static int sharing_3rd_party_error=2131888039;

  public final static int sharing_app_uninstall_cancel_btn=2131888040;

  public final static int sharing_app_uninstall_title=2131888041;

  public final static int sharing_app_uninstall_to_store_btn=2131888042;

  public final static int sharing_app_uninstall_txt=2131888043;

  public final static int sharing_contect_create_error=2131888044;

  public final static int sharing_user_cancel=2131888045;

  public final static int show_text=2131888046;

  public final static int signup_age_select_title=2131888047;

  public final static int signup_gender_select_title=2131888048;

  public final static int signup_language_select_chinese=2131888049;

  public final static int signup_language_select_english=2131888050;

  public final static int signup_language_select_japanese=2131888051;

  public final static int signup_language_select_spanish=2131888052;

  public final static int signup_language_select_subtitle=2131888053;

  public final static int signup_language_select_title=2131888054;

  public final static int signup_level_select_advanced=2131888055;

  public final static int signup_level_select_advanced_level=2131888056;

  public final static int signup_level_select_beginner=2131888057;

  public final static int signup_level_select_beginner_level=2131888058;

  public final static int signup_level_select_elementary=2131888059;

  public final static int signup_level_select_elementary_level=2131888060;

  public final static int signup_level_select_english=2131888061;

  public final static int signup_level_select_notsure=2131888062;

  public final static int signup_level_select_pt=2131888063;

  public final static int signup_level_select_subtitle=2131888064;

  public final static int signup_level_select_title=2131888065;

  public final static int signup_motivation_select_subtitle=2131888066;

  public final static int signup_motivation_select_title=2131888067;

  public final static int signup_motivation_select_title_english=2131888068;

  public final static int signup_personal_info_subtitle=2131888069;

  public final static int signup_profession_select_title=2131888070;

  public final static int silent_common_email_btn=2131888071;

  public final static int silent_common_email_subtitle=2131888072;

  public final static int silent_common_email_title=2131888073;

  public final static int silent_common_email_toast1=2131888074;

  public final static int silent_presale_guide_btn=2131888075;

  public final static int silent_presale_guide_subtitle=2131888076;

  public final static int silent_welcome_page_btn_new=2131888077;

  public final static int silent_welcome_page_privacy=2131888078;

  public final static int silent_welcome_page_subtitle=2131888079;

  public final static int silent_welcome_page_title=2131888080;

  public final static int silent_welcome_page_tos=2131888081;

  public final static int silent_welcome_page_tos_tip=2131888082;

  public final static int skip_recording_lesson_speaking_subtitle2=2131888083;

  public final static int skip_recording_lt_btn_no=2131888084;

  public final static int skip_recording_lt_btn_ok=2131888085;

  public final static int skip_recording_lt_subtitle=2131888086;

  public final static int skip_recording_title=2131888087;

  public final static int skip_recording_toast_lt=2131888088;

  public final static int sku_lifetime_name=2131888089;

  public final static int sku_lifetime_name_des=2131888090;

  public final static int slow_loading=2131888091;

  public static final int sp_general_solution = 2131888092;

  public final static int sp_goal_setting=2131888093;

  public static final int sp_pre_plan_description_1 = 2131888094;

  public static final int sp_pre_plan_description_2 = 2131888095;

  public static final int sp_pre_plan_done = 2131888096;

  public final static int sp_pre_plan_goal_time=2131888097;

  public static final int sp_pre_plan_level_title = 2131888098;

  public static final int sp_pre_plan_pt_time = 2131888099;

  public static final int sp_pre_plan_restart_pt = 2131888100;

  public static final int sp_pre_plan_set_goal = 2131888101;

  public final static int sp_pre_plan_solution_time=2131888102;

  public final static int sp_pre_plan_title=2131888103;

  public final static int sp_premium=2131888104;

  public final static int sp_premium_level_goal=2131888105;

  public static final int sp_solution = 2131888106;

  public final static int sp_start_test=2131888107;

  public static final int sp_start_the_test = 2131888108;

  public final static int sp_study_plan_daily_frequency=2131888109;

  public final static int sp_study_plan_daily_goal=2131888110;

  public final static int sp_study_plan_daily_goal_day=2131888111;

  public static final int sp_study_plan_daily_goal_days = 2131888112;

  public static final int sp_study_plan_daily_goal_min = 2131888113;

  public final static int sp_study_plan_daily_goal_week=2131888114;

  public static final int sp_study_plan_level = 2131888115;

  public static final int sp_study_plan_level_desc = 2131888116;

  public static final int sp_study_plan_level_desc_es = 2131888117;

  public static final int sp_study_plan_modify_desc = 2131888118;

  public static final int sp_study_plan_submit = 2131888119;

  public static final int sp_study_plan_title = 2131888120;

  public static final int sp_study_plan_unmodify_desc = 2131888121;

  /**
   * This field sits among the sp_* fields, but its value 2131888183 does not continue their run.
   * sp_study_plan_unmodify_desc above is 2131888121 and spam_content below is 2131888122. Its
   * number instead fills the slot between study_plan_pc_progress (2131888182) and
   * study_record_title (2131888184) further down.
   */
  public static final int study_plan_scholarship_tip = 2131888183;

  public final static int spam_content=2131888122;

  public final static int spanish=2131888123;

  public final static int speak_course=2131888124;

  public final static int speak_too_fast=2131888125;

  public final static int speaking_mcq_title=2131888126;

  public final static int spot_error_tip=2131888127;

  public final static int square_create_category_all=2131888128;

  public final static int square_create_category_alumnus=2131888129;

  public final static int square_create_category_ani=2131888130;

  public final static int square_create_category_art=2131888131;

  public final static int square_create_category_artculture=2131888132;

  public final static int square_create_category_baby=2131888133;

  public final static int square_create_category_beauty=2131888134;

  public final static int square_create_category_book=2131888135;

  public final static int square_create_category_car=2131888136;

  public final static int square_create_category_celebrity=2131888137;

  public final static int square_create_category_company=2131888138;

  public final static int square_create_category_economy=2131888139;

  public final static int square_create_category_entertainer=2131888140;

  public final static int square_create_category_etc=2131888141;

  public final static int square_create_category_exercise=2131888142;

  public final static int square_create_category_family=2131888143;

  public final static int square_create_category_fan=2131888144;

  public final static int square_create_category_fashion=2131888145;

  public final static int square_create_category_finance=2131888146;

  public final static int square_create_category_food=2131888147;

  public final static int square_create_category_friend=2131888148;

  public final static int square_create_category_game=2131888149;

  public final static int square_create_category_health=2131888150;

  public final static int square_create_category_history=2131888151;

  public final static int square_create_category_hobby=2131888152;

  public final static int square_create_category_it=2131888153;

  public final static int square_create_category_jpop=2131888154;

  public final static int square_create_category_kpop=2131888155;

  public final static int square_create_category_medicine=2131888156;

  public final static int square_create_category_movies=2131888157;

  public final static int square_create_category_music=2131888158;

  public final static int square_create_category_notselected=2131888159;

  public final static int square_create_category_org=2131888160;

  public final static int square_create_category_pet=2131888161;

  public final static int square_create_category_photo=2131888162;

  public final static int square_create_category_recipe=2131888163;

  public final static int square_create_category_region=2131888164;

  public final static int square_create_category_school=2131888165;

  public final static int square_create_category_science=2131888166;

  public final static int square_create_category_social=2131888167;

  public final static int square_create_category_society=2131888168;

  public final static int square_create_category_sports=2131888169;

  public final static int square_create_category_study=2131888170;

  public final static int square_create_category_travel=2131888171;

  public final static int square_create_category_trending=2131888172;

  public final static int square_create_category_tv=2131888173;

  public final static int start_now=2131888174;

  public final static int start_test=2131888175;

  public final static int start_testing=2131888176;

  public final static int status_bar_notification_info_overflow=2131888177;

  public final static int streak=2131888178;

  public final static int string_privacy_policy=2131888179;

  public final static int string_tos=2131888180;

  public final static int study_feedback_desc1=2131888181;

  public final static int study_plan_pc_progress=2131888182;

  public final static int study_record_title=2131888184;

  public final static int submit=2131888185;

  public final static int submit_btn=2131888186;

  public final static int submit_successfully=2131888187;

  public final static int subscribe_popup_resubscription_go_btn=2131888188;

  public final static int subscribe_popup_resubscription_title=2131888189;

  public final static int subscribe_popup_resubscription_txt=2131888190;

  public final static int subscribe_popup_subscribed_ok_btn=2131888191;

  public final static int subscribe_popup_subscribed_title=2131888192;

  public final static int subscribe_popup_subscribed_txt=2131888193;

  public final static int subscription_success_popup_btn_1=2131888194;

  public final static int subscription_success_popup_btn_2=2131888195;

  public final static int subscription_success_popup_content=2131888196;

  public final static int subscription_success_popup_title=2131888197;

  /**
   * The run skips here from subscription_success_popup_title's 2131888197 to 2131888207, nine
   * values with no field in between.
   */
  public final static int tab_chat=2131888207;

  public final static int tab_home=2131888208;

  public final static int tab_learn=2131888209;

  public final static int tab_me=2131888210;

  public final static int tab_message=2131888211;

  public final static int tab_message_tips=2131888212;

  public final static int tab_notifications_tips=2131888213;

  public final static int tab_pc=2131888214;

  public final static int test_again=2131888216;

  public final static int test_too_difficult=2131888217;

  public final static int test_too_long=2131888218;

  public final static int thank_subtitle=2131888219;

  public final static int tl_classroom_tooltips_cc_compliments=2131888220;

  public final static int tl_classroom_tooltips_cc_discussion=2131888221;

  public final static int tl_classroom_tooltips_cc_mic=2131888222;

  public final static int tl_classroom_tooltips_tt_compliments=2131888223;

  public final static int tl_classroom_tooltips_tt_discussion=2131888224;

  public final static int tl_classroom_tooltips_tt_mic=2131888225;

  public final static int tl_lesson_card_button_details=2131888226;

  public final static int tl_lesson_card_status=2131888227;

  public final static int tl_lesson_room_tooltips_earphones=2131888228;

  public final static int tl_lesson_room_tooltips_no_teacher=2131888229;

  public final static int to_b_toast_org_users=2131888230;

  public final static int tooltip_volume_up=2131888231;

  public final static int top_navigator_loggedin_4=2131888232;

  public final static int top_select=2131888233;

  public final static int top_select_cannot_learn_guide=2131888234;

  public final static int top_selected_history_title=2131888235;

  public final static int top_up_btn=2131888236;

  public final static int translation_error=2131888237;

  public final static int trial_course_duration=2131888238;

  public final static int trial_course_entry_aftsign_title=2131888239;

  public final static int trial_course_entry_enter_button=2131888240;

  public final static int trial_course_entry_exit_button=2131888241;

  public final static int trial_course_entry_home_title=2131888242;

  public final static int trial_course_level_easy=2131888243;

  public final static int trial_course_level_hard=2131888244;

  public final static int trial_course_level_medium=2131888245;

  public final static int trial_course_report_complete=2131888246;

  public final static int trial_course_report_congrats=2131888247;

  public final static int trial_course_report_correct_rate=2131888248;

  public final static int trial_course_report_difficult_sentence=2131888249;

  public final static int trial_course_report_difficult_word=2131888250;

  public final static int trial_course_report_exceed=2131888251;

  public final static int trial_course_report_feedback=2131888252;

  public final static int trial_course_report_good_listen_count=2131888253;

  public final static int trial_course_report_good_record_count=2131888254;

  public final static int trial_course_report_highlight=2131888255;

  public final static int trial_course_report_highscore=2131888256;

  public final static int trial_course_report_learn_again=2131888257;

  public final static int trial_course_report_maxright=2131888258;

  public final static int trial_course_report_nice_sentence=2131888259;

  public final static int trial_course_report_no_wrongquestion_notice=2131888260;

  public final static int trial_course_report_not_accurate=2131888261;

  public final static int trial_course_report_poor=2131888262;

  public final static int trial_course_report_sale=2131888263;

  public final static int trial_course_report_wrongquestion=2131888264;

  public final static int trial_info_title=2131888265;

  public final static int trial_sr_register=2131888266;

  public final static int tutor_book_confirm=2131888267;

  public final static int tutor_book_failed=2131888268;

  public final static int tutor_book_failed_blacklist=2131888269;

  public final static int tutor_book_failed_conflict=2131888270;

  public final static int tutor_book_failed_expire=2131888271;

  public final static int tutor_book_failed_full=2131888272;

  public final static int tutor_book_failed_lesson_invalid=2131888273;

  public final static int tutor_book_failed_no_remain=2131888274;

  public final static int tutor_book_failed_too_frequent=2131888275;

  public final static int tutor_book_failed_unknown=2131888276;

  public final static int tutor_book_success_detail=2131888277;

  public final static int tutor_corner_audience_block_notice=2131888278;

  public final static int tutor_corner_blacklist_notice=2131888279;

  public final static int tutor_corner_cancel=2131888280;

  public final static int tutor_corner_full=2131888281;

  public final static int tutor_corner_h5_sale_page_module1_subtitle=2131888282;

  public final static int tutor_corner_h5_sale_page_module1_text1=2131888283;

  public final static int tutor_corner_h5_sale_page_module1_text2=2131888284;

  public final static int tutor_corner_h5_sale_page_module1_title=2131888285;

  public final static int tutor_corner_launch_popup_btn=2131888286;

  public final static int tutor_corner_launch_popup_subtitle=2131888287;

  public final static int tutor_corner_launch_popup_title=2131888288;

  public final static int tutor_corner_room_audience_notice=2131888289;

  public final static int tutor_corner_room_current_topic=2131888290;

  public final static int tutor_corner_room_earphone_tips=2131888291;

  public final static int tutor_corner_room_ending_notice=2131888292;

  public final static int tutor_corner_room_ending_tutor_end=2131888293;

  public final static int tutor_corner_room_ending_tutor_end_btn=2131888294;

  public final static int tutor_corner_room_ending_user_end=2131888295;

  public final static int tutor_corner_room_mic_status_close=2131888296;

  public final static int tutor_corner_room_mic_status_open=2131888297;

  public final static int tutor_corner_room_quit_confirm_title=2131888298;

  public final static int tutor_corner_room_start_count_down=2131888299;

  public final static int tutor_corner_session_cancel_notice=2131888300;

  public final static int tutor_enter_session=2131888301;

  public final static int tutor_lesson_audience_tips=2131888302;

  public final static int tutor_lesson_count_down=2131888303;

  public final static int tutor_lesson_entry=2131888304;

  public final static int tutor_lesson_latest=2131888305;

  public final static int tutor_lesson_likes_comment=2131888306;

  public final static int tutor_lesson_remindbanner1=2131888307;

  public final static int tutor_lesson_remindbanner2=2131888308;

  public final static int tutor_lesson_remindbanner3=2131888309;

  public final static int tutor_lesson_status=2131888310;

  public final static int tutor_lesson_students_tips=2131888311;

  public final static int tutor_presale_ab_content10=2131888312;

  public final static int tutor_presale_ab_content11=2131888313;

  public final static int tutor_presale_ab_content8=2131888314;

  public final static int tutor_presale_ab_content9=2131888315;

  public final static int tutor_room_sale_entry=2131888316;

  public final static int tutor_seats_left=2131888317;

  public final static int twitter=2131888318;

  public final static int ui_all=2131888319;

  public final static int ui_click_start_record=2131888320;

  public final static int ui_click_stop_record=2131888321;

  public final static int ui_config_permission=2131888322;

  public final static int ui_learn_completed=2131888323;

  public final static int ui_learn_studying=2131888324;

  public final static int ui_loading_end=2131888325;

  public final static int ui_loading_failed_and_retry=2131888326;

  public final static int ui_permission_tips=2131888327;

  public final static int ui_rate_dialog_content=2131888328;

  public final static int ui_rate_dialog_negative_button=2131888329;

  public final static int ui_rate_dialog_neutral_button=2131888330;

  public final static int ui_rate_dialog_positive_button=2131888331;

  public final static int ui_rate_dialog_title=2131888332;

  public final static int unable_to_continue=2131888333;

  public final static int unable_to_upload=2131888334;

  public final static int uncorrect_sentence=2131888335;

  public final static int uncorrect_word=2131888336;

  public final static int unit_untranslatable=2131888337;

  public final static int unit_x=2131888338;

  public final static int unlock_now=2131888339;

  public final static int unsynchronized_subtitle=2131888340;

  public final static int user_difficulty_custom_description=2131888341;

  public final static int user_difficulty_custom_title=2131888342;

  public final static int vc_compose_name=2131888343;

  public final static int vc_compound_content=2131888344;

  public final static int vc_delete=2131888345;

  public final static int vc_detail_reload_dialog_content=2131888346;

  public final static int vc_detail_reload_dialog_title=2131888347;

  public final static int vc_detail_resource_not_access=2131888348;

  public final static int vc_detail_retry=2131888349;

  public final static int vc_detail_share_content_1=2131888350;

  public final static int vc_detail_share_hashtag=2131888351;

  public final static int vc_discard_state_content=2131888352;

  public final static int vc_dub_processing=2131888353;

  public final static int vc_dubbing_continue=2131888354;

  public final static int vc_dubbing_quit=2131888355;

  public final static int vc_dubbing_restart=2131888356;

  public final static int vc_encourage_text_1=2131888357;

  public final static int vc_encourage_text_2=2131888358;

  public final static int vc_encourage_text_3=2131888359;

  public final static int vc_encourage_text_4=2131888360;

  public final static int vc_encourage_toast=2131888361;

  public final static int vc_invalid=2131888362;

  public final static int vc_learn_lingo_video_empty=2131888363;

  public final static int vc_report=2131888364;

  public final static int vc_report_accuracy=2131888365;

  public final static int vc_report_fluency=2131888366;

  public final static int vc_report_pronunciation=2131888367;

  public final static int vc_report_rhythm=2131888368;

  public final static int vc_report_source=2131888369;

  public final static int vc_report_submit=2131888370;

  public final static int vc_report_success=2131888371;

  public final static int vc_report_upload_failed=2131888372;

  public final static int vc_report_uploading=2131888373;

  public final static int vc_revoke_state_content=2131888374;

  public final static int vc_share=2131888375;

  public final static int version_update_guidance_button=2131888376;

  public final static int version_update_guidance_notice=2131888377;

  public final static int version_update_guidance_title=2131888378;

  public final static int video_course_detail_continue_tip=2131888379;

  public final static int video_play=2131888380;

  public final static int video_subtitle_feedback=2131888381;

  public final static int videoplayer_wrong_toast=2131888382;

  public final static int view_details=2131888387;

  public final static int view_passage_btn=2131888388;

  public final static int view_passage_title=2131888389;

  public final static int view_report=2131888390;

  public final static int vocabulary_no_detail_source=2131888391;

  public final static int vocabulary_no_detail_tip=2131888392;

  public final static int warmup=2131888393;

  public final static int warmup_loading_desc1=2131888394;

  public final static int warmup_loading_desc2=2131888395;

  public final static int web_dialog_payment_success_content=2131888396;

  public final static int web_dialog_payment_success_title=2131888397;

  public final static int web_nothing_restore=2131888398;

  public final static int welcome_new_description=2131888399;

  public final static int welcome_new_description1=2131888400;

  public final static int welcome_new_login=2131888401;

  public final static int welcome_new_start=2131888402;

  public final static int welcome_page_login=2131888403;

  public final static int welcome_page_login_btn=2131888404;

  public final static int welcome_tos_tips=2131888405;

  public final static int word_book=2131888406;

  public final static int word_guide=2131888407;

  public final static int work_produce_loading=2131888408;

  public final static int work_rank=2131888409;

  public final static int yes=2131888410;

  public final static int you_may_also_like=2131888411;

  /**
   * Largest value in the class and the end of the run that began at 2131886080.
   */
  public final static int youtube=2131888412;

  /**
   * The private constructor means no code outside the class can create an instance. Together with
   * the final class, this leaves the class usable only through its static fields.
   */
  private R$string() {
  }
}
