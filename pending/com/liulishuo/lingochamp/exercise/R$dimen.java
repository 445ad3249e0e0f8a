/*
 * Holds one int identifier for each named dimension resource, so that code can refer to a size,
 * margin, radius or similar value by a Java name instead of a bare number. The class has no
 * behaviour and no mutable state: each member is a public static final int set from a literal, and
 * callers read a field and hand the number to an Android Resources dimension lookup, which returns
 * the actual value for the current configuration. Since every field is a compile-time constant,
 * the number is copied into each class that reads it when that class is compiled. A class compiled
 * against one set of values keeps those copies until it is recompiled, even if this file changes.
 * The values are opaque handles: compare them for equality or pass them on, but never do
 * arithmetic on them.
 */
package com.liulishuo.lingochamp.exercise;

/**
 * The dollar sign is an ordinary identifier character in Java, so this top-level class must be
 * named exactly R$dimen wherever it is imported or referenced. Because it is final and its one
 * constructor is private, it cannot be subclassed or instantiated, and its fields are reached only
 * statically, as in R$dimen.NormalTextSize.
 */
public final class R$dimen {
  /**
   * The nine fields from BigRoundCorner to SmallerTextSize run from 2131165184 to 2131165192 in
   * steps of one. Their names begin with a capital letter and come before every lowercase-initial
   * name, which matches character-code ordering where uppercase letters sort first. The int is
   * only an identifier. The name says nothing certain about the size a lookup returns, so read the
   * value at runtime rather than assuming one from the name.
   */
  public static final int BigRoundCorner = 2131165184;

  public static final int BigTextSize = 2131165185;

  public static final int BiggerMoreTextSize = 2131165186;

  public static final int BiggerTextSize = 2131165187;

  public static final int HintTextSize = 2131165188;

  public static final int LargestTextSize = 2131165189;

  public static final int LittleBigTextSize = 2131165190;

  /**
   * NormalTextSize, like every field here, is a compile-time constant, so it can serve as a case
   * label in a switch over resource identifiers. Two fields with the same value could not both be
   * used as labels in one switch, because duplicate case labels fail to compile.
   */
  public static final int NormalTextSize = 2131165191;

  public static final int SmallerTextSize = 2131165192;

  /**
   * The abc_ fields run in an unbroken sequence from 2131165193 on this line to 2131165273 for
   * abc_text_size_title_material_toolbar. That is 81 values for 81 fields, each one greater than
   * the last. Keep the prefix as it stands when referring to them, since other code looks these
   * fields up by their exact names.
   */
  public static final int abc_action_bar_content_inset_material = 2131165193;

  public static final int abc_action_bar_content_inset_with_nav = 2131165194;

  public static final int abc_action_bar_default_height_material = 2131165195;

  public static final int abc_action_bar_default_padding_end_material = 2131165196;

  public static final int abc_action_bar_default_padding_start_material = 2131165197;

  public static final int abc_action_bar_elevation_material = 2131165198;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165199;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165200;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165201;

  public static final int abc_action_bar_stacked_max_height = 2131165202;

  public static final int abc_action_bar_stacked_tab_max_width = 2131165203;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165204;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165205;

  public static final int abc_action_button_min_height_material = 2131165206;

  public static final int abc_action_button_min_width_material = 2131165207;

  public static final int abc_action_button_min_width_overflow_material = 2131165208;

  public static final int abc_alert_dialog_button_bar_height = 2131165209;

  public static final int abc_alert_dialog_button_dimen = 2131165210;

  public static final int abc_button_inset_horizontal_material = 2131165211;

  public static final int abc_button_inset_vertical_material = 2131165212;

  public static final int abc_button_padding_horizontal_material = 2131165213;

  public static final int abc_button_padding_vertical_material = 2131165214;

  public static final int abc_cascading_menus_min_smallest_width = 2131165215;

  public static final int abc_config_prefDialogWidth = 2131165216;

  public static final int abc_control_corner_material = 2131165217;

  public static final int abc_control_inset_material = 2131165218;

  public static final int abc_control_padding_material = 2131165219;

  public static final int abc_dialog_corner_radius_material = 2131165220;

  public static final int abc_dialog_fixed_height_major = 2131165221;

  public static final int abc_dialog_fixed_height_minor = 2131165222;

  public static final int abc_dialog_fixed_width_major = 2131165223;

  public static final int abc_dialog_fixed_width_minor = 2131165224;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165225;

  public static final int abc_dialog_list_padding_top_no_title = 2131165226;

  public static final int abc_dialog_min_width_major = 2131165227;

  public static final int abc_dialog_min_width_minor = 2131165228;

  public static final int abc_dialog_padding_material = 2131165229;

  public static final int abc_dialog_padding_top_material = 2131165230;

  public static final int abc_dialog_title_divider_material = 2131165231;

