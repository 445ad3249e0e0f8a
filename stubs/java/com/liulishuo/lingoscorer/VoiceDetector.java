// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native engine is not
// to be had: the voice activity detector a recording asks whether to stop. isVoiceDetected() is
// true once the voice has come and gone (silence after speech for the end threshold) or no voice
// came within the start threshold (both in seconds), judged from the audio's level (see
// SpeechAnalysis).
package com.liulishuo.lingoscorer;

public class VoiceDetector {
    private final EndPointer endPointer = new EndPointer();

    public void setStartThreshold(float seconds) {
        endPointer.setMaxLeadingSilence(seconds);
    }

    public void setEndThreshold(float seconds) {
        endPointer.setMaxTrailingSilence(seconds);
    }

    public void start() {
        endPointer.start();
    }

    public void process(short[] data, int length) {
        endPointer.process(data, length);
    }

    public boolean isVoiceDetected() {
        return endPointer.isSpeechEnded();
    }

    public void stop() {
        endPointer.stop();
    }

    public void release() {
        endPointer.release();
    }
}
