/*
 * Maps each dimension resource name to a fixed int ID, so other code can name a dimension by a
 * checked symbol instead of a raw number. Every member is a public static final int set to a
 * constant, so the compiler copies the number into each class that reads it. A value edited here
 * reaches a caller only after that caller is recompiled. The IDs rise strictly in field order,
 * which is ASCII order of the names, so no two fields share a value. Nothing here is mutable and
 * no method runs, so there is no shared state and no call order to keep.
 */
package com.liulishuo.lingochamp.zendesk;

/**
 * A final class with only a private constructor cannot be subclassed or instantiated, so it serves
 * as a namespace and its constants are read statically as R$dimen.NAME. Because the values are
 * compile-time constants and pairwise distinct, any set of them can serve as case labels in one
 * switch without a duplicate-label error.
 */
public final class R$dimen {
    /**
     * The capitalized names take the lowest values, 0x7f070000 through 0x7f070008, because
     * uppercase letters sort before lowercase ones in ASCII. For example, 'S' (0x53) precedes 'a'
     * (0x61), so SmallerTextSize at 0x7f070008 comes right before
     * abc_action_bar_content_inset_material at 0x7f070009.
     */
    public static final int BigRoundCorner=0x7f070000;
    public static final int BigTextSize=0x7f070001;
    public static final int BiggerMoreTextSize=0x7f070002;
    public static final int BiggerTextSize=0x7f070003;
    public static final int HintTextSize=0x7f070004;
    public static final int LargestTextSize=0x7f070005;
    public static final int LittleBigTextSize=0x7f070006;
    public static final int NormalTextSize=0x7f070007;
    public static final int SmallerTextSize=0x7f070008;
    /**
     * The abc_ fields form an unbroken run from 0x7f070009 to 0x7f070059. 0x59 minus 0x09 is 0x50,
     * or 80, and adding one gives these 81 fields, so every value in that span belongs to exactly
     * one of them.
     */
    public static final int abc_action_bar_content_inset_material=0x7f070009;
    public static final int abc_action_bar_content_inset_with_nav=0x7f07000a;
    public static final int abc_action_bar_default_height_material=0x7f07000b;
    public static final int abc_action_bar_default_padding_end_material=0x7f07000c;
    public static final int abc_action_bar_default_padding_start_material=0x7f07000d;
    public static final int abc_action_bar_elevation_material=0x7f07000e;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f07000f;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f070010;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f070011;
    public static final int abc_action_bar_stacked_max_height=0x7f070012;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f070013;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f070014;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f070015;
    public static final int abc_action_button_min_height_material=0x7f070016;
    public static final int abc_action_button_min_width_material=0x7f070017;
    public static final int abc_action_button_min_width_overflow_material=0x7f070018;
    public static final int abc_alert_dialog_button_bar_height=0x7f070019;
    public static final int abc_alert_dialog_button_dimen=0x7f07001a;
    public static final int abc_button_inset_horizontal_material=0x7f07001b;
    public static final int abc_button_inset_vertical_material=0x7f07001c;
    public static final int abc_button_padding_horizontal_material=0x7f07001d;
    public static final int abc_button_padding_vertical_material=0x7f07001e;
    public static final int abc_cascading_menus_min_smallest_width=0x7f07001f;
    public static final int abc_config_prefDialogWidth=0x7f070020;
    public static final int abc_control_corner_material=0x7f070021;
    public static final int abc_control_inset_material=0x7f070022;
    public static final int abc_control_padding_material=0x7f070023;
    public static final int abc_dialog_corner_radius_material=0x7f070024;
    public static final int abc_dialog_fixed_height_major=0x7f070025;
    public static final int abc_dialog_fixed_height_minor=0x7f070026;
    public static final int abc_dialog_fixed_width_major=0x7f070027;
    public static final int abc_dialog_fixed_width_minor=0x7f070028;
    public static final int abc_dialog_list_padding_bottom_no_buttons=0x7f070029;
    public static final int abc_dialog_list_padding_top_no_title=0x7f07002a;
    public static final int abc_dialog_min_width_major=0x7f07002b;
    public static final int abc_dialog_min_width_minor=0x7f07002c;
    public static final int abc_dialog_padding_material=0x7f07002d;
    public static final int abc_dialog_padding_top_material=0x7f07002e;
    public static final int abc_dialog_title_divider_material=0x7f07002f;
    public static final int abc_disabled_alpha_material_dark=0x7f070030;
    public static final int abc_disabled_alpha_material_light=0x7f070031;
    public static final int abc_dropdownitem_icon_width=0x7f070032;
    public static final int abc_dropdownitem_text_padding_left=0x7f070033;
    public static final int abc_dropdownitem_text_padding_right=0x7f070034;
    public static final int abc_edit_text_inset_bottom_material=0x7f070035;
    public static final int abc_edit_text_inset_horizontal_material=0x7f070036;
    public static final int abc_edit_text_inset_top_material=0x7f070037;
    public static final int abc_floating_window_z=0x7f070038;
    public static final int abc_list_item_height_large_material=0x7f070039;
    public static final int abc_list_item_height_material=0x7f07003a;
    public static final int abc_list_item_height_small_material=0x7f07003b;
    public static final int abc_list_item_padding_horizontal_material=0x7f07003c;
    public static final int abc_panel_menu_list_width=0x7f07003d;
    public static final int abc_progress_bar_height_material=0x7f07003e;
    public static final int abc_search_view_preferred_height=0x7f07003f;
    public static final int abc_search_view_preferred_width=0x7f070040;
    public static final int abc_seekbar_track_background_height_material=0x7f070041;
    public static final int abc_seekbar_track_progress_height_material=0x7f070042;
    public static final int abc_select_dialog_padding_start_material=0x7f070043;
    public static final int abc_star_big=0x7f070044;
    public static final int abc_star_medium=0x7f070045;
    public static final int abc_star_small=0x7f070046;
    public static final int abc_switch_padding=0x7f070047;
    public static final int abc_text_size_body_1_material=0x7f070048;
    public static final int abc_text_size_body_2_material=0x7f070049;
    public static final int abc_text_size_button_material=0x7f07004a;
    public static final int abc_text_size_caption_material=0x7f07004b;
    public static final int abc_text_size_display_1_material=0x7f07004c;
    public static final int abc_text_size_display_2_material=0x7f07004d;
    public static final int abc_text_size_display_3_material=0x7f07004e;
    public static final int abc_text_size_display_4_material=0x7f07004f;
    public static final int abc_text_size_headline_material=0x7f070050;
    public static final int abc_text_size_large_material=0x7f070051;
    public static final int abc_text_size_medium_material=0x7f070052;
    public static final int abc_text_size_menu_header_material=0x7f070053;
    public static final int abc_text_size_menu_material=0x7f070054;
    public static final int abc_text_size_small_material=0x7f070055;
    public static final int abc_text_size_subhead_material=0x7f070056;
    public static final int abc_text_size_subtitle_material_toolbar=0x7f070057;
    public static final int abc_text_size_title_material=0x7f070058;
    public static final int abc_text_size_title_material_toolbar=0x7f070059;
    /**
     * action_bar_size follows the last abc_ value directly at 0x7f07005a. The appcompat_ and
     * avatar_ fields continue the run up to 0x7f07005e.
     */
    public static final int action_bar_size=0x7f07005a;
    public static final int appcompat_dialog_background_inset=0x7f07005b;
    public static final int avatar_big_size=0x7f07005c;
    public static final int avatar_margin=0x7f07005d;
    public static final int avatar_small_size=0x7f07005e;
    /**
     * After avatar_small_size at 0x7f07005e the next value is 0x7f070064, so the five values
     * 0x7f07005f to 0x7f070063 match no field in this class. The belvedere_ fields then fill
     * 0x7f070064 to 0x7f07006c, nine consecutive entries.
     */
    public static final int belvedere_bottom_sheet_elevation=0x7f070064;
    public static final int belvedere_bottom_sheet_height=0x7f070065;
    public static final int belvedere_dummy_edit_text_size=0x7f070066;
    public static final int belvedere_fam_item_margin=0x7f070067;
    public static final int belvedere_image_stream_image_height=0x7f070068;
    public static final int belvedere_image_stream_image_padding=0x7f070069;
    public static final int belvedere_image_stream_item_radius=0x7f07006a;
    public static final int belvedere_spacing_medium=0x7f07006b;
    public static final int belvedere_spacing_small=0x7f07006c;
    /**
     * The browser_actions_ pair takes 0x7f07006d and 0x7f07006e. The card_ and cardview_ entries
     * run on from 0x7f07006f to 0x7f070073 with no gap.
     */
    public static final int browser_actions_context_menu_max_width=0x7f07006d;
    public static final int browser_actions_context_menu_min_padding=0x7f07006e;
    public static final int card_corner=0x7f07006f;
    public static final int card_elevation=0x7f070070;
    public static final int cardview_compat_inset_shadow=0x7f070071;
    public static final int cardview_default_elevation=0x7f070072;
    public static final int cardview_default_radius=0x7f070073;
    /**
     * The cc_ fields are fifteen consecutive values, 0x7f070074 to 0x7f070082. Height and width
     * are separate IDs (cc_big_pic_height 0x7f070074, cc_big_pic_width 0x7f070075), so each side
     * is resolved on its own.
     */
    public static final int cc_big_pic_height=0x7f070074;
    public static final int cc_big_pic_width=0x7f070075;
    public static final int cc_coin_present_text_size=0x7f070076;
    public static final int cc_coin_streak_text_size=0x7f070077;
    public static final int cc_df_text_size=0x7f070078;
    public static final int cc_middle_pic_height=0x7f070079;
    public static final int cc_middle_pic_width=0x7f07007a;
    public static final int cc_pic_horizon_margin=0x7f07007b;
    public static final int cc_pic_vertical_margin=0x7f07007c;
    public static final int cc_present_arrow_horizontal_margin=0x7f07007d;
    public static final int cc_present_arrow_vertical_margin=0x7f07007e;
    public static final int cc_present_btn_horizontal_margin=0x7f07007f;
    public static final int cc_present_btn_vertical_margin=0x7f070080;
    public static final int cc_small_pic_height=0x7f070081;
    public static final int cc_small_pic_width=0x7f070082;
    public static final int clock_face_margin_start=0x7f070083;
    /**
     * The com_facebook_ fields span 0x7f070084 to 0x7f070093, sixteen entries. The three
     * profilepictureview preset sizes take the last three values, large, normal and small in that
     * order.
     */
    public static final int com_facebook_auth_dialog_corner_radius=0x7f070084;
    public static final int com_facebook_auth_dialog_corner_radius_oversized=0x7f070085;
    public static final int com_facebook_button_corner_radius=0x7f070086;
    public static final int com_facebook_button_login_corner_radius=0x7f070087;
    public static final int com_facebook_likeboxcountview_border_radius=0x7f070088;
    public static final int com_facebook_likeboxcountview_border_width=0x7f070089;
    public static final int com_facebook_likeboxcountview_caret_height=0x7f07008a;
    public static final int com_facebook_likeboxcountview_caret_width=0x7f07008b;
    public static final int com_facebook_likeboxcountview_text_padding=0x7f07008c;
    public static final int com_facebook_likeboxcountview_text_size=0x7f07008d;
    public static final int com_facebook_likeview_edge_padding=0x7f07008e;
    public static final int com_facebook_likeview_internal_padding=0x7f07008f;
    public static final int com_facebook_likeview_text_size=0x7f070090;
    public static final int com_facebook_profilepictureview_preset_size_large=0x7f070091;
    public static final int com_facebook_profilepictureview_preset_size_normal=0x7f070092;
    public static final int com_facebook_profilepictureview_preset_size_small=0x7f070093;
    /**
     * The compat_ fields, 0x7f070094 to 0x7f07009a, are distinct from the similarly named
     * abc_button_ and abc_control_ IDs near 0x7f07001b. A caller must choose the prefix it means,
     * because the numbers differ.
     */
    public static final int compat_button_inset_horizontal_material=0x7f070094;
    public static final int compat_button_inset_vertical_material=0x7f070095;
    public static final int compat_button_padding_horizontal_material=0x7f070096;
    public static final int compat_button_padding_vertical_material=0x7f070097;
    public static final int compat_control_corner_material=0x7f070098;
    public static final int compat_notification_large_icon_max_height=0x7f070099;
    public static final int compat_notification_large_icon_max_width=0x7f07009a;
    public static final int def_height=0x7f07009b;
    public static final int default_dimension=0x7f07009c;
    /**
     * The design_ fields take 47 consecutive values, 0x7f07009d to 0x7f0700cb. 0xcb minus 0x9d is
     * 0x2e, or 46, plus one.
     */
    public static final int design_appbar_elevation=0x7f07009d;
    public static final int design_bottom_navigation_active_item_max_width=0x7f07009e;
    public static final int design_bottom_navigation_active_item_min_width=0x7f07009f;
    public static final int design_bottom_navigation_active_text_size=0x7f0700a0;
    public static final int design_bottom_navigation_elevation=0x7f0700a1;
    public static final int design_bottom_navigation_height=0x7f0700a2;
    public static final int design_bottom_navigation_icon_size=0x7f0700a3;
    public static final int design_bottom_navigation_item_max_width=0x7f0700a4;
    public static final int design_bottom_navigation_item_min_width=0x7f0700a5;
    public static final int design_bottom_navigation_label_padding=0x7f0700a6;
    public static final int design_bottom_navigation_margin=0x7f0700a7;
    public static final int design_bottom_navigation_shadow_height=0x7f0700a8;
    public static final int design_bottom_navigation_text_size=0x7f0700a9;
    public static final int design_bottom_sheet_elevation=0x7f0700aa;
    public static final int design_bottom_sheet_modal_elevation=0x7f0700ab;
    public static final int design_bottom_sheet_peek_height_min=0x7f0700ac;
    public static final int design_fab_border_width=0x7f0700ad;
    public static final int design_fab_elevation=0x7f0700ae;
    public static final int design_fab_image_size=0x7f0700af;
    public static final int design_fab_size_mini=0x7f0700b0;
    public static final int design_fab_size_normal=0x7f0700b1;
    public static final int design_fab_translation_z_hovered_focused=0x7f0700b2;
    public static final int design_fab_translation_z_pressed=0x7f0700b3;
    public static final int design_navigation_elevation=0x7f0700b4;
    public static final int design_navigation_icon_padding=0x7f0700b5;
    public static final int design_navigation_icon_size=0x7f0700b6;
    public static final int design_navigation_item_horizontal_padding=0x7f0700b7;
    public static final int design_navigation_item_icon_padding=0x7f0700b8;
    public static final int design_navigation_max_width=0x7f0700b9;
    public static final int design_navigation_padding_bottom=0x7f0700ba;
    public static final int design_navigation_separator_vertical_padding=0x7f0700bb;
    public static final int design_snackbar_action_inline_max_width=0x7f0700bc;
    public static final int design_snackbar_action_text_color_alpha=0x7f0700bd;
    public static final int design_snackbar_background_corner_radius=0x7f0700be;
    public static final int design_snackbar_elevation=0x7f0700bf;
    public static final int design_snackbar_extra_spacing_horizontal=0x7f0700c0;
    public static final int design_snackbar_max_width=0x7f0700c1;
    public static final int design_snackbar_min_width=0x7f0700c2;
    public static final int design_snackbar_padding_horizontal=0x7f0700c3;
    public static final int design_snackbar_padding_vertical=0x7f0700c4;
    public static final int design_snackbar_padding_vertical_2lines=0x7f0700c5;
    public static final int design_snackbar_text_size=0x7f0700c6;
    public static final int design_tab_max_width=0x7f0700c7;
    public static final int design_tab_scrollable_min_width=0x7f0700c8;
    public static final int design_tab_text_size=0x7f0700c9;
    public static final int design_tab_text_size_2line=0x7f0700ca;
    public static final int design_textinput_caption_translate_y=0x7f0700cb;
    /**
     * These two names differ from abc_disabled_alpha_material_dark (0x7f070030) and
     * abc_disabled_alpha_material_light (0x7f070031) only by prefix, yet their IDs differ.
     * Swapping one field for the other silently selects a different resource.
     */
    public static final int disabled_alpha_material_dark=0x7f0700cc;
    public static final int disabled_alpha_material_light=0x7f0700cd;
    /**
     * Between disabled_alpha_material_light at 0x7f0700cd and dp_10 at 0x7f0700d2 lie four values,
     * 0x7f0700ce to 0x7f0700d1, that no field here uses. dp_10 sorts before dp_4 because names
     * compare character by character and '1' precedes '4'. dp_40 comes after dp_4 because it is
     * longer with the same start.
     */
    public static final int dp_10=0x7f0700d2;
    public static final int dp_4=0x7f0700d3;
    public static final int dp_40=0x7f0700d4;
    /**
     * The exo_ fields take 35 consecutive values, 0x7f0700d5 to 0x7f0700f7. 0xf7 minus 0xd5 is
     * 0x22, or 34, plus one.
     */
    public static final int exo_error_message_height=0x7f0700d5;
    public static final int exo_error_message_margin_bottom=0x7f0700d6;
    public static final int exo_error_message_text_padding_horizontal=0x7f0700d7;
    public static final int exo_error_message_text_padding_vertical=0x7f0700d8;
    public static final int exo_error_message_text_size=0x7f0700d9;
    public static final int exo_icon_horizontal_margin=0x7f0700da;
    public static final int exo_icon_padding=0x7f0700db;
    public static final int exo_icon_padding_bottom=0x7f0700dc;
    public static final int exo_icon_size=0x7f0700dd;
    public static final int exo_icon_text_size=0x7f0700de;
    public static final int exo_media_button_height=0x7f0700df;
    public static final int exo_media_button_width=0x7f0700e0;
    public static final int exo_setting_width=0x7f0700e1;
    public static final int exo_settings_height=0x7f0700e2;
    public static final int exo_settings_icon_size=0x7f0700e3;
    public static final int exo_settings_main_text_size=0x7f0700e4;
    public static final int exo_settings_offset=0x7f0700e5;
    public static final int exo_settings_sub_text_size=0x7f0700e6;
    public static final int exo_settings_text_height=0x7f0700e7;
    public static final int exo_small_icon_height=0x7f0700e8;
    public static final int exo_small_icon_horizontal_margin=0x7f0700e9;
    public static final int exo_small_icon_padding_horizontal=0x7f0700ea;
    public static final int exo_small_icon_padding_vertical=0x7f0700eb;
    public static final int exo_small_icon_width=0x7f0700ec;
    public static final int exo_styled_bottom_bar_height=0x7f0700ed;
    public static final int exo_styled_bottom_bar_margin_top=0x7f0700ee;
    public static final int exo_styled_bottom_bar_time_padding=0x7f0700ef;
    public static final int exo_styled_controls_padding=0x7f0700f0;
    public static final int exo_styled_minimal_controls_margin_bottom=0x7f0700f1;
    public static final int exo_styled_progress_bar_height=0x7f0700f2;
    public static final int exo_styled_progress_dragged_thumb_size=0x7f0700f3;
    public static final int exo_styled_progress_enabled_thumb_size=0x7f0700f4;
    public static final int exo_styled_progress_layout_height=0x7f0700f5;
    public static final int exo_styled_progress_margin_bottom=0x7f0700f6;
    public static final int exo_styled_progress_touch_target_height=0x7f0700f7;
    /**
     * fab_margin at 0x7f0700f8 is separate from zs_fab_margin at 0x7f070240. The fastscroll_
     * entries follow at 0x7f0700f9 to 0x7f0700fb.
     */
    public static final int fab_margin=0x7f0700f8;
    public static final int fastscroll_default_thickness=0x7f0700f9;
    public static final int fastscroll_margin=0x7f0700fa;
    public static final int fastscroll_minimum_range=0x7f0700fb;
    public static final int grid_text_size=0x7f0700fc;
    /**
     * The highlight_ and hint_ fields run 0x7f0700fd to 0x7f070103 in ASCII name order.
     * "hint_alpha" precedes "hint_pressed" because 'a' sorts before 'p'.
     */
    public static final int highlight_alpha_material_colored=0x7f0700fd;
    public static final int highlight_alpha_material_dark=0x7f0700fe;
    public static final int highlight_alpha_material_light=0x7f0700ff;
    public static final int hint_alpha_material_dark=0x7f070100;
    public static final int hint_alpha_material_light=0x7f070101;
    public static final int hint_pressed_alpha_material_dark=0x7f070102;
    public static final int hint_pressed_alpha_material_light=0x7f070103;
    /**
     * The three item_touch_helper_ IDs are consecutive, 0x7f070104 to 0x7f070106. max_drag sorts
     * first, then swipe_escape_max_velocity before swipe_escape_velocity, because 'm' precedes
     * 'v'.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070104;
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070105;
    public static final int item_touch_helper_swipe_escape_velocity=0x7f070106;
    /**
     * large_title_size takes 0x7f070107. The nine lc_ fields then fill 0x7f070108 to 0x7f070110
     * without a gap.
     */
    public static final int large_title_size=0x7f070107;
    public static final int lc_actionbar_height=0x7f070108;
    public static final int lc_course_item_height=0x7f070109;
    public static final int lc_page_horizontal_margin=0x7f07010a;
    public static final int lc_page_horizontal_margin_with_shadow=0x7f07010b;
    public static final int lc_page_item_height=0x7f07010c;
    public static final int lc_page_vertical_margin=0x7f07010d;
    public static final int lc_seekbar_thumb_size=0x7f07010e;
    public static final int lc_shadow_elevation_default=0x7f07010f;
    public static final int lc_shadow_radius_default=0x7f070110;
    /**
     * The two values 0x7f070111 and 0x7f070112, between lc_shadow_radius_default and
     * match_view_height, belong to no field here.
     */
    public static final int match_view_height=0x7f070113;
    public static final int match_view_width=0x7f070114;
    /**
     * The material_ fields take 35 consecutive values, 0x7f070115 to 0x7f070137. In these names,
     * font_1_3 sorts before font_2_0 because '1' precedes '2'.
     */
    public static final int material_bottom_sheet_max_width=0x7f070115;
    public static final int material_clock_display_padding=0x7f070116;
    public static final int material_clock_face_margin_top=0x7f070117;
    public static final int material_clock_hand_center_dot_radius=0x7f070118;
    public static final int material_clock_hand_padding=0x7f070119;
    public static final int material_clock_hand_stroke_width=0x7f07011a;
    public static final int material_clock_number_text_size=0x7f07011b;
    public static final int material_clock_period_toggle_height=0x7f07011c;
    public static final int material_clock_period_toggle_margin_left=0x7f07011d;
    public static final int material_clock_period_toggle_width=0x7f07011e;
    public static final int material_clock_size=0x7f07011f;
    public static final int material_cursor_inset_bottom=0x7f070120;
    public static final int material_cursor_inset_top=0x7f070121;
    public static final int material_cursor_width=0x7f070122;
    public static final int material_emphasis_disabled=0x7f070123;
    public static final int material_emphasis_high_type=0x7f070124;
    public static final int material_emphasis_medium=0x7f070125;
    public static final int material_filled_edittext_font_1_3_padding_bottom=0x7f070126;
    public static final int material_filled_edittext_font_1_3_padding_top=0x7f070127;
    public static final int material_filled_edittext_font_2_0_padding_bottom=0x7f070128;
    public static final int material_filled_edittext_font_2_0_padding_top=0x7f070129;
    public static final int material_font_1_3_box_collapsed_padding_top=0x7f07012a;
    public static final int material_font_2_0_box_collapsed_padding_top=0x7f07012b;
    public static final int material_helper_text_default_padding_top=0x7f07012c;
    public static final int material_helper_text_font_1_3_padding_horizontal=0x7f07012d;
    public static final int material_helper_text_font_1_3_padding_top=0x7f07012e;
    public static final int material_input_text_to_prefix_suffix_padding=0x7f07012f;
    public static final int material_text_view_test_line_height=0x7f070130;
    public static final int material_text_view_test_line_height_override=0x7f070131;
    public static final int material_textinput_default_width=0x7f070132;
    public static final int material_textinput_max_width=0x7f070133;
    public static final int material_textinput_min_width=0x7f070134;
    public static final int material_time_picker_minimum_screen_height=0x7f070135;
    public static final int material_time_picker_minimum_screen_width=0x7f070136;
    public static final int material_timepicker_dialog_buttons_margin_top=0x7f070137;
    /**
     * max_panel_height, mcq_option_height_percent, min_keyboard_height and min_panel_height take
     * 0x7f070138 to 0x7f07013b. The value 0x7f07013c after them is matched by no field here.
     */
    public static final int max_panel_height=0x7f070138;
    public static final int mcq_option_height_percent=0x7f070139;
    public static final int min_keyboard_height=0x7f07013a;
    public static final int min_panel_height=0x7f07013b;
    /**
     * The mtrl_ fields are the largest unbroken block, 0x7f07013d to 0x7f0701ff. 0x1ff minus 0x13d
     * is 0xc2, or 194, plus one gives 195 entries.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom=0x7f07013d;
    public static final int mtrl_alert_dialog_background_inset_end=0x7f07013e;
    public static final int mtrl_alert_dialog_background_inset_start=0x7f07013f;
    public static final int mtrl_alert_dialog_background_inset_top=0x7f070140;
    public static final int mtrl_alert_dialog_picker_background_inset=0x7f070141;
    public static final int mtrl_badge_horizontal_edge_offset=0x7f070142;
    public static final int mtrl_badge_long_text_horizontal_padding=0x7f070143;
    public static final int mtrl_badge_radius=0x7f070144;
    public static final int mtrl_badge_text_horizontal_edge_offset=0x7f070145;
    public static final int mtrl_badge_text_size=0x7f070146;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=0x7f070147;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=0x7f070148;
    public static final int mtrl_badge_with_text_radius=0x7f070149;
    /**
     * The mixed-case name sorts ahead of mtrl_bottomappbar_fab_bottom_margin because after "fab"
     * the letter 'O' (0x4F) comes before '_' (0x5F) in ASCII. That is why it holds the lower
     * value, 0x7f07014a.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f07014a;
    public static final int mtrl_bottomappbar_fab_bottom_margin=0x7f07014b;
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f07014c;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f07014d;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f07014e;
    public static final int mtrl_bottomappbar_height=0x7f07014f;
    public static final int mtrl_btn_corner_radius=0x7f070150;
    public static final int mtrl_btn_dialog_btn_min_width=0x7f070151;
    public static final int mtrl_btn_disabled_elevation=0x7f070152;
    public static final int mtrl_btn_disabled_z=0x7f070153;
    public static final int mtrl_btn_elevation=0x7f070154;
    public static final int mtrl_btn_focused_z=0x7f070155;
    public static final int mtrl_btn_hovered_z=0x7f070156;
    public static final int mtrl_btn_icon_btn_padding_left=0x7f070157;
    public static final int mtrl_btn_icon_padding=0x7f070158;
    public static final int mtrl_btn_inset=0x7f070159;
    public static final int mtrl_btn_letter_spacing=0x7f07015a;
    public static final int mtrl_btn_max_width=0x7f07015b;
    public static final int mtrl_btn_padding_bottom=0x7f07015c;
    public static final int mtrl_btn_padding_left=0x7f07015d;
    public static final int mtrl_btn_padding_right=0x7f07015e;
    public static final int mtrl_btn_padding_top=0x7f07015f;
    public static final int mtrl_btn_pressed_z=0x7f070160;
    public static final int mtrl_btn_snackbar_margin_horizontal=0x7f070161;
    public static final int mtrl_btn_stroke_size=0x7f070162;
    public static final int mtrl_btn_text_btn_icon_padding=0x7f070163;
    public static final int mtrl_btn_text_btn_padding_left=0x7f070164;
    public static final int mtrl_btn_text_btn_padding_right=0x7f070165;
    public static final int mtrl_btn_text_size=0x7f070166;
    public static final int mtrl_btn_z=0x7f070167;
    public static final int mtrl_calendar_action_confirm_button_min_width=0x7f070168;
    public static final int mtrl_calendar_action_height=0x7f070169;
    public static final int mtrl_calendar_action_padding=0x7f07016a;
    public static final int mtrl_calendar_bottom_padding=0x7f07016b;
    public static final int mtrl_calendar_content_padding=0x7f07016c;
    public static final int mtrl_calendar_day_corner=0x7f07016d;
    public static final int mtrl_calendar_day_height=0x7f07016e;
    public static final int mtrl_calendar_day_horizontal_padding=0x7f07016f;
    public static final int mtrl_calendar_day_today_stroke=0x7f070170;
    public static final int mtrl_calendar_day_vertical_padding=0x7f070171;
    public static final int mtrl_calendar_day_width=0x7f070172;
    public static final int mtrl_calendar_days_of_week_height=0x7f070173;
    public static final int mtrl_calendar_dialog_background_inset=0x7f070174;
    public static final int mtrl_calendar_header_content_padding=0x7f070175;
    public static final int mtrl_calendar_header_content_padding_fullscreen=0x7f070176;
    public static final int mtrl_calendar_header_divider_thickness=0x7f070177;
    public static final int mtrl_calendar_header_height=0x7f070178;
    public static final int mtrl_calendar_header_height_fullscreen=0x7f070179;
    public static final int mtrl_calendar_header_selection_line_height=0x7f07017a;
    public static final int mtrl_calendar_header_text_padding=0x7f07017b;
    public static final int mtrl_calendar_header_toggle_margin_bottom=0x7f07017c;
    public static final int mtrl_calendar_header_toggle_margin_top=0x7f07017d;
    public static final int mtrl_calendar_landscape_header_width=0x7f07017e;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=0x7f07017f;
    public static final int mtrl_calendar_month_horizontal_padding=0x7f070180;
    public static final int mtrl_calendar_month_vertical_padding=0x7f070181;
    public static final int mtrl_calendar_navigation_bottom_padding=0x7f070182;
    public static final int mtrl_calendar_navigation_height=0x7f070183;
    public static final int mtrl_calendar_navigation_top_padding=0x7f070184;
    public static final int mtrl_calendar_pre_l_text_clip_padding=0x7f070185;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=0x7f070186;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom=0x7f070187;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=0x7f070188;
    public static final int mtrl_calendar_selection_text_baseline_to_top=0x7f070189;
    public static final int mtrl_calendar_text_input_padding_top=0x7f07018a;
    public static final int mtrl_calendar_title_baseline_to_top=0x7f07018b;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen=0x7f07018c;
    public static final int mtrl_calendar_year_corner=0x7f07018d;
    public static final int mtrl_calendar_year_height=0x7f07018e;
    public static final int mtrl_calendar_year_horizontal_padding=0x7f07018f;
    public static final int mtrl_calendar_year_vertical_padding=0x7f070190;
    public static final int mtrl_calendar_year_width=0x7f070191;
    public static final int mtrl_card_checked_icon_margin=0x7f070192;
    public static final int mtrl_card_checked_icon_size=0x7f070193;
    public static final int mtrl_card_corner_radius=0x7f070194;
    public static final int mtrl_card_dragged_z=0x7f070195;
    public static final int mtrl_card_elevation=0x7f070196;
    public static final int mtrl_card_spacing=0x7f070197;
    public static final int mtrl_chip_pressed_translation_z=0x7f070198;
    public static final int mtrl_chip_text_size=0x7f070199;
    public static final int mtrl_edittext_rectangle_top_offset=0x7f07019a;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation=0x7f07019b;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=0x7f07019c;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=0x7f07019d;
    public static final int mtrl_extended_fab_bottom_padding=0x7f07019e;
    public static final int mtrl_extended_fab_corner_radius=0x7f07019f;
    public static final int mtrl_extended_fab_disabled_elevation=0x7f0701a0;
    public static final int mtrl_extended_fab_disabled_translation_z=0x7f0701a1;
    public static final int mtrl_extended_fab_elevation=0x7f0701a2;
    public static final int mtrl_extended_fab_end_padding=0x7f0701a3;
    public static final int mtrl_extended_fab_end_padding_icon=0x7f0701a4;
    public static final int mtrl_extended_fab_icon_size=0x7f0701a5;
    public static final int mtrl_extended_fab_icon_text_spacing=0x7f0701a6;
    public static final int mtrl_extended_fab_min_height=0x7f0701a7;
    public static final int mtrl_extended_fab_min_width=0x7f0701a8;
    public static final int mtrl_extended_fab_start_padding=0x7f0701a9;
    public static final int mtrl_extended_fab_start_padding_icon=0x7f0701aa;
    public static final int mtrl_extended_fab_top_padding=0x7f0701ab;
    public static final int mtrl_extended_fab_translation_z_base=0x7f0701ac;
    public static final int mtrl_extended_fab_translation_z_hovered_focused=0x7f0701ad;
    public static final int mtrl_extended_fab_translation_z_pressed=0x7f0701ae;
    public static final int mtrl_fab_elevation=0x7f0701af;
    public static final int mtrl_fab_min_touch_target=0x7f0701b0;
    public static final int mtrl_fab_translation_z_hovered_focused=0x7f0701b1;
    public static final int mtrl_fab_translation_z_pressed=0x7f0701b2;
    public static final int mtrl_high_ripple_default_alpha=0x7f0701b3;
    public static final int mtrl_high_ripple_focused_alpha=0x7f0701b4;
    public static final int mtrl_high_ripple_hovered_alpha=0x7f0701b5;
    public static final int mtrl_high_ripple_pressed_alpha=0x7f0701b6;
    public static final int mtrl_large_touch_target=0x7f0701b7;
    public static final int mtrl_low_ripple_default_alpha=0x7f0701b8;
    public static final int mtrl_low_ripple_focused_alpha=0x7f0701b9;
    public static final int mtrl_low_ripple_hovered_alpha=0x7f0701ba;
    public static final int mtrl_low_ripple_pressed_alpha=0x7f0701bb;
    public static final int mtrl_min_touch_target_size=0x7f0701bc;
    public static final int mtrl_navigation_bar_item_default_icon_size=0x7f0701bd;
    public static final int mtrl_navigation_bar_item_default_margin=0x7f0701be;
    public static final int mtrl_navigation_elevation=0x7f0701bf;
    public static final int mtrl_navigation_item_horizontal_padding=0x7f0701c0;
    public static final int mtrl_navigation_item_icon_padding=0x7f0701c1;
    public static final int mtrl_navigation_item_icon_size=0x7f0701c2;
    public static final int mtrl_navigation_item_shape_horizontal_margin=0x7f0701c3;
    public static final int mtrl_navigation_item_shape_vertical_margin=0x7f0701c4;
    public static final int mtrl_navigation_rail_active_text_size=0x7f0701c5;
    public static final int mtrl_navigation_rail_compact_width=0x7f0701c6;
    public static final int mtrl_navigation_rail_default_width=0x7f0701c7;
    public static final int mtrl_navigation_rail_elevation=0x7f0701c8;
    public static final int mtrl_navigation_rail_icon_margin=0x7f0701c9;
    public static final int mtrl_navigation_rail_icon_size=0x7f0701ca;
    public static final int mtrl_navigation_rail_margin=0x7f0701cb;
    public static final int mtrl_navigation_rail_text_bottom_margin=0x7f0701cc;
    public static final int mtrl_navigation_rail_text_size=0x7f0701cd;
    public static final int mtrl_progress_circular_inset=0x7f0701ce;
    public static final int mtrl_progress_circular_inset_extra_small=0x7f0701cf;
    public static final int mtrl_progress_circular_inset_medium=0x7f0701d0;
    public static final int mtrl_progress_circular_inset_small=0x7f0701d1;
    public static final int mtrl_progress_circular_radius=0x7f0701d2;
    public static final int mtrl_progress_circular_size=0x7f0701d3;
    public static final int mtrl_progress_circular_size_extra_small=0x7f0701d4;
    public static final int mtrl_progress_circular_size_medium=0x7f0701d5;
    public static final int mtrl_progress_circular_size_small=0x7f0701d6;
    public static final int mtrl_progress_circular_track_thickness_extra_small=0x7f0701d7;
    public static final int mtrl_progress_circular_track_thickness_medium=0x7f0701d8;
    public static final int mtrl_progress_circular_track_thickness_small=0x7f0701d9;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius=0x7f0701da;
    public static final int mtrl_progress_track_thickness=0x7f0701db;
    public static final int mtrl_shape_corner_size_large_component=0x7f0701dc;
    public static final int mtrl_shape_corner_size_medium_component=0x7f0701dd;
    public static final int mtrl_shape_corner_size_small_component=0x7f0701de;
    public static final int mtrl_slider_halo_radius=0x7f0701df;
    public static final int mtrl_slider_label_padding=0x7f0701e0;
    public static final int mtrl_slider_label_radius=0x7f0701e1;
    public static final int mtrl_slider_label_square_side=0x7f0701e2;
    public static final int mtrl_slider_thumb_elevation=0x7f0701e3;
    public static final int mtrl_slider_thumb_radius=0x7f0701e4;
    public static final int mtrl_slider_track_height=0x7f0701e5;
    public static final int mtrl_slider_track_side_padding=0x7f0701e6;
    public static final int mtrl_slider_track_top=0x7f0701e7;
    public static final int mtrl_slider_widget_height=0x7f0701e8;
    public static final int mtrl_snackbar_action_text_color_alpha=0x7f0701e9;
    public static final int mtrl_snackbar_background_corner_radius=0x7f0701ea;
    public static final int mtrl_snackbar_background_overlay_color_alpha=0x7f0701eb;
    public static final int mtrl_snackbar_margin=0x7f0701ec;
    public static final int mtrl_snackbar_message_margin_horizontal=0x7f0701ed;
    public static final int mtrl_snackbar_padding_horizontal=0x7f0701ee;
    public static final int mtrl_switch_thumb_elevation=0x7f0701ef;
    public static final int mtrl_textinput_box_corner_radius_medium=0x7f0701f0;
    public static final int mtrl_textinput_box_corner_radius_small=0x7f0701f1;
    public static final int mtrl_textinput_box_label_cutout_padding=0x7f0701f2;
    public static final int mtrl_textinput_box_stroke_width_default=0x7f0701f3;
    public static final int mtrl_textinput_box_stroke_width_focused=0x7f0701f4;
    public static final int mtrl_textinput_counter_margin_start=0x7f0701f5;
    public static final int mtrl_textinput_end_icon_margin_start=0x7f0701f6;
    public static final int mtrl_textinput_outline_box_expanded_padding=0x7f0701f7;
    public static final int mtrl_textinput_start_icon_margin_end=0x7f0701f8;
    public static final int mtrl_toolbar_default_height=0x7f0701f9;
    /**
     * The camel-case suffixes here (arrowSize, cornerSize, minHeight, minWidth) still follow ASCII
     * order. minHeight precedes minWidth because 'H' sorts before 'W'.
     */
    public static final int mtrl_tooltip_arrowSize=0x7f0701fa;
    public static final int mtrl_tooltip_cornerSize=0x7f0701fb;
    public static final int mtrl_tooltip_minHeight=0x7f0701fc;
    public static final int mtrl_tooltip_minWidth=0x7f0701fd;
    public static final int mtrl_tooltip_padding=0x7f0701fe;
    public static final int mtrl_transition_shared_axis_slide_distance=0x7f0701ff;
    /**
     * The notification_ fields are fifteen consecutive values, 0x7f070200 to 0x7f07020e. They are
     * separate from compat_notification_large_icon_max_height and
     * compat_notification_large_icon_max_width at 0x7f070099 and 0x7f07009a.
     */
    public static final int notification_action_icon_size=0x7f070200;
    public static final int notification_action_text_size=0x7f070201;
    public static final int notification_big_circle_margin=0x7f070202;
    public static final int notification_content_margin_start=0x7f070203;
    public static final int notification_large_icon_height=0x7f070204;
    public static final int notification_large_icon_width=0x7f070205;
    public static final int notification_main_column_padding_top=0x7f070206;
    public static final int notification_media_narrow_margin=0x7f070207;
    public static final int notification_right_icon_size=0x7f070208;
    public static final int notification_right_side_padding_top=0x7f070209;
    public static final int notification_small_icon_background_padding=0x7f07020a;
    public static final int notification_small_icon_size_as_large=0x7f07020b;
    public static final int notification_subtext_size=0x7f07020c;
    public static final int notification_top_pad=0x7f07020d;
    public static final int notification_top_pad_large_text=0x7f07020e;
    public static final int number_text_size=0x7f07020f;
    /**
     * After number_text_size at 0x7f07020f, the values 0x7f070210 and 0x7f070211 match no field.
     * present_dialogue_item_corner resumes at 0x7f070212.
     */
    public static final int present_dialogue_item_corner=0x7f070212;
    public static final int present_video_margin=0x7f070213;
    public static final int read_text_margin_horizon=0x7f070214;
    public static final int record_activity_picture_original_radius=0x7f070215;
    public static final int record_activity_picture_with_text_radius=0x7f070216;
    public static final int right_wrong_round_size=0x7f070217;
    public static final int rp_result_bg_radius=0x7f070218;
    public static final int slide_btn_margin_bottom=0x7f070219;
    public static final int slide_btn_margin_horizontal=0x7f07021a;
    public static final int slide_tip_margin_horizontal=0x7f07021b;
    public static final int slide_tip_margin_top=0x7f07021c;
    public static final int slide_tip_padding_vertical=0x7f07021d;
    /**
     * sp_14 at 0x7f07021e is followed by seven values, 0x7f07021f to 0x7f070225, that no field
     * here takes.
     */
    public static final int sp_14=0x7f07021e;
    /**
     * The test_ fields fill 0x7f070226 to 0x7f070231, twelve entries. The single mtrl_ name among
     * them sorts before test_navigation because 'm' precedes 'n'.
     */
    public static final int test_mtrl_calendar_day_cornerSize=0x7f070226;
    public static final int test_navigation_bar_active_item_max_width=0x7f070227;
    public static final int test_navigation_bar_active_item_min_width=0x7f070228;
    public static final int test_navigation_bar_active_text_size=0x7f070229;
    public static final int test_navigation_bar_elevation=0x7f07022a;
    public static final int test_navigation_bar_height=0x7f07022b;
    public static final int test_navigation_bar_icon_size=0x7f07022c;
    public static final int test_navigation_bar_item_max_width=0x7f07022d;
    public static final int test_navigation_bar_item_min_width=0x7f07022e;
    public static final int test_navigation_bar_label_padding=0x7f07022f;
    public static final int test_navigation_bar_shadow_height=0x7f070230;
    public static final int test_navigation_bar_text_size=0x7f070231;
    /**
     * The tooltip_ fields take eight consecutive values, 0x7f070232 to 0x7f070239. They are
     * distinct from the mtrl_tooltip_ IDs at 0x7f0701fa to 0x7f0701fe.
     */
    public static final int tooltip_corner_radius=0x7f070232;
    public static final int tooltip_horizontal_padding=0x7f070233;
    public static final int tooltip_margin=0x7f070234;
    public static final int tooltip_precise_anchor_extra_offset=0x7f070235;
    public static final int tooltip_precise_anchor_threshold=0x7f070236;
    public static final int tooltip_vertical_padding=0x7f070237;
    public static final int tooltip_y_offset_non_touch=0x7f070238;
    public static final int tooltip_y_offset_touch=0x7f070239;
    /**
     * The zs_ fields span 0x7f07023a to 0x7f070293. 0x293 minus 0x23a is 0x59, or 89, plus one
     * gives ninety entries.
     */
    public static final int zs_article_attachment_list_divider_height=0x7f07023a;
    public static final int zs_article_attachment_row_filename_margin_left=0x7f07023b;
    public static final int zs_article_attachment_row_filename_margin_right=0x7f07023c;
    public static final int zs_article_attachment_row_filesize_margin_right=0x7f07023d;
    public static final int zs_article_attachment_row_minimum_height=0x7f07023e;
    public static final int zs_article_voting_horizontal_margin=0x7f07023f;
    public static final int zs_fab_margin=0x7f070240;
    public static final int zs_help_recycler_view_bottom_padding=0x7f070241;
    public static final int zs_help_row_action_min_height=0x7f070242;
    public static final int zs_help_row_action_padding_bottom=0x7f070243;
    public static final int zs_help_row_action_padding_end=0x7f070244;
    public static final int zs_help_row_action_padding_start=0x7f070245;
    public static final int zs_help_row_action_padding_top=0x7f070246;
    public static final int zs_help_row_article_min_height=0x7f070247;
    public static final int zs_help_row_article_padding_bottom=0x7f070248;
    public static final int zs_help_row_article_padding_end=0x7f070249;
    public static final int zs_help_row_article_padding_start=0x7f07024a;
    public static final int zs_help_row_article_padding_top=0x7f07024b;
    public static final int zs_help_row_category_padding_bottom=0x7f07024c;
    public static final int zs_help_row_category_padding_end=0x7f07024d;
    public static final int zs_help_row_category_padding_start=0x7f07024e;
    public static final int zs_help_row_category_padding_top=0x7f07024f;
    public static final int zs_help_row_section_min_height=0x7f070250;
    public static final int zs_help_row_section_padding_bottom=0x7f070251;
    public static final int zs_help_row_section_padding_end=0x7f070252;
    public static final int zs_help_row_section_padding_start=0x7f070253;
    public static final int zs_help_row_section_padding_top=0x7f070254;
    public static final int zs_help_search_row_min_height=0x7f070255;
    public static final int zs_help_search_row_padding_bottom=0x7f070256;
    public static final int zs_help_search_row_padding_end=0x7f070257;
    public static final int zs_help_search_row_padding_start=0x7f070258;
    public static final int zs_help_search_row_padding_top=0x7f070259;
    public static final int zs_help_voting_button_border_corner_radius=0x7f07025a;
    public static final int zs_help_voting_button_border_width=0x7f07025b;
    public static final int zs_help_voting_button_height=0x7f07025c;
    public static final int zs_help_voting_button_icon_padding=0x7f07025d;
    public static final int zs_help_voting_button_margin_bottom=0x7f07025e;
    public static final int zs_help_voting_button_margin_top=0x7f07025f;
    public static final int zs_help_voting_button_width=0x7f070260;
    public static final int zs_help_voting_padding_bottom=0x7f070261;
    public static final int zs_help_voting_padding_end=0x7f070262;
    public static final int zs_help_voting_padding_start=0x7f070263;
    public static final int zs_help_voting_padding_start_inverse=0x7f070264;
    public static final int zs_help_voting_padding_top=0x7f070265;
    public static final int zs_help_voting_prompt_margin_top=0x7f070266;
    public static final int zs_help_voting_prompt_text_size=0x7f070267;
    public static final int zs_progress_bar_normal=0x7f070268;
    public static final int zs_progress_bar_small=0x7f070269;
    public static final int zs_request_agent_message_bottom_padding=0x7f07026a;
    public static final int zs_request_attachment_content_margin=0x7f07026b;
    public static final int zs_request_attachment_corner_radius=0x7f07026c;
    public static final int zs_request_attachment_elevation=0x7f07026d;
    public static final int zs_request_attachment_generic_height=0x7f07026e;
    public static final int zs_request_attachment_generic_icon_size=0x7f07026f;
    public static final int zs_request_attachment_generic_padding=0x7f070270;
    public static final int zs_request_attachment_generic_padding_bottom=0x7f070271;
    public static final int zs_request_attachment_generic_width=0x7f070272;
    /**
     * These zs_request_attachment_indicator_ IDs (0x7f070273 to 0x7f070277) share their suffixes
     * with the zui_attachment_indicator_ fields at 0x7f070295 to 0x7f070299. Matching suffixes do
     * not mean matching values.
     */
    public static final int zs_request_attachment_indicator_bottom_border_height=0x7f070273;
    public static final int zs_request_attachment_indicator_bottom_border_width=0x7f070274;
    public static final int zs_request_attachment_indicator_counter_border_thickness=0x7f070275;
    public static final int zs_request_attachment_indicator_counter_width_double_digit=0x7f070276;
    public static final int zs_request_attachment_indicator_counter_width_single_digit=0x7f070277;
    public static final int zs_request_conversations_disabled_message_field_min_height=0x7f070278;
    public static final int zs_request_list_avatar_radius=0x7f070279;
    public static final int zs_request_message_composer_button_height=0x7f07027a;
    public static final int zs_request_message_composer_button_icon_size=0x7f07027b;
    public static final int zs_request_message_composer_button_margin_side=0x7f07027c;
    public static final int zs_request_message_composer_button_width=0x7f07027d;
    public static final int zs_request_message_composer_collapsed_height=0x7f07027e;
    public static final int zs_request_message_composer_collapsed_side_margin=0x7f07027f;
    public static final int zs_request_message_composer_collapsed_top_padding=0x7f070280;
    public static final int zs_request_message_composer_expanded_bottom_padding=0x7f070281;
    public static final int zs_request_message_composer_expanded_min_height=0x7f070282;
    public static final int zs_request_message_composer_expanded_side_margin=0x7f070283;
    public static final int zs_request_message_composer_expanded_top_padding=0x7f070284;
    public static final int zs_request_message_composer_send_button_padding=0x7f070285;
    public static final int zs_request_message_group_margin_vertical=0x7f070286;
    public static final int zs_request_message_inset_agent_attachment_bottom=0x7f070287;
    public static final int zs_request_message_inset_agent_bottom=0x7f070288;
    public static final int zs_request_message_inset_agent_top=0x7f070289;
    public static final int zs_request_message_inset_user_bottom=0x7f07028a;
    public static final int zs_request_message_margin_side=0x7f07028b;
    public static final int zs_request_message_margin_vertical=0x7f07028c;
    public static final int zs_request_recycler_padding_bottom=0x7f07028d;
    public static final int zs_request_toolbar_avatar_radius=0x7f07028e;
    public static final int zs_request_toolbar_avatar_stroke_width=0x7f07028f;
    public static final int zs_request_toolbar_progress_bar_height=0x7f070290;
    public static final int zs_request_toolbar_shadow_space=0x7f070291;
    public static final int zs_request_user_message_bottom_padding=0x7f070292;
    public static final int zs_see_all_section_text=0x7f070293;
    /**
     * The zui_ fields close the table, 0x7f070294 to 0x7f0702d6, sixty-seven entries.
     * zui_toolbar_shadow_height holds the largest ID in the class.
     */
    public static final int zui_attachment_generic_icon_size=0x7f070294;
    public static final int zui_attachment_indicator_bottom_border_height=0x7f070295;
    public static final int zui_attachment_indicator_bottom_border_width=0x7f070296;
    public static final int zui_attachment_indicator_counter_border_thickness=0x7f070297;
    public static final int zui_attachment_indicator_counter_width_double_digit=0x7f070298;
    public static final int zui_attachment_indicator_counter_width_single_digit=0x7f070299;
    public static final int zui_avatar_spacing=0x7f07029a;
    public static final int zui_avatar_view_outline=0x7f07029b;
    public static final int zui_avatar_view_size=0x7f07029c;
    public static final int zui_cell_article_line_spacing_extra=0x7f07029d;
    public static final int zui_cell_border_radius=0x7f07029e;
    public static final int zui_cell_bubble_corner_radius=0x7f07029f;
    public static final int zui_cell_bubble_elevation=0x7f0702a0;
    public static final int zui_cell_bubble_margin_side_large=0x7f0702a1;
    public static final int zui_cell_bubble_margin_side_small=0x7f0702a2;
    public static final int zui_cell_file_border_width=0x7f0702a3;
    public static final int zui_cell_file_name_max_width=0x7f0702a4;
    public static final int zui_cell_label_field_size=0x7f0702a5;
    public static final int zui_cell_message_status_icon_size=0x7f0702a6;
    public static final int zui_cell_response_option_min_width=0x7f0702a7;
    public static final int zui_cell_response_option_stacked_divider_size=0x7f0702a8;
    public static final int zui_cell_response_option_stroke_width=0x7f0702a9;
    public static final int zui_cell_response_options_height=0x7f0702aa;
    public static final int zui_cell_response_options_horizontal_spacing=0x7f0702ab;
    public static final int zui_cell_supplementary_label_corner_radius=0x7f0702ac;
    public static final int zui_cell_supplementary_label_height=0x7f0702ad;
    public static final int zui_cell_supplementary_label_spacing=0x7f0702ae;
    public static final int zui_cell_text_field_letter_spacing=0x7f0702af;
    public static final int zui_cell_text_field_padding_horizontal=0x7f0702b0;
    public static final int zui_cell_text_field_padding_vertical=0x7f0702b1;
    public static final int zui_cell_transfer_option_margin=0x7f0702b2;
    public static final int zui_cell_typing_indicator_dot_size=0x7f0702b3;
    public static final int zui_cell_typing_indicator_height=0x7f0702b4;
    public static final int zui_cell_typing_indicator_width=0x7f0702b5;
    public static final int zui_cell_vertical_spacing_default=0x7f0702b6;
    public static final int zui_cell_vertical_spacing_group=0x7f0702b7;
    public static final int zui_image_cell_height=0x7f0702b8;
    public static final int zui_image_cell_width=0x7f0702b9;
    public static final int zui_input_box_button_height=0x7f0702ba;
    public static final int zui_input_box_button_icon_size=0x7f0702bb;
    public static final int zui_input_box_button_margin_side=0x7f0702bc;
    public static final int zui_input_box_button_width=0x7f0702bd;
    public static final int zui_input_box_collapsed_height=0x7f0702be;
    public static final int zui_input_box_collapsed_side_margin=0x7f0702bf;
    public static final int zui_input_box_collapsed_vertical_padding=0x7f0702c0;
    public static final int zui_input_box_expanded_bottom_padding=0x7f0702c1;
    public static final int zui_input_box_expanded_side_margin=0x7f0702c2;
    public static final int zui_input_box_expanded_top_padding=0x7f0702c3;
    public static final int zui_input_box_send_button_padding=0x7f0702c4;
    public static final int zui_layout_avatar=0x7f0702c5;
    public static final int zui_layout_button_height=0x7f0702c6;
    public static final int zui_layout_divider_size=0x7f0702c7;
    public static final int zui_layout_icon=0x7f0702c8;
    public static final int zui_layout_keylines_screen_edge_margin=0x7f0702c9;
    public static final int zui_layout_margin_medium=0x7f0702ca;
    public static final int zui_layout_touch_target=0x7f0702cb;
    public static final int zui_list_item_header_height=0x7f0702cc;
    public static final int zui_list_item_text_padding=0x7f0702cd;
    public static final int zui_text_size_large=0x7f0702ce;
    public static final int zui_text_size_medium=0x7f0702cf;
    public static final int zui_text_size_small=0x7f0702d0;
    public static final int zui_text_size_xlarge=0x7f0702d1;
    public static final int zui_text_size_xsmall=0x7f0702d2;
    public static final int zui_text_size_xxlarge=0x7f0702d3;
    public static final int zui_toolbar_compat_shadow_space=0x7f0702d4;
    public static final int zui_toolbar_progress_bar_height=0x7f0702d5;
    public static final int zui_toolbar_shadow_height=0x7f0702d6;
    /**
     * No code in the class calls this empty private constructor. Its only effect is to stop the
     * compiler from adding a public default constructor, so no instance can be created from
     * outside.
     */
    private R$dimen() {
    }
}
