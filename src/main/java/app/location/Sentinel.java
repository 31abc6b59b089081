/*
 * Exposes one shared INSTANCE of a class that has no fields or methods besides it.
 */
package app.location;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}
