package plugin;

/**
 * Base of the I*Plugin interfaces held by PluginRegistry.
 */
public interface ThanosApiListener extends Plugin {
}
