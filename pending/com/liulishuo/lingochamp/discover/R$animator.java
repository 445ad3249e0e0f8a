/*
 * Holds integer identifiers for animator resources as compile-time constants in a final class with
 * no instances, read statically by name. Every value shares the upper bits 0x7f02, apart from the
 * 0x7f01 values used for animations. The numbering has gaps, such as the jump from 0x7f020002 to
 * 0x7f020007.
 */
package com.liulishuo.lingochamp.discover;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f020000;

  public static final int design_fab_hide_motion_spec = 0x7f020001;

  public static final int design_fab_show_motion_spec = 0x7f020002;

  public static final int fragment_close_enter = 0x7f020007;

  public static final int fragment_close_exit = 0x7f020008;

  public static final int fragment_fade_enter = 0x7f020009;

  public static final int fragment_fade_exit = 0x7f02000a;

  public static final int fragment_open_enter = 0x7f02000b;

  public static final int fragment_open_exit = 0x7f02000c;

  /**
   * The ids still rise in declaration order across the gap from 0x7f02000c to 0x7f020011, so
   * source order matches numeric order.
   */
  public static final int mtrl_btn_state_list_anim = 0x7f020011;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020012;

  public static final int mtrl_card_state_list_anim = 0x7f020013;

  public static final int mtrl_chip_state_list_anim = 0x7f020014;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020017;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f020018;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f020019;

  public static final int mtrl_fab_hide_motion_spec = 0x7f02001a;

  public static final int mtrl_fab_show_motion_spec = 0x7f02001b;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001c;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001d;

  /**
   * The private constructor blocks instantiation, as in the other resource-id classes here.
   */
  private R$animator() {
  }
}
