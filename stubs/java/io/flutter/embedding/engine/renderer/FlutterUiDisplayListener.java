// Stand-in for Flutter's engine/embedding (not served): told when Flutter UI starts and stops
// being displayed.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
