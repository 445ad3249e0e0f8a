package push;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The push module: keeps the channels (FCM), asks them for a token on register and hands the
 * token, received messages and opened notifications to the app's PushCallback.
 */
public final class PushManager {
    private static PushManager instance;

    private final List<PushChannel> channels;
    private PushCallback callback;
    private Application application;
    private final PushTokenCallback tokenCallback = token -> {
        PushCallback cb = callback;
        if (cb != null) {
            cb.onGetToken(token);
        }
    };

    private PushManager(List<PushChannel> channels) {
        this.channels = channels;
    }

    public static void init(PushManager manager) {
        instance = manager;
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    /** The device id can be bound as alias when it is set. */
    public boolean canBindAlias(Context context, String alias) {
        return !TextUtils.isEmpty(alias);
    }

    /** The user's login can be bound as tag when it is set. */
    public boolean canBindTag(Context context, String tag) {
        return !TextUtils.isEmpty(tag);
    }

    public void setCallback(Application app, PushCallback callback) {
        this.application = app;
        this.callback = callback;
        PushCenter.getInstance().setHandler(new PushHandler() {
            @Override
            public void onMessage(String msg, Bundle extras) {
                handleMessage(msg, extras);
            }

            @Override
            public void onNotificationOpen(String options) {
                PushCallback cb = PushManager.this.callback;
                if (cb != null) {
                    cb.onOpenNotifyMessage(options);
                }
            }
        });
    }

    public PushTokenCallback getTokenCallback() {
        return callback == null ? null : tokenCallback;
    }

    public void register(Application app) {
        this.application = app;
        for (PushChannel channel : channels) {
            channel.init(app, tokenCallback);
            channel.requestToken(app);
        }
    }

    public void unregister(Context context) {
        for (PushChannel channel : channels) {
            channel.clearInstallation(context);
        }
        PushCenter.getInstance().setHandler(null);
        callback = null;
    }

    private void handleMessage(String msg, Bundle extras) {
        Context context = application;
        for (PushChannel channel : channels) {
            if (context != null && channel.canHandleMessage(context, msg)) {
                return;
            }
        }
        // A message with something to show becomes a notification; any other goes to the app.
        if (context != null && PushSdkConfig.getDelegate().showNotification(context, extras)) {
            return;
        }
        PushCallback cb = callback;
        if (cb != null) {
            cb.onGetNormalMessage(msg, extras);
        }
    }

    public static final class Builder {
        private final List<PushChannel> channels = new ArrayList<>();

        public Builder addChannel(PushChannel channel) {
            channels.add(channel);
            return this;
        }

        public PushManager build() {
            return new PushManager(channels);
        }
    }
}
