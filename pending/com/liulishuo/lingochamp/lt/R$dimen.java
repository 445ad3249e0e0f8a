/*
 * Holds the integer identifiers of dimension resources as public static final constants, one per
 * name, which other code hands to Android's Resources or to layout helpers to get a size at run
 * time. Each field carries @DimenRes, so lint can flag a colour, string or other kind of ID passed
 * where a dimension ID is expected. The class has no methods and no state beyond these constants,
 * and its private constructor stops anyone from creating an instance. Because the fields are
 * static final ints with constant initialisers, javac copies their values into each class that
 * reads them, so a changed value only reaches callers that are compiled again.
 */
package com.liulishuo.lingochamp.lt;

import androidx.annotation.DimenRes;

/**
 * Declared final so no subclass can add constants or hide these ones under the same names; all
 * access is static, through the class name.
 */
public final class R$dimen {
  /**
   * The int is an identifier, not a length, and is never a pixel count itself.
   * Resources.getDimension turns it into a float in pixels for the current density and
   * configuration. getDimensionPixelOffset truncates that float and getDimensionPixelSize rounds
   * it, keeping any non-zero size at least one pixel. For a size that resolves to 10.6 px they
   * return 10 and 11; for 0.3 px they return 0 and 1.
   */
  @DimenRes
  public static final int BigRoundCorner = 2131165184;

  @DimenRes
  public static final int BigTextSize = 2131165185;

  @DimenRes
  public static final int BiggerMoreTextSize = 2131165186;

  @DimenRes
  public static final int BiggerTextSize = 2131165187;

  @DimenRes
  public static final int HintTextSize = 2131165188;

  /**
   * The values grow strictly down the file, from BigRoundCorner at the top to
   * tooltip_y_offset_touch at the bottom, so no two fields share a value. A switch over a resource
   * ID can therefore use these constants as distinct case labels, which only compiles because they
   * are compile-time constants.
   */
  @DimenRes
  public static final int LargestTextSize = 2131165189;

  @DimenRes
  public static final int LittleBigTextSize = 2131165190;

  /**
   * For text-size IDs like this one, getDimension already returns pixels with the font scale
   * applied. TextView.setTextSize(float) treats its argument as sp and scales it again, so the
   * pixel value should go through setTextSize(TypedValue.COMPLEX_UNIT_PX, size). For example, 14sp
   * at density 2 and font scale 1 resolves to 28 px, and setTextSize(28f) would then draw it at 56
   * px.
   */
  @DimenRes
  public static final int NormalTextSize = 2131165191;

  @DimenRes
  public static final int SmallerTextSize = 2131165192;

  /**
   * Fields from here on use lowercase names with underscores, while the ones above use capitalised
   * words. Both kinds are looked up the same way, and only the name ties a field to the resource
   * it identifies.
   */
  @DimenRes
  public static final int abc_action_bar_content_inset_material = 2131165193;

  @DimenRes
  public static final int abc_action_bar_content_inset_with_nav = 2131165194;

  @DimenRes
  public static final int abc_action_bar_default_height_material = 2131165195;

  @DimenRes
  public static final int abc_action_bar_default_padding_end_material = 2131165196;

  @DimenRes
  public static final int abc_action_bar_default_padding_start_material = 2131165197;

  @DimenRes
  public static final int abc_action_bar_elevation_material = 2131165198;

  @DimenRes
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165199;

  @DimenRes
  public static final int abc_action_bar_overflow_padding_end_material = 2131165200;

  @DimenRes
  public static final int abc_action_bar_overflow_padding_start_material = 2131165201;

  @DimenRes
  public static final int abc_action_bar_stacked_max_height = 2131165202;

  @DimenRes
  public static final int abc_action_bar_stacked_tab_max_width = 2131165203;

  @DimenRes
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165204;

  @DimenRes
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165205;

  @DimenRes
  public static final int abc_action_button_min_height_material = 2131165206;

  @DimenRes
  public static final int abc_action_button_min_width_material = 2131165207;

  @DimenRes
  public static final int abc_action_button_min_width_overflow_material = 2131165208;

  @DimenRes
  public static final int abc_alert_dialog_button_bar_height = 2131165209;

  @DimenRes
  public static final int abc_alert_dialog_button_dimen = 2131165210;

  @DimenRes
  public static final int abc_button_inset_horizontal_material = 2131165211;

  @DimenRes
  public static final int abc_button_inset_vertical_material = 2131165212;

  @DimenRes
  public static final int abc_button_padding_horizontal_material = 2131165213;

  @DimenRes
  public static final int abc_button_padding_vertical_material = 2131165214;

  @DimenRes
  public static final int abc_cascading_menus_min_smallest_width = 2131165215;

  @DimenRes
  public static final int abc_config_prefDialogWidth = 2131165216;

  @DimenRes
  public static final int abc_control_corner_material = 2131165217;

  @DimenRes
  public static final int abc_control_inset_material = 2131165218;

  @DimenRes
  public static final int abc_control_padding_material = 2131165219;

  @DimenRes
  public static final int abc_dialog_corner_radius_material = 2131165220;

  @DimenRes
  public static final int abc_dialog_fixed_height_major = 2131165221;

  @DimenRes
  public static final int abc_dialog_fixed_height_minor = 2131165222;

  @DimenRes
  public static final int abc_dialog_fixed_width_major = 2131165223;

  @DimenRes
  public static final int abc_dialog_fixed_width_minor = 2131165224;

  @DimenRes
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165225;

  @DimenRes
  public static final int abc_dialog_list_padding_top_no_title = 2131165226;

  @DimenRes
  public static final int abc_dialog_min_width_major = 2131165227;