  /**
   * abc_disabled_alpha_material_dark and its light counterpart carry "alpha" in their names, yet
   * they are declared as dimension identifiers like the rest. This class fixes only the
   * identifier, not whether the value it names is a length, a fraction or a plain float, so choose
   * the lookup method according to how the resource itself is defined.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165232;

  public static final int abc_disabled_alpha_material_light = 2131165233;

  public static final int abc_dropdownitem_icon_width = 2131165234;

  public static final int abc_dropdownitem_text_padding_left = 2131165235;

  public static final int abc_dropdownitem_text_padding_right = 2131165236;

  public static final int abc_edit_text_inset_bottom_material = 2131165237;

  public static final int abc_edit_text_inset_horizontal_material = 2131165238;

  public static final int abc_edit_text_inset_top_material = 2131165239;

  public static final int abc_floating_window_z = 2131165240;

  public static final int abc_list_item_height_large_material = 2131165241;

  public static final int abc_list_item_height_material = 2131165242;

  public static final int abc_list_item_height_small_material = 2131165243;

  public static final int abc_list_item_padding_horizontal_material = 2131165244;

  public static final int abc_panel_menu_list_width = 2131165245;

  public static final int abc_progress_bar_height_material = 2131165246;

  public static final int abc_search_view_preferred_height = 2131165247;

  public static final int abc_search_view_preferred_width = 2131165248;

  public static final int abc_seekbar_track_background_height_material = 2131165249;

  public static final int abc_seekbar_track_progress_height_material = 2131165250;

  public static final int abc_select_dialog_padding_start_material = 2131165251;

  /**
   * The three abc_star_ fields hold consecutive values, 2131165252 to 2131165254. The big, medium
   * and small order of their names says nothing about the sizes returned at runtime.
   */
  public static final int abc_star_big = 2131165252;

  public static final int abc_star_medium = 2131165253;

  public static final int abc_star_small = 2131165254;

  public static final int abc_switch_padding = 2131165255;

  public static final int abc_text_size_body_1_material = 2131165256;

  public static final int abc_text_size_body_2_material = 2131165257;

  public static final int abc_text_size_button_material = 2131165258;

  public static final int abc_text_size_caption_material = 2131165259;

  public static final int abc_text_size_display_1_material = 2131165260;

  public static final int abc_text_size_display_2_material = 2131165261;

  public static final int abc_text_size_display_3_material = 2131165262;

  public static final int abc_text_size_display_4_material = 2131165263;

  public static final int abc_text_size_headline_material = 2131165264;

  public static final int abc_text_size_large_material = 2131165265;

  public static final int abc_text_size_medium_material = 2131165266;

  public static final int abc_text_size_menu_header_material = 2131165267;

  public static final int abc_text_size_menu_material = 2131165268;

  public static final int abc_text_size_small_material = 2131165269;

  public static final int abc_text_size_subhead_material = 2131165270;

  public static final int abc_text_size_subtitle_material_toolbar = 2131165271;

  public static final int abc_text_size_title_material = 2131165272;

  public static final int abc_text_size_title_material_toolbar = 2131165273;

  /**
   * action_bar_size and appcompat_dialog_background_inset, with values 2131165274 and 2131165275,
   * continue directly from the abc_ run. Apart from its prefix, nothing in this class sets them
   * apart from their neighbours.
   */
  public static final int action_bar_size = 2131165274;

  public static final int appcompat_dialog_background_inset = 2131165275;

  /**
   * The three avatar_ fields take 2131165276 to 2131165278. Callers that need an avatar dimension
   * should reference these fields by name and never compute one from another.
   */
  public static final int avatar_big_size = 2131165276;

  public static final int avatar_margin = 2131165277;

  public static final int avatar_small_size = 2131165278;

  /**
   * Consecutive fields here do not always differ by one. avatar_small_size is 2131165278 and
   * browser_actions_context_menu_max_width is 2131165293, a step of 15. Code that iterates or
   * predicts identifiers by adding one to a known field would therefore produce numbers no field
   * in this class holds.
   */
  public static final int browser_actions_context_menu_max_width = 2131165293;

  public static final int browser_actions_context_menu_min_padding = 2131165294;

  /**
   * card_corner and card_elevation, 2131165295 and 2131165296, are separate identifiers from the
   * cardview_ fields that follow. The shared word "card" does not make their values
   * interchangeable, so change or read each one through its own field.
   */
  public static final int card_corner = 2131165295;

  public static final int card_elevation = 2131165296;

  public static final int cardview_compat_inset_shadow = 2131165297;

  public static final int cardview_default_elevation = 2131165298;

  public static final int cardview_default_radius = 2131165299;

  /**
   * The cc_ group covers 15 fields, from cc_big_pic_height at 2131165300 to cc_small_pic_width at
   * 2131165314, one apart each. The height and width pairs for the big, middle and small pictures
   * are separate identifiers, so resizing one dimension of a picture leaves its partner untouched.
   */
  public static final int cc_big_pic_height = 2131165300;

  public static final int cc_big_pic_width = 2131165301;

  public static final int cc_coin_present_text_size = 2131165302;

  public static final int cc_coin_streak_text_size = 2131165303;

  public static final int cc_df_text_size = 2131165304;

  public static final int cc_middle_pic_height = 2131165305;

  public static final int cc_middle_pic_width = 2131165306;

  public static final int cc_pic_horizon_margin = 2131165307;

  public static final int cc_pic_vertical_margin = 2131165308;

  public static final int cc_present_arrow_horizontal_margin = 2131165309;

