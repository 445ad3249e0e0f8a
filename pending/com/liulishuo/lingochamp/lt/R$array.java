/*
 * Holds integer identifiers for array resources, one constant per name, in their own range
 * separate from the animation entries.
 */
package com.liulishuo.lingochamp.lt;

public final class R$array {
  /**
   * Values run from 2130903040 up by one for each of the sixteen names, in alphabetical order.
   */
  public static final int alix_report = 2130903040;

  public static final int everyday_sentence = 2130903041;

  public static final int exo_playback_speeds = 2130903042;

  public static final int exo_speed_multiplied_by_100 = 2130903043;

  public static final int learn_checkin_daily_goal_array = 2130903044;

  public static final int master_class_process = 2130903045;

  public static final int more_report_learn = 2130903046;

  public static final int more_report_vc = 2130903047;

  public static final int more_report_vc_process = 2130903048;

  public static final int more_report_vc_work = 2130903049;

  public static final int pt_exit_report = 2130903050;

  public static final int report_course_process = 2130903051;

  public static final int report_exercise_process = 2130903052;

  public static final int report_lesson = 2130903053;

  public static final int report_rate = 2130903054;

  public static final int report_vc_subtitle = 2130903055;

  private R$array() {
  }
}
