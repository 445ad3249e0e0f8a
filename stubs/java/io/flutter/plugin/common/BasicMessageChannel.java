// Stand-in for Flutter's engine/embedding (not served): plain messages over a BinaryMessenger on
// one channel name, encoded with the given codec (Pigeon's generated code uses this).
package io.flutter.plugin.common;

import android.util.Log;

public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    /** callback gets the decoded reply, or null when the other side has no handler. */
    public void send(T message, Reply<T> callback) {
        messenger.send(
                name,
                codec.encodeMessage(message),
                callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                handler.onMessage(codec.decodeMessage(message), r -> reply.reply(codec.encodeMessage(r)));
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle message", e);
                reply.reply(null);
            }
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