  @DimenRes
  public static final int abc_dialog_min_width_minor = 2131165228;

  @DimenRes
  public static final int abc_dialog_padding_material = 2131165229;

  @DimenRes
  public static final int abc_dialog_padding_top_material = 2131165230;

  @DimenRes
  public static final int abc_dialog_title_divider_material = 2131165231;

  @DimenRes
  public static final int abc_disabled_alpha_material_dark = 2131165232;

  @DimenRes
  public static final int abc_disabled_alpha_material_light = 2131165233;

  @DimenRes
  public static final int abc_dropdownitem_icon_width = 2131165234;

  @DimenRes
  public static final int abc_dropdownitem_text_padding_left = 2131165235;

  @DimenRes
  public static final int abc_dropdownitem_text_padding_right = 2131165236;

  @DimenRes
  public static final int abc_edit_text_inset_bottom_material = 2131165237;

  @DimenRes
  public static final int abc_edit_text_inset_horizontal_material = 2131165238;

  @DimenRes
  public static final int abc_edit_text_inset_top_material = 2131165239;

  @DimenRes
  public static final int abc_floating_window_z = 2131165240;

  /**
   * The three list-item heights are separate IDs. Nothing in this class makes the large one bigger
   * than the plain one, or the plain one bigger than the small one, so any code that relies on
   * that order depends on the resolved sizes, not on these numbers.
   */
  @DimenRes
  public static final int abc_list_item_height_large_material = 2131165241;

  @DimenRes
  public static final int abc_list_item_height_material = 2131165242;

  @DimenRes
  public static final int abc_list_item_height_small_material = 2131165243;

  @DimenRes
  public static final int abc_list_item_padding_horizontal_material = 2131165244;

  @DimenRes
  public static final int abc_panel_menu_list_width = 2131165245;

  @DimenRes
  public static final int abc_progress_bar_height_material = 2131165246;

  @DimenRes
  public static final int abc_search_view_preferred_height = 2131165247;

  @DimenRes
  public static final int abc_search_view_preferred_width = 2131165248;

  @DimenRes
  public static final int abc_seekbar_track_background_height_material = 2131165249;

  @DimenRes
  public static final int abc_seekbar_track_progress_height_material = 2131165250;

  @DimenRes
  public static final int abc_select_dialog_padding_start_material = 2131165251;

  @DimenRes
  public static final int abc_star_big = 2131165252;

  @DimenRes
  public static final int abc_star_medium = 2131165253;

  @DimenRes
  public static final int abc_star_small = 2131165254;

  @DimenRes
  public static final int abc_switch_padding = 2131165255;

  /**
   * Numbered text-size names such as body_1 and body_2 are only labels. Nothing here links the
   * number in the name to the size, and the int values grow only because of where the fields sit
   * in the list.
   */
  @DimenRes
  public static final int abc_text_size_body_1_material = 2131165256;

  @DimenRes
  public static final int abc_text_size_body_2_material = 2131165257;

  @DimenRes
  public static final int abc_text_size_button_material = 2131165258;

  @DimenRes
  public static final int abc_text_size_caption_material = 2131165259;

  @DimenRes
  public static final int abc_text_size_display_1_material = 2131165260;

  @DimenRes
  public static final int abc_text_size_display_2_material = 2131165261;

  @DimenRes
  public static final int abc_text_size_display_3_material = 2131165262;

  @DimenRes
  public static final int abc_text_size_display_4_material = 2131165263;

  @DimenRes
  public static final int abc_text_size_headline_material = 2131165264;

  @DimenRes
  public static final int abc_text_size_large_material = 2131165265;

  @DimenRes
  public static final int abc_text_size_medium_material = 2131165266;

  @DimenRes
  public static final int abc_text_size_menu_header_material = 2131165267;

  @DimenRes
  public static final int abc_text_size_menu_material = 2131165268;

  @DimenRes
  public static final int abc_text_size_small_material = 2131165269;

  @DimenRes
  public static final int abc_text_size_subhead_material = 2131165270;

  @DimenRes
  public static final int abc_text_size_subtitle_material_toolbar = 2131165271;

  @DimenRes
  public static final int abc_text_size_title_material = 2131165272;

  @DimenRes
  public static final int abc_text_size_title_material_toolbar = 2131165273;

  @DimenRes
  public static final int action_bar_size = 2131165274;

  @DimenRes
  public static final int appcompat_dialog_background_inset = 2131165275;

  /**
   * The avatar big and small sizes are separate IDs. The code that reads them picks which one
   * applies, and the annotation cannot catch a swap between them because both are plain dimension
   * IDs.
   */
  @DimenRes
  public static final int avatar_big_size = 2131165276;

  @DimenRes
  public static final int avatar_margin = 2131165277;

  @DimenRes
  public static final int avatar_small_size = 2131165278;

  @DimenRes
  public static final int browser_actions_context_menu_max_width = 2131165293;

  @DimenRes
  public static final int browser_actions_context_menu_min_padding = 2131165294;

  @DimenRes
  public static final int card_corner = 2131165295;

  @DimenRes
  public static final int card_elevation = 2131165296;

  @DimenRes
  public static final int cardview_compat_inset_shadow = 2131165297;

  @DimenRes
  public static final int cardview_default_elevation = 2131165298;

  @DimenRes
  public static final int cardview_default_radius = 2131165299;

  /**
   * The height and width of each cc picture size are separate IDs with the same type and
   * annotation. Passing a height ID where a width belongs compiles and passes lint, so the mistake
   * only shows up in the rendered layout.
   */
  @DimenRes
  public static final int cc_big_pic_height = 2131165300;

  @DimenRes
  public static final int cc_big_pic_width = 2131165301;

