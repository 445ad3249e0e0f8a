/*
 * Activity base that, after normal creation, asks StatusBarUtils for a dark status bar and makes
 * the bar translucent only when that call returns true.
 */
package com.liulishuo.lingochamp.center.base;

import android.os.Bundle;

import com.liulishuo.ui.utils.StatusBarUtils;

import org.jetbrains.annotations.Nullable;

public class LightStatusBarActivity extends BaseActivity {

  private final void applyTranslucentStatusBar() {
    StatusBarUtils.INSTANCE.setTranslucentStatusBar(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Short-circuit order: setDarkStatusBar runs only when needsLightStatusBar returns true, which
    // a subclass can override to opt out.
    if (needsLightStatusBar()
      && StatusBarUtils.INSTANCE.setDarkStatusBar(this)
    ) {
      applyTranslucentStatusBar();
    }
  }

  public boolean needsLightStatusBar() {
    return true;
  }
}
