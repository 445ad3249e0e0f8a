/*
 * Creates a plugin from a fully qualified class name using its no-argument constructor.
 */
package plugin;

import app.logging.CenterLog;

public class PluginFactory {
    public static <T extends Plugin> T create(String key) {
        try {
            Class<?> pluginClass = Class.forName(key);
            return (T) pluginClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            CenterLog.logFatal(PluginFactory.class, "createPlugin failed, can not find class: " + key);
            return null;
        }
    }
}