  @DimenRes
  public static final int cc_coin_present_text_size = 2131165302;

  @DimenRes
  public static final int cc_coin_streak_text_size = 2131165303;

  @DimenRes
  public static final int cc_df_text_size = 2131165304;

  @DimenRes
  public static final int cc_middle_pic_height = 2131165305;

  @DimenRes
  public static final int cc_middle_pic_width = 2131165306;

  /**
   * The horizontal and vertical margin IDs are independent. A caller that wants equal margins on
   * all sides must still read both or choose one on purpose.
   */
  @DimenRes
  public static final int cc_pic_horizon_margin = 2131165307;

  @DimenRes
  public static final int cc_pic_vertical_margin = 2131165308;

  @DimenRes
  public static final int cc_present_arrow_horizontal_margin = 2131165309;

  @DimenRes
  public static final int cc_present_arrow_vertical_margin = 2131165310;

  @DimenRes
  public static final int cc_present_btn_horizontal_margin = 2131165311;

  @DimenRes
  public static final int cc_present_btn_vertical_margin = 2131165312;

  @DimenRes
  public static final int cc_small_pic_height = 2131165313;

  @DimenRes
  public static final int cc_small_pic_width = 2131165314;

  @DimenRes
  public static final int com_facebook_auth_dialog_corner_radius = 2131165316;

  @DimenRes
  public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165317;

  @DimenRes
  public static final int com_facebook_button_corner_radius = 2131165318;

  @DimenRes
  public static final int com_facebook_button_login_corner_radius = 2131165319;

  @DimenRes
  public static final int com_facebook_likeboxcountview_border_radius = 2131165320;

  @DimenRes
  public static final int com_facebook_likeboxcountview_border_width = 2131165321;

  @DimenRes
  public static final int com_facebook_likeboxcountview_caret_height = 2131165322;

  @DimenRes
  public static final int com_facebook_likeboxcountview_caret_width = 2131165323;

  @DimenRes
  public static final int com_facebook_likeboxcountview_text_padding = 2131165324;

  @DimenRes
  public static final int com_facebook_likeboxcountview_text_size = 2131165325;

  @DimenRes
  public static final int com_facebook_likeview_edge_padding = 2131165326;

  @DimenRes
  public static final int com_facebook_likeview_internal_padding = 2131165327;

  @DimenRes
  public static final int com_facebook_likeview_text_size = 2131165328;

  @DimenRes
  public static final int com_facebook_profilepictureview_preset_size_large = 2131165329;

  @DimenRes
  public static final int com_facebook_profilepictureview_preset_size_normal = 2131165330;

  @DimenRes
  public static final int com_facebook_profilepictureview_preset_size_small = 2131165331;

  /**
   * These compat button and control IDs sit next to the abc_ button IDs above with similar
   * suffixes. They remain separate resources, and changing how one of them is read does not affect
   * the other.
   */
  @DimenRes
  public static final int compat_button_inset_horizontal_material = 2131165332;

  @DimenRes
  public static final int compat_button_inset_vertical_material = 2131165333;

  @DimenRes
  public static final int compat_button_padding_horizontal_material = 2131165334;

  @DimenRes
  public static final int compat_button_padding_vertical_material = 2131165335;

  @DimenRes
  public static final int compat_control_corner_material = 2131165336;

  @DimenRes
  public static final int compat_notification_large_icon_max_height = 2131165337;

  @DimenRes
  public static final int compat_notification_large_icon_max_width = 2131165338;

  /**
   * def_height and default_dimension are ordinary dimension IDs, like all the others. Their names
   * do not make them fallbacks; a caller that wants one as a default must pass it on explicitly.
   */
  @DimenRes
  public static final int def_height = 2131165339;

  @DimenRes
  public static final int default_dimension = 2131165340;

  @DimenRes
  public static final int design_appbar_elevation = 2131165341;

  @DimenRes
  public static final int design_bottom_navigation_active_item_max_width = 2131165342;

  @DimenRes
  public static final int design_bottom_navigation_active_item_min_width = 2131165343;

  @DimenRes
  public static final int design_bottom_navigation_active_text_size = 2131165344;

  @DimenRes
  public static final int design_bottom_navigation_elevation = 2131165345;

  @DimenRes
  public static final int design_bottom_navigation_height = 2131165346;

  @DimenRes
  public static final int design_bottom_navigation_icon_size = 2131165347;

  @DimenRes
  public static final int design_bottom_navigation_item_max_width = 2131165348;

  @DimenRes
  public static final int design_bottom_navigation_item_min_width = 2131165349;

  /**
   * Bottom-navigation margin, shadow and text-size IDs each resolve on their own. Margins and
   * shadows are usually read in whole pixels with getDimensionPixelSize or
   * getDimensionPixelOffset, and text sizes as a float with getDimension, as in the text-size note
   * above.
   */
  @DimenRes
  public static final int design_bottom_navigation_margin = 2131165351;

  @DimenRes
  public static final int design_bottom_navigation_shadow_height = 2131165352;

  @DimenRes
  public static final int design_bottom_navigation_text_size = 2131165353;

  @DimenRes
  public static final int design_bottom_sheet_elevation = 2131165354;

  @DimenRes
  public static final int design_bottom_sheet_modal_elevation = 2131165355;

  @DimenRes
  public static final int design_bottom_sheet_peek_height_min = 2131165356;

  @DimenRes
  public static final int design_fab_border_width = 2131165357;

  @DimenRes
  public static final int design_fab_elevation = 2131165358;

  @DimenRes
  public static final int design_fab_image_size = 2131165359;

  @DimenRes
  public static final int design_fab_size_mini = 2131165360;

