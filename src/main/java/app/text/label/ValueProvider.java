package app.text.label;

/**
 * With a single abstract method, a lambda or method reference can implement it.
 */
public interface ValueProvider {
    String getValue();
}
