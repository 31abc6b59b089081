/*
 * Tag interface with two nested singleton implementations, each exposing a shared INSTANCE and no
 * other members.
 */
package app.text;

/** Sealed-like interface for type discrimination. */
public interface TypeTag {

    final class TypeTagFirst implements TypeTag {
        public static final TypeTagFirst INSTANCE = new TypeTagFirst();
    }

    final class TypeTagSecond implements TypeTag {
        public static final TypeTagSecond INSTANCE = new TypeTagSecond();
    }
}
