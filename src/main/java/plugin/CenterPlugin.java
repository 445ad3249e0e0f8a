package plugin;

/**
 * Base of the I*Plugin interfaces held by PluginRegistry.
 */
public interface CenterPlugin extends Plugin {
}
