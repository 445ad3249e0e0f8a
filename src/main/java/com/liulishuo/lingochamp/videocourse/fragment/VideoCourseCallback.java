/*
 * Three UI callbacks that a video course screen implements: show loading, show the result, and
 * reset.
 */
package com.liulishuo.lingochamp.videocourse.fragment;

public interface VideoCourseCallback {
    void showLoading();

    void showResult();

    void reset();
}
