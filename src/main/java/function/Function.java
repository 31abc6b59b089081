package function;

/**
 * Turns a task's result into another value (map) or into the next task (chain).
 */
public interface Function<A, R> {
    R apply(A arg);
}
