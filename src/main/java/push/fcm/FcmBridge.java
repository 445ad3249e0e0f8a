/*
 * Connects Firebase to the PushChannel contract under the channel name "fcm". requestToken asks
 * Firebase Messaging for a registration token. When that task completes, onTokenRequired passes
 * any non-null token to the callback that the PushManager singleton holds at that moment.
 * clearInstallation deletes the Firebase installation on a fresh thread, and onIdDeleted logs the
 * outcome.
 */
package push.fcm;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import push.PushChannel;
import push.PushLog;
import push.PushManager;
import push.PushTokenCallback;

public class FcmBridge implements PushChannel {

    @Override
    public String getName() {
        return "fcm";
    }

    @Override
    public void init(Application app, PushTokenCallback callback) {

    }

    private static void deleteInstallationId() {
        try {
            // The try only covers exceptions thrown while starting the deletion. Failures of the
            // deletion itself arrive later, as an unsuccessful task in onIdDeleted.
            FirebaseInstallations.getInstance().delete().addOnCompleteListener(FcmBridge::onIdDeleted);
            PushLog.info("FcmHavokBridge", "fcm deleteId");
        } catch (Exception e) {
            PushLog.error("FcmHavokBridge", "fcm deleteId failed", e);
        }
    }

    private static void onIdDeleted(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("fcm", "Installation deleted");
        } else {
            Log.e("fcm", "Unable to delete Installation");
        }
    }

    private static void onTokenRequired(Task<String> task) {
        if (!task.isSuccessful()) {
            PushLog.error("FcmHavokBridge", "fcm requireToken failed", task.getException());
            return;
        }
        String token = task.getResult();
        PushLog.info("FcmHavokBridge", "requireToken succ id:" + task.getResult() + " token:" + token);
        if (token == null) {
            PushLog.error("FcmHavokBridge", "fcm requireToken failed", new NullPointerException("fms get token null failed!"));
            return;
        }
        // The callback is read when the token arrives, not when it was requested. The token
        // therefore goes to whichever callback PushManager holds at that moment, and with none it
        // is dropped.
        PushTokenCallback callback = PushManager.getInstance().getTokenCallback();
        if (callback != null) {
            callback.onToken(token);
        }
    }


    @Override
    public void clearInstallation(final Context context) {
        // Runs off the caller's thread, so this method returns before the deletion has started.
        new Thread(FcmBridge::deleteInstallationId).start();
    }

    @Override
    public void requestToken(Context context) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(FcmBridge::onTokenRequired);
    }

    @Override
    public boolean canHandleMessage(Context context, String msg) {
        return false;
    }

    @Override
    public boolean canHandleNotification(Context context, String msg) {
        return false;
    }
}
