/*
 * Holds the app_name string resource id as a constant; the private constructor keeps the class
 * from being instantiated.
 */
package com.liulishuo.havok;

public final class R$string {
  public static final int app_name = 0x7f12011a;

  private R$string() {}
}
