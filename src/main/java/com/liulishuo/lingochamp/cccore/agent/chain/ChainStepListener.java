/*
 * Callback interface with one no-argument method, onChainStep, for chain step notifications.
 */
package com.liulishuo.lingochamp.cccore.agent.chain;

public interface ChainStepListener {

    void onChainStep();
}
