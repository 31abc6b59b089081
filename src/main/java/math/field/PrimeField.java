/*
 * Wraps a BigInteger modulus as a field that reports degree 1 and the modulus as its
 * characteristic. Equality and hashing delegate to the modulus, so new
 * PrimeField(BigInteger.valueOf(2L)) equals FieldConstants.two and has the same hash.
 */
package math.field;

import java.math.BigInteger;

public final class PrimeField implements FieldType {

    public final BigInteger modulus;

    public PrimeField(BigInteger modulus) {
        this.modulus = modulus;
    }

    @Override
    public final int getDegree() {
        return 1;
    }

    @Override
    public final BigInteger getCharacteristic() {
        return this.modulus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PrimeField)) {
            return false;
        } else {
            PrimeField other = (PrimeField) obj;
            return this.modulus.equals(other.modulus);
        }
    }

    @Override
    public final int hashCode() {
        return this.modulus.hashCode();
    }

}
