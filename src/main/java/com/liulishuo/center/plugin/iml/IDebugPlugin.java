package com.liulishuo.center.plugin.iml;

import plugin.CenterPlugin;

/**
 * Debug tools (debug entry, debug log, Doraemon) that LCApplication switches on. No module in the
 * tree implements it, so PluginRegistry.debugPlugin() hands out the do-nothing stub.
 */
public interface IDebugPlugin extends CenterPlugin {
    void enableDebugEntry();

    void enableDebugLog();

    void enableDoraemon();
}