  @DimenRes
  public static final int design_fab_size_normal = 2131165361;

  @DimenRes
  public static final int design_fab_translation_z_hovered_focused = 2131165362;

  @DimenRes
  public static final int design_fab_translation_z_pressed = 2131165363;

  @DimenRes
  public static final int design_navigation_elevation = 2131165364;

  @DimenRes
  public static final int design_navigation_icon_padding = 2131165365;

  @DimenRes
  public static final int design_navigation_icon_size = 2131165366;

  @DimenRes
  public static final int design_navigation_item_horizontal_padding = 2131165367;

  @DimenRes
  public static final int design_navigation_item_icon_padding = 2131165368;

  @DimenRes
  public static final int design_navigation_max_width = 2131165369;

  @DimenRes
  public static final int design_navigation_padding_bottom = 2131165370;

  @DimenRes
  public static final int design_navigation_separator_vertical_padding = 2131165371;

  @DimenRes
  public static final int design_snackbar_action_inline_max_width = 2131165372;

  /**
   * The name speaks of an alpha, but the field is still typed as a dimension ID, and the
   * annotation only checks that kind. What unit the stored value uses is not fixed by this class,
   * so read it with the call that matches the resource definition.
   */
  @DimenRes
  public static final int design_snackbar_action_text_color_alpha = 2131165373;

  @DimenRes
  public static final int design_snackbar_background_corner_radius = 2131165374;

  @DimenRes
  public static final int design_snackbar_elevation = 2131165375;

  @DimenRes
  public static final int design_snackbar_extra_spacing_horizontal = 2131165376;

  @DimenRes
  public static final int design_snackbar_max_width = 2131165377;

  @DimenRes
  public static final int design_snackbar_min_width = 2131165378;

  @DimenRes
  public static final int design_snackbar_padding_horizontal = 2131165379;

  @DimenRes
  public static final int design_snackbar_padding_vertical = 2131165380;

  @DimenRes
  public static final int design_snackbar_padding_vertical_2lines = 2131165381;

  @DimenRes
  public static final int design_snackbar_text_size = 2131165382;

  @DimenRes
  public static final int design_tab_max_width = 2131165383;

  @DimenRes
  public static final int design_tab_scrollable_min_width = 2131165384;

  @DimenRes
  public static final int design_tab_text_size = 2131165385;

  @DimenRes
  public static final int design_tab_text_size_2line = 2131165386;

  @DimenRes
  public static final int design_textinput_caption_translate_y = 2131165387;

  /**
   * Like the alpha-named IDs above, this and the hint and highlight alpha IDs below are dimension
   * IDs. Their dark and light variants are two distinct IDs, not one ID that changes with the
   * theme.
   */
  @DimenRes
  public static final int disabled_alpha_material_dark = 2131165388;

  @DimenRes
  public static final int disabled_alpha_material_light = 2131165389;

  /**
   * The number in dp_10, dp_4, dp_40 and sp_14 is part of the name only. The size comes from the
   * resource lookup at run time, so a field can be renamed or its resource changed without the
   * other keeping pace.
   */
  @DimenRes
  public static final int dp_10 = 2131165394;

  @DimenRes
  public static final int dp_4 = 2131165395;

  @DimenRes
  public static final int dp_40 = 2131165396;

  /**
   * The exo error-message IDs (height, bottom margin, padding and text size) are read one by one.
   * The text-size entry follows the pixel and sp rules given for the text sizes above.
   */
  @DimenRes
  public static final int exo_error_message_height = 2131165397;

  @DimenRes
  public static final int exo_error_message_margin_bottom = 2131165398;

  @DimenRes
  public static final int exo_error_message_text_padding_horizontal = 2131165399;

  @DimenRes
  public static final int exo_error_message_text_padding_vertical = 2131165400;

  @DimenRes
  public static final int exo_error_message_text_size = 2131165401;

  @DimenRes
  public static final int exo_icon_horizontal_margin = 2131165402;

  @DimenRes
  public static final int exo_icon_padding = 2131165403;

  @DimenRes
  public static final int exo_icon_padding_bottom = 2131165404;

  @DimenRes
  public static final int exo_icon_size = 2131165405;

  @DimenRes
  public static final int exo_icon_text_size = 2131165406;

  @DimenRes
  public static final int exo_media_button_height = 2131165407;

  @DimenRes
  public static final int exo_media_button_width = 2131165408;

  @DimenRes
  public static final int exo_setting_width = 2131165409;

  @DimenRes
  public static final int exo_settings_height = 2131165410;

  @DimenRes
  public static final int exo_settings_icon_size = 2131165411;

  @DimenRes
  public static final int exo_settings_main_text_size = 2131165412;

  @DimenRes
  public static final int exo_settings_offset = 2131165413;

  @DimenRes
  public static final int exo_settings_sub_text_size = 2131165414;

  @DimenRes
  public static final int exo_settings_text_height = 2131165415;

  @DimenRes
  public static final int exo_small_icon_height = 2131165416;

  @DimenRes
  public static final int exo_small_icon_horizontal_margin = 2131165417;

  @DimenRes
  public static final int exo_small_icon_padding_horizontal = 2131165418;

  @DimenRes
  public static final int exo_small_icon_padding_vertical = 2131165419;

  @DimenRes
  public static final int exo_small_icon_width = 2131165420;

  @DimenRes
  public static final int exo_styled_bottom_bar_height = 2131165421;

  @DimenRes
  public static final int exo_styled_bottom_bar_margin_top = 2131165422;

  @DimenRes
  public static final int exo_styled_bottom_bar_time_padding = 2131165423;

  @DimenRes
  public static final int exo_styled_controls_padding = 2131165424;

