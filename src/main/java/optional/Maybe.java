package optional;

import functional.Consumer;

/**
 * A value that may be absent; ifPresent hands it to a consumer only when it is there.
 */
public class Maybe<T> {
    public static final Maybe<?> EMPTY = new Maybe<>(null);

    private final T mValue;

    public Maybe(T value) {
        mValue = value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (mValue != null) {
            consumer.consume(mValue);
        }
    }

    /** Hands the value to the consumer when it is there. */
    public void then(Consumer<? super T> consumer) {
        ifPresent(consumer);
    }

    public T get() {
        return mValue;
    }
}
