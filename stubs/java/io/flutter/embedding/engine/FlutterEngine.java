// Stand-in for Flutter's engine/embedding (not served): runs no Dart and renders nothing. It holds
// the DartExecutor that carries channel messages, the renderer's display state and the navigation
// channel.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);

    /** Nothing is loaded, so the context is not kept. */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    /** Stops the UI and detaches the executor: handlers are dropped, later messages go nowhere. */
    public void destroy() {
        renderer.stopRendering();
        dartExecutor.onDetachedFromJNI();
    }
}
