/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is wrapped in a Bundle under
 * the FCM_EXTRA key and passed, together with an empty string, to the PushCenter handler. New
 * tokens are only logged.
 */
package com.liulishuo.havok.fcm;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import push.PushCenter;
import push.PushHandler;
import push.PushLog;

public class FcmService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    PushHandler handler = PushCenter.getInstance().getHandler();
    // A message that arrives while no handler is registered is dropped.
    if (handler != null) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("FCM_EXTRA", remoteMessage);
      handler.onMessage("", bundle);
    }
  }

  @Override
  public void onNewToken(String token) {
    PushLog.debug("FcmService", "onNewToken: " + token);
  }
}
