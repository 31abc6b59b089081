package functional;

/**
 * Takes one value.
 */
public interface Consumer<T> {
    void consume(T value);
}