  @DimenRes
  public static final int exo_styled_minimal_controls_margin_bottom = 2131165425;

  @DimenRes
  public static final int exo_styled_progress_bar_height = 2131165426;

  @DimenRes
  public static final int exo_styled_progress_dragged_thumb_size = 2131165427;

  @DimenRes
  public static final int exo_styled_progress_enabled_thumb_size = 2131165428;

  @DimenRes
  public static final int exo_styled_progress_layout_height = 2131165429;

  @DimenRes
  public static final int exo_styled_progress_margin_bottom = 2131165430;

  @DimenRes
  public static final int exo_styled_progress_touch_target_height = 2131165431;

  /**
   * Fast-scroll thickness, margin and minimum range are three independent IDs. A check that the
   * range is larger than the thickness, if any code needs one, has to compare the resolved pixel
   * values.
   */
  @DimenRes
  public static final int fastscroll_default_thickness = 2131165433;

  @DimenRes
  public static final int fastscroll_margin = 2131165434;

  @DimenRes
  public static final int fastscroll_minimum_range = 2131165435;

  @DimenRes
  public static final int grid_text_size = 2131165436;

  @DimenRes
  public static final int highlight_alpha_material_colored = 2131165437;

  @DimenRes
  public static final int highlight_alpha_material_dark = 2131165438;

  @DimenRes
  public static final int highlight_alpha_material_light = 2131165439;

  @DimenRes
  public static final int hint_alpha_material_dark = 2131165440;

  @DimenRes
  public static final int hint_alpha_material_light = 2131165441;

  @DimenRes
  public static final int hint_pressed_alpha_material_dark = 2131165442;

  @DimenRes
  public static final int hint_pressed_alpha_material_light = 2131165443;

  /**
   * A velocity or per-frame distance stored as a dimension still resolves through density scaling.
   * If one resolved to 100dp, it would come back as 300 px at density 3, so any value it is
   * compared with must also be in pixels.
   */
  @DimenRes
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165444;

  @DimenRes
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165445;

  @DimenRes
  public static final int item_touch_helper_swipe_escape_velocity = 2131165446;

  @DimenRes
  public static final int large_title_size = 2131165447;

  /**
   * The lc IDs for action-bar height, item heights, margins and shadow values resolve
   * independently. The margin and margin-with-shadow pair are two IDs, and a caller picks one of
   * them.
   */
  @DimenRes
  public static final int lc_actionbar_height = 2131165448;

  @DimenRes
  public static final int lc_course_item_height = 2131165449;

  @DimenRes
  public static final int lc_page_horizontal_margin = 2131165450;

  @DimenRes
  public static final int lc_page_horizontal_margin_with_shadow = 2131165451;

  @DimenRes
  public static final int lc_page_item_height = 2131165452;

  @DimenRes
  public static final int lc_page_vertical_margin = 2131165453;

  @DimenRes
  public static final int lc_seekbar_thumb_size = 2131165454;

  @DimenRes
  public static final int lc_shadow_elevation_default = 2131165455;

  @DimenRes
  public static final int lc_shadow_radius_default = 2131165456;

  /**
   * match_view_height and match_view_width are two separate IDs; reading one gives no information
   * about the other.
   */
  @DimenRes
  public static final int match_view_height = 2131165459;

  @DimenRes
  public static final int match_view_width = 2131165460;

  @DimenRes
  public static final int material_emphasis_disabled = 2131165475;

  @DimenRes
  public static final int material_emphasis_high_type = 2131165476;

  @DimenRes
  public static final int material_emphasis_medium = 2131165477;

  @DimenRes
  public static final int material_text_view_test_line_height = 2131165488;

  @DimenRes
  public static final int material_text_view_test_line_height_override = 2131165489;

  /**
   * Nothing here ties max_panel_height and min_panel_height together, or min_keyboard_height to
   * either of them. Any rule that the minimum must not exceed the maximum has to be checked on the
   * resolved sizes by the code that reads them.
   */
  @DimenRes
  public static final int max_panel_height = 2131165496;

  /**
   * Despite percent in the name, this is typed as a dimension ID. Code that treats the resolved
   * value as a ratio must not also apply the density scaling that getDimension uses for lengths.
   */
  @DimenRes
  public static final int mcq_option_height_percent = 2131165497;

  @DimenRes
  public static final int min_keyboard_height = 2131165498;

  @DimenRes
  public static final int min_panel_height = 2131165499;

  @DimenRes
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131165501;

  @DimenRes
  public static final int mtrl_alert_dialog_background_inset_end = 2131165502;

  @DimenRes
  public static final int mtrl_alert_dialog_background_inset_start = 2131165503;

  @DimenRes
  public static final int mtrl_alert_dialog_background_inset_top = 2131165504;

  @DimenRes
  public static final int mtrl_alert_dialog_picker_background_inset = 2131165505;

  @DimenRes
  public static final int mtrl_badge_horizontal_edge_offset = 2131165506;

  @DimenRes
  public static final int mtrl_badge_long_text_horizontal_padding = 2131165507;

  @DimenRes
  public static final int mtrl_badge_radius = 2131165508;

  @DimenRes
  public static final int mtrl_badge_text_horizontal_edge_offset = 2131165509;

  @DimenRes
  public static final int mtrl_badge_text_size = 2131165510;

  @DimenRes
  public static final int mtrl_badge_with_text_radius = 2131165513;

  @DimenRes
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165514;

  @DimenRes
  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165515;

  @DimenRes
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165516;

  @DimenRes
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165517;

  @DimenRes
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165518;

  @DimenRes
  public static final int mtrl_bottomappbar_height = 2131165519;

