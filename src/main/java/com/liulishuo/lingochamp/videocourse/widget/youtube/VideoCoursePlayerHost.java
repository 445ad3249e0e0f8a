/*
 * Contract for a host that is given a lifecycle and hands a ready VideoCoursePlayer to the
 * listener set through setReadyCallback, which accepts null.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube;

import androidx.lifecycle.Lifecycle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoCoursePlayerHost {

    public interface ReadyListener {
        void onReady(@NotNull VideoCoursePlayer videoCoursePlayer);
    }

    void setLifecycle(@NotNull Lifecycle lifecycle);

    void setReadyCallback(@Nullable ReadyListener readyListener);


}
