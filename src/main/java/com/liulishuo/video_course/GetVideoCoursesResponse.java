// Message class of the video_course API (video_course/detail/{id}), in the shape of the Wire 2
// generated class the code expects (snake_case public fields); read from JSON by Gson.
package com.liulishuo.video_course;

public final class GetVideoCoursesResponse {
    public VideoCourse video_course;
}
