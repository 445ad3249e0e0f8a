// Stand-in for the maker's native FFmpeg wrapper (com.liulishuo.ffmpeg.FFmpeg, a native library that is
// not served). Does the same jobs with Android's own media APIs (MediaExtractor, MediaCodec, MediaMuxer):
// mux writes the first video track of one file and an audio track into a new MP4 (a 16-bit PCM WAV is
// encoded to AAC first; from any other file the first audio track is copied); encode turns a still image
// into a WATERMARK_SECONDS clip with the size and codec of the given video; concat appends the video
// tracks of MP4 files one after another (video only). Each returns 0 on success and a negative code on
// failure, with a log line: -1 bad arguments, -2 no usable track or unsupported input, -3 reading,
// encoding or writing failed. A clip that is a 16-bit PCM WAV (a sound-only clip, as the server stand-in
// serves) is handled in plain Java, which also runs under Robolectric, where the media classes don't work:
// mux gives the clip the sound of audio (a WAV too) at the clip's length, encode makes a silent clip of
// WATERMARK_SECONDS in the clip's format (a sound-only clip has no place for the picture), concat appends.
package com.liulishuo.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {

    private static final String TAG = "FFmpeg";
    private static final int OK = 0;
    private static final int ERR_ARGS = -1;
    private static final int ERR_INPUT = -2;
    private static final int ERR_FAILED = -3;
    private static final int WATERMARK_SECONDS = 2;
    private static final int WATERMARK_FPS = 25;
    private static final long TIMEOUT_US = 10_000;

    private FFmpeg() {
    }

    /** Puts the video track of video and the audio of audio (WAV or a media file) into output. */
    public static int mux(String video, String audio, String output) {
        if (video == null || audio == null || output == null) return ERR_ARGS;
        if (isWavQuietly(video)) {
            Pcm clip = Pcm.read(video), sound = Pcm.read(audio);
            if (clip == null || sound == null || sound.rate != clip.rate || sound.channels != clip.channels) {
                return fail(ERR_INPUT, "mux wants 16-bit PCM wavs of one format: " + video + ", " + audio, null);
            }
            return new Pcm(clip.rate, clip.channels, Arrays.copyOf(sound.data, clip.data.length)).write(output);
        }
        MediaExtractor videoIn = null;
        MediaExtractor audioIn = null;
        MediaMuxer muxer = null;
        try {
            videoIn = new MediaExtractor();
            videoIn.setDataSource(video);
            int videoTrack = selectTrack(videoIn, "video/");
            if (videoTrack < 0) return fail(ERR_INPUT, "no video track in " + video, null);
            MediaFormat videoFormat = videoIn.getTrackFormat(videoTrack);
            List<Sample> aac = null;
            MediaFormat audioFormat;
            if (isWav(audio)) {
                aac = new ArrayList<>();
                audioFormat = encodeWav(audio, aac);
                if (audioFormat == null) return fail(ERR_INPUT, "not a 16-bit PCM wav: " + audio, null);
            } else {
                audioIn = new MediaExtractor();
                audioIn.setDataSource(audio);
                int audioTrack = selectTrack(audioIn, "audio/");
                if (audioTrack < 0) return fail(ERR_INPUT, "no audio track in " + audio, null);
                audioFormat = audioIn.getTrackFormat(audioTrack);
            }
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            setOrientation(muxer, videoFormat);
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = muxer.addTrack(audioFormat);
            muxer.start();
            copySamples(videoIn, videoFormat, muxer, outVideo, 0, null);
            if (aac != null) {
                for (Sample s : aac) muxer.writeSampleData(outAudio, s.data, s.info);
            } else {
                copySamples(audioIn, audioFormat, muxer, outAudio, 0, null);
            }
            muxer.stop();
            return OK;
        } catch (Exception | LinkageError e) {
            new File(output).delete();
            return fail(ERR_FAILED, "mux " + video + " + " + audio + " failed", e);
        } finally {
            release(videoIn, audioIn, muxer, null);
        }
    }

    /** Encodes image as a still clip of WATERMARK_SECONDS with the frame size and codec of video. */
    public static int encode(String video, String image, String output) {
        if (video == null || image == null || output == null) return ERR_ARGS;
        if (isWavQuietly(video)) {
            Pcm clip = Pcm.read(video);
            byte[] picture;
            try {
                picture = java.nio.file.Files.readAllBytes(new File(image).toPath());
            } catch (IOException e) {
                return fail(ERR_INPUT, "cannot read image " + image, e);
            }
            if (clip == null || BitmapFactory.decodeByteArray(picture, 0, picture.length) == null) {
                return fail(ERR_INPUT, "encode " + image + " for " + video, null);
            }
            return new Pcm(clip.rate, clip.channels, new byte[clip.rate * clip.channels * 2 * WATERMARK_SECONDS]).write(output);
        }
        MediaExtractor in = null;
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try {
            in = new MediaExtractor();
            in.setDataSource(video);
            int track = selectTrack(in, "video/");
            if (track < 0) return fail(ERR_INPUT, "no video track in " + video, null);
            MediaFormat source = in.getTrackFormat(track);
            String mime = source.getString(MediaFormat.KEY_MIME);
            int width = source.getInteger(MediaFormat.KEY_WIDTH);
            int height = source.getInteger(MediaFormat.KEY_HEIGHT);
            Bitmap bitmap = BitmapFactory.decodeFile(image);
            if (bitmap == null) return fail(ERR_INPUT, "cannot decode image " + image, null);
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, WATERMARK_FPS);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            List<Sample> frames = new ArrayList<>();
            MediaFormat outFormat = runEncoder(codec, new ImageInput(bitmap, WATERMARK_FPS * WATERMARK_SECONDS), frames);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outTrack = muxer.addTrack(outFormat);
            muxer.start();
            for (Sample s : frames) muxer.writeSampleData(outTrack, s.data, s.info);
            muxer.stop();
            return OK;
        } catch (Exception | LinkageError e) {
            new File(output).delete();
            return fail(ERR_FAILED, "encode " + image + " failed", e);
        } finally {
            release(in, null, muxer, codec);
        }
    }

    /** Appends the video tracks of inputs, in order, into output. They must share codec and frame size. */
    public static int concat(String[] inputs, String output) {
        if (inputs == null || inputs.length == 0 || output == null) return ERR_ARGS;
        if (isWavQuietly(inputs[0])) {
            java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
            Pcm first = Pcm.read(inputs[0]);
            for (String input : inputs) {
                Pcm part = Pcm.read(input);
                if (first == null || part == null || part.rate != first.rate || part.channels != first.channels) {
                    return fail(ERR_INPUT, input + " is no 16-bit PCM wav in the format of " + inputs[0], null);
                }
                joined.write(part.data, 0, part.data.length);
            }
            return new Pcm(first.rate, first.channels, joined.toByteArray()).write(output);
        }
        MediaExtractor[] ins = new MediaExtractor[inputs.length];
        MediaFormat[] formats = new MediaFormat[inputs.length];
        MediaMuxer muxer = null;
        try {
            for (int i = 0; i < inputs.length; i++) {
                ins[i] = new MediaExtractor();
                ins[i].setDataSource(inputs[i]);
                int track = selectTrack(ins[i], "video/");
                if (track < 0) return fail(ERR_INPUT, "no video track in " + inputs[i], null);
                formats[i] = ins[i].getTrackFormat(track);
                if (!formats[i].getString(MediaFormat.KEY_MIME).equals(formats[0].getString(MediaFormat.KEY_MIME))
                        || formats[i].getInteger(MediaFormat.KEY_WIDTH) != formats[0].getInteger(MediaFormat.KEY_WIDTH)
                        || formats[i].getInteger(MediaFormat.KEY_HEIGHT) != formats[0].getInteger(MediaFormat.KEY_HEIGHT)) {
                    return fail(ERR_INPUT, inputs[i] + " does not match the codec or size of " + inputs[0], null);
                }
            }
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            setOrientation(muxer, formats[0]);
            int outTrack = muxer.addTrack(formats[0]);
            muxer.start();
            long offsetUs = 0;
            for (int i = 0; i < inputs.length; i++) {
                // Later parts carry their own parameter sets (SPS/PPS) in-band before their first frame.
                offsetUs = copySamples(ins[i], formats[i], muxer, outTrack, offsetUs, i == 0 ? null : parameterSets(formats[i]));
            }
            muxer.stop();
            return OK;
        } catch (Exception | LinkageError e) {
            new File(output).delete();
            return fail(ERR_FAILED, "concat " + Arrays.toString(inputs) + " failed", e);
        } finally {
            for (MediaExtractor in : ins) release(in, null, null, null);
            release(null, null, muxer, null);
        }
    }

    private static final class Sample {
        final ByteBuffer data;
        final MediaCodec.BufferInfo info;

        Sample(ByteBuffer data, MediaCodec.BufferInfo info) {
            this.data = data;
            this.info = info;
        }
    }

    private interface Input {
        /** Queues the next input into buffer index; returns false once end of stream was queued. */
        boolean queue(MediaCodec codec, int index) throws IOException;
    }

    /** Feeds 16-bit PCM from a WAV data chunk. */
    private static final class PcmInput implements Input {
        final RandomAccessFile file;
        final int rate;
        final int frameBytes;
        final byte[] chunk = new byte[8192];
        long remaining;
        long frames;

        PcmInput(RandomAccessFile file, int rate, int frameBytes, long remaining) {
            this.file = file;
            this.rate = rate;
            this.frameBytes = frameBytes;
            this.remaining = remaining;
        }

        @Override
        public boolean queue(MediaCodec codec, int index) throws IOException {
            ByteBuffer buffer = codec.getInputBuffer(index);
            int n = (int) Math.min(Math.min(buffer.remaining(), remaining), chunk.length);
            n -= n % frameBytes;
            int read = n > 0 ? file.read(chunk, 0, n) : -1;
            long ptsUs = frames * 1_000_000L / rate;
            if (read <= 0) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return false;
            }
            buffer.put(chunk, 0, read);
            remaining -= read;
            frames += read / frameBytes;
            codec.queueInputBuffer(index, 0, read, ptsUs, 0);
            return true;
        }
    }

    /** Feeds the same picture, as YUV 4:2:0, for a number of frames. */
    private static final class ImageInput implements Input {
        final int width;
        final int height;
        final int count;
        final byte[][] planes = new byte[3][];
        int queued;

        ImageInput(Bitmap bitmap, int count) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            this.count = count;
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            planes[0] = new byte[width * height];
            planes[1] = new byte[(width / 2) * (height / 2)];
            planes[2] = new byte[(width / 2) * (height / 2)];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int c = argb[y * width + x];
                    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    planes[0][y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if ((x & 1) == 0 && (y & 1) == 0 && x / 2 < width / 2 && y / 2 < height / 2) {
                        int i = (y / 2) * (width / 2) + x / 2;
                        planes[1][i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        planes[2][i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
        }

        @Override
        public boolean queue(MediaCodec codec, int index) {
            long ptsUs = queued * 1_000_000L / WATERMARK_FPS;
            if (queued++ == count) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                return false;
            }
            Image.Plane[] target = codec.getInputImage(index).getPlanes();
            for (int p = 0; p < 3; p++) {
                int w = p == 0 ? width : width / 2;
                int h = p == 0 ? height : height / 2;
                ByteBuffer buffer = target[p].getBuffer();
                int rowStride = target[p].getRowStride();
                int pixelStride = target[p].getPixelStride();
                for (int y = 0; y < h; y++) {
                    if (pixelStride == 1) {
                        buffer.position(y * rowStride);
                        buffer.put(planes[p], y * w, w);
                    } else {
                        for (int x = 0; x < w; x++) buffer.put(y * rowStride + x * pixelStride, planes[p][y * w + x]);
                    }
                }
            }
            codec.queueInputBuffer(index, 0, width * height * 3 / 2, ptsUs, 0);
            return true;
        }
    }

    /** Runs a configured encoder to the end of stream, collecting its frames; returns its output format. */
    private static MediaFormat runEncoder(MediaCodec codec, Input input, List<Sample> out) throws IOException {
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaFormat format = null;
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                int index = codec.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) inputDone = !input.queue(codec, index);
            }
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                format = codec.getOutputFormat();
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    ByteBuffer copy = ByteBuffer.allocateDirect(info.size);
                    copy.put(buffer).flip();
                    MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                    copyInfo.set(0, info.size, info.presentationTimeUs, info.flags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    out.add(new Sample(copy, copyInfo));
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (format == null) throw new IOException("encoder gave no output format");
                    return format;
                }
            }
        }
    }

    /** Encodes a 16-bit PCM WAV to AAC into out; returns the AAC format, or null if it is no such WAV. */
    private static MediaFormat encodeWav(String path, List<Sample> out) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            int channels = 0, rate = 0, bits = 0, audioFormat = 0;
            byte[] header = new byte[8];
            file.seek(12);
            while (file.read(header) == 8) {
                int size = le(header, 4);
                long body = file.getFilePointer();
                if (header[0] == 'f' && header[1] == 'm' && header[2] == 't' && header[3] == ' ') {
                    byte[] fmt = new byte[16];
                    file.readFully(fmt);
                    audioFormat = fmt[0] & 0xff | (fmt[1] & 0xff) << 8;
                    channels = fmt[2] & 0xff | (fmt[3] & 0xff) << 8;
                    rate = le(fmt, 4);
                    bits = fmt[14] & 0xff | (fmt[15] & 0xff) << 8;
                } else if (header[0] == 'd' && header[1] == 'a' && header[2] == 't' && header[3] == 'a') {
                    if (audioFormat != 1 || bits != 16 || channels < 1 || rate <= 0) return null;
                    MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels);
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16_384);
                    MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                    try {
                        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        long length = Math.min(size & 0xffffffffL, file.length() - body);
                        return runEncoder(codec, new PcmInput(file, rate, channels * 2, length), out);
                    } finally {
                        release(null, null, null, codec);
                    }
                }
                file.seek(body + (size & 0xffffffffL) + (size & 1));
            }
            return null;
        }
    }

    /**
     * Copies the selected track of in to track of muxer, shifted by offsetUs, with prefix put before the first
     * sample. Returns where the next part starts.
     */
    private static long copySamples(MediaExtractor in, MediaFormat format, MediaMuxer muxer, int track, long offsetUs, byte[] prefix) {
        int capacity = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 0;
        ByteBuffer buffer = ByteBuffer.allocateDirect(Math.max(capacity, 1 << 20) + (prefix == null ? 0 : prefix.length));
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long endUs = offsetUs;
        while (true) {
            buffer.clear();
            int start = 0;
            if (prefix != null) {
                buffer.put(prefix);
                start = prefix.length;
            }
            int size = in.readSampleData(buffer, start);
            if (size < 0) break;
            long timeUs = in.getSampleTime() + offsetUs;
            int flags = (in.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, start + size, timeUs, flags);
            muxer.writeSampleData(track, buffer, info);
            endUs = Math.max(endUs, timeUs + 1);
            prefix = null;
            in.advance();
        }
        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            endUs = Math.max(endUs, offsetUs + format.getLong(MediaFormat.KEY_DURATION));
        }
        return endUs;
    }

    /** The in-band parameter sets (Annex B csd-0 + csd-1) of an H.264/H.265 track, else null. */
    private static byte[] parameterSets(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) && !MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) return null;
        ByteBuffer out = ByteBuffer.allocate(4096);
        for (String key : new String[]{"csd-0", "csd-1"}) {
            ByteBuffer csd = format.getByteBuffer(key);
            if (csd != null) out.put(csd.duplicate());
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private static int selectTrack(MediaExtractor in, String mimePrefix) {
        for (int i = 0; i < in.getTrackCount(); i++) {
            String mime = in.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                in.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private static void setOrientation(MediaMuxer muxer, MediaFormat format) {
        if (format.containsKey(MediaFormat.KEY_ROTATION)) muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
    }

    private static boolean isWav(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            return file.read(head) == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(head, 8, 4, "US-ASCII").equals("WAVE");
        }
    }

    private static boolean isWavQuietly(String path) {
        try {
            return isWav(path);
        } catch (IOException e) {
            return false;
        }
    }

    /** A 16-bit PCM WAV held in memory: its rate, channels and data bytes. */
    private static final class Pcm {
        final int rate;
        final int channels;
        final byte[] data;

        Pcm(int rate, int channels, byte[] data) {
            this.rate = rate;
            this.channels = channels;
            this.data = data;
        }

        /** Null when the file is unreadable or no 16-bit PCM WAV. */
        static Pcm read(String path) {
            byte[] b;
            try {
                b = java.nio.file.Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                return null;
            }
            int format = 0, channels = 0, rate = 0, bits = 0;
            for (int pos = 12; pos + 8 <= b.length; ) {
                long size = le(b, pos + 4) & 0xffffffffL;
                int body = pos + 8;
                String id = new String(b, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
                if (id.equals("fmt ") && body + 16 <= b.length) {
                    format = b[body] & 0xff | (b[body + 1] & 0xff) << 8;
                    channels = b[body + 2] & 0xff | (b[body + 3] & 0xff) << 8;
                    rate = le(b, body + 4);
                    bits = b[body + 14] & 0xff | (b[body + 15] & 0xff) << 8;
                } else if (id.equals("data")) {
                    if (format != 1 || bits != 16 || channels < 1 || rate <= 0) return null;
                    int end = (int) Math.min(b.length, body + size);
                    return new Pcm(rate, channels, Arrays.copyOfRange(b, body, end - (end - body) % (2 * channels)));
                }
                pos = (int) Math.min(Integer.MAX_VALUE, body + size + (size & 1));
            }
            return null;
        }

        int write(String path) {
            ByteBuffer b = ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                    .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(data.length).put(data);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
                out.write(b.array());
                return OK;
            } catch (IOException e) {
                return fail(ERR_FAILED, "writing " + path + " failed", e);
            }
        }
    }

    private static int le(byte[] b, int at) {
        return b[at] & 0xff | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static int fail(int code, String message, Throwable cause) {
        Log.e(TAG, message + " (ret = " + code + ")", cause);
        return code;
    }

    private static void release(MediaExtractor a, MediaExtractor b, MediaMuxer muxer, MediaCodec codec) {
        try {
            if (a != null) a.release();
            if (b != null) b.release();
        } catch (Exception | LinkageError ignored) {
        }
        try {
            if (muxer != null) muxer.release();
        } catch (Exception | LinkageError ignored) {
        }
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Exception | LinkageError ignored) {
        }
        try {
            if (codec != null) codec.release();
        } catch (Exception | LinkageError ignored) {
        }
    }
}
