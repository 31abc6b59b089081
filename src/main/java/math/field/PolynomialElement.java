/*
 * Field type that also exposes its coefficients as a Coefficients object.
 */
package math.field;

public interface PolynomialElement extends FieldType {
    Coefficients getTerms();
}
