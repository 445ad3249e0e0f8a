/*
 * Stand-in for Google Play services' token service on the device (Play services can't be had here; its
 * host installs this in its place). It answers the token requests that the app's Firebase Messaging
 * broadcasts ("com.google.iid.TOKEN_REQUEST") with a registration token, sent to the requester's
 * messenger as Play services sends it. The token is made here, as FCM's backend issues one: the
 * requesting installation's id, a colon and random bytes, the same for that installation and sender.
 */
package stubs.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class InstanceIdReceiver extends BroadcastReceiver {
    public static final String PACKAGE = "com.google.android.gms";
    public static final String ACTION = "com.google.iid.TOKEN_REQUEST";
    /** The permission Play services holds to answer the registration requests. */
    public static final String SEND_PERMISSION = "com.google.android.c2dm.permission.SEND";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        Messenger requester = intent.getParcelableExtra("google.messenger");
        String kid = intent.getStringExtra("kid");
        String installation = intent.getStringExtra("appid");
        if (requester == null || kid == null || installation == null) {
            return;
        }
        String token = tokens.computeIfAbsent(installation + "|" + intent.getStringExtra("sender"), key -> {
            byte[] bytes = new byte[48];
            random.nextBytes(bytes);
            return installation + ":" + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        });
        Message answer = Message.obtain();
        answer.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", kid + token);
        try {
            requester.send(answer);
        } catch (RemoteException e) {
            // the requester is gone: its request times out as with Play services
        }
    }
}
