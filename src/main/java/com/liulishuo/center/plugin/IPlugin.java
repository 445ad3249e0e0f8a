package com.liulishuo.center.plugin;

/**
 * Base of feature plugins (FeatureIPlugin, ILoginRegisterPlugin).
 */
public interface IPlugin extends plugin.Plugin {
}
