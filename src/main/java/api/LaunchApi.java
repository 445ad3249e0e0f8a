package api;

import alix.AlixChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * Entry the channel registry uses to bind the Pigeon Alix launch API on an engine's messenger.
 */
public final class LaunchApi {
    private LaunchApi() {
    }

    public static void setup(BinaryMessenger messenger, AlixChannel.Handler handler) {
        AlixChannel.setup(messenger, handler);
    }
}
