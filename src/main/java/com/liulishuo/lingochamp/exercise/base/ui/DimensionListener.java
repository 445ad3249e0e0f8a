/*
 * Callback interface that receives a current width and height as two ints.
 */
package com.liulishuo.lingochamp.exercise.base.ui;

public interface DimensionListener {
    void onDimensionsChanged(int currentWidth, int currentHeight);
}
