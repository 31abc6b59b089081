/*
 * Builds new arrays for copy-on-write edits and never modifies the input. Keys and values sit in
 * adjacent slots, so pairs are inserted or removed two slots at a time. indexAtLevel picks a 5-bit
 * slot index out of a hash at a given bit shift.
 */
package app.persistent;

import kotlin.collections.ArraysKt;

public final class PersistentArrays {

    public static final Object[] insertPair(Object[] array, int index, Object key, Object value) {
        Object[] newBuffer = new Object[array.length + 2];

        // copies the elements before index
        ArraysKt.copyInto(array, newBuffer, 0, 0, index);
        // Shifts the tail right by two to open a gap for the pair. For example, inserting at 2
        // into [a,b,c,d] gives [a,b,K,V,c,d].
        ArraysKt.copyInto(array, newBuffer, index + 2, index, array.length);
        newBuffer[index] = key;
        newBuffer[index + 1] = value;

        return newBuffer;
    }

    public static final Object[] removePair(int indexOfPair, Object[] array) {
        Object[] newBuffer = new Object[array.length - 2];

        ArraysKt.copyInto(array, newBuffer, 0, 0, indexOfPair);
        // Skips the two slots of the pair. For example, removing the pair at 2 from [a,b,K,V,c,d]
        // copies a,b and then c,d, giving [a,b,c,d].
        ArraysKt.copyInto(array, newBuffer, indexOfPair, indexOfPair + 2, array.length);
        return newBuffer;
    }

    public static final Object[] removeAt(int indexToRemove, Object[] array) {
        Object[] newBuffer = new Object[array.length - 1];

        ArraysKt.copyInto(array, newBuffer, 0, 0, indexToRemove);
        ArraysKt.copyInto(array, newBuffer, indexToRemove, indexToRemove + 1, array.length);
        return newBuffer;
    }

    public static final int indexAtLevel(int hashCode, int level) {
        // The shift runs before the mask, so the result is the five bits at that shift, in the
        // range 0..31 even for a negative hash. For example, hash 0x45 at level 5 gives 0x45>>5 =
        // 2, and 2 & 0x1F = 2.
        return hashCode >> level & 0x0000001F;
    }
}
