package push;

import android.os.Bundle;

/** The app's listener of push events (PushNotifier.PushListener). */
public interface PushCallback {
    void onGetNormalMessage(String msg, Bundle extras);

    void onGetToken(String token);

    void onOpenNotifyMessage(String pushMessage);
}