  /**
   * The mtrl button IDs come in pairs such as padding left and right, or elevation and z. Each is
   * its own resource, so setting one side does not set the other.
   */
  @DimenRes
  public static final int mtrl_btn_corner_radius = 2131165520;

  @DimenRes
  public static final int mtrl_btn_dialog_btn_min_width = 2131165521;

  @DimenRes
  public static final int mtrl_btn_disabled_elevation = 2131165522;

  @DimenRes
  public static final int mtrl_btn_disabled_z = 2131165523;

  @DimenRes
  public static final int mtrl_btn_elevation = 2131165524;

  @DimenRes
  public static final int mtrl_btn_focused_z = 2131165525;

  @DimenRes
  public static final int mtrl_btn_hovered_z = 2131165526;

  @DimenRes
  public static final int mtrl_btn_icon_btn_padding_left = 2131165527;

  @DimenRes
  public static final int mtrl_btn_icon_padding = 2131165528;

  @DimenRes
  public static final int mtrl_btn_inset = 2131165529;

  @DimenRes
  public static final int mtrl_btn_letter_spacing = 2131165530;

  @DimenRes
  public static final int mtrl_btn_padding_bottom = 2131165532;

  @DimenRes
  public static final int mtrl_btn_padding_left = 2131165533;

  @DimenRes
  public static final int mtrl_btn_padding_right = 2131165534;

  @DimenRes
  public static final int mtrl_btn_padding_top = 2131165535;

  @DimenRes
  public static final int mtrl_btn_pressed_z = 2131165536;

  @DimenRes
  public static final int mtrl_btn_stroke_size = 2131165538;

  @DimenRes
  public static final int mtrl_btn_text_btn_icon_padding = 2131165539;

  @DimenRes
  public static final int mtrl_btn_text_btn_padding_left = 2131165540;

  @DimenRes
  public static final int mtrl_btn_text_btn_padding_right = 2131165541;

  @DimenRes
  public static final int mtrl_btn_text_size = 2131165542;

  @DimenRes
  public static final int mtrl_btn_z = 2131165543;

  /**
   * The calendar IDs split each measure into height, width and padding entries. A cell size built
   * from them, such as day width plus twice the horizontal padding, is computed by the caller from
   * each resolved value.
   */
  @DimenRes
  public static final int mtrl_calendar_action_height = 2131165545;

  @DimenRes
  public static final int mtrl_calendar_action_padding = 2131165546;

  @DimenRes
  public static final int mtrl_calendar_bottom_padding = 2131165547;

  @DimenRes
  public static final int mtrl_calendar_content_padding = 2131165548;

  @DimenRes
  public static final int mtrl_calendar_day_corner = 2131165549;

  @DimenRes
  public static final int mtrl_calendar_day_height = 2131165550;

  @DimenRes
  public static final int mtrl_calendar_day_horizontal_padding = 2131165551;

  @DimenRes
  public static final int mtrl_calendar_day_today_stroke = 2131165552;

  @DimenRes
  public static final int mtrl_calendar_day_vertical_padding = 2131165553;

  @DimenRes
  public static final int mtrl_calendar_day_width = 2131165554;

  @DimenRes
  public static final int mtrl_calendar_days_of_week_height = 2131165555;

  @DimenRes
  public static final int mtrl_calendar_dialog_background_inset = 2131165556;

  @DimenRes
  public static final int mtrl_calendar_header_content_padding = 2131165557;

  @DimenRes
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165558;

  @DimenRes
  public static final int mtrl_calendar_header_divider_thickness = 2131165559;

  @DimenRes
  public static final int mtrl_calendar_header_height = 2131165560;

  @DimenRes
  public static final int mtrl_calendar_header_height_fullscreen = 2131165561;

  @DimenRes
  public static final int mtrl_calendar_header_selection_line_height = 2131165562;

  @DimenRes
  public static final int mtrl_calendar_header_text_padding = 2131165563;

  @DimenRes
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165564;

  @DimenRes
  public static final int mtrl_calendar_header_toggle_margin_top = 2131165565;

  @DimenRes
  public static final int mtrl_calendar_landscape_header_width = 2131165566;

  @DimenRes
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165567;

  @DimenRes
  public static final int mtrl_calendar_month_horizontal_padding = 2131165568;

  @DimenRes
  public static final int mtrl_calendar_month_vertical_padding = 2131165569;

  @DimenRes
  public static final int mtrl_calendar_navigation_bottom_padding = 2131165570;

  @DimenRes
  public static final int mtrl_calendar_navigation_height = 2131165571;

  @DimenRes
  public static final int mtrl_calendar_navigation_top_padding = 2131165572;

  @DimenRes
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165573;

  @DimenRes
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165574;

  @DimenRes
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165575;

  @DimenRes
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165576;

  @DimenRes
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165577;

  @DimenRes
  public static final int mtrl_calendar_text_input_padding_top = 2131165578;

  @DimenRes
  public static final int mtrl_calendar_title_baseline_to_top = 2131165579;

  @DimenRes
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165580;

  @DimenRes
  public static final int mtrl_calendar_year_corner = 2131165581;

  @DimenRes
  public static final int mtrl_calendar_year_height = 2131165582;

  @DimenRes
  public static final int mtrl_calendar_year_horizontal_padding = 2131165583;

  @DimenRes
  public static final int mtrl_calendar_year_vertical_padding = 2131165584;

  @DimenRes
  public static final int mtrl_calendar_year_width = 2131165585;

  @DimenRes
  public static final int mtrl_card_checked_icon_margin = 2131165586;

  @DimenRes
  public static final int mtrl_card_checked_icon_size = 2131165587;

  @DimenRes
  public static final int mtrl_card_corner_radius = 2131165588;

