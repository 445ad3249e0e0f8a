package app.crypto.ec;

/**
 * The defining polynomial of an extension field, as its coefficient words.
 */
public interface PolyCoefficients {
    int leadingCoefficient();

    int[] copyValues();
}
