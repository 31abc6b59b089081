/*
 * Functional interface whose single apply method takes no input and yields an Object.
 */
package functional;

public interface Producer<I, O> {
   Object apply();
}
