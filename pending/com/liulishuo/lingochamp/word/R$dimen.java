/*
 * Holds int identifiers for dimension resources, one public static final constant per resource
 * name, for code that refers to a size, margin, radius, elevation or similar value by id rather
 * than holding the value itself. The class has no state and no behaviour. Each value is a
 * compile-time constant, so callers copy the number into their own compiled code and look up the
 * actual measurement at run time through the platform's resource lookup. Every constant shares the
 * upper bits 0x7f07, and the values increase down the listing, though not always by one.
 */
package com.liulishuo.lingochamp.word;

/**
 * Declared final with only static members, so it acts purely as a namespace: nothing can extend it
 * to add or shadow identifiers, and the private constructor at the end stops instances. Every
 * field is a primitive int set from a literal, so the Java compiler inlines each value where it is
 * used. If these numbers change, every class that reads them must be recompiled with this one;
 * otherwise it keeps the old id and resolves the wrong resource.
 */
public final class R$dimen {
  /**
   * The first nine names, BigRoundCorner through SmallerTextSize, take the lowest values,
   * 0x7f070000 through 0x7f070008, each one above the previous. This matches capitalised names
   * sorting ahead of lower-case ones by character code, so they come before every lower-case name
   * here.
   */
  public static final int BigRoundCorner = 0x7f070000;

  /**
   * BigTextSize is only a key; the text size itself is not stored in this class. Making the text
   * larger or smaller means changing the resource definition, and this number stays as it is.
   */
  public static final int BigTextSize = 0x7f070001;

  public static final int BiggerMoreTextSize = 0x7f070002;

  /**
   * Ids follow name order, not size: BiggerTextSize (0x7f070003) comes after BiggerMoreTextSize
   * (0x7f070002) because "BiggerM" sorts before "BiggerT". Comparing two ids therefore says
   * nothing about which measurement is larger.
   */
  public static final int BiggerTextSize = 0x7f070003;

  public static final int HintTextSize = 0x7f070004;

  public static final int LargestTextSize = 0x7f070005;

  public static final int LittleBigTextSize = 0x7f070006;

  public static final int NormalTextSize = 0x7f070007;

  public static final int SmallerTextSize = 0x7f070008;

  /**
   * The abc_ block runs without a break from 0x7f070009 to 0x7f070059, 81 entries in all (0x59 -
   * 0x09 = 0x50 = 80, plus one). Inside an unbroken block like this, adding one to an id gives the
   * next name listed, but that does not hold across the whole class.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070009;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f07000a;

  public static final int abc_action_bar_default_height_material = 0x7f07000b;

  public static final int abc_action_bar_default_padding_end_material = 0x7f07000c;

  public static final int abc_action_bar_default_padding_start_material = 0x7f07000d;

  public static final int abc_action_bar_elevation_material = 0x7f07000e;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000f;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f070010;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f070011;

  public static final int abc_action_bar_stacked_max_height = 0x7f070012;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f070013;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070014;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070015;

  public static final int abc_action_button_min_height_material = 0x7f070016;

  public static final int abc_action_button_min_width_material = 0x7f070017;

  public static final int abc_action_button_min_width_overflow_material = 0x7f070018;

  public static final int abc_alert_dialog_button_bar_height = 0x7f070019;

  public static final int abc_alert_dialog_button_dimen = 0x7f07001a;

  public static final int abc_button_inset_horizontal_material = 0x7f07001b;

  public static final int abc_button_inset_vertical_material = 0x7f07001c;

  public static final int abc_button_padding_horizontal_material = 0x7f07001d;

  public static final int abc_button_padding_vertical_material = 0x7f07001e;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f07001f;

  /**
   * Mixed case inside a name, as in prefDialogWidth, is part of the identifier. Java field names
   * are case-sensitive, so a reference to abc_config_prefdialogwidth would not compile; match the
   * spelling exactly.
   */
  public static final int abc_config_prefDialogWidth = 0x7f070020;

  public static final int abc_control_corner_material = 0x7f070021;

  public static final int abc_control_inset_material = 0x7f070022;

  public static final int abc_control_padding_material = 0x7f070023;

  public static final int abc_dialog_corner_radius_material = 0x7f070024;

  public static final int abc_dialog_fixed_height_major = 0x7f070025;

  public static final int abc_dialog_fixed_height_minor = 0x7f070026;

  public static final int abc_dialog_fixed_width_major = 0x7f070027;

  public static final int abc_dialog_fixed_width_minor = 0x7f070028;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070029;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f07002a;

  public static final int abc_dialog_min_width_major = 0x7f07002b;

  public static final int abc_dialog_min_width_minor = 0x7f07002c;

