/*
 * Holds one shared zero-length int array, which has no elements that could be changed.
 */
package app.location;

public final class EmptyArrays {
    public static final int[] EMPTY = new int[0];
}
