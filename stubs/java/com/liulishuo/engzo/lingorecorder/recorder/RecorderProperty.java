// Stand-in for LingoRecorder (com.liulishuo.engzo.lingorecorder), the maker's own recorder library,
// which is not taken from the registry: the format the recorder records in.
package com.liulishuo.engzo.lingorecorder.recorder;

public class RecorderProperty {
    private final int sampleRate;
    private final int bitsPerSample;
    private final int channelCount;

    public RecorderProperty(int sampleRate, int bitsPerSample, int channelCount) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channelCount = channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