  public static final int abc_dialog_padding_material = 0x7f07002d;

  public static final int abc_dialog_padding_top_material = 0x7f07002e;

  public static final int abc_dialog_title_divider_material = 0x7f07002f;

  /**
   * The dark and light variants get separate ids, 0x7f070030 and 0x7f070031. Code that depends on
   * the theme has to pick one of the two ids itself; neither constant switches on its own.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f070030;

  public static final int abc_disabled_alpha_material_light = 0x7f070031;

  public static final int abc_dropdownitem_icon_width = 0x7f070032;

  public static final int abc_dropdownitem_text_padding_left = 0x7f070033;

  public static final int abc_dropdownitem_text_padding_right = 0x7f070034;

  public static final int abc_edit_text_inset_bottom_material = 0x7f070035;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f070036;

  public static final int abc_edit_text_inset_top_material = 0x7f070037;

  public static final int abc_floating_window_z = 0x7f070038;

  public static final int abc_list_item_height_large_material = 0x7f070039;

  public static final int abc_list_item_height_material = 0x7f07003a;

  public static final int abc_list_item_height_small_material = 0x7f07003b;

  public static final int abc_list_item_padding_horizontal_material = 0x7f07003c;

  public static final int abc_panel_menu_list_width = 0x7f07003d;

  public static final int abc_progress_bar_height_material = 0x7f07003e;

  public static final int abc_search_view_preferred_height = 0x7f07003f;

  public static final int abc_search_view_preferred_width = 0x7f070040;

  public static final int abc_seekbar_track_background_height_material = 0x7f070041;

  public static final int abc_seekbar_track_progress_height_material = 0x7f070042;

  public static final int abc_select_dialog_padding_start_material = 0x7f070043;

  /**
   * The three star sizes appear as big, medium, small only because of alphabetical order. Their
   * ids 0x7f070044, 0x7f070045 and 0x7f070046 carry no ranking of the sizes they name.
   */
  public static final int abc_star_big = 0x7f070044;

  public static final int abc_star_medium = 0x7f070045;

  public static final int abc_star_small = 0x7f070046;

  public static final int abc_switch_padding = 0x7f070047;

  public static final int abc_text_size_body_1_material = 0x7f070048;

  public static final int abc_text_size_body_2_material = 0x7f070049;

  public static final int abc_text_size_button_material = 0x7f07004a;

  public static final int abc_text_size_caption_material = 0x7f07004b;

  public static final int abc_text_size_display_1_material = 0x7f07004c;

  public static final int abc_text_size_display_2_material = 0x7f07004d;

  public static final int abc_text_size_display_3_material = 0x7f07004e;

  public static final int abc_text_size_display_4_material = 0x7f07004f;

  public static final int abc_text_size_headline_material = 0x7f070050;

  public static final int abc_text_size_large_material = 0x7f070051;

  public static final int abc_text_size_medium_material = 0x7f070052;

  public static final int abc_text_size_menu_header_material = 0x7f070053;

  public static final int abc_text_size_menu_material = 0x7f070054;

  public static final int abc_text_size_small_material = 0x7f070055;

  public static final int abc_text_size_subhead_material = 0x7f070056;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f070057;

  public static final int abc_text_size_title_material = 0x7f070058;

  public static final int abc_text_size_title_material_toolbar = 0x7f070059;

  /**
   * Follows straight after the last abc_ id (0x7f070059) at 0x7f07005a, since "action" sorts after
   * "abc_". It is distinct from abc_action_bar_default_height_material (0x7f07000b), so the two
   * can resolve to different heights even though the names are close.
   */
  public static final int action_bar_size = 0x7f07005a;

  public static final int appcompat_dialog_background_inset = 0x7f07005b;

  /**
   * The three avatar ids are consecutive, 0x7f07005c to 0x7f07005e, with avatar_margin between the
   * big and small sizes because "margin" sorts between "big" and "small".
   */
  public static final int avatar_big_size = 0x7f07005c;

  public static final int avatar_margin = 0x7f07005d;

  public static final int avatar_small_size = 0x7f07005e;

  /**
   * The step from avatar_small_size (0x7f07005e) to this id (0x7f07006d) is 15, not one, so the
   * values are not dense. Never derive an identifier by adding an offset to another across such a
   * jump: the result would be an id that no constant in this class holds.
   */
  public static final int browser_actions_context_menu_max_width = 0x7f07006d;

  public static final int browser_actions_context_menu_min_padding = 0x7f07006e;

  /**
   * card_corner and card_elevation (0x7f07006f, 0x7f070070) are separate from the three cardview_
   * ids after them. Changing one family's value leaves the other's untouched unless both resource
   * definitions are edited.
   */
  public static final int card_corner = 0x7f07006f;