  public static final int cc_present_arrow_vertical_margin = 2131165310;

  public static final int cc_present_btn_horizontal_margin = 2131165311;

  public static final int cc_present_btn_vertical_margin = 2131165312;

  public static final int cc_small_pic_height = 2131165313;

  public static final int cc_small_pic_width = 2131165314;

  /**
   * The com_facebook_ fields begin at 2131165316, a step of two from cc_small_pic_width at
   * 2131165314, and then run one apart to com_facebook_profilepictureview_preset_size_small at
   * 2131165331. Treat the prefix as part of the name only.
   */
  public static final int com_facebook_auth_dialog_corner_radius = 2131165316;

  public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165317;

  public static final int com_facebook_button_corner_radius = 2131165318;

  public static final int com_facebook_button_login_corner_radius = 2131165319;

  public static final int com_facebook_likeboxcountview_border_radius = 2131165320;

  public static final int com_facebook_likeboxcountview_border_width = 2131165321;

  public static final int com_facebook_likeboxcountview_caret_height = 2131165322;

  public static final int com_facebook_likeboxcountview_caret_width = 2131165323;

  public static final int com_facebook_likeboxcountview_text_padding = 2131165324;

  public static final int com_facebook_likeboxcountview_text_size = 2131165325;

  public static final int com_facebook_likeview_edge_padding = 2131165326;

  public static final int com_facebook_likeview_internal_padding = 2131165327;

  public static final int com_facebook_likeview_text_size = 2131165328;

  /**
   * The three preset_size_ fields, large, normal and small, hold 2131165329 to 2131165331 in name
   * order. Their numeric order is not their size order, and a comparison of identifiers must never
   * stand in for a comparison of the dimensions they name.
   */
  public static final int com_facebook_profilepictureview_preset_size_large = 2131165329;

  public static final int com_facebook_profilepictureview_preset_size_normal = 2131165330;

  public static final int com_facebook_profilepictureview_preset_size_small = 2131165331;

  /**
   * The compat_ fields run from 2131165332 to 2131165338. compat_button_inset_horizontal_material
   * and abc_button_inset_horizontal_material differ only in prefix, yet they are distinct
   * identifiers with different numbers, so code has to pick one deliberately.
   */
  public static final int compat_button_inset_horizontal_material = 2131165332;

  public static final int compat_button_inset_vertical_material = 2131165333;

  public static final int compat_button_padding_horizontal_material = 2131165334;

  public static final int compat_button_padding_vertical_material = 2131165335;

  public static final int compat_control_corner_material = 2131165336;

  public static final int compat_notification_large_icon_max_height = 2131165337;

  public static final int compat_notification_large_icon_max_width = 2131165338;

  /**
   * def_height and default_dimension, 2131165339 and 2131165340, sit between the compat_ and
   * design_ groups simply because of alphabetical order. Their generic names do not make either
   * one a fallback that this class applies anywhere.
   */
  public static final int def_height = 2131165339;

  public static final int default_dimension = 2131165340;

  /**
   * The design_ fields start at 2131165341. Inside the bottom navigation entries the sequence
   * skips a value: design_bottom_navigation_item_min_width is 2131165349 and
   * design_bottom_navigation_margin is 2131165351, a step of two. After that the fields resume
   * steps of one up to design_textinput_caption_translate_y at 2131165387.
   */
  public static final int design_appbar_elevation = 2131165341;

  public static final int design_bottom_navigation_active_item_max_width = 2131165342;

  public static final int design_bottom_navigation_active_item_min_width = 2131165343;

  public static final int design_bottom_navigation_active_text_size = 2131165344;

  public static final int design_bottom_navigation_elevation = 2131165345;

  public static final int design_bottom_navigation_height = 2131165346;

  public static final int design_bottom_navigation_icon_size = 2131165347;

  public static final int design_bottom_navigation_item_max_width = 2131165348;

  public static final int design_bottom_navigation_item_min_width = 2131165349;

  public static final int design_bottom_navigation_margin = 2131165351;

  public static final int design_bottom_navigation_shadow_height = 2131165352;

  public static final int design_bottom_navigation_text_size = 2131165353;

  public static final int design_bottom_sheet_elevation = 2131165354;

  public static final int design_bottom_sheet_modal_elevation = 2131165355;

  public static final int design_bottom_sheet_peek_height_min = 2131165356;

  public static final int design_fab_border_width = 2131165357;

  public static final int design_fab_elevation = 2131165358;

  public static final int design_fab_image_size = 2131165359;

  public static final int design_fab_size_mini = 2131165360;

  public static final int design_fab_size_normal = 2131165361;

  public static final int design_fab_translation_z_hovered_focused = 2131165362;

  public static final int design_fab_translation_z_pressed = 2131165363;

  public static final int design_navigation_elevation = 2131165364;

  public static final int design_navigation_icon_padding = 2131165365;

  public static final int design_navigation_icon_size = 2131165366;

  public static final int design_navigation_item_horizontal_padding = 2131165367;

  public static final int design_navigation_item_icon_padding = 2131165368;

  public static final int design_navigation_max_width = 2131165369;

  public static final int design_navigation_padding_bottom = 2131165370;

