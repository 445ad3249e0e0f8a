/*
 * The contract for turning a buffer of raw audio bytes into a decibel level.
 */
package app.audio2;

public interface AmplitudeCalculator {
    double measureDecibels(byte[] buffer, int size, int bitsPerSample);
}