  public static final int card_elevation = 0x7f070070;

  public static final int cardview_compat_inset_shadow = 0x7f070071;

  public static final int cardview_default_elevation = 0x7f070072;

  public static final int cardview_default_radius = 0x7f070073;

  /**
   * The cc_ group spans 0x7f070074 to 0x7f070082, fifteen contiguous ids. The big, middle and
   * small picture sizes are spread through it by full-name order: cc_big_pic_height is at 0x74,
   * cc_middle_pic_height at 0x79 and cc_small_pic_height at 0x81.
   */
  public static final int cc_big_pic_height = 0x7f070074;

  public static final int cc_big_pic_width = 0x7f070075;

  public static final int cc_coin_present_text_size = 0x7f070076;

  public static final int cc_coin_streak_text_size = 0x7f070077;

  public static final int cc_df_text_size = 0x7f070078;

  public static final int cc_middle_pic_height = 0x7f070079;

  public static final int cc_middle_pic_width = 0x7f07007a;

  public static final int cc_pic_horizon_margin = 0x7f07007b;

  public static final int cc_pic_vertical_margin = 0x7f07007c;

  /**
   * The present arrow and present button margins form four adjacent ids (0x7f07007d to
   * 0x7f070080), horizontal before vertical in each pair. The pairs are kept apart so each axis
   * can resolve to its own value.
   */
  public static final int cc_present_arrow_horizontal_margin = 0x7f07007d;

  public static final int cc_present_arrow_vertical_margin = 0x7f07007e;

  public static final int cc_present_btn_horizontal_margin = 0x7f07007f;

  public static final int cc_present_btn_vertical_margin = 0x7f070080;

  public static final int cc_small_pic_height = 0x7f070081;

  public static final int cc_small_pic_width = 0x7f070082;

  /**
   * The com_facebook_ group starts two above cc_small_pic_width (0x7f070082 to 0x7f070084) and
   * then runs unbroken to 0x7f070093, sixteen entries (0x93 - 0x84 = 15, plus one).
   */
  public static final int com_facebook_auth_dialog_corner_radius = 0x7f070084;

  public static final int com_facebook_auth_dialog_corner_radius_oversized = 0x7f070085;

  public static final int com_facebook_button_corner_radius = 0x7f070086;

  public static final int com_facebook_button_login_corner_radius = 0x7f070087;

  public static final int com_facebook_likeboxcountview_border_radius = 0x7f070088;

  public static final int com_facebook_likeboxcountview_border_width = 0x7f070089;

  public static final int com_facebook_likeboxcountview_caret_height = 0x7f07008a;

  public static final int com_facebook_likeboxcountview_caret_width = 0x7f07008b;

  public static final int com_facebook_likeboxcountview_text_padding = 0x7f07008c;

  public static final int com_facebook_likeboxcountview_text_size = 0x7f07008d;

  public static final int com_facebook_likeview_edge_padding = 0x7f07008e;

  public static final int com_facebook_likeview_internal_padding = 0x7f07008f;

  public static final int com_facebook_likeview_text_size = 0x7f070090;

  /**
   * Each preset size, large, normal and small, has its own id (0x7f070091 to 0x7f070093). A caller
   * choosing a preset must map its choice to one of these three constants itself.
   */
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f070091;

  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f070092;

  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f070093;

  /**
   * The seven compat_ ids run from 0x7f070094 to 0x7f07009a. They are distinct from the abc_
   * entries with matching endings, such as abc_button_inset_horizontal_material at 0x7f07001b, so
   * the two families resolve independently.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f070094;

  public static final int compat_button_inset_vertical_material = 0x7f070095;

  public static final int compat_button_padding_horizontal_material = 0x7f070096;

  public static final int compat_button_padding_vertical_material = 0x7f070097;

  public static final int compat_control_corner_material = 0x7f070098;

  public static final int compat_notification_large_icon_max_height = 0x7f070099;

  public static final int compat_notification_large_icon_max_width = 0x7f07009a;

  /**
   * def_height (0x7f07009b) and default_dimension (0x7f07009c) are two separate keys despite
   * similar names. Code must use the one it means, because the values behind them are defined
   * apart.
   */
  public static final int def_height = 0x7f07009b;

  public static final int default_dimension = 0x7f07009c;

  /**
   * The design_ group covers 0x7f07009d to 0x7f0700cb, 47 values, but holds only 46 entries
   * because one value is skipped further down. Anything that loops over this range by adding one
   * would reach an id no constant here holds.
   */
  public static final int design_appbar_elevation = 0x7f07009d;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f07009e;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f07009f;

  public static final int design_bottom_navigation_active_text_size = 0x7f0700a0;

