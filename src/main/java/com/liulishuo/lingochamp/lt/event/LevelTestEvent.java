/*
 * Event with the id "event.leveltest", together with the level-test actions it can describe.
 */
package com.liulishuo.lingochamp.lt.event;

import course.model.BaseEvent;

public class LevelTestEvent extends BaseEvent {
    public enum LevelTestAction {
        finishLevelTest,
        quit_for_start,
        quit_for_continue,
        update_certificate;
    }

    public void postAction(LevelTestAction action) {
    }

    public LevelTestEvent() {
        super("event.leveltest");
    }

}
