/*
 * Field element made of a base PrimeField and a Coefficients list. getDegree returns the last
 * entry of the coefficient array, so that array must not be empty. Two elements are equal when
 * both the field modulus and the coefficients match. The hash XORs the modulus hash with the
 * coefficient hash rotated left by 16 bits.
 */
package math.field;

import java.math.BigInteger;

public final class ExtensionElement implements PolynomialElement {
    public final PrimeField field;
    public final Coefficients terms;

    public ExtensionElement(PrimeField field, Coefficients terms) {
        this.field = field;
        this.terms = terms;
    }

    @Override
    public final int getDegree() {
        // getClass() throws NullPointerException when field is null, before the array is read.
        this.field.getClass();
        int[] values = this.terms.values;
        return values[values.length - 1];
    }

    @Override
    public final BigInteger getCharacteristic() {
        return this.field.modulus;
    }

    @Override
    public final Coefficients getTerms() {
        return this.terms;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExtensionElement) {
                ExtensionElement other = (ExtensionElement) obj;
                PrimeField otherField = other.field;
                return this.field.equals(otherField) && this.terms.equals(other.terms);
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.field.modulus.hashCode() ^ Integer.rotateLeft(this.terms.hashCode(), 16);
    }
}
