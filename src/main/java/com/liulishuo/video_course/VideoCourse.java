// Message class of the video_course API: a course with the user's figures (Wire 2 shape, read by Gson).
package com.liulishuo.video_course;

public final class VideoCourse {
    public com.liulishuo.video_course.content.VideoCourse course;
    public Long play_count;
    public Boolean video_work_exists;
}