  public static final int design_navigation_separator_vertical_padding = 2131165371;

  public static final int design_snackbar_action_inline_max_width = 2131165372;

  /**
   * design_snackbar_action_text_color_alpha is another "alpha" name held as a dimension
   * identifier. Read it with a lookup that suits a fractional value rather than one that rounds to
   * whole pixels, because the name alone does not guarantee a length.
   */
  public static final int design_snackbar_action_text_color_alpha = 2131165373;

  public static final int design_snackbar_background_corner_radius = 2131165374;

  public static final int design_snackbar_elevation = 2131165375;

  public static final int design_snackbar_extra_spacing_horizontal = 2131165376;

  public static final int design_snackbar_max_width = 2131165377;

  public static final int design_snackbar_min_width = 2131165378;

  public static final int design_snackbar_padding_horizontal = 2131165379;

  public static final int design_snackbar_padding_vertical = 2131165380;

  /**
   * design_snackbar_padding_vertical_2lines is a separate field from
   * design_snackbar_padding_vertical, with values 2131165381 and 2131165380. A two-line layout
   * that should use the larger padding has to reference this field explicitly.
   */
  public static final int design_snackbar_padding_vertical_2lines = 2131165381;

  public static final int design_snackbar_text_size = 2131165382;

  public static final int design_tab_max_width = 2131165383;

  public static final int design_tab_scrollable_min_width = 2131165384;

  public static final int design_tab_text_size = 2131165385;

  public static final int design_tab_text_size_2line = 2131165386;

  public static final int design_textinput_caption_translate_y = 2131165387;

  /**
   * These two disabled_alpha_ fields, 2131165388 and 2131165389, are distinct from the
   * abc_disabled_alpha_ pair at 2131165232 and 2131165233, even though the names differ only by
   * prefix.
   */
  public static final int disabled_alpha_material_dark = 2131165388;

  public static final int disabled_alpha_material_light = 2131165389;

  /**
   * dp_10, dp_4 and dp_40 are ordered as text, with "10" before "4" before "40", and their values
   * 2131165394 to 2131165396 follow that text order. The digits in each name are part of the
   * identifier only. Nothing here ties dp_10 to a ten-unit size, so a caller wanting a specific
   * size should check the value the lookup returns.
   */
  public static final int dp_10 = 2131165394;

  public static final int dp_4 = 2131165395;

  public static final int dp_40 = 2131165396;

  /**
   * The exo_ group runs from exo_error_message_height at 2131165397 to
   * exo_styled_progress_touch_target_height at 2131165431, 35 fields one apart. As with the other
   * groups, the prefix is kept exactly as it stands.
   */
  public static final int exo_error_message_height = 2131165397;

  public static final int exo_error_message_margin_bottom = 2131165398;

  public static final int exo_error_message_text_padding_horizontal = 2131165399;

  public static final int exo_error_message_text_padding_vertical = 2131165400;

  public static final int exo_error_message_text_size = 2131165401;

  public static final int exo_icon_horizontal_margin = 2131165402;

  public static final int exo_icon_padding = 2131165403;

  public static final int exo_icon_padding_bottom = 2131165404;

  public static final int exo_icon_size = 2131165405;

  public static final int exo_icon_text_size = 2131165406;

  public static final int exo_media_button_height = 2131165407;

  public static final int exo_media_button_width = 2131165408;

  /**
   * exo_setting_width is singular while exo_settings_height is plural. Both are exact names, so a
   * reference to exo_settings_width would not compile.
   */
  public static final int exo_setting_width = 2131165409;

  public static final int exo_settings_height = 2131165410;

  public static final int exo_settings_icon_size = 2131165411;

  public static final int exo_settings_main_text_size = 2131165412;

  public static final int exo_settings_offset = 2131165413;

  public static final int exo_settings_sub_text_size = 2131165414;

  public static final int exo_settings_text_height = 2131165415;

  public static final int exo_small_icon_height = 2131165416;

  public static final int exo_small_icon_horizontal_margin = 2131165417;

  public static final int exo_small_icon_padding_horizontal = 2131165418;

  public static final int exo_small_icon_padding_vertical = 2131165419;

  public static final int exo_small_icon_width = 2131165420;

  public static final int exo_styled_bottom_bar_height = 2131165421;

  public static final int exo_styled_bottom_bar_margin_top = 2131165422;

  public static final int exo_styled_bottom_bar_time_padding = 2131165423;

  public static final int exo_styled_controls_padding = 2131165424;

  public static final int exo_styled_minimal_controls_margin_bottom = 2131165425;

  public static final int exo_styled_progress_bar_height = 2131165426;

  /**
   * The dragged and enabled thumb sizes are two identifiers, 2131165427 and 2131165428. Code that
   * switches a progress thumb between states must look up each one separately, because there is no
   * shared field for both.
   */
  public static final int exo_styled_progress_dragged_thumb_size = 2131165427;

  public static final int exo_styled_progress_enabled_thumb_size = 2131165428;

  public static final int exo_styled_progress_layout_height = 2131165429;

  public static final int exo_styled_progress_margin_bottom = 2131165430;

