/*
 * Callback that receives a minimum and maximum level pair.
 */
package com.liulishuo.ui.widget;

public interface OnLevelRangeChangedListener {

    void onLevelRangeChanged(int minLevel, int maxLevel);
}
