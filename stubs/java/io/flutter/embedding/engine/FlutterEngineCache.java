// Stand-in for Flutter's engine/embedding (not served): process-wide engines by id.
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static FlutterEngineCache instance;

    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    public static synchronized FlutterEngineCache getInstance() {
        if (instance == null) {
            instance = new FlutterEngineCache();
        }
        return instance;
    }

    FlutterEngineCache() {
    }

    public boolean contains(String engineId) {
        return cachedEngines.containsKey(engineId);
    }

    public FlutterEngine get(String engineId) {
        return cachedEngines.get(engineId);
    }

    /** A null engine removes the id. */
    public void put(String engineId, FlutterEngine engine) {
        if (engine != null) {
            cachedEngines.put(engineId, engine);
        } else {
            cachedEngines.remove(engineId);
        }
    }

    public void remove(String engineId) {
        put(engineId, null);
    }
}
