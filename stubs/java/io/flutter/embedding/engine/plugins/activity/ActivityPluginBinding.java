// Stand-in for Flutter's engine/embedding (not served): gives an ActivityAware plugin its activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
