/*
 * A callback that receives each computed decibel level as a double.
 */
package app.audio2;

public interface DecibelListener {
    void onDecibelLevel(double level);
}
