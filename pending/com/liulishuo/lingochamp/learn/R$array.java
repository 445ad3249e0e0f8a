/*
 * Holds identifiers for array resources, with type byte 0x03 and entries 0x00 through 0x0f in
 * declaration order. A caller resolves each one with Resources methods such as getStringArray or
 * obtainTypedArray.
 */
package com.liulishuo.lingochamp.learn;

public final class R$array {
  public static final int alix_report = 0x7f030000;

  public static final int everyday_sentence = 0x7f030001;

  public static final int exo_playback_speeds = 0x7f030002;

  public static final int exo_speed_multiplied_by_100 = 0x7f030003;

  /**
   * Entry 0x04. The plain int does not say whether the array holds strings or integers, and that
   * decides which Resources getter must be called.
   */
  public static final int learn_checkin_daily_goal_array = 0x7f030004;

  public static final int master_class_process = 0x7f030005;

  public static final int more_report_learn = 0x7f030006;

  public static final int more_report_vc = 0x7f030007;

  public static final int more_report_vc_process = 0x7f030008;

  public static final int more_report_vc_work = 0x7f030009;

  public static final int pt_exit_report = 0x7f03000a;

  public static final int report_course_process = 0x7f03000b;

  public static final int report_exercise_process = 0x7f03000c;

  public static final int report_lesson = 0x7f03000d;

  public static final int report_rate = 0x7f03000e;

  public static final int report_vc_subtitle = 0x7f03000f;

  /**
   * The private constructor blocks instantiation of this constant holder.
   */
  private R$array() {
  }
}
