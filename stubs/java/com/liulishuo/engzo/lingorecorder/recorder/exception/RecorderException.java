// Stand-in for LingoRecorder (com.liulishuo.engzo.lingorecorder), the maker's own recorder library,
// which is not taken from the registry: the microphone could not be opened or read
// (no permission, or in use).
package com.liulishuo.engzo.lingorecorder.recorder.exception;

public class RecorderException extends Exception {
    public RecorderException(String message) {
        super(message);
    }
}
