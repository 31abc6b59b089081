/*
 * Builds an instance of T from the given DiComponent.
 */
package app.di;

public interface Factory<T> {
    T create(DiComponent component);
}
