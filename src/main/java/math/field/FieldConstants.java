/*
 * Shared prime fields for the moduli 2 and 3, created once when the class initializes.
 */
package math.field;

import java.math.BigInteger;

public abstract class FieldConstants {
    public static final PrimeField two = new PrimeField(BigInteger.valueOf(2L));
    public static final PrimeField three = new PrimeField(BigInteger.valueOf(3L));
}
