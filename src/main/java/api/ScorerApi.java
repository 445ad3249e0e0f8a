package api;

import io.flutter.plugin.common.BinaryMessenger;
import pigeon.ScorerPigeon;

/**
 * Entry the channel registry uses to bind the Pigeon scorer host API on an engine's messenger.
 */
public final class ScorerApi {
    private ScorerApi() {
    }

    public static void setup(BinaryMessenger messenger, ScorerPigeon.ScorerHostApi api) {
        ScorerPigeon.ScorerHostApi.setup(messenger, api);
    }
}
