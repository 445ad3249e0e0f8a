package push;

import android.app.Application;
import android.content.Context;

/** A push provider (FcmBridge): gives tokens, and says which messages it handles itself. */
public interface PushChannel {
    String getName();

    void init(Application app, PushTokenCallback callback);

    void clearInstallation(Context context);

    void requestToken(Context context);

    boolean canHandleMessage(Context context, String msg);

    boolean canHandleNotification(Context context, String msg);
}
