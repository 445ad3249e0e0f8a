// Part of the Opus encoder stand-in (see OpusEncoder): a minimal Ogg Opus file writer (RFC 7845):
// an OpusHead page, an OpusTags page, then audio pages of up to 10 packets, each written out as soon
// as it is full; the last page carries the end-of-stream flag.
package com.liulishuo.opus;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes both header pages at construction, then gathers packets with their lacing values and
 * writes a page at every tenth packet. Each page's granule position counts the samples after its
 * last packet: pre-skip plus samples times granuleScale. close writes whatever packets remain as
 * the end-of-stream page, even when there are none. Every page gets its CRC and is flushed to the
 * file at once.
 */
class OggOpusWriter {
    private static final int PACKETS_PER_PAGE = 10;
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            }
            CRC_TABLE[i] = r;
        }
    }

    private final FileOutputStream out;
    private final int serial = (int) System.nanoTime();
    private final int granuleScale;
    private int pageSequence;
    private long granule;
    private final ByteArrayOutputStream pageData = new ByteArrayOutputStream();
    private final ByteArrayOutputStream lacing = new ByteArrayOutputStream();
    private int packetsInPage;

    OggOpusWriter(String path, int channels, int inputSampleRate, int preSkip, int granuleScale) throws IOException {
        this.out = new FileOutputStream(path);
        this.granuleScale = granuleScale;
        this.granule = preSkip;
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write("OpusHead".getBytes(StandardCharsets.US_ASCII));
        head.write(1);
        head.write(channels);
        writeLe(head, preSkip, 2);
        writeLe(head, inputSampleRate, 4);
        writeLe(head, 0, 2);
        head.write(0);
        writePage(head.toByteArray(), new byte[]{(byte) head.size()}, 0x02, 0);

        byte[] vendor = "concentus".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        tags.write("OpusTags".getBytes(StandardCharsets.US_ASCII));
        writeLe(tags, vendor.length, 4);
        tags.write(vendor);
        writeLe(tags, 0, 4);
        writePage(tags.toByteArray(), new byte[]{(byte) tags.size()}, 0, 0);
    }

    /** Adds one Opus packet holding samplesPerChannel samples at the input rate. */
    void writePacket(byte[] packet, int samplesPerChannel) throws IOException {
        pageData.write(packet);
        int left = packet.length;
        while (left >= 255) {
            lacing.write(255);
            left -= 255;
        }
        lacing.write(left);
        granule += (long) samplesPerChannel * granuleScale;
        if (++packetsInPage >= PACKETS_PER_PAGE) {
            flushPage(0);
        }
    }

    void close() throws IOException {
        flushPage(0x04);
        out.close();
    }

    private void flushPage(int headerType) throws IOException {
        if (packetsInPage == 0 && headerType == 0) return;
        writePage(pageData.toByteArray(), lacing.toByteArray(), headerType, granule);
        pageData.reset();
        lacing.reset();
        packetsInPage = 0;
    }

    private void writePage(byte[] data, byte[] segments, int headerType, long granulePosition) throws IOException {
        ByteArrayOutputStream page = new ByteArrayOutputStream(27 + segments.length + data.length);
        page.write("OggS".getBytes(StandardCharsets.US_ASCII));
        page.write(0);
        page.write(headerType);
        writeLe(page, granulePosition, 8);
        writeLe(page, serial, 4);
        writeLe(page, pageSequence++, 4);
        writeLe(page, 0, 4);
        page.write(segments.length);
        page.write(segments);
        page.write(data);
        byte[] bytes = page.toByteArray();
        int crc = 0;
        for (byte b : bytes) {
            crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) ^ (b & 0xff)) & 0xff];
        }
        bytes[22] = (byte) crc;
        bytes[23] = (byte) (crc >>> 8);
        bytes[24] = (byte) (crc >>> 16);
        bytes[25] = (byte) (crc >>> 24);
        out.write(bytes);
        out.flush();
    }

    private static void writeLe(ByteArrayOutputStream s, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            s.write((int) (value >>> (8 * i)) & 0xff);
        }
    }
}
