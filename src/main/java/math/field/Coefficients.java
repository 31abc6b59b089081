/*
 * Stores a copy of the given int array, made with the Bouncy Castle Arrays.clone, and compares and
 * hashes instances by the array contents.
 */
package math.field;

import java.util.Arrays;

public final class Coefficients {

    public final int[] values;

    public Coefficients(int[] list) {
        this.values = org.bouncycastle.util.Arrays.clone(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Coefficients)) {
            return false;
        } else {
            int[] other = ((Coefficients) obj).values;
            return Arrays.equals(values, other);
        }
    }

    @Override
    public final int hashCode() {
        if (this.values == null) {
            return 0;
        }

        int arrayLen = this.values.length;
        // The hash starts at length + 1 and folds in the elements from last to first, each step
        // multiplying by 257 and then XORing. For {2, 3}: 3 * 257 = 771, 771 ^ 3 = 768, 768 * 257
        // = 197376, and 197376 ^ 2 = 197378.
        int hash = arrayLen + 1;

        while (--arrayLen >= 0) {
            hash *= 257;
            hash ^= this.values[arrayLen];
        }

        return hash;
    }
}