  public static final int exo_styled_progress_touch_target_height = 2131165431;

  /**
   * The fastscroll_ fields begin at 2131165433, two above exo_styled_progress_touch_target_height
   * at 2131165431. fastscroll_minimum_range is held as a dimension identifier like its thickness
   * and margin neighbours.
   */
  public static final int fastscroll_default_thickness = 2131165433;

  public static final int fastscroll_margin = 2131165434;

  public static final int fastscroll_minimum_range = 2131165435;

  public static final int grid_text_size = 2131165436;

  /**
   * The highlight_, hint_ and hint_pressed_ fields from 2131165437 to 2131165443 all carry "alpha"
   * in their names. The same caution about choosing a fractional lookup applies to each of them.
   */
  public static final int highlight_alpha_material_colored = 2131165437;

  public static final int highlight_alpha_material_dark = 2131165438;

  public static final int highlight_alpha_material_light = 2131165439;

  public static final int hint_alpha_material_dark = 2131165440;

  public static final int hint_alpha_material_light = 2131165441;

  public static final int hint_pressed_alpha_material_dark = 2131165442;

  public static final int hint_pressed_alpha_material_light = 2131165443;

  /**
   * The item_touch_helper_ fields are named for a drag scroll per frame and swipe velocities, but
   * each is stored as a dimension identifier. Any conversion of the looked-up value into a
   * per-frame or per-second quantity happens in the code that reads it, not here.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165444;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165445;

  public static final int item_touch_helper_swipe_escape_velocity = 2131165446;

  public static final int large_title_size = 2131165447;

  /**
   * The lc_ group runs from lc_actionbar_height at 2131165448 to lc_shadow_radius_default at
   * 2131165456. lc_actionbar_height and action_bar_size are separate identifiers, so changing one
   * does not affect layouts that use the other.
   */
  public static final int lc_actionbar_height = 2131165448;

  public static final int lc_course_item_height = 2131165449;

  public static final int lc_page_horizontal_margin = 2131165450;

  /**
   * lc_page_horizontal_margin_with_shadow, 2131165451, is its own field next to
   * lc_page_horizontal_margin at 2131165450. Code that adds a shadow must switch to this field
   * explicitly, because nothing here derives one value from the other.
   */
  public static final int lc_page_horizontal_margin_with_shadow = 2131165451;

  public static final int lc_page_item_height = 2131165452;

  public static final int lc_page_vertical_margin = 2131165453;

  public static final int lc_seekbar_thumb_size = 2131165454;

  public static final int lc_shadow_elevation_default = 2131165455;

  public static final int lc_shadow_radius_default = 2131165456;

  /**
   * match_view_height and match_view_width are 2131165459 and 2131165460, which jumps by three
   * from lc_shadow_radius_default at 2131165456.
   */
  public static final int match_view_height = 2131165459;

  public static final int match_view_width = 2131165460;

  /**
   * mcq_option_height_percent breaks both orders used elsewhere in this class. Its value,
   * 2131165497, falls between max_panel_height at 2131165496 and min_keyboard_height at
   * 2131165498, yet it is declared ahead of the material_ fields at 2131165475 to 2131165477. Any
   * search that assumes declaration order is numeric order, such as a binary search over the
   * fields as listed, would fail here.
   */
  public static final int mcq_option_height_percent = 2131165497;

  /**
   * The material_emphasis_ fields hold 2131165475 to 2131165477. They are numerically smaller than
   * the mcq_option_height_percent field declared just above them.
   */
  public static final int material_emphasis_disabled = 2131165475;

  public static final int material_emphasis_high_type = 2131165476;

  public static final int material_emphasis_medium = 2131165477;

  /**
   * The two material_text_view_test_line_height fields are public constants with no access
   * restriction. The word "test" in their names does not limit where they can be read.
   */
  public static final int material_text_view_test_line_height = 2131165488;

  public static final int material_text_view_test_line_height_override = 2131165489;

  /**
   * max_panel_height is 2131165496, and min_keyboard_height and min_panel_height are 2131165498
   * and 2131165499. Nothing in this class enforces that the minimum panel height stays at or below
   * the maximum; that relation holds only if the resource values keep it.
   */
  public static final int max_panel_height = 2131165496;

  public static final int min_keyboard_height = 2131165498;

  public static final int min_panel_height = 2131165499;

