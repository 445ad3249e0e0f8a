// Stand-in for Flutter's engine/embedding (not served): the "flutter/navigation" channel. Calls go
// to the Dart side as method calls (StandardMethodCodec here; the engine uses JSON). The initial
// route is also kept so the host can read it.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {
    private final MethodChannel channel;
    private String initialRoute;

    public NavigationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
        channel.invokeMethod("setInitialRoute", initialRoute);
    }

    /** Stand-in only: the route last given to setInitialRoute, or null. */
    public String getInitialRoute() {
        return initialRoute;
    }

    public void popRoute() {
        channel.invokeMethod("popRoute", null);
    }
}
