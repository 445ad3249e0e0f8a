// Stand-in server part: a minimal protocol-buffers writer (varints, strings, nested messages), for
// the speak-course detail's "pbString" (the app decodes it as its Course message).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class Pb {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** A length-delimited field (string); null values are left out. */
    Pb str(int tag, String value) {
        return value == null ? this : bytes(tag, value.getBytes(StandardCharsets.UTF_8));
    }

    /** A length-delimited field (embedded message). */
    Pb msg(int tag, Pb message) {
        return bytes(tag, message.out.toByteArray());
    }

    /** A varint field (int32, enum). */
    Pb num(int tag, long value) {
        varint(tag << 3);
        varint(value);
        return this;
    }

    /** A map entry field: key 1 (string), value 2 (message). */
    Pb entry(int tag, String key, Pb value) {
        return msg(tag, new Pb().str(1, key).msg(2, value));
    }

    byte[] toBytes() {
        return out.toByteArray();
    }

    private Pb bytes(int tag, byte[] b) {
        varint((tag << 3) | 2);
        varint(b.length);
        out.write(b, 0, b.length);
        return this;
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }
}