  @DimenRes
  public static final int mtrl_card_dragged_z = 2131165589;

  @DimenRes
  public static final int mtrl_card_elevation = 2131165590;

  @DimenRes
  public static final int mtrl_card_spacing = 2131165591;

  @DimenRes
  public static final int mtrl_chip_pressed_translation_z = 2131165592;

  @DimenRes
  public static final int mtrl_chip_text_size = 2131165593;

  @DimenRes
  public static final int mtrl_edittext_rectangle_top_offset = 2131165594;

  @DimenRes
  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165595;

  @DimenRes
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165596;

  @DimenRes
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165597;

  @DimenRes
  public static final int mtrl_extended_fab_bottom_padding = 2131165598;

  @DimenRes
  public static final int mtrl_extended_fab_corner_radius = 2131165599;

  @DimenRes
  public static final int mtrl_extended_fab_disabled_elevation = 2131165600;

  @DimenRes
  public static final int mtrl_extended_fab_disabled_translation_z = 2131165601;

  @DimenRes
  public static final int mtrl_extended_fab_elevation = 2131165602;

  @DimenRes
  public static final int mtrl_extended_fab_end_padding = 2131165603;

  @DimenRes
  public static final int mtrl_extended_fab_end_padding_icon = 2131165604;

  @DimenRes
  public static final int mtrl_extended_fab_icon_size = 2131165605;

  @DimenRes
  public static final int mtrl_extended_fab_icon_text_spacing = 2131165606;

  @DimenRes
  public static final int mtrl_extended_fab_min_height = 2131165607;

  @DimenRes
  public static final int mtrl_extended_fab_min_width = 2131165608;

  @DimenRes
  public static final int mtrl_extended_fab_start_padding = 2131165609;

  @DimenRes
  public static final int mtrl_extended_fab_start_padding_icon = 2131165610;

  @DimenRes
  public static final int mtrl_extended_fab_top_padding = 2131165611;

  @DimenRes
  public static final int mtrl_extended_fab_translation_z_base = 2131165612;

  @DimenRes
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165613;

  @DimenRes
  public static final int mtrl_extended_fab_translation_z_pressed = 2131165614;

  @DimenRes
  public static final int mtrl_fab_elevation = 2131165615;

  @DimenRes
  public static final int mtrl_fab_min_touch_target = 2131165616;

  @DimenRes
  public static final int mtrl_fab_translation_z_hovered_focused = 2131165617;

  @DimenRes
  public static final int mtrl_fab_translation_z_pressed = 2131165618;

  /**
   * The ripple alpha IDs come in high and low sets with default, focused, hovered and pressed
   * entries. The caller chooses which of the eight to read from the view state; this class only
   * supplies distinct identifiers.
   */
  @DimenRes
  public static final int mtrl_high_ripple_default_alpha = 2131165619;

  @DimenRes
  public static final int mtrl_high_ripple_focused_alpha = 2131165620;

  @DimenRes
  public static final int mtrl_high_ripple_hovered_alpha = 2131165621;

  @DimenRes
  public static final int mtrl_high_ripple_pressed_alpha = 2131165622;

  @DimenRes
  public static final int mtrl_large_touch_target = 2131165623;

  @DimenRes
  public static final int mtrl_low_ripple_default_alpha = 2131165624;

  @DimenRes
  public static final int mtrl_low_ripple_focused_alpha = 2131165625;

  @DimenRes
  public static final int mtrl_low_ripple_hovered_alpha = 2131165626;

  @DimenRes
  public static final int mtrl_low_ripple_pressed_alpha = 2131165627;

  /**
   * The touch-target IDs are sizes like the others. Enforcing a minimum touch area is up to the
   * code that compares a view's measured size with the resolved value.
   */
  @DimenRes
  public static final int mtrl_min_touch_target_size = 2131165628;

  @DimenRes
  public static final int mtrl_navigation_elevation = 2131165631;

  @DimenRes
  public static final int mtrl_navigation_item_horizontal_padding = 2131165632;

  @DimenRes
  public static final int mtrl_navigation_item_icon_padding = 2131165633;

  @DimenRes
  public static final int mtrl_navigation_item_icon_size = 2131165634;

  @DimenRes
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165635;

  @DimenRes
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131165636;

  /**
   * The large, medium and small corner-size IDs are independent, and no order between their
   * resolved values is promised by the ints here.
   */
  @DimenRes
  public static final int mtrl_shape_corner_size_large_component = 2131165660;

  @DimenRes
  public static final int mtrl_shape_corner_size_medium_component = 2131165661;

  @DimenRes
  public static final int mtrl_shape_corner_size_small_component = 2131165662;

  @DimenRes
  public static final int mtrl_slider_halo_radius = 2131165663;

  @DimenRes
  public static final int mtrl_slider_label_padding = 2131165664;

  @DimenRes
  public static final int mtrl_slider_label_radius = 2131165665;

  @DimenRes
  public static final int mtrl_slider_label_square_side = 2131165666;

  @DimenRes
  public static final int mtrl_slider_thumb_elevation = 2131165667;

  @DimenRes
  public static final int mtrl_slider_thumb_radius = 2131165668;

  @DimenRes
  public static final int mtrl_slider_track_height = 2131165669;

  @DimenRes
  public static final int mtrl_slider_track_side_padding = 2131165670;

  @DimenRes
  public static final int mtrl_slider_track_top = 2131165671;

  @DimenRes
  public static final int mtrl_slider_widget_height = 2131165672;

  @DimenRes
  public static final int mtrl_snackbar_action_text_color_alpha = 2131165673;

  @DimenRes
  public static final int mtrl_snackbar_background_corner_radius = 2131165674;

  @DimenRes
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165675;

