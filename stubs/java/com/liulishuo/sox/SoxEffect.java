// Stand-in for the maker's SoX effects library (com.liulishuo.sox.SoxEffect, a native library that is
// not served). Works on 16-bit PCM WAV files in plain Java: concat joins files of one format, tempo
// changes speed without changing pitch (WSOLA overlap-add time stretch), mix lays recordings over a
// background track at given times, summing samples with clipping. Each returns 0 on success and a
// negative code on failure (-1 bad arguments, -2 unreadable or unsupported input, -3 write failed).
package com.liulishuo.sox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public final class SoxEffect {

    private static final int ERR_ARGS = -1;
    private static final int ERR_INPUT = -2;
    private static final int ERR_OUTPUT = -3;

    private SoxEffect() {
    }

    /** Appends the audio of inputs, in order, into output. All inputs must share rate and channels. */
    public static int concat(String[] inputs, String output) {
        if (inputs == null || inputs.length == 0 || output == null) return ERR_ARGS;
        Wav[] wavs = new Wav[inputs.length];
        int total = 0;
        for (int i = 0; i < inputs.length; i++) {
            wavs[i] = Wav.read(inputs[i]);
            if (wavs[i] == null) return ERR_INPUT;
            if (wavs[i].rate != wavs[0].rate || wavs[i].channels != wavs[0].channels) return ERR_INPUT;
            total += wavs[i].samples.length;
        }
        short[] out = new short[total];
        int pos = 0;
        for (Wav w : wavs) {
            System.arraycopy(w.samples, 0, out, pos, w.samples.length);
            pos += w.samples.length;
        }
        return new Wav(wavs[0].rate, wavs[0].channels, out).write(output);
    }

    /** Plays input tempo times as fast ("1.2" = 20% faster, shorter) at the same pitch. */
    public static int tempo(String input, String output, String tempo) {
        double factor;
        try {
            factor = Double.parseDouble(tempo.trim());
        } catch (RuntimeException e) {
            return ERR_ARGS;
        }
        if (!(factor > 0) || Double.isInfinite(factor) || output == null) return ERR_ARGS;
        Wav in = Wav.read(input);
        if (in == null) return ERR_INPUT;
        return new Wav(in.rate, in.channels, stretch(in, factor)).write(output);
    }

    /**
     * Writes bgm with each mixFiles[i] laid over it from startTimes[i] to endTimes[i] (seconds; the
     * recording is cut at the end time). Recordings are brought to bgm's rate and channels; the
     * output keeps bgm's format and length.
     */
    public static int mix(String bgm, String output, String[] mixFiles, double[] startTimes, double[] endTimes) {
        if (output == null || mixFiles == null || startTimes == null || endTimes == null
                || mixFiles.length != startTimes.length || mixFiles.length != endTimes.length) {
            return ERR_ARGS;
        }
        Wav base = Wav.read(bgm);
        if (base == null) return ERR_INPUT;
        int ch = base.channels;
        int frames = base.samples.length / ch;
        int[] sum = new int[base.samples.length];
        for (int i = 0; i < sum.length; i++) sum[i] = base.samples[i];
        for (int m = 0; m < mixFiles.length; m++) {
            Wav rec = Wav.read(mixFiles[m]);
            if (rec == null) return ERR_INPUT;
            short[] conv = convert(rec, base.rate, ch);
            int start = (int) Math.round(startTimes[m] * base.rate);
            int length = Math.min(conv.length / ch, (int) Math.round((endTimes[m] - startTimes[m]) * base.rate));
            for (int f = Math.max(0, -start); f < length && start + f < frames; f++) {
                for (int c = 0; c < ch; c++) {
                    sum[(start + f) * ch + c] += conv[f * ch + c];
                }
            }
        }
        short[] out = new short[sum.length];
        for (int i = 0; i < sum.length; i++) out[i] = clip(sum[i]);
        return new Wav(base.rate, ch, out).write(output);
    }

    /** Linear-interpolation resampling to rate, and channel mapping (mono copied, others averaged). */
    private static short[] convert(Wav w, int rate, int channels) {
        int inFrames = w.samples.length / w.channels;
        int outFrames = (int) ((long) inFrames * rate / w.rate);
        short[] out = new short[outFrames * channels];
        for (int f = 0; f < outFrames; f++) {
            double p = (double) f * w.rate / rate;
            int i0 = (int) p;
            int i1 = Math.min(i0 + 1, inFrames - 1);
            double t = p - i0;
            for (int c = 0; c < channels; c++) {
                double v;
                if (w.channels == channels) {
                    v = w.samples[i0 * w.channels + c] * (1 - t) + w.samples[i1 * w.channels + c] * t;
                } else if (w.channels == 1) {
                    v = w.samples[i0] * (1 - t) + w.samples[i1] * t;
                } else {
                    double a = 0, b = 0;
                    for (int k = 0; k < w.channels; k++) {
                        a += w.samples[i0 * w.channels + k];
                        b += w.samples[i1 * w.channels + k];
                    }
                    v = (a * (1 - t) + b * t) / w.channels;
                }
                out[f * channels + c] = clip((int) Math.round(v));
            }
        }
        return out;
    }

    /**
     * WSOLA: 30 ms Hann frames written at half-frame steps; each frame is read near its nominal
     * place (step * tempo) at the offset (within 10 ms) that best continues the previous frame.
     */
    private static short[] stretch(Wav in, double tempo) {
        int ch = in.channels;
        int inFrames = in.samples.length / ch;
        int outFrames = (int) Math.round(inFrames / tempo);
        int n = Math.max(2, (in.rate * 30 / 1000) & ~1);
        int hop = n / 2;
        int tol = in.rate / 100;
        float[] mono = new float[inFrames];
        for (int f = 0; f < inFrames; f++) {
            float s = 0;
            for (int c = 0; c < ch; c++) s += in.samples[f * ch + c];
            mono[f] = s / ch;
        }
        double[] window = new double[n];
        for (int i = 0; i < n; i++) window[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / n);
        double[] acc = new double[(outFrames + n) * ch];
        int prev = 0;
        for (int k = 0; (long) k * hop < outFrames; k++) {
            int pos;
            if (k == 0) {
                pos = 0;
            } else {
                int nominal = (int) Math.round(k * hop * tempo);
                int target = prev + hop;
                pos = nominal;
                double best = Double.NEGATIVE_INFINITY;
                int lo = Math.max(0, nominal - tol);
                int hi = Math.min(Math.max(0, inFrames - n), nominal + tol);
                for (int p = lo; p <= hi; p++) {
                    double corr = 0, energy = 1e-9;
                    for (int i = 0; i < hop; i += 2) {
                        double x = at(mono, p + i);
                        corr += x * at(mono, target + i);
                        energy += x * x;
                    }
                    double score = corr / Math.sqrt(energy);
                    if (score > best) {
                        best = score;
                        pos = p;
                    }
                }
            }
            int out = k * hop;
            for (int i = 0; i < n; i++) {
                int src = pos + i;
                if (src >= inFrames) break;
                double wgt = (k == 0 && i < hop) ? 1 : window[i];
                for (int c = 0; c < ch; c++) acc[(out + i) * ch + c] += wgt * in.samples[src * ch + c];
            }
            prev = pos;
        }
        short[] result = new short[outFrames * ch];
        for (int i = 0; i < result.length; i++) result[i] = clip((int) Math.round(acc[i]));
        return result;
    }

    private static double at(float[] a, int i) {
        return i >= 0 && i < a.length ? a[i] : 0;
    }

    private static short clip(int v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
    }

    /** A 16-bit PCM WAV file held in memory (interleaved samples). */
    private static final class Wav {
        final int rate;
        final int channels;
        final short[] samples;

        Wav(int rate, int channels, short[] samples) {
            this.rate = rate;
            this.channels = channels;
            this.samples = samples;
        }

        /** Null when the file is missing or not 16-bit PCM WAV. A data size past the end is cut. */
        static Wav read(String path) {
            if (path == null) return null;
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                return null;
            }
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) return null;
            int rate = 0, channels = 0, bits = 0, format = 0;
            int pos = 12;
            while (pos + 8 <= bytes.length) {
                int id = b.getInt(pos);
                long size = b.getInt(pos + 4) & 0xFFFFFFFFL;
                int body = pos + 8;
                if (id == 0x20746d66 && size >= 16 && body + 16 <= bytes.length) { // "fmt "
                    format = b.getShort(body) & 0xFFFF;
                    channels = b.getShort(body + 2) & 0xFFFF;
                    rate = b.getInt(body + 4);
                    bits = b.getShort(body + 14) & 0xFFFF;
                } else if (id == 0x61746164) { // "data"
                    if ((format != 1 && format != 0xFFFE) || bits != 16 || channels < 1 || rate <= 0) return null;
                    int len = (int) Math.min(size, bytes.length - body);
                    int count = len / 2 / channels * channels;
                    short[] s = new short[count];
                    b.position(body);
                    b.asShortBuffer().get(s);
                    return new Wav(rate, channels, s);
                }
                pos = (int) Math.min(Integer.MAX_VALUE, body + size + (size & 1));
            }
            return null;
        }

        int write(String path) {
            ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(0x46464952).putInt(36 + samples.length * 2).putInt(0x45564157);
            b.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
            b.putInt(0x61746164).putInt(samples.length * 2);
            b.asShortBuffer().put(samples);
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(b.array());
                return 0;
            } catch (IOException e) {
                return ERR_OUTPUT;
            }
        }
    }
}