  /**
   * The mtrl_ group starts at 2131165501, two above min_panel_height at 2131165499. The group
   * contains internal steps larger than one, such as mtrl_badge_text_size at 2131165510 followed
   * by mtrl_badge_with_text_radius at 2131165513, a step of three.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131165501;

  public static final int mtrl_alert_dialog_background_inset_end = 2131165502;

  public static final int mtrl_alert_dialog_background_inset_start = 2131165503;

  public static final int mtrl_alert_dialog_background_inset_top = 2131165504;

  public static final int mtrl_alert_dialog_picker_background_inset = 2131165505;

  public static final int mtrl_badge_horizontal_edge_offset = 2131165506;

  public static final int mtrl_badge_long_text_horizontal_padding = 2131165507;

  public static final int mtrl_badge_radius = 2131165508;

  public static final int mtrl_badge_text_horizontal_edge_offset = 2131165509;

  public static final int mtrl_badge_text_size = 2131165510;

  public static final int mtrl_badge_with_text_radius = 2131165513;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165514;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165515;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165516;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165517;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165518;

  public static final int mtrl_bottomappbar_height = 2131165519;

  public static final int mtrl_btn_corner_radius = 2131165520;

  public static final int mtrl_btn_dialog_btn_min_width = 2131165521;

  public static final int mtrl_btn_disabled_elevation = 2131165522;

  public static final int mtrl_btn_disabled_z = 2131165523;

  public static final int mtrl_btn_elevation = 2131165524;

  public static final int mtrl_btn_focused_z = 2131165525;

  public static final int mtrl_btn_hovered_z = 2131165526;

  public static final int mtrl_btn_icon_btn_padding_left = 2131165527;

  public static final int mtrl_btn_icon_padding = 2131165528;

  public static final int mtrl_btn_inset = 2131165529;

  /**
   * mtrl_btn_letter_spacing is stored as a dimension identifier. Letter spacing is commonly a
   * multiple of the text size rather than a length, so the reader should check what kind of value
   * the lookup returns before applying it.
   */
  public static final int mtrl_btn_letter_spacing = 2131165530;

  public static final int mtrl_btn_padding_bottom = 2131165532;

  public static final int mtrl_btn_padding_left = 2131165533;

  public static final int mtrl_btn_padding_right = 2131165534;

  public static final int mtrl_btn_padding_top = 2131165535;

  /**
   * The button z and elevation fields, including mtrl_btn_disabled_z, focused, hovered and
   * pressed, are separate identifiers. A state-dependent elevation must look up the field for each
   * state on its own, since none is computed from a base value here.
   */
  public static final int mtrl_btn_pressed_z = 2131165536;

  public static final int mtrl_btn_stroke_size = 2131165538;

  public static final int mtrl_btn_text_btn_icon_padding = 2131165539;

  public static final int mtrl_btn_text_btn_padding_left = 2131165540;

  public static final int mtrl_btn_text_btn_padding_right = 2131165541;

  public static final int mtrl_btn_text_size = 2131165542;

  public static final int mtrl_btn_z = 2131165543;

  /**
   * The mtrl_calendar_ fields run from 2131165545 to 2131165585 without gaps. Several come in
   * plain and _fullscreen pairs, such as mtrl_calendar_header_height at 2131165560 and
   * mtrl_calendar_header_height_fullscreen at 2131165561, and a fullscreen layout must reference
   * the _fullscreen field by name.
   */
  public static final int mtrl_calendar_action_height = 2131165545;

  public static final int mtrl_calendar_action_padding = 2131165546;

  public static final int mtrl_calendar_bottom_padding = 2131165547;

  public static final int mtrl_calendar_content_padding = 2131165548;

  public static final int mtrl_calendar_day_corner = 2131165549;

  public static final int mtrl_calendar_day_height = 2131165550;

  public static final int mtrl_calendar_day_horizontal_padding = 2131165551;

  public static final int mtrl_calendar_day_today_stroke = 2131165552;

  public static final int mtrl_calendar_day_vertical_padding = 2131165553;

  public static final int mtrl_calendar_day_width = 2131165554;

  public static final int mtrl_calendar_days_of_week_height = 2131165555;

  public static final int mtrl_calendar_dialog_background_inset = 2131165556;

  public static final int mtrl_calendar_header_content_padding = 2131165557;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165558;

  public static final int mtrl_calendar_header_divider_thickness = 2131165559;

  public static final int mtrl_calendar_header_height = 2131165560;

  public static final int mtrl_calendar_header_height_fullscreen = 2131165561;

  public static final int mtrl_calendar_header_selection_line_height = 2131165562;

  public static final int mtrl_calendar_header_text_padding = 2131165563;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165564;

  public static final int mtrl_calendar_header_toggle_margin_top = 2131165565;

  public static final int mtrl_calendar_landscape_header_width = 2131165566;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165567;

  public static final int mtrl_calendar_month_horizontal_padding = 2131165568;

  public static final int mtrl_calendar_month_vertical_padding = 2131165569;

  public static final int mtrl_calendar_navigation_bottom_padding = 2131165570;

  public static final int mtrl_calendar_navigation_height = 2131165571;

  public static final int mtrl_calendar_navigation_top_padding = 2131165572;

  /**
   * mtrl_calendar_pre_l_text_clip_padding is an ordinary constant like its neighbours. Nothing in
   * this class applies it conditionally; any version-dependent use belongs to the code that reads
   * it.
   */
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165573;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165574;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165575;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165576;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165577;

  public static final int mtrl_calendar_text_input_padding_top = 2131165578;

  public static final int mtrl_calendar_title_baseline_to_top = 2131165579;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165580;

  public static final int mtrl_calendar_year_corner = 2131165581;

  public static final int mtrl_calendar_year_height = 2131165582;

  public static final int mtrl_calendar_year_horizontal_padding = 2131165583;

  public static final int mtrl_calendar_year_vertical_padding = 2131165584;

  public static final int mtrl_calendar_year_width = 2131165585;

  public static final int mtrl_card_checked_icon_margin = 2131165586;

