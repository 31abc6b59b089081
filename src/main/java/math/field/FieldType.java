/*
 * Contract that reports a degree and a characteristic for a field.
 */
package math.field;

import java.math.BigInteger;

public interface FieldType {
    int getDegree();

    BigInteger getCharacteristic();
}
