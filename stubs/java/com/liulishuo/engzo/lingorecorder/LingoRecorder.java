// Stand-in for LingoRecorder (com.liulishuo.engzo.lingorecorder), the maker's own recorder library,
// which is not taken from the registry. It records 16 kHz mono 16-bit PCM from the microphone
// (android.media.AudioRecord) on a background thread, optionally writes it to a WAV file (making its folder), and feeds
// every chunk to the registered AudioProcessors on a second thread. Reads are paced to real time, so
// a host whose AudioRecord returns at once (Robolectric: silence) still records at the real rate.
// Stop, process-stop and volume callbacks come on the main thread (volume: on the given Handler).
package com.liulishuo.engzo.lingorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;
import com.liulishuo.engzo.lingorecorder.recorder.RecorderProperty;
import com.liulishuo.engzo.lingorecorder.recorder.exception.RecorderException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.audio2.DecibelListener;
import app.audio2.DecibelMeter;

public class LingoRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int CHANNELS = 1;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * BITS_PER_SAMPLE / 8 * CHANNELS;
    private static final byte[] END = new byte[0];

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecorderProperty property = new RecorderProperty(SAMPLE_RATE, BITS_PER_SAMPLE, CHANNELS);
    private final Map<String, AudioProcessor> processors = new LinkedHashMap<>();
    private OnRecordStopListener onRecordStopListener;
    private OnProcessStopListener onProcessStopListener;
    private DecibelListener volumeListener;
    private Handler volumeHandler;
    private volatile boolean recording;
    private volatile boolean processing;
    private volatile Session session;

    public interface OnRecordStopListener {
        void onRecordStop(Throwable throwable, Result result);

        class Result {
            private final long durationInMills;
            private final String outputFilePath;

            Result(long durationInMills, String outputFilePath) {
                this.durationInMills = durationInMills;
                this.outputFilePath = outputFilePath;
            }

            public long getDurationInMills() {
                return durationInMills;
            }

            public String getOutputFilePath() {
                return outputFilePath;
            }
        }
    }

    public interface OnProcessStopListener {
        void onProcessStop(Throwable throwable, Map<String, AudioProcessor> processorMap);
    }

    /** Given to OnProcessStopListener when the recording was cancelled. */
    public static class CancelProcessingException extends Exception {
        public CancelProcessingException() {
            super("processing cancelled");
        }
    }

    /** Registers a processor under an id for this and every later recording; the same id replaces. */
    public LingoRecorder put(String id, AudioProcessor processor) {
        synchronized (processors) {
            processors.put(id, processor);
        }
        return this;
    }

    public void setOnRecordStopListener(OnRecordStopListener listener) {
        onRecordStopListener = listener;
    }

    public void setOnProcessStopListener(OnProcessStopListener listener) {
        onProcessStopListener = listener;
    }

    public void setOnVolumeListener(DecibelListener listener) {
        setOnVolumeListener(listener, mainHandler);
    }

    public void setOnVolumeListener(DecibelListener listener, Handler handler) {
        volumeListener = listener;
        volumeHandler = handler;
    }

    public RecorderProperty getRecorderProperty() {
        return property;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isProcessing() {
        return processing;
    }

    /** Idle: neither recording nor still processing the last recording. */
    public boolean isAvailable() {
        return !recording && !processing;
    }

    /** Records for the processors only, with no WAV file. False when not available. */
    public boolean start() {
        return start(null);
    }

    /** Records, writing a WAV file to outputFilePath when it is not null. False when not available. */
    public boolean start(String outputFilePath) {
        Session newSession;
        synchronized (this) {
            if (!isAvailable()) {
                return false;
            }
            recording = true;
            processing = true;
            synchronized (processors) {
                newSession = new Session(outputFilePath, new LinkedHashMap<>(processors));
            }
            session = newSession;
        }
        new Thread(newSession::record, "LingoRecorder-record").start();
        new Thread(newSession::process, "LingoRecorder-process").start();
        return true;
    }

    /** Ends the recording; the processors then finish what they were given. */
    public void stop() {
        Session current = session;
        if (current != null) {
            current.stopRequested = true;
        }
    }

    /** Ends the recording and drops the processing; OnProcessStopListener gets CancelProcessingException. */
    public void cancel() {
        Session current = session;
        if (current != null) {
            current.cancelled = true;
            current.stopRequested = true;
        }
    }

    private class Session {
        final String outputFilePath;
        final Map<String, AudioProcessor> sessionProcessors;
        final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        volatile boolean stopRequested;
        volatile boolean cancelled;
        volatile Throwable recordError;

        Session(String outputFilePath, Map<String, AudioProcessor> sessionProcessors) {
            this.outputFilePath = outputFilePath;
            this.sessionProcessors = sessionProcessors;
        }

        void record() {
            long bytes = 0;
            AudioRecord audioRecord = null;
            RandomAccessFile wav = null;
            DecibelMeter meter = new DecibelMeter();
            try {
                int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                int chunkSize = BYTES_PER_SECOND / 10;
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minSize, chunkSize) * 2);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new RecorderException("the microphone cannot be opened");
                }
                if (outputFilePath != null) {
                    new java.io.File(outputFilePath).getAbsoluteFile().getParentFile().mkdirs();
                    wav = new RandomAccessFile(outputFilePath, "rw");
                    wav.setLength(0);
                    wav.write(new byte[44]);
                }
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    throw new RecorderException("the microphone is in use");
                }
                long startedAt = SystemClock.elapsedRealtime();
                byte[] buffer = new byte[chunkSize];
                while (!stopRequested) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        throw new RecorderException("reading the microphone failed: " + read);
                    }
                    if (read == 0) {
                        continue;
                    }
                    if (wav != null) {
                        wav.write(buffer, 0, read);
                    }
                    bytes += read;
                    queue.put(Arrays.copyOf(buffer, read));
                    reportVolume(meter.measureDecibels(buffer, read, BITS_PER_SAMPLE));
                    long ahead = bytes * 1000 / BYTES_PER_SECOND - (SystemClock.elapsedRealtime() - startedAt);
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                }
            } catch (Throwable t) {
                recordError = t;
            } finally {
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                        // never started
                    }
                    audioRecord.release();
                }
                if (wav != null) {
                    try {
                        writeWavHeader(wav, bytes);
                        wav.close();
                    } catch (IOException e) {
                        if (recordError == null) recordError = e;
                    }
                }
            }
            recording = false;
            final Throwable error = recordError;
            final OnRecordStopListener.Result result = new OnRecordStopListener.Result(
                    bytes * 1000 / BYTES_PER_SECOND, outputFilePath);
            final OnRecordStopListener listener = onRecordStopListener;
            // posted before END is queued, so it always comes before the process-stop callback
            mainHandler.post(() -> {
                if (listener != null) listener.onRecordStop(error, result);
            });
            queue.add(END);
        }

        void process() {
            Throwable error = null;
            try {
                for (AudioProcessor processor : sessionProcessors.values()) {
                    processor.start();
                }
                byte[] chunk;
                while ((chunk = queue.take()) != END) {
                    if (cancelled) continue;
                    for (AudioProcessor processor : sessionProcessors.values()) {
                        processor.flow(chunk, chunk.length);
                        if (processor.needExit()) {
                            stopRequested = true;
                        }
                    }
                }
                if (cancelled) {
                    throw new CancelProcessingException();
                }
                if (recordError != null) {
                    throw recordError;
                }
                for (AudioProcessor processor : sessionProcessors.values()) {
                    processor.end();
                }
            } catch (Throwable t) {
                error = t;
                stopRequested = true;
            }
            final Throwable processError = error;
            final OnProcessStopListener listener = onProcessStopListener;
            final Map<String, AudioProcessor> result = Collections.unmodifiableMap(sessionProcessors);
            mainHandler.post(() -> {
                processing = false;
                if (listener != null) listener.onProcessStop(processError, result);
                for (AudioProcessor processor : sessionProcessors.values()) {
                    processor.release();
                }
            });
        }

        private void reportVolume(final double decibels) {
            final DecibelListener listener = volumeListener;
            Handler handler = volumeHandler;
            if (listener != null && handler != null) {
                handler.post(() -> listener.onDecibelLevel(decibels));
            }
        }
    }

    private static void writeWavHeader(RandomAccessFile wav, long dataBytes) throws IOException {
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, (int) (36 + dataBytes));
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = CHANNELS;
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, BYTES_PER_SECOND);
        header[32] = (byte) (CHANNELS * BITS_PER_SAMPLE / 8);
        header[34] = BITS_PER_SAMPLE;
        writeAscii(header, 36, "data");
        writeInt(header, 40, (int) dataBytes);
        wav.seek(0);
        wav.write(header);
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) target[offset + i] = (byte) text.charAt(i);
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) target[offset + i] = (byte) (value >> (8 * i));
    }
}
