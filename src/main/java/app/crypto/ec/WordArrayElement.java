/*
 * Holds polynomial coefficients as an int array. The array is cloned on construction and on
 * copyValues, so callers cannot change the stored values. Equality and hash code are based on the
 * array contents.
 */
package app.crypto.ec;

import org.spongycastle.util.Arrays;

class WordArrayElement implements PolyCoefficients {
    protected final int[] values;

    WordArrayElement(int[] values) {
        this.values = Arrays.clone(values);
    }

    @Override
    public int[] copyValues() {
        return Arrays.clone(values);
    }

    @Override
    public int leadingCoefficient() {
        // Takes the last array element; an empty array throws ArrayIndexOutOfBoundsException.
        return values[values.length - 1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof WordArrayElement))
            return false;

        WordArrayElement other = (WordArrayElement) o;
        return Arrays.areEqual(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
