/*
 * Holds one shared plain Object, told apart only by its identity.
 */
package app.di;

public final class Sentinels {
    public static final Object sentinel = new Object();
}
