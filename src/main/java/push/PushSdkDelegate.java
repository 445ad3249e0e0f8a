/*
 * Turns an FCM message stored under the "FCM_EXTRA" key of a push's extras into a system
 * notification. PushManager.handleMessage calls showNotification and treats true as the message
 * being handled. The title and body come from the message's notification part first, then from its
 * data map, and the tap intent carries the options.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.liulishuo.havok.NotificationOpenActivity;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Shows a received push as a notification. Tapping it opens NotificationOpenActivity with the
 * push's options (JSON: t = type, k = push id, link) Base64-encoded in the "options" extra.
 */
public class PushSdkDelegate {
    private static final String CHANNEL_ID = "push";

    /** Returns false when the message carries nothing to show. */
    public boolean showNotification(Context context, Bundle extras) {
        // A null bundle, or a bundle with no RemoteMessage under "FCM_EXTRA", yields false, so
        // PushManager passes the message on to the app's onGetNormalMessage.
        RemoteMessage message = extras == null ? null : extras.getParcelable("FCM_EXTRA");
        if (message == null) {
            return false;
        }
        Map<String, String> data = message.getData();
        RemoteMessage.Notification n = message.getNotification();
        // The notification part wins field by field. With a body-only notification and data
        // {"title": "Hi"}, the title is "Hi" and the body comes from the notification.
        String title = n != null && n.getTitle() != null ? n.getTitle() : data.get("title");
        String body = n != null && n.getBody() != null ? n.getBody() : data.get("body");
        if (title == null && body == null) {
            return false;
        }
        // Without an "options" key, the whole data map becomes the options JSON, so the opened
        // activity still gets every data field.
        String options = data.containsKey("options") ? data.get("options") : new JSONObject(data).toString();
        Intent intent = new Intent(context, NotificationOpenActivity.class);
        intent.putExtra("options", Base64.encodeToString(options.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The current time cut to an int is both the request code and the notification id. Pushes
        // in different milliseconds therefore get separate notifications and separate
        // PendingIntents instead of overwriting one another's extras.
        int id = (int) System.currentTimeMillis();
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating the channel on every push keeps it
            // present without tracking whether it was made.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A notification needs a small icon, so a system icon stands in when the app declares
        // none.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build());
        // True stops PushManager.handleMessage before the app callback runs.
        return true;
    }
}