  public static final int design_bottom_navigation_elevation = 0x7f0700a1;

  public static final int design_bottom_navigation_height = 0x7f0700a2;

  public static final int design_bottom_navigation_icon_size = 0x7f0700a3;

  public static final int design_bottom_navigation_item_max_width = 0x7f0700a4;

  public static final int design_bottom_navigation_item_min_width = 0x7f0700a5;

  /**
   * The skipped value sits just before this line: design_bottom_navigation_item_min_width is
   * 0x7f0700a5 and this entry is 0x7f0700a7, a step of two.
   */
  public static final int design_bottom_navigation_margin = 0x7f0700a7;

  public static final int design_bottom_navigation_shadow_height = 0x7f0700a8;

  public static final int design_bottom_navigation_text_size = 0x7f0700a9;

  public static final int design_bottom_sheet_elevation = 0x7f0700aa;

  public static final int design_bottom_sheet_modal_elevation = 0x7f0700ab;

  public static final int design_bottom_sheet_peek_height_min = 0x7f0700ac;

  public static final int design_fab_border_width = 0x7f0700ad;

  public static final int design_fab_elevation = 0x7f0700ae;

  public static final int design_fab_image_size = 0x7f0700af;

  public static final int design_fab_size_mini = 0x7f0700b0;

  public static final int design_fab_size_normal = 0x7f0700b1;

  public static final int design_fab_translation_z_hovered_focused = 0x7f0700b2;

  public static final int design_fab_translation_z_pressed = 0x7f0700b3;

  public static final int design_navigation_elevation = 0x7f0700b4;

  public static final int design_navigation_icon_padding = 0x7f0700b5;

  public static final int design_navigation_icon_size = 0x7f0700b6;

  public static final int design_navigation_item_horizontal_padding = 0x7f0700b7;

  public static final int design_navigation_item_icon_padding = 0x7f0700b8;

  public static final int design_navigation_max_width = 0x7f0700b9;

  public static final int design_navigation_padding_bottom = 0x7f0700ba;

  public static final int design_navigation_separator_vertical_padding = 0x7f0700bb;

  public static final int design_snackbar_action_inline_max_width = 0x7f0700bc;

  public static final int design_snackbar_action_text_color_alpha = 0x7f0700bd;

  public static final int design_snackbar_background_corner_radius = 0x7f0700be;

  public static final int design_snackbar_elevation = 0x7f0700bf;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700c0;

  public static final int design_snackbar_max_width = 0x7f0700c1;

  public static final int design_snackbar_min_width = 0x7f0700c2;

  public static final int design_snackbar_padding_horizontal = 0x7f0700c3;

  public static final int design_snackbar_padding_vertical = 0x7f0700c4;

  /**
   * The _2lines variant is one above design_snackbar_padding_vertical (0x7f0700c4) at 0x7f0700c5.
   * It can therefore resolve to a different padding without altering the other entry.
   */
  public static final int design_snackbar_padding_vertical_2lines = 0x7f0700c5;

  public static final int design_snackbar_text_size = 0x7f0700c6;

  public static final int design_tab_max_width = 0x7f0700c7;

  public static final int design_tab_scrollable_min_width = 0x7f0700c8;

  public static final int design_tab_text_size = 0x7f0700c9;

  public static final int design_tab_text_size_2line = 0x7f0700ca;

  public static final int design_textinput_caption_translate_y = 0x7f0700cb;

  public static final int disabled_alpha_material_dark = 0x7f0700cc;

  public static final int disabled_alpha_material_light = 0x7f0700cd;

  /**
   * The number in dp_10, dp_4 and dp_40 is only part of the name; nothing in this class ties the
   * id to that amount. Their ids also follow text order, not numeric order: "dp_10" (0x7f0700d2)
   * sorts before "dp_4" (0x7f0700d3), which sorts before "dp_40" (0x7f0700d4).
   */
  public static final int dp_10 = 0x7f0700d2;

  public static final int dp_4 = 0x7f0700d3;

  public static final int dp_40 = 0x7f0700d4;

  /**
   * The exo_ group is contiguous from 0x7f0700d5 to 0x7f0700f7, 35 entries (0x22 = 34, plus one).
   * It follows the dp_ ids directly.
   */
  public static final int exo_error_message_height = 0x7f0700d5;

  public static final int exo_error_message_margin_bottom = 0x7f0700d6;

  public static final int exo_error_message_text_padding_horizontal = 0x7f0700d7;

  public static final int exo_error_message_text_padding_vertical = 0x7f0700d8;

  public static final int exo_error_message_text_size = 0x7f0700d9;

  public static final int exo_icon_horizontal_margin = 0x7f0700da;

