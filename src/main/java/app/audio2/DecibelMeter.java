/*
 * Computes a level as 20·log10 of the mean absolute sample value.
 */
package app.audio2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DecibelMeter implements AmplitudeCalculator {
    @Override
    public double measureDecibels(byte[] buffer, int size, int bitsPerSample) {
        double amplitude = 0.0d;
        if (bitsPerSample == 16) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, size);
            // two bytes per 16-bit sample; the average below is taken over samples
            size /= 2;
            short[] shorts = new short[size];
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
            for (short sample : shorts) {
                amplitude += (double) Math.abs(sample);
            }
        } else {
            // For any width other than 16 bits, each byte is treated as one signed sample.
            for (int i = 0; i < size; i++) {
                amplitude += (double) Math.abs(buffer[i]);
            }
        }
        // Example: 16-bit samples that are all ±100 give a mean of 100 and 40 dB. An all-zero
        // buffer gives negative infinity, and size 0 gives NaN.
        return Math.log10(amplitude / ((double) size)) * 20.0d;
    }
}
