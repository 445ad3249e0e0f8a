package app.crypto.ec;

import java.math.BigInteger;

/**
 * A finite field: its characteristic and its dimension over the prime field.
 */
public interface PrimeField {
    BigInteger characteristic();

    int dimension();
}
