/*
 * Single-method contract that measures a Measurable and returns an untyped result.
 */
package app.sizing;

import measure.Measurable;

public interface SizeProvider {
     Object measure(Measurable measurable);
}
