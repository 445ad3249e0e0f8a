/*
 * Encodes text into an Aztec symbol with ZXing's Encoder and scales it into a BitMatrix at least
 * as large as the requested size. The public encode methods read the charset, the error-correction
 * percentage and the layer count from optional hints. encodeAztec turns the text into bytes and
 * then into an AztecCode, and renderMatrix enlarges each module by one integer factor and centres
 * the result. Hint values are read through toString, so a hint given as a string and one given as
 * a number both work.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

public final class AztecWriter implements Writer {

    private static BitMatrix encodeAztec(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Charset charset,
            int eccPercent,
            int layers
    ) {
        // Any format other than AZTEC is rejected before encoding, so the caller gets an
        // IllegalArgumentException instead of a symbol of the wrong type.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException(
                    "Can only encode AZTEC, but got " + format
            );
        }

        // String.getBytes replaces characters the charset cannot represent instead of rejecting
        // them.
        byte[] encoding = contents.getBytes(charset);

        // A layer count of 0 lets the encoder pick the smallest symbol that fits, and a nonzero
        // value asks for a fixed count; eccPercent is the share of the symbol reserved for error
        // correction.
        AztecCode aztec = Encoder.encode(encoding, eccPercent, layers);

        return renderMatrix(aztec, width, height);
    }

    /**
     * Never shrinks the symbol: each side is at least its natural size, and each source module
     * becomes a square of multiple by multiple target bits.
     */
    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();

        if (matrix == null) {
            throw new IllegalStateException();
        }

        int originalWidth = matrix.getWidth();
        int originalHeight = matrix.getHeight();
        int scaledWidth = Math.max(width, originalWidth);
        int scaledHeight = Math.max(height, originalHeight);

        // One factor is used for both axes so that modules stay square. Example: a 15x15 matrix
        // rendered into 100x80 gives min(100/15, 80/15) = min(6, 5) = 5.
        int multiple = Math.min(
                scaledWidth / originalWidth,
                scaledHeight / originalHeight
        );

        // Continuing the example, the 75x75 image sits at left (100-75)/2 = 12 and top (80-75)/2 =
        // 2, and bits outside it stay unset as a margin.
        int left = (scaledWidth - (originalWidth * multiple)) / 2;
        int top = (scaledHeight - (originalHeight * multiple)) / 2;

        BitMatrix result = new BitMatrix(scaledWidth, scaledHeight);

        // Walks the source modules row by row while moving the target position forward by
        // multiple, so each set module fills exactly one block.
        for (int originalY = 0, scaledY = top; originalY < originalHeight; originalY++, scaledY += multiple) {
            for (int originalX = 0, scaledX = left; originalX < originalWidth; originalX++, scaledX += multiple) {

                if (matrix.get(originalX, originalY)) {
                    result.setRegion(scaledX, scaledY, multiple, multiple);
                }
            }
        }

        return result;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Passes null hints, so every default applies.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(
            String contents,
            BarcodeFormat format,
            int width,
            int height,
            Map<EncodeHintType, ?> hints
    ) {
        // These defaults apply when there are no hints or a key is absent: ISO-8859-1 text, 33
        // percent error correction and an automatic layer count.
        Charset charset = StandardCharsets.ISO_8859_1;

        int eccPercent = 33;
        int layers = 0;

        // An unknown charset name makes Charset.forName throw, and a non-numeric error-correction
        // or layer hint makes Integer.parseInt throw NumberFormatException.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset =
                        Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(
                        hints.get(EncodeHintType.ERROR_CORRECTION).toString()
                );
            }

            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(
                        hints.get(EncodeHintType.AZTEC_LAYERS).toString()
                );
            }
        }

        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
