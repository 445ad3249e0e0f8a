/*
 * Holds integer identifiers for the app's animation resources, one public static final int per
 * resource, so code can pass them to Android APIs that load animations by ID, such as
 * AnimationUtils.loadAnimation or fragment transition setters. Each value packs three parts: the
 * top byte 0x7f marks the app's own resource package, the next byte 0x01 marks the anim type, and
 * the low 16 bits index the entry. For example, abc_fade_in = 0x7f010000 is entry 0 and
 * abc_fade_out = 0x7f010001 is entry 1. As compile-time constants, these values are inlined into
 * any code that reads them.
 */
package com.liulishuo.lingochamp.learn;

public final class R$anim {
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int bottom_in = 0x7f01000f;

  public static final int bottom_out = 0x7f010010;

  /**
   * Entries 0x11 through 0x16 belong to the checkbox state changes, and 0x17 through 0x1c to the
   * radio-button changes. Each name pairs a target state with the drawable part it animates, so
   * one state change uses several IDs together.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;

  public static final int cc_fragment_enter = 0x7f01001d;

  public static final int cc_fragment_exit = 0x7f01001e;

  public static final int design_bottom_sheet_slide_in = 0x7f010023;

  public static final int design_bottom_sheet_slide_out = 0x7f010024;

  public static final int design_snackbar_in = 0x7f010025;

  public static final int design_snackbar_out = 0x7f010026;

  public static final int effect_fade_in = 0x7f010027;

  public static final int effect_fade_out = 0x7f010028;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010029;

  public static final int in_from_left = 0x7f01002a;

  public static final int in_from_right = 0x7f01002b;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002c;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002d;

  public static final int mtrl_card_lowers_interpolator = 0x7f01002e;

  public static final int none = 0x7f01002f;

  public static final int out_from_left = 0x7f010030;

  public static final int out_from_right = 0x7f010031;

  /**
   * The page_ entries come in bottom and right variants for each of the four activity transition
   * roles: enter, exit, reenter and return. A caller can use all four of one variant for a
   * consistent direction.
   */
  public static final int page_enter_slide_bottom = 0x7f010032;

  public static final int page_enter_slide_right = 0x7f010033;

  public static final int page_exit_slide_bottom = 0x7f010034;

  public static final int page_exit_slide_right = 0x7f010035;

  public static final int page_reenter_slide_bottom = 0x7f010036;

  public static final int page_reenter_slide_right = 0x7f010037;

  public static final int page_return_slide_bottom = 0x7f010038;

  public static final int page_return_slide_right = 0x7f010039;

  public static final int slide_bottom_in = 0x7f01003d;

  public static final int slide_bottom_out = 0x7f01003e;

  /**
   * The private constructor keeps this holder of constants from being instantiated, so access goes
   * only through the static fields.
   */
  private R$anim() {
  }
}