  public static final int exo_icon_padding = 0x7f0700db;

  public static final int exo_icon_padding_bottom = 0x7f0700dc;

  public static final int exo_icon_size = 0x7f0700dd;

  public static final int exo_icon_text_size = 0x7f0700de;

  public static final int exo_media_button_height = 0x7f0700df;

  public static final int exo_media_button_width = 0x7f0700e0;

  /**
   * This name uses "setting" while the next uses "settings". The field names differ by one letter,
   * so exo_settings_width and exo_setting_height would not compile; copy the names as they stand.
   */
  public static final int exo_setting_width = 0x7f0700e1;

  public static final int exo_settings_height = 0x7f0700e2;

  public static final int exo_settings_icon_size = 0x7f0700e3;

  public static final int exo_settings_main_text_size = 0x7f0700e4;

  public static final int exo_settings_offset = 0x7f0700e5;

  public static final int exo_settings_sub_text_size = 0x7f0700e6;

  public static final int exo_settings_text_height = 0x7f0700e7;

  public static final int exo_small_icon_height = 0x7f0700e8;

  public static final int exo_small_icon_horizontal_margin = 0x7f0700e9;

  public static final int exo_small_icon_padding_horizontal = 0x7f0700ea;

  public static final int exo_small_icon_padding_vertical = 0x7f0700eb;

  public static final int exo_small_icon_width = 0x7f0700ec;

  public static final int exo_styled_bottom_bar_height = 0x7f0700ed;

  public static final int exo_styled_bottom_bar_margin_top = 0x7f0700ee;

  public static final int exo_styled_bottom_bar_time_padding = 0x7f0700ef;

  public static final int exo_styled_controls_padding = 0x7f0700f0;

  public static final int exo_styled_minimal_controls_margin_bottom = 0x7f0700f1;

  public static final int exo_styled_progress_bar_height = 0x7f0700f2;

  public static final int exo_styled_progress_dragged_thumb_size = 0x7f0700f3;

  public static final int exo_styled_progress_enabled_thumb_size = 0x7f0700f4;

  public static final int exo_styled_progress_layout_height = 0x7f0700f5;

  public static final int exo_styled_progress_margin_bottom = 0x7f0700f6;

  public static final int exo_styled_progress_touch_target_height = 0x7f0700f7;

  /**
   * fab_margin (0x7f0700f8) is a separate key from the design_fab_ and mtrl_fab_ entries. Changing
   * it affects only users of this id.
   */
  public static final int fab_margin = 0x7f0700f8;

  /**
   * The three fastscroll_ ids are consecutive, 0x7f0700f9 to 0x7f0700fb; each can resolve to its
   * own value even though they are adjacent numbers.
   */
  public static final int fastscroll_default_thickness = 0x7f0700f9;

  public static final int fastscroll_margin = 0x7f0700fa;

  public static final int fastscroll_minimum_range = 0x7f0700fb;

  public static final int grid_text_size = 0x7f0700fc;

  public static final int highlight_alpha_material_colored = 0x7f0700fd;

  public static final int highlight_alpha_material_dark = 0x7f0700fe;

  public static final int highlight_alpha_material_light = 0x7f0700ff;

  /**
   * The four hint_ entries run from 0x7f070100 to 0x7f070103. They follow the three highlight_ ids
   * without a gap because "highlight" sorts before "hint".
   */
  public static final int hint_alpha_material_dark = 0x7f070100;

  public static final int hint_alpha_material_light = 0x7f070101;

  public static final int hint_pressed_alpha_material_dark = 0x7f070102;

  public static final int hint_pressed_alpha_material_light = 0x7f070103;

  /**
   * The three item_touch_helper_ ids, 0x7f070104 to 0x7f070106, sort max_drag before
   * swipe_escape_max before swipe_escape. They are separate keys, so each value is defined and
   * changed on its own.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070104;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070105;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f070106;

  public static final int large_title_size = 0x7f070107;

  /**
   * The lc_ group is nine consecutive ids, 0x7f070108 to 0x7f070110, from lc_actionbar_height to
   * lc_shadow_radius_default.
   */
  public static final int lc_actionbar_height = 0x7f070108;

  public static final int lc_course_item_height = 0x7f070109;

  public static final int lc_page_horizontal_margin = 0x7f07010a;

  public static final int lc_page_horizontal_margin_with_shadow = 0x7f07010b;

  public static final int lc_page_item_height = 0x7f07010c;

  public static final int lc_page_vertical_margin = 0x7f07010d;

  public static final int lc_seekbar_thumb_size = 0x7f07010e;

  public static final int lc_shadow_elevation_default = 0x7f07010f;

  public static final int lc_shadow_radius_default = 0x7f070110;

