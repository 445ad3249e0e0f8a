/*
 * Names boolean resources in type 0x05; the true or false value itself is resolved at runtime from
 * resources.
 */
package com.liulishuo.lingochamp.web;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs=0x7f050000;
  public static final int abc_config_actionMenuItemAllCaps=0x7f050001;
  /**
   * The entry index jumps from 0x0001 to 0x0003 here, so IDs are not consecutive.
   */
  public static final int enable_system_alarm_service_default=0x7f050003;
  public static final int enable_system_foreground_service_default=0x7f050004;
  public static final int enable_system_job_service_default=0x7f050005;
  public static final int mtrl_btn_textappearance_all_caps=0x7f050006;
  public static final int workmanager_test_configuration=0x7f050007;

  private R$bool() {}
}
