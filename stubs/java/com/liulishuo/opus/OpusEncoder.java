// Stand-in for the maker's Opus encoder (com.liulishuo.opus.OpusEncoder, a native library that is not
// served): hands the encoding on to Concentus (io.github.jaredmdobson:concentus, pure-Java Opus) and
// writes the packets into an Ogg Opus file (OggOpusWriter), page by page as recording goes on, so
// readers of the growing file (the slice uploader) see whole pages.
package com.liulishuo.opus;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusSignal;

import java.io.IOException;

public class OpusEncoder {

    /** Receives each encoded Opus packet. */
    public interface EncodedDataCallback {
        void onEncoded(byte[] data);
    }

    private static final int MAX_PACKET = 4000;

    private io.github.jaredmdobson.concentus.OpusEncoder encoder;
    private EncodedDataCallback callback;
    private OggOpusWriter writer;
    private int channels = 1;
    private short[] frame;
    private int frameFill;
    private final byte[] packet = new byte[MAX_PACKET];

    /**
     * Sets up the encoder for 20 ms frames of 16-bit PCM at sampleRate (8000, 12000, 16000, 24000
     * or 48000 Hz). Throws IllegalArgumentException for values Opus does not take.
     */
    public void initEncoder(EncodedDataCallback callback, int sampleRate, int channels, int bitrate) {
        try {
            encoder = new io.github.jaredmdobson.concentus.OpusEncoder(sampleRate, channels,
                    OpusApplication.OPUS_APPLICATION_VOIP);
        } catch (OpusException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        encoder.setBitrate(bitrate);
        encoder.setSignalType(OpusSignal.OPUS_SIGNAL_VOICE);
        this.callback = callback;
        this.channels = channels;
        frame = new short[sampleRate / 50 * channels];
        frameFill = 0;
    }

    /**
     * Creates the Ogg Opus file at path and writes its headers: 0 on success, 1 on failure
     * (no encoder yet, no path, or the file cannot be written).
     */
    public long createOpusFile(String path, int sampleRate, int channels, int bitrate) {
        if (encoder == null || path == null) return 1;
        try {
            int preSkip = encoder.getLookahead() * (48000 / sampleRate);
            writer = new OggOpusWriter(path, channels, sampleRate, preSkip, 48000 / sampleRate);
            return 0;
        } catch (IOException e) {
            writer = null;
            return 1;
        }
    }

    /** Encodes the first length samples of pcm (interleaved when there are several channels). */
    public void encode(short[] pcm, int length) {
        if (encoder == null) return;
        int offset = 0;
        while (offset < length) {
            int n = Math.min(length - offset, frame.length - frameFill);
            System.arraycopy(pcm, offset, frame, frameFill, n);
            frameFill += n;
            offset += n;
            if (frameFill == frame.length) {
                encodeFrame();
            }
        }
    }

    /** Encodes the last partial frame (padded with silence) and finishes the file. */
    public void closeOpusFile() {
        if (encoder != null && frameFill > 0) {
            java.util.Arrays.fill(frame, frameFill, frame.length, (short) 0);
            frameFill = frame.length;
            encodeFrame();
        }
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    /** Frees the encoder; a file still open is finished first. */
    public void release() {
        closeOpusFile();
        encoder = null;
        callback = null;
    }

    private void encodeFrame() {
        int samplesPerChannel = frame.length / channels;
        frameFill = 0;
        int len;
        try {
            len = encoder.encode(frame, 0, samplesPerChannel, packet, 0, MAX_PACKET);
        } catch (OpusException e) {
            return;
        }
        byte[] data = java.util.Arrays.copyOf(packet, len);
        if (writer != null) {
            try {
                writer.writePacket(data, samplesPerChannel);
            } catch (IOException ignored) {
            }
        }
        if (callback != null) callback.onEncoded(data);
    }
}
