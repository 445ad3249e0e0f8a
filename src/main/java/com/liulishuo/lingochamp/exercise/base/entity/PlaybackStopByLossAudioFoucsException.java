package com.liulishuo.lingochamp.exercise.base.entity;

/**
 * 当音频播放因失去音频焦点而停止时，抛出该异常
 */
public final class PlaybackStopByLossAudioFoucsException extends Exception {

}
