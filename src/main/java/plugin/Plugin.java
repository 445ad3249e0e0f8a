package plugin;

/**
 * Common type of every module plugin that PluginFactory creates by class name.
 */
public interface Plugin {
}
