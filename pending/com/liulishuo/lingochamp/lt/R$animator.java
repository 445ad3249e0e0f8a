/*
 * Holds integer identifiers for animator resources, kept separate from the plain animation
 * identifiers and in a different numeric range from them. Each field is a compile-time constant
 * that is copied into the classes that read it, so those classes must be recompiled when a value
 * changes.
 */
package com.liulishuo.lingochamp.lt;

public final class R$animator {
  /**
   * Values start at 2130837504 and rise in name order.
   */
  public static final int design_appbar_state_list_animator = 2130837504;

  public static final int design_fab_hide_motion_spec = 2130837505;

  public static final int design_fab_show_motion_spec = 2130837506;

  public static final int flash_card_flip_in = 2130837507;

  public static final int flash_card_flip_out = 2130837508;

  public static final int flip_in = 2130837509;

  public static final int flip_out = 2130837510;

  public static final int fragment_close_enter = 2130837511;

  public static final int fragment_close_exit = 2130837512;

  public static final int fragment_fade_enter = 2130837513;

  public static final int fragment_fade_exit = 2130837514;

  public static final int fragment_open_enter = 2130837515;

  public static final int fragment_open_exit = 2130837516;

  /**
   * The sequence skips here, from fragment_open_exit at 2130837516 to 2130837521, so identifiers
   * cannot be computed by offset.
   */
  public static final int mtrl_btn_state_list_anim = 2130837521;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837522;

  public static final int mtrl_card_state_list_anim = 2130837523;

  public static final int mtrl_chip_state_list_anim = 2130837524;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837527;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837528;

  public static final int mtrl_extended_fab_state_list_animator = 2130837529;

  public static final int mtrl_fab_hide_motion_spec = 2130837530;

  public static final int mtrl_fab_show_motion_spec = 2130837531;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837532;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837533;

  /**
   * The private constructor leaves the class usable only through its static fields.
   */
  private R$animator() {
  }
}
