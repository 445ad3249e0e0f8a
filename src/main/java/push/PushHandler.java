package push;

import android.os.Bundle;

/** Entry of incoming pushes: a received message (FcmService) and an opened notification (NotificationOpenActivity). */
public interface PushHandler {
    void onMessage(String msg, Bundle extras);

    void onNotificationOpen(String options);
}
