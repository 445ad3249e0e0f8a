// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had. A scorer takes 16 kHz mono 16-bit samples between start() and end();
// end() returns the serialized SpeechScorerProto.AssessmentResult. The scores are computed from
// the audio by SpeechAnalysis (voice activity, loudness and timing against the reference text),
// not by pronunciation models.
package com.liulishuo.lingoscorer;

import com.liulishuo.algorithm.speech.SpeechScorerProto;

public abstract class LingoScorer {
    protected final SpeechAnalysis analysis = new SpeechAnalysis();
    private boolean started;

    public void start() throws StartScoreException {
        if (started) {
            throw new StartScoreException("already started");
        }
        analysis.reset();
        started = true;
    }

    public void process(short[] data, int length) {
        if (started) {
            analysis.add(data, length);
        }
    }

    public byte[] end() throws EndException {
        if (!started) {
            throw new EndException(-1, "scorer not started");
        }
        started = false;
        byte[] result = buildResult(System.currentTimeMillis());
        if (result == null) {
            throw new EndException(-2, "no result");
        }
        return result;
    }

    public void release() {
        started = false;
        analysis.reset();
    }

    /** The serialized AssessmentResult; endStartMs is when end() was called. */
    protected abstract byte[] buildResult(long endStartMs) throws EndException;

    /** Metrics of this scoring: audio length, time spent in end(), real-time factor. */
    protected SpeechScorerProto.Metrics metrics(long endStartMs) {
        float audioMs = analysis.audioLengthMs();
        float latencyMs = System.currentTimeMillis() - endStartMs;
        return new SpeechScorerProto.Metrics("lingoscorer-stand-in", "", new SpeechScorerProto.Stats(
                audioMs, latencyMs, audioMs > 0 ? latencyMs / audioMs : 0f));
    }
}
