/*
 * Describes an extension field as a base prime field plus a coefficient polynomial. Characteristic
 * comes from the base field, and dimension is derived from both parts. Equality and hash code
 * combine the two parts, so equal objects hash alike.
 */
package app.crypto.ec;

import org.spongycastle.util.Integers;

import java.math.BigInteger;

class ExtensionFieldElement implements ExtensionField {
    protected final PrimeField base;
    protected final PolyCoefficients polynomial;

    ExtensionFieldElement(PrimeField baseField, PolyCoefficients polynomial) {
        this.base = baseField;
        this.polynomial = polynomial;
    }

    @Override
    public int dimension() {
        // For example, a base dimension of 1 and a leading coefficient of 4 give 4.
        return base.dimension() * polynomial.leadingCoefficient();
    }

    @Override
    public BigInteger characteristic() {
        return base.characteristic();
    }

    @Override
    public PolyCoefficients getPolynomial() {
        return polynomial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof ExtensionFieldElement))
            return false;

        ExtensionFieldElement other = (ExtensionFieldElement) o;
        // Two instances are equal only when both the base field and the polynomial are equal.
        return base.equals(other.base) && polynomial.equals(other.polynomial);
    }

    @Override
    public int hashCode() {
        // Rotating one hash by 16 bits keeps two equal part hashes from cancelling to zero under
        // XOR.
        return base.hashCode() ^ Integers.rotateLeft(polynomial.hashCode(), 16);
    }
}
