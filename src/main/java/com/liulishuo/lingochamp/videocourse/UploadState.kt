/*
 * Holds an upload's state and percent progress, which default to KNOWN and 0.
 */
package com.liulishuo.lingochamp.videocourse

class UploadState(val state: State = State.KNOWN,
                  val progress: Int = 0) {
    enum class State {
        KNOWN, UPLOADING, FAILED, SUCCESS
    }
}
