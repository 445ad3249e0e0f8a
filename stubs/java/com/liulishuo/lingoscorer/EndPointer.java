// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native engine is not
// to be had: tells when a speaker has finished, from the audio's level (see SpeechAnalysis).
// Speech has ended when nothing was said within the leading-silence limit, or when the silence
// after speech has lasted the trailing-silence limit (both in seconds).
package com.liulishuo.lingoscorer;

public class EndPointer {
    private final SpeechAnalysis analysis = new SpeechAnalysis();
    private float maxLeadingSilence = 10f;
    private float maxTrailingSilence = 3f;
    private boolean running;

    public void setMaxLeadingSilence(float seconds) {
        maxLeadingSilence = seconds;
    }

    public void setMaxTrailingSilence(float seconds) {
        maxTrailingSilence = seconds;
    }

    public void start() {
        analysis.reset();
        running = true;
    }

    public void process(short[] data, int length) {
        if (running) {
            analysis.add(data, length);
        }
    }

    public boolean isSpeechEnded() {
        if (!analysis.hasSpeech()) {
            return analysis.leadingSilenceMs() >= maxLeadingSilence * 1000;
        }
        return analysis.trailingSilenceMs() >= maxTrailingSilence * 1000;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        analysis.reset();
    }
}
