/*
 * A prime field that also exposes the polynomial coefficients defining the extension.
 */
package app.crypto.ec;

public interface ExtensionField extends PrimeField {
    PolyCoefficients getPolynomial();
}
