// Stand-in for Flutter's engine/embedding (not served): the messenger that carries binary messages
// between the platform and Dart over named channels.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends the bytes [0, position) of message on channel, with no reply wanted. */
    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /**
     * Sends the bytes [0, position) of message on channel. callback gets the reply, or null when
     * no handler is set on that channel.
     */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null, clears) the handler for messages arriving on channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
