/*
 * Holds integer identifiers for the app's animation resources, one public static final int per
 * name, so other code can hand them to the Android resource and transition APIs instead of naming
 * resource files. Each value is a compile-time constant, so Java copies it into every class that
 * reads it, and changing a number here without recompiling those classes leaves them holding the
 * old one. The class keeps no state and has no behaviour.
 */
package com.liulishuo.lingochamp.lt;

public final class R$anim {
  /**
   * The values rise in the same order as the alphabetical names, starting here at 2130771968. The
   * sequence has gaps, so no code should work out one identifier from another by adding an offset.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  /**
   * One such gap: abc_tooltip_exit above is 2130771979 while bottom_in is 2130771983, a jump of
   * four rather than one.
   */
  public static final int bottom_in = 2130771983;

  public static final int bottom_out = 2130771984;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;

  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;

  /**
   * The cc_ entries are numbered in the same run as the library-style entries around them, so
   * their values give no sign of which group a name belongs to.
   */
  public static final int cc_fragment_enter = 2130771997;

  public static final int cc_fragment_exit = 2130771998;

  public static final int cc_lesson_dictation_down = 2130771999;

  public static final int cc_lesson_dictation_up = 2130772000;

  public static final int cc_lesson_role_play_all_in = 2130772001;

  public static final int cc_lesson_role_play_in = 2130772002;

  public static final int design_bottom_sheet_slide_in = 2130772003;

  public static final int design_bottom_sheet_slide_out = 2130772004;

  public static final int design_snackbar_in = 2130772005;

  public static final int design_snackbar_out = 2130772006;

  public static final int effect_fade_in = 2130772007;

  public static final int effect_fade_out = 2130772008;

  public static final int fragment_fast_out_extra_slow_in = 2130772009;

  public static final int in_from_left = 2130772010;

  public static final int in_from_right = 2130772011;

  public static final int mtrl_bottom_sheet_slide_in = 2130772012;

  public static final int mtrl_bottom_sheet_slide_out = 2130772013;

  public static final int mtrl_card_lowers_interpolator = 2130772014;

  /**
   * Despite its name, none is an ordinary entry with its own nonzero identifier, 2130772015, so
   * code cannot treat it as the same as zero.
   */
  public static final int none = 2130772015;

  public static final int out_from_left = 2130772016;

  public static final int out_from_right = 2130772017;

  public static final int page_enter_slide_bottom = 2130772018;

  public static final int page_enter_slide_right = 2130772019;

  public static final int page_exit_slide_bottom = 2130772020;

  public static final int page_exit_slide_right = 2130772021;

  public static final int page_reenter_slide_bottom = 2130772022;

  public static final int page_reenter_slide_right = 2130772023;

  public static final int page_return_slide_bottom = 2130772024;

  public static final int page_return_slide_right = 2130772025;

  /**
   * Another gap: page_return_slide_right is 2130772025 and slide_bottom_in is 2130772029.
   */
  public static final int slide_bottom_in = 2130772029;

  public static final int slide_bottom_out = 2130772030;

  /**
   * The private constructor stops other classes from creating instances, so every use goes through
   * the static fields.
   */
  private R$anim() {
  }
}