  /**
   * match_view_height is at 0x7f070113, three above lc_shadow_radius_default (0x7f070110), another
   * spot where consecutive fields are not consecutive numbers.
   */
  public static final int match_view_height = 0x7f070113;

  public static final int match_view_width = 0x7f070114;

  /**
   * The material_ entries are split: the emphasis ids are 0x7f070123 to 0x7f070125, and the next
   * material_ id, material_text_view_test_line_height, is 0x7f070130, eleven higher.
   */
  public static final int material_emphasis_disabled = 0x7f070123;

  public static final int material_emphasis_high_type = 0x7f070124;

  public static final int material_emphasis_medium = 0x7f070125;

  public static final int material_text_view_test_line_height = 0x7f070130;

  public static final int material_text_view_test_line_height_override = 0x7f070131;

  /**
   * max_panel_height (0x7f070138) and min_panel_height (0x7f07013b) are three apart because
   * mcq_option_height_percent and min_keyboard_height sort between them. Neither id bounds the
   * other; any rule that the minimum stays below the maximum lives in the resource values, not
   * here.
   */
  public static final int max_panel_height = 0x7f070138;

  public static final int mcq_option_height_percent = 0x7f070139;

  public static final int min_keyboard_height = 0x7f07013a;

  public static final int min_panel_height = 0x7f07013b;

  /**
   * The mtrl_ group runs from 0x7f07013d to 0x7f0701ff with 163 entries. That range holds 195
   * values (0xc2 = 194, plus one), so 32 are skipped, and ids inside it cannot be stepped through
   * by adding one.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f07013d;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f07013e;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f07013f;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f070140;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f070141;

  public static final int mtrl_badge_horizontal_edge_offset = 0x7f070142;

  public static final int mtrl_badge_long_text_horizontal_padding = 0x7f070143;

  public static final int mtrl_badge_radius = 0x7f070144;

  public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f070145;

  public static final int mtrl_badge_text_size = 0x7f070146;

  /**
   * One of those skips: mtrl_badge_text_size is 0x7f070146 and this entry is 0x7f070149, a step of
   * three.
   */
  public static final int mtrl_badge_with_text_radius = 0x7f070149;

  /**
   * The capital O in fabOffsetEndMode sorts before the underscore in fab_bottom_margin by
   * character code ('O' is 0x4f, '_' is 0x5f). That is why this name comes first at 0x7f07014a.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07014a;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f07014b;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f07014c;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f07014d;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f07014e;

  public static final int mtrl_bottomappbar_height = 0x7f07014f;

  public static final int mtrl_btn_corner_radius = 0x7f070150;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f070151;

  public static final int mtrl_btn_disabled_elevation = 0x7f070152;

  public static final int mtrl_btn_disabled_z = 0x7f070153;

  public static final int mtrl_btn_elevation = 0x7f070154;

  public static final int mtrl_btn_focused_z = 0x7f070155;

  public static final int mtrl_btn_hovered_z = 0x7f070156;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f070157;

  public static final int mtrl_btn_icon_padding = 0x7f070158;

  public static final int mtrl_btn_inset = 0x7f070159;

  public static final int mtrl_btn_letter_spacing = 0x7f07015a;

  public static final int mtrl_btn_padding_bottom = 0x7f07015c;

  public static final int mtrl_btn_padding_left = 0x7f07015d;

  public static final int mtrl_btn_padding_right = 0x7f07015e;

  public static final int mtrl_btn_padding_top = 0x7f07015f;

  public static final int mtrl_btn_pressed_z = 0x7f070160;

  public static final int mtrl_btn_stroke_size = 0x7f070162;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f070163;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f070164;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f070165;

  public static final int mtrl_btn_text_size = 0x7f070166;

  public static final int mtrl_btn_z = 0x7f070167;

  /**
   * The mtrl_calendar_ entries run unbroken from 0x7f070169 to 0x7f070191, 41 ids, after one
   * skipped value following mtrl_btn_z at 0x7f070167.
   */
  public static final int mtrl_calendar_action_height = 0x7f070169;

  public static final int mtrl_calendar_action_padding = 0x7f07016a;

  public static final int mtrl_calendar_bottom_padding = 0x7f07016b;

  public static final int mtrl_calendar_content_padding = 0x7f07016c;

  public static final int mtrl_calendar_day_corner = 0x7f07016d;

  public static final int mtrl_calendar_day_height = 0x7f07016e;

  public static final int mtrl_calendar_day_horizontal_padding = 0x7f07016f;

  public static final int mtrl_calendar_day_today_stroke = 0x7f070170;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f070171;

  public static final int mtrl_calendar_day_width = 0x7f070172;

