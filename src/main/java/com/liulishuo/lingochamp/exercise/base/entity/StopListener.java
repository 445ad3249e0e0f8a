/*
 * Defines a single callback, onStop, which takes no arguments and returns nothing, for
 * implementers to react to a stop request.
 */
package com.liulishuo.lingochamp.exercise.base.entity;

/**
 * 支持播放或者录音的view实现该接口，用于让其停下来
 */
public interface StopListener {

    void onStop();
}
