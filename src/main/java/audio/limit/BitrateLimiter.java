/*
 * Tracks how many bytes have passed through since start, so that needExit can compare elapsed
 * recording time against a limit set at construction or through setMaxBitrate.
 */
package audio.limit;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;
import com.liulishuo.engzo.lingorecorder.recorder.RecorderProperty;

/**
 * AudioProcessor that counts the bytes written downstream and reports when that amount,
 * scaled by the audio format, reaches the configured maximum.
 */
public class BitrateLimiter implements AudioProcessor {
    private long maxBitrate = Integer.MAX_VALUE;

    private long bytesWritten = 0;

    private RecorderProperty format;

    public BitrateLimiter(RecorderProperty format, long maxBitrate) {
        this.format = format;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public void flow(byte[] data, int length) {
        bytesWritten += length;
    }

    @Override
    public boolean needExit() {
        // Bits divided by (sample rate × bits per sample × channels) give seconds, and the ×1000
        // turns that into milliseconds. For example, at 16000 Hz, 16-bit mono, 32000 bytes gives
        // 1000, which is then compared with maxBitrate.
        return (long) ((bytesWritten * 8 *
                1000.0 /
                format.getSampleRate() /
                format.getBitsPerSample() /
                format.getChannelCount()))
                >= maxBitrate;
    }

    public void setMaxBitrate(long maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    @Override
    public void start() {
        // Resetting here lets one limiter measure each new recording from zero.
        bytesWritten = 0;
    }

    @Override
    public void release() {
    }

    @Override
    public void end() {

    }
}