  public static final int mtrl_calendar_days_of_week_height = 0x7f070173;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f070174;

  public static final int mtrl_calendar_header_content_padding = 0x7f070175;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070176;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f070177;

  public static final int mtrl_calendar_header_height = 0x7f070178;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f070179;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f07017a;

  public static final int mtrl_calendar_header_text_padding = 0x7f07017b;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f07017c;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f07017d;

  public static final int mtrl_calendar_landscape_header_width = 0x7f07017e;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f07017f;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f070180;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f070181;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f070182;

  public static final int mtrl_calendar_navigation_height = 0x7f070183;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f070184;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f070185;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070186;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070187;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070188;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070189;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f07018a;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f07018b;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f07018c;

  public static final int mtrl_calendar_year_corner = 0x7f07018d;

  public static final int mtrl_calendar_year_height = 0x7f07018e;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f07018f;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f070190;

  public static final int mtrl_calendar_year_width = 0x7f070191;

  public static final int mtrl_card_checked_icon_margin = 0x7f070192;

  public static final int mtrl_card_checked_icon_size = 0x7f070193;

  public static final int mtrl_card_corner_radius = 0x7f070194;

  public static final int mtrl_card_dragged_z = 0x7f070195;

  public static final int mtrl_card_elevation = 0x7f070196;

  public static final int mtrl_card_spacing = 0x7f070197;

  public static final int mtrl_chip_pressed_translation_z = 0x7f070198;

  public static final int mtrl_chip_text_size = 0x7f070199;

  public static final int mtrl_edittext_rectangle_top_offset = 0x7f07019a;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07019b;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07019c;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07019d;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f07019e;

  public static final int mtrl_extended_fab_corner_radius = 0x7f07019f;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f0701a0;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0701a1;

  public static final int mtrl_extended_fab_elevation = 0x7f0701a2;

  public static final int mtrl_extended_fab_end_padding = 0x7f0701a3;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f0701a4;

  public static final int mtrl_extended_fab_icon_size = 0x7f0701a5;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0701a6;

  public static final int mtrl_extended_fab_min_height = 0x7f0701a7;

  public static final int mtrl_extended_fab_min_width = 0x7f0701a8;

  public static final int mtrl_extended_fab_start_padding = 0x7f0701a9;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f0701aa;

  public static final int mtrl_extended_fab_top_padding = 0x7f0701ab;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f0701ac;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0701ad;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0701ae;

  public static final int mtrl_fab_elevation = 0x7f0701af;

  public static final int mtrl_fab_min_touch_target = 0x7f0701b0;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0701b1;

  public static final int mtrl_fab_translation_z_pressed = 0x7f0701b2;

  public static final int mtrl_high_ripple_default_alpha = 0x7f0701b3;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f0701b4;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f0701b5;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f0701b6;

  public static final int mtrl_large_touch_target = 0x7f0701b7;

  public static final int mtrl_low_ripple_default_alpha = 0x7f0701b8;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f0701b9;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f0701ba;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f0701bb;

  public static final int mtrl_min_touch_target_size = 0x7f0701bc;

  public static final int mtrl_navigation_elevation = 0x7f0701bf;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f0701c0;

  public static final int mtrl_navigation_item_icon_padding = 0x7f0701c1;

  public static final int mtrl_navigation_item_icon_size = 0x7f0701c2;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0701c3;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0701c4;

  /**
   * The step from mtrl_navigation_item_shape_vertical_margin (0x7f0701c4) to this id (0x7f0701dc)
   * is 24, the largest jump inside the mtrl_ group.
   */
  public static final int mtrl_shape_corner_size_large_component = 0x7f0701dc;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f0701dd;

  public static final int mtrl_shape_corner_size_small_component = 0x7f0701de;

  public static final int mtrl_slider_halo_radius = 0x7f0701df;

  public static final int mtrl_slider_label_padding = 0x7f0701e0;

  public static final int mtrl_slider_label_radius = 0x7f0701e1;

  public static final int mtrl_slider_label_square_side = 0x7f0701e2;

  public static final int mtrl_slider_thumb_elevation = 0x7f0701e3;

  public static final int mtrl_slider_thumb_radius = 0x7f0701e4;

  public static final int mtrl_slider_track_height = 0x7f0701e5;

  public static final int mtrl_slider_track_side_padding = 0x7f0701e6;

  public static final int mtrl_slider_track_top = 0x7f0701e7;

  public static final int mtrl_slider_widget_height = 0x7f0701e8;

  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f0701e9;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f0701ea;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f0701eb;

  public static final int mtrl_snackbar_margin = 0x7f0701ec;

  public static final int mtrl_switch_thumb_elevation = 0x7f0701ef;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0701f0;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f0701f1;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0701f2;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f0701f3;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0701f4;

