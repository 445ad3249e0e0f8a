// Stand-in for Flutter's engine/embedding (not served): renders nothing. It keeps whether Flutter
// UI is displayed and tells the listeners; FlutterFragment starts and stops it with its view.
package io.flutter.embedding.engine.renderer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FlutterRenderer {
    private final Set<FlutterUiDisplayListener> listeners = new CopyOnWriteArraySet<>();
    private boolean isDisplayingFlutterUi;

    /** A listener added while UI is displayed is told so at once, as the engine does. */
    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.add(listener);
        if (isDisplayingFlutterUi) {
            listener.onFlutterUiDisplayed();
        }
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
        listeners.remove(listener);
    }

    /** Stand-in only: the first frame is shown. */
    public void startRendering() {
        isDisplayingFlutterUi = true;
        for (FlutterUiDisplayListener listener : listeners) {
            listener.onFlutterUiDisplayed();
        }
    }

    /** Stand-in only: the UI is no longer shown. */
    public void stopRendering() {
        if (!isDisplayingFlutterUi) {
            return;
        }
        isDisplayingFlutterUi = false;
        for (FlutterUiDisplayListener listener : listeners) {
            listener.onFlutterUiNoLongerDisplayed();
        }
    }
}
