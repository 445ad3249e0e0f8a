/*
 * Adapts a Flutter MethodCall and its MethodChannel.Result to the request contract. Arguments are
 * read from the call, and replies go through PluginResult straight to the channel result. Unlike
 * MapMethodCall, nothing is stored for later.
 */
package app.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PluginMethodCall extends ResultAdapter {
    final MethodCall call;

    final PluginResult result;

    public PluginMethodCall(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = new PluginResult(result);
    }

    @Override
    public <T> T getArgument(String key) {
        // Typed lookup with no check; the type is inferred from the caller's assignment.
        return call.argument(key);
    }

    @Override
    public ResultSink getResultSink() {
        return result;
    }

    /**
     * Forwards each reply unchanged to the wrapped channel result.
     */
    class PluginResult implements ResultSink {
        final MethodChannel.Result result;

        PluginResult(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void success(Object result) {
            this.result.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.result.error(errorCode, errorMessage, errorDetails);
        }
    }
}
