/*
 * Handles the tap on a push notification: it reads a Base64 options string from the launching
 * intent, decodes it to UTF-8 text and passes it to the handler registered with PushCenter. The
 * options come from the "options" extra first, and otherwise from the "options" query parameter of
 * a havok-scheme URI. The activity shows nothing of its own. It finishes at once when there are no
 * options or no handler, and finishes later when the handler has been called.
 */
package com.liulishuo.havok;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.nio.charset.StandardCharsets;

import push.PushCenter;
import push.PushHandler;
import push.PushLog;

public class NotificationOpenActivity extends Activity {

  /**
   * Returns the options still encoded, or null when the intent is null, has neither source, or has
   * a data URI with another scheme. An extra named options wins over the URI.
   */
  private String getEncodedOptions(Intent intent) {
    PushLog.debug("NotificationOpenActivity", "getEncodedOptionsFromIntent");
    if (intent == null) {
      return null;
    }

    if (intent.getExtras() != null && intent.getExtras().getString("options") != null) {
      String options = intent.getExtras().getString("options");
      if (options != null) {
        return options;
      }
    }

    if (intent.getData() == null || intent.getData().getScheme() == null) {
      return null;
    }

    if (!intent.getData().getScheme().equals("havok")) {
      return null;
    }

    return intent.getData().getQueryParameter("options");
  }

  private String getOptionsFromIntent(Intent intent) {
    try {
      String optionsOrigin = getEncodedOptions(intent);
      PushLog.debug("NotificationOpenActivity", "optionsOrigin " + optionsOrigin);
      if (optionsOrigin == null) {
        return null;
      }
      // Base64.decode throws IllegalArgumentException on malformed input, and the catch below
      // turns that into a null result.
      byte[] rawData = Base64.decode(optionsOrigin, Base64.DEFAULT);

      // Both branches decode as UTF-8. The charset constant is used only from KitKat on, and the
      // name-based form declares a checked exception that the catch below absorbs.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        return new String(rawData, StandardCharsets.UTF_8);
      } else {
        return new String(rawData, "UTF-8");
      }
    } catch (Exception e) {
      PushLog.error(
          "NotificationOpenActivity", "getOptionsFromIntent failed for ", e);
      return null;
    }
  }

  private boolean isNotEmpty(String b) {
    return !TextUtils.isEmpty(b);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String options = getOptionsFromIntent(getIntent());
    // A null or an empty string skips the handler, so the activity finishes right away.
    if (isNotEmpty(options)) {
      PushLog.debug("NotificationOpenActivity", "onCreate NotificationOpenActivity " + " options[" + options + "]");
      PushHandler handler = PushCenter.getInstance().getHandler();
      if (handler != null) {
        // The handler runs on the main thread before the finish is scheduled one second later on
        // the main looper. The early return skips the immediate finish at the end of the method.
        handler.onNotificationOpen(options);
        // finish after a short delay instead of right away
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
          @Override
          public void run() {
            finish();
          }
        }, 1000);
        return;
      }
    }

    finish();
  }

  @Override
  @SensorsDataInstrumented
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Passes the new intent to the Sensors Data push tracking helper; the options it carries are
    // not read here.
    PushAutoTrackHelper.onNewIntent(this, intent);

  }
}