  public static final int mtrl_textinput_counter_margin_start = 0x7f0701f5;

  public static final int mtrl_textinput_end_icon_margin_start = 0x7f0701f6;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0701f7;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f0701f8;

  public static final int mtrl_toolbar_default_height = 0x7f0701f9;

  /**
   * The mtrl_tooltip_ names use camel case after the prefix (arrowSize, cornerSize, minHeight,
   * minWidth), unlike most fields here. References must keep that spelling.
   */
  public static final int mtrl_tooltip_arrowSize = 0x7f0701fa;

  public static final int mtrl_tooltip_cornerSize = 0x7f0701fb;

  public static final int mtrl_tooltip_minHeight = 0x7f0701fc;

  public static final int mtrl_tooltip_minWidth = 0x7f0701fd;

  public static final int mtrl_tooltip_padding = 0x7f0701fe;

  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f0701ff;

  /**
   * The step from mtrl_transition_shared_axis_slide_distance (0x7f0701ff) to 0x7f070200 is just
   * one, even though the low byte goes from ff to 00. Treat these ids as whole ints and never
   * split them into separate bytes. The notification_ group then runs to 0x7f07020e, fifteen
   * entries.
   */
  public static final int notification_action_icon_size = 0x7f070200;

  public static final int notification_action_text_size = 0x7f070201;

  public static final int notification_big_circle_margin = 0x7f070202;

  public static final int notification_content_margin_start = 0x7f070203;

  public static final int notification_large_icon_height = 0x7f070204;

  public static final int notification_large_icon_width = 0x7f070205;

  public static final int notification_main_column_padding_top = 0x7f070206;

  public static final int notification_media_narrow_margin = 0x7f070207;

  public static final int notification_right_icon_size = 0x7f070208;

  public static final int notification_right_side_padding_top = 0x7f070209;

  public static final int notification_small_icon_background_padding = 0x7f07020a;

  public static final int notification_small_icon_size_as_large = 0x7f07020b;

  public static final int notification_subtext_size = 0x7f07020c;

  public static final int notification_top_pad = 0x7f07020d;

  public static final int notification_top_pad_large_text = 0x7f07020e;

  public static final int number_text_size = 0x7f07020f;

  /**
   * present_dialogue_item_corner is at 0x7f070212, three above number_text_size (0x7f07020f); the
   * ids from here down grow by one at a time as far as sp_14.
   */
  public static final int present_dialogue_item_corner = 0x7f070212;

  public static final int present_video_margin = 0x7f070213;

  public static final int read_text_margin_horizon = 0x7f070214;

  /**
   * The two record_activity_ radii are adjacent (0x7f070215 and 0x7f070216) but separate. Code
   * must choose the one for its case; one never stands in for the other.
   */
  public static final int record_activity_picture_original_radius = 0x7f070215;

  public static final int record_activity_picture_with_text_radius = 0x7f070216;

  public static final int right_wrong_round_size = 0x7f070217;

  public static final int rp_result_bg_radius = 0x7f070218;

  /**
   * The five slide_ ids are consecutive from 0x7f070219 to 0x7f07021d, with btn entries before tip
   * entries by name.
   */
  public static final int slide_btn_margin_bottom = 0x7f070219;

  public static final int slide_btn_margin_horizontal = 0x7f07021a;

  public static final int slide_tip_margin_horizontal = 0x7f07021b;

  public static final int slide_tip_margin_top = 0x7f07021c;

  public static final int slide_tip_padding_vertical = 0x7f07021d;

  /**
   * sp_14 (0x7f07021e), like the dp_ names, carries a number only in its name; the size is
   * whatever the resource defines.
   */
  public static final int sp_14 = 0x7f07021e;

  /**
   * Sits eight values above sp_14: 0x7f070226 - 0x7f07021e = 8.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f070226;

  /**
   * The eight tooltip_ ids, 0x7f070232 to 0x7f070239, are the highest in the class.
   * tooltip_y_offset_touch, the last field, holds the largest value.
   */
  public static final int tooltip_corner_radius = 0x7f070232;

  public static final int tooltip_horizontal_padding = 0x7f070233;

  public static final int tooltip_margin = 0x7f070234;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f070235;

  public static final int tooltip_precise_anchor_threshold = 0x7f070236;

  public static final int tooltip_vertical_padding = 0x7f070237;

  public static final int tooltip_y_offset_non_touch = 0x7f070238;

  public static final int tooltip_y_offset_touch = 0x7f070239;

  /**
   * A private no-argument constructor stops other classes from creating instances. All members are
   * static, so an instance would add nothing.
   */
  private R$dimen() {}
}
