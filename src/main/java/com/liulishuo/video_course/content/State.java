// Enum of the video_course content messages: publication state of a course.
package com.liulishuo.video_course.content;

public enum State {
    UNKNOWN_STATE,
    ONLINE_STATE,
    DISCARD_STATE,
    REVOKE_STATE
}