  @DimenRes
  public static final int mtrl_snackbar_margin = 2131165676;

  @DimenRes
  public static final int mtrl_switch_thumb_elevation = 2131165679;

  @DimenRes
  public static final int mtrl_textinput_box_corner_radius_medium = 2131165680;

  @DimenRes
  public static final int mtrl_textinput_box_corner_radius_small = 2131165681;

  @DimenRes
  public static final int mtrl_textinput_box_label_cutout_padding = 2131165682;

  @DimenRes
  public static final int mtrl_textinput_box_stroke_width_default = 2131165683;

  @DimenRes
  public static final int mtrl_textinput_box_stroke_width_focused = 2131165684;

  @DimenRes
  public static final int mtrl_textinput_counter_margin_start = 2131165685;

  @DimenRes
  public static final int mtrl_textinput_end_icon_margin_start = 2131165686;

  @DimenRes
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165687;

  @DimenRes
  public static final int mtrl_textinput_start_icon_margin_end = 2131165688;

  @DimenRes
  public static final int mtrl_toolbar_default_height = 2131165689;

  @DimenRes
  public static final int mtrl_tooltip_arrowSize = 2131165690;

  @DimenRes
  public static final int mtrl_tooltip_cornerSize = 2131165691;

  @DimenRes
  public static final int mtrl_tooltip_minHeight = 2131165692;

  @DimenRes
  public static final int mtrl_tooltip_minWidth = 2131165693;

  @DimenRes
  public static final int mtrl_tooltip_padding = 2131165694;

  @DimenRes
  public static final int mtrl_transition_shared_axis_slide_distance = 2131165695;

  /**
   * The notification IDs cover icon sizes, margins, paddings and text sizes. Each is read
   * separately, and the two large-icon entries, height and width, follow the same no-swap caution
   * as the picture sizes above.
   */
  @DimenRes
  public static final int notification_action_icon_size = 2131165696;

  @DimenRes
  public static final int notification_action_text_size = 2131165697;

  @DimenRes
  public static final int notification_big_circle_margin = 2131165698;

  @DimenRes
  public static final int notification_content_margin_start = 2131165699;

  @DimenRes
  public static final int notification_large_icon_height = 2131165700;

  @DimenRes
  public static final int notification_large_icon_width = 2131165701;

  @DimenRes
  public static final int notification_main_column_padding_top = 2131165702;

  @DimenRes
  public static final int notification_media_narrow_margin = 2131165703;

  @DimenRes
  public static final int notification_right_icon_size = 2131165704;

  @DimenRes
  public static final int notification_right_side_padding_top = 2131165705;

  @DimenRes
  public static final int notification_small_icon_background_padding = 2131165706;

  @DimenRes
  public static final int notification_small_icon_size_as_large = 2131165707;

  @DimenRes
  public static final int notification_subtext_size = 2131165708;

  @DimenRes
  public static final int notification_top_pad = 2131165709;

  @DimenRes
  public static final int notification_top_pad_large_text = 2131165710;

  @DimenRes
  public static final int number_text_size = 2131165711;

  @DimenRes
  public static final int present_dialogue_item_corner = 2131165714;

  @DimenRes
  public static final int present_video_margin = 2131165715;

  @DimenRes
  public static final int read_text_margin_horizon = 2131165716;

  /**
   * The two record-activity radius IDs are alternatives. The caller decides which one applies, and
   * both resolve in pixels like any other length.
   */
  @DimenRes
  public static final int record_activity_picture_original_radius = 2131165717;

  @DimenRes
  public static final int record_activity_picture_with_text_radius = 2131165718;

  @DimenRes
  public static final int right_wrong_round_size = 2131165719;

  @DimenRes
  public static final int rp_result_bg_radius = 2131165720;

  /**
   * The slide button and tip margins and padding each have their own ID, split by direction.
   * Horizontal and vertical values are fetched separately and can differ.
   */
  @DimenRes
  public static final int slide_btn_margin_bottom = 2131165721;

  @DimenRes
  public static final int slide_btn_margin_horizontal = 2131165722;

  @DimenRes
  public static final int slide_tip_margin_horizontal = 2131165723;

  @DimenRes
  public static final int slide_tip_margin_top = 2131165724;

  @DimenRes
  public static final int slide_tip_padding_vertical = 2131165725;

  /**
   * Only the name says sp; the value comes back from getDimension already in pixels, so treat it
   * as described for the text sizes above.
   */
  @DimenRes
  public static final int sp_14 = 2131165726;

  @DimenRes
  public static final int test_mtrl_calendar_day_cornerSize = 2131165734;

  /**
   * The tooltip IDs cover the corner, paddings, margin, anchor offsets and touch or non-touch y
   * offsets. The touch and non-touch offsets are separate IDs, and the caller picks one by input
   * type.
   */
  @DimenRes
  public static final int tooltip_corner_radius = 2131165746;

  @DimenRes
  public static final int tooltip_horizontal_padding = 2131165747;

  @DimenRes
  public static final int tooltip_margin = 2131165748;

  @DimenRes
  public static final int tooltip_precise_anchor_extra_offset = 2131165749;

  @DimenRes
  public static final int tooltip_precise_anchor_threshold = 2131165750;

  @DimenRes
  public static final int tooltip_vertical_padding = 2131165751;

  @DimenRes
  public static final int tooltip_y_offset_non_touch = 2131165752;

  @DimenRes
  public static final int tooltip_y_offset_touch = 2131165753;

  /**
   * The private constructor means the class is never instantiated, so every access goes through
   * the class name to the static constants. Since each field is a compile-time constant, callers
   * usually need no class load at all.
   */
  private R$dimen() {}
}
