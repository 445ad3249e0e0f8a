// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer), whose native pronunciation
// engine is not to be had. This is the stand-in's whole "engine": it splits 16 kHz mono 16-bit
// audio into 10 ms frames, measures each frame's level (dBFS), tells voiced frames from the noise
// floor, and scores a reading of a reference text from that: how much of the expected speaking
// time was voiced (integrity), pauses inside the speech (fluency), speaking time against the
// expected time (tempo) and how far the voice stands above the noise (pronunciation). Word and
// letter scores come from the voiced share of their slice of the speech. Silence scores 0.
package com.liulishuo.lingoscorer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class SpeechAnalysis {
    static final int SAMPLE_RATE = 16000;
    static final int FRAME_SAMPLES = SAMPLE_RATE / 100;
    private static final float SILENCE_DB = -90f;
    private static final int LONG_PAUSE_FRAMES = 35;

    private float[] frameDb = new float[256];
    private int frames;
    private long samples;
    private double sumSquares;
    private int fill;
    private float minDb = 0f;

    void reset() {
        frames = 0;
        samples = 0;
        sumSquares = 0;
        fill = 0;
        minDb = 0f;
    }

    void add(short[] data, int length) {
        if (data == null) {
            return;
        }
        int n = Math.min(length, data.length);
        for (int i = 0; i < n; i++) {
            double v = data[i];
            sumSquares += v * v;
            if (++fill == FRAME_SAMPLES) {
                double rms = Math.sqrt(sumSquares / FRAME_SAMPLES);
                float db = rms < 1 ? SILENCE_DB : (float) Math.max(SILENCE_DB, 20 * Math.log10(rms / 32768.0));
                if (frames == frameDb.length) {
                    frameDb = Arrays.copyOf(frameDb, frames * 2);
                }
                frameDb[frames++] = db;
                minDb = frames == 1 ? db : Math.min(minDb, db);
                sumSquares = 0;
                fill = 0;
            }
        }
        samples += n;
    }

    float audioLengthMs() {
        return samples * 1000f / SAMPLE_RATE;
    }

    /** The quietest frames' level: the 10th percentile of all frames. */
    float noiseFloorDb() {
        if (frames == 0) {
            return SILENCE_DB;
        }
        float[] sorted = Arrays.copyOf(frameDb, frames);
        Arrays.sort(sorted);
        return sorted[frames / 10];
    }

    /** While streaming, the quietest frame so far stands for the noise floor. */
    private float threshold(float noiseDb) {
        return Math.max(noiseDb + 12f, -55f);
    }

    private boolean voiced(int frame, float threshold) {
        return frameDb[frame] > threshold;
    }

    // ---- streaming (end pointing) ----

    /** Milliseconds of silence before the first voiced frame, or of all the audio when none. */
    long leadingSilenceMs() {
        float t = threshold(minDb);
        for (int i = 0; i < frames; i++) {
            if (voiced(i, t)) {
                return i * 10L;
            }
        }
        return frames * 10L;
    }

    boolean hasSpeech() {
        float t = threshold(minDb);
        for (int i = 0; i < frames; i++) {
            if (voiced(i, t)) {
                return true;
            }
        }
        return false;
    }

    /** Milliseconds since the last voiced frame. */
    long trailingSilenceMs() {
        float t = threshold(minDb);
        for (int i = frames - 1; i >= 0; i--) {
            if (voiced(i, t)) {
                return (frames - 1 - i) * 10L;
            }
        }
        return frames * 10L;
    }

    // ---- scoring ----

    static final class WordResult {
        final String word;
        final int overall;
        final int pronunciation;
        final List<String> letters = new ArrayList<>();
        final List<Integer> letterScores = new ArrayList<>();

        WordResult(String word, int overall, int pronunciation) {
            this.word = word;
            this.overall = overall;
            this.pronunciation = pronunciation;
        }
    }

    static final class Result {
        int overall;
        int pronunciation;
        int fluency;
        int integrity;
        int tempo;
        long speechStartMs;
        long speechEndMs;
        final List<WordResult> words = new ArrayList<>();
    }

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        for (String token : text.trim().split("\\s+")) {
            String word = token.replaceAll("[^\\p{L}\\p{N}']", "");
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    Result score(String referenceText) {
        Result r = new Result();
        List<String> words = words(referenceText);
        float noise = noiseFloorDb();
        float t = threshold(noise);
        int first = -1;
        int last = -1;
        int voicedFrames = 0;
        double voicedDbSum = 0;
        for (int i = 0; i < frames; i++) {
            if (voiced(i, t)) {
                if (first < 0) {
                    first = i;
                }
                last = i;
                voicedFrames++;
                voicedDbSum += frameDb[i];
            }
        }
        if (first < 0) {
            for (String word : words) {
                WordResult w = new WordResult(word, 0, 0);
                for (int c = 0; c < word.length(); c++) {
                    w.letters.add(String.valueOf(word.charAt(c)));
                    w.letterScores.add(0);
                }
                r.words.add(w);
            }
            return r;
        }
        r.speechStartMs = first * 10L;
        r.speechEndMs = (last + 1) * 10L;

        int letters = 0;
        for (String word : words) {
            letters += word.length();
        }
        float speechMs = (last - first + 1) * 10f;
        float voicedMs = voicedFrames * 10f;
        float expectedMs = Math.max(300f, 65f * letters + 120f * words.size());

        int pauses = 0;
        int gap = 0;
        for (int i = first; i <= last; i++) {
            if (voiced(i, t)) {
                if (gap >= LONG_PAUSE_FRAMES) {
                    pauses++;
                }
                gap = 0;
            } else {
                gap++;
            }
        }
        float snr = (float) (voicedDbSum / voicedFrames) - noise;

        r.integrity = clamp(100f * voicedMs / (expectedMs * 0.8f));
        r.tempo = clamp(100f - 60f * (float) Math.abs(Math.log(speechMs / expectedMs)));
        r.fluency = clamp(100f - 20f * pauses - (voicedMs < speechMs * 0.5f ? 20f : 0f));
        r.pronunciation = clamp(20f + 3f * snr);
        r.overall = clamp(0.35f * r.pronunciation + 0.3f * r.integrity + 0.2f * r.fluency + 0.15f * r.tempo);

        // Each word gets a slice of the speech in proportion to its letters.
        double frame = first;
        double framesPerLetter = letters == 0 ? 0 : (last - first + 1) / (double) letters;
        for (String word : words) {
            int from = (int) Math.floor(frame);
            int to = (int) Math.ceil(frame + framesPerLetter * word.length());
            float wordPron = r.pronunciation * (0.5f + 0.5f * Math.min(1f, voicedShare(from, to, t) / 0.6f));
            WordResult w = new WordResult(word, clamp(0.7f * wordPron + 0.3f * r.integrity), clamp(wordPron));
            for (int c = 0; c < word.length(); c++) {
                int lf = (int) Math.floor(frame + framesPerLetter * c);
                int lt = (int) Math.ceil(frame + framesPerLetter * (c + 1));
                w.letters.add(String.valueOf(word.charAt(c)));
                w.letterScores.add(clamp(wordPron * (0.6f + 0.4f * Math.min(1f, voicedShare(lf, lt, t) / 0.6f))));
            }
            r.words.add(w);
            frame += framesPerLetter * word.length();
        }
        return r;
    }

    private float voicedShare(int from, int to, float threshold) {
        int a = Math.max(0, from);
        int b = Math.min(frames, Math.max(to, from + 1));
        if (b <= a) {
            return 0f;
        }
        int voiced = 0;
        for (int i = a; i < b; i++) {
            if (voiced(i, threshold)) {
                voiced++;
            }
        }
        return voiced / (float) (b - a);
    }

    static int clamp(float value) {
        return Math.max(0, Math.min(100, Math.round(value)));
    }
}
