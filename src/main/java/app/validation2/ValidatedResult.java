package app.validation2;

public interface ValidatedResult<T> {
    T get();
    /**
     * Validity is reported apart from the value, so get() may still return something when this is
     * false.
     */
    boolean isValid();
}
