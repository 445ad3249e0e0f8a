// Stand-in for Flutter's engine/embedding (not served): runs no Dart. It is the engine's message
// hub, with two handler tables: handlers the platform (app) sets through setMessageHandler, and
// handlers of the Dart side, set through getDartMessenger(). A message the platform sends goes to
// the Dart-side handler of that channel name; a message the Dart side sends goes to the
// platform's handler. Delivery is synchronous on the calling thread. A message is the bytes
// [0, position) of the sent buffer and arrives as a fresh buffer at position 0; with no handler on
// the name, the sender's reply callback gets null.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartMessenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(platformHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            setHandler(dartHandlers, channel, handler);
        }
    };
    private volatile boolean isApplicationRunning;
    private volatile boolean isDetached;

    public DartExecutor() {
    }

    /** Marks Dart as running; a second call is ignored, as the engine does. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isApplicationRunning) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        isApplicationRunning = true;
    }

    public boolean isExecutingDart() {
        return isApplicationRunning;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /**
     * Stand-in only: the messenger of the Dart side. Its send() reaches the handlers the platform
     * set; its setMessageHandler() receives what the platform sends.
     */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    /** Called when the engine is destroyed: handlers are dropped and later messages go nowhere. */
    public void onDetachedFromJNI() {
        isDetached = true;
        isApplicationRunning = false;
        platformHandlers.clear();
        dartHandlers.clear();
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setHandler(platformHandlers, channel, handler);
    }

    private void setHandler(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * An exception from a platform handler is logged and answered with an empty reply, as the
     * engine does; one from a Dart-side handler propagates to the sender.
     */
    private void deliver(Map<String, BinaryMessageHandler> handlers, String channel, ByteBuffer message,
            BinaryReply callback) {
        if (isDetached) {
            Log.w(TAG, "Engine is destroyed; dropped message on channel " + channel);
            return;
        }
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        Reply reply = new Reply(callback);
        if (handlers == dartHandlers) {
            handler.onMessage(copy(message), reply);
            return;
        }
        try {
            handler.onMessage(copy(message), reply);
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception in message handler of channel " + channel, e);
            if (!reply.done.get()) {
                reply.reply(null);
            }
        }
    }

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer bytes = message.duplicate();
        bytes.flip();
        ByteBuffer copy = ByteBuffer.allocateDirect(bytes.remaining());
        copy.put(bytes);
        copy.rewind();
        return copy;
    }

    private static final class Reply implements BinaryReply {
        private final BinaryReply callback;
        private final AtomicBoolean done = new AtomicBoolean(false);

        Reply(BinaryReply callback) {
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            if (done.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
            if (callback != null) {
                callback.reply(copy(reply));
            }
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app's main() in the default asset bundle. */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