  public static final int mtrl_card_checked_icon_size = 2131165587;

  public static final int mtrl_card_corner_radius = 2131165588;

  public static final int mtrl_card_dragged_z = 2131165589;

  public static final int mtrl_card_elevation = 2131165590;

  public static final int mtrl_card_spacing = 2131165591;

  public static final int mtrl_chip_pressed_translation_z = 2131165592;

  public static final int mtrl_chip_text_size = 2131165593;

  public static final int mtrl_edittext_rectangle_top_offset = 2131165594;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165595;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165596;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165597;

  /**
   * The mtrl_extended_fab_ fields from 2131165598 to 2131165614 include separate padding values
   * with and without an icon, such as end_padding and end_padding_icon. Code that toggles the icon
   * must swap between both identifiers.
   */
  public static final int mtrl_extended_fab_bottom_padding = 2131165598;

  public static final int mtrl_extended_fab_corner_radius = 2131165599;

  public static final int mtrl_extended_fab_disabled_elevation = 2131165600;

  public static final int mtrl_extended_fab_disabled_translation_z = 2131165601;

  public static final int mtrl_extended_fab_elevation = 2131165602;

  public static final int mtrl_extended_fab_end_padding = 2131165603;

  public static final int mtrl_extended_fab_end_padding_icon = 2131165604;

  public static final int mtrl_extended_fab_icon_size = 2131165605;

  public static final int mtrl_extended_fab_icon_text_spacing = 2131165606;

  public static final int mtrl_extended_fab_min_height = 2131165607;

  public static final int mtrl_extended_fab_min_width = 2131165608;

  public static final int mtrl_extended_fab_start_padding = 2131165609;

  public static final int mtrl_extended_fab_start_padding_icon = 2131165610;

  public static final int mtrl_extended_fab_top_padding = 2131165611;

  public static final int mtrl_extended_fab_translation_z_base = 2131165612;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165613;

  public static final int mtrl_extended_fab_translation_z_pressed = 2131165614;

  public static final int mtrl_fab_elevation = 2131165615;

  public static final int mtrl_fab_min_touch_target = 2131165616;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131165617;

  public static final int mtrl_fab_translation_z_pressed = 2131165618;

  /**
   * The mtrl_high_ripple_ and mtrl_low_ripple_ alpha fields, 2131165619 to 2131165627, are
   * alpha-named dimension identifiers. mtrl_large_touch_target at 2131165623 is declared between
   * the two ripple sets purely because of alphabetical order.
   */
  public static final int mtrl_high_ripple_default_alpha = 2131165619;

  public static final int mtrl_high_ripple_focused_alpha = 2131165620;

  public static final int mtrl_high_ripple_hovered_alpha = 2131165621;

  public static final int mtrl_high_ripple_pressed_alpha = 2131165622;

  public static final int mtrl_large_touch_target = 2131165623;

  public static final int mtrl_low_ripple_default_alpha = 2131165624;

  public static final int mtrl_low_ripple_focused_alpha = 2131165625;

  public static final int mtrl_low_ripple_hovered_alpha = 2131165626;

  public static final int mtrl_low_ripple_pressed_alpha = 2131165627;

  /**
   * mtrl_min_touch_target_size, 2131165628, is a distinct identifier from
   * mtrl_fab_min_touch_target at 2131165616. A minimum touch size applied to a floating button and
   * one applied elsewhere may therefore come from different values.
   */
  public static final int mtrl_min_touch_target_size = 2131165628;

  public static final int mtrl_navigation_elevation = 2131165631;

  public static final int mtrl_navigation_item_horizontal_padding = 2131165632;

  public static final int mtrl_navigation_item_icon_padding = 2131165633;

  public static final int mtrl_navigation_item_icon_size = 2131165634;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165635;

  public static final int mtrl_navigation_item_shape_vertical_margin = 2131165636;

  /**
   * The three mtrl_shape_corner_size_ fields run from 2131165660 to 2131165662, which jumps by 24
   * from mtrl_navigation_item_shape_vertical_margin at 2131165636. Offsets from a nearby field
   * cannot be used to reach them.
   */
  public static final int mtrl_shape_corner_size_large_component = 2131165660;

  public static final int mtrl_shape_corner_size_medium_component = 2131165661;

  public static final int mtrl_shape_corner_size_small_component = 2131165662;

  public static final int mtrl_slider_halo_radius = 2131165663;

  public static final int mtrl_slider_label_padding = 2131165664;

  public static final int mtrl_slider_label_radius = 2131165665;

  public static final int mtrl_slider_label_square_side = 2131165666;

  public static final int mtrl_slider_thumb_elevation = 2131165667;

  public static final int mtrl_slider_thumb_radius = 2131165668;

  public static final int mtrl_slider_track_height = 2131165669;

  public static final int mtrl_slider_track_side_padding = 2131165670;

  public static final int mtrl_slider_track_top = 2131165671;

  public static final int mtrl_slider_widget_height = 2131165672;

  public static final int mtrl_snackbar_action_text_color_alpha = 2131165673;

  public static final int mtrl_snackbar_background_corner_radius = 2131165674;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165675;

