/*
 * Streams the recorder's PCM to a WAV file. start writes a placeholder header with zero sizes,
 * flow appends samples and counts them, and end rewrites the header with the final count. Calls
 * must go start, then flow, then end; release closes a file left open when end never ran.
 */
package recording;

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes the recording (16 kHz mono 16-bit PCM) to a WAV file at the given path, for playback.
 */
public class PlaybackProcessor implements AudioProcessor {
    private static final int SAMPLE_RATE = 16000;
    private final String filePath;
    private RandomAccessFile file;
    /**
     * Count of PCM bytes written after the header; end puts it into both size fields.
     */
    private long dataBytes;

    public PlaybackProcessor(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public void start() throws IOException {
        File target = new File(filePath);
        File parent = target.getParentFile();
        // Missing parent folders are created first, and the recording fails before any file is
        // opened if that fails.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        file = new RandomAccessFile(target, "rw");
        // Truncating keeps a longer earlier recording at the same path from leaving trailing
        // bytes.
        file.setLength(0);
        dataBytes = 0;
        // The placeholder makes the audio start at byte 44, where end's final header expects it.
        file.write(header(0));
    }

    @Override
    public void flow(byte[] bytes, int size) throws IOException {
        file.write(bytes, 0, size);
        dataBytes += size;
    }

    @Override
    public boolean needExit() {
        // This processor never ends the recording itself; other processors or the recorder decide
        // its length.
        return false;
    }

    @Override
    public void end() throws IOException {
        // With one second of audio, 32000 bytes, the rewritten header holds 32036 as the RIFF size
        // and 32000 as the data size.
        file.seek(0);
        file.write(header(dataBytes));
        file.close();
        // Clearing the field tells release that the file is already closed.
        file = null;
    }

    @Override
    public void release() {
        // This runs when a recording failed or was cancelled before end, so the file keeps its
        // zero-size header.
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // nothing more to write
            }
            file = null;
        }
    }

    private static byte[] header(long dataBytes) {
        byte[] h = new byte[44];
        putString(h, 0, "RIFF");
        // The RIFF size counts everything after the first 8 bytes: 36 header bytes plus the data.
        putInt(h, 4, (int) (36 + dataBytes));
        putString(h, 8, "WAVE");
        putString(h, 12, "fmt ");
        // A fmt chunk of 16 bytes with format tag 1 marks plain PCM.
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, SAMPLE_RATE);
        // Byte rate is 16000 samples times 2 bytes per mono 16-bit sample, or 32000.
        putInt(h, 28, SAMPLE_RATE * 2);
        // Block align is 2 bytes per frame and the sample size is 16 bits.
        h[32] = 2;
        h[34] = 16;
        putString(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putString(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            // Each char becomes one byte, which suits the ASCII chunk tags.
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        // Writes lowest byte first, the little-endian order WAV uses.
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
