/*
 * Declares three player states (playing, pausing and idle), each with an integer value.
 */
package com.liulishuo.lingochamp.cccore.entity;

public interface PlayerEntity {
    enum PlayerState {
        PLAYING(0),
        PAUSING(1),
        IDLE(2);

        PlayerState(int value) {
        }
    }
}