  public static final int mtrl_snackbar_margin = 2131165676;

  public static final int mtrl_switch_thumb_elevation = 2131165679;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131165680;

  public static final int mtrl_textinput_box_corner_radius_small = 2131165681;

  public static final int mtrl_textinput_box_label_cutout_padding = 2131165682;

  public static final int mtrl_textinput_box_stroke_width_default = 2131165683;

  public static final int mtrl_textinput_box_stroke_width_focused = 2131165684;

  public static final int mtrl_textinput_counter_margin_start = 2131165685;

  public static final int mtrl_textinput_end_icon_margin_start = 2131165686;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165687;

  public static final int mtrl_textinput_start_icon_margin_end = 2131165688;

  /**
   * The mtrl_tooltip_ fields use camel-case suffixes such as arrowSize and minHeight, unlike the
   * underscored tooltip_ fields that follow. References must match that casing exactly, because
   * Java names are case-sensitive.
   */
  public static final int mtrl_toolbar_default_height = 2131165689;

  public static final int mtrl_tooltip_arrowSize = 2131165690;

  public static final int mtrl_tooltip_cornerSize = 2131165691;

  public static final int mtrl_tooltip_minHeight = 2131165692;

  public static final int mtrl_tooltip_minWidth = 2131165693;

  public static final int mtrl_tooltip_padding = 2131165694;

  public static final int mtrl_transition_shared_axis_slide_distance = 2131165695;

  /**
   * The notification_ fields run from 2131165696 to 2131165710, one apart.
   * notification_large_icon_height and notification_large_icon_width are separate from the
   * compat_notification_large_icon_max_ pair at 2131165337 and 2131165338, which hold maximums
   * under a different prefix.
   */
  public static final int notification_action_icon_size = 2131165696;

  public static final int notification_action_text_size = 2131165697;

  public static final int notification_big_circle_margin = 2131165698;

  public static final int notification_content_margin_start = 2131165699;

  public static final int notification_large_icon_height = 2131165700;

  public static final int notification_large_icon_width = 2131165701;

  public static final int notification_main_column_padding_top = 2131165702;

  public static final int notification_media_narrow_margin = 2131165703;

  public static final int notification_right_icon_size = 2131165704;

  public static final int notification_right_side_padding_top = 2131165705;

  public static final int notification_small_icon_background_padding = 2131165706;

  public static final int notification_small_icon_size_as_large = 2131165707;

  public static final int notification_subtext_size = 2131165708;

  public static final int notification_top_pad = 2131165709;

  public static final int notification_top_pad_large_text = 2131165710;

  /**
   * number_text_size at 2131165711 is followed by present_dialogue_item_corner at 2131165714, a
   * step of three. The entries from there to sp_14 then continue one apart through 2131165726.
   */
  public static final int number_text_size = 2131165711;

  public static final int present_dialogue_item_corner = 2131165714;

  public static final int present_video_margin = 2131165715;

  public static final int read_text_margin_horizon = 2131165716;

  public static final int record_activity_picture_original_radius = 2131165717;

  public static final int record_activity_picture_with_text_radius = 2131165718;

  public static final int right_wrong_round_size = 2131165719;

  public static final int rp_result_bg_radius = 2131165720;

  public static final int slide_btn_margin_bottom = 2131165721;

  public static final int slide_btn_margin_horizontal = 2131165722;

  public static final int slide_tip_margin_horizontal = 2131165723;

  public static final int slide_tip_margin_top = 2131165724;

  public static final int slide_tip_padding_vertical = 2131165725;

  /**
   * sp_14 is a name only, like the dp_ fields. Nothing in this class makes its looked-up value
   * fourteen of any unit, so a caller must read the value rather than assume it from the name.
   */
  public static final int sp_14 = 2131165726;

  /**
   * test_mtrl_calendar_day_cornerSize, 2131165734, is as public and as usable as any other field,
   * despite its test_ prefix.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131165734;

  /**
   * The tooltip_ fields run from tooltip_corner_radius at 2131165746 to tooltip_y_offset_touch at
   * 2131165753, the largest value in this class. That value stays below Integer.MAX_VALUE,
   * 2147483647, so it needs no cast or widening wherever an int is expected.
   */
  public static final int tooltip_corner_radius = 2131165746;

  public static final int tooltip_horizontal_padding = 2131165747;

  public static final int tooltip_margin = 2131165748;

  /**
   * tooltip_precise_anchor_extra_offset and tooltip_precise_anchor_threshold are adjacent
   * identifiers, 2131165749 and 2131165750. Code that compares a position against the threshold
   * and then applies the offset has to look up each one separately.
   */
  public static final int tooltip_precise_anchor_extra_offset = 2131165749;

  public static final int tooltip_precise_anchor_threshold = 2131165750;

  public static final int tooltip_vertical_padding = 2131165751;

  public static final int tooltip_y_offset_non_touch = 2131165752;

  public static final int tooltip_y_offset_touch = 2131165753;

  /**
   * Declaring the constructor private stops other classes from creating instances, which is the
   * only way to do so when no static factory exists. A class with no constructor would otherwise
   * get a public default one. All access therefore goes through the static fields.
   */
  private R$dimen() {}
}
