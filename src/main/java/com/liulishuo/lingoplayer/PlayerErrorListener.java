package com.liulishuo.lingoplayer;

/** Part of the LingoPlayer stand-in: told of each playback error (see LingoPlayer.setEventReporter). */
public interface PlayerErrorListener {
    void onPlayerError(PlayerError error);
}
