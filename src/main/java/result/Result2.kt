package result

/**
 * Invariant in T, so Error only fits where Result<Nothing> is expected.
 */
internal sealed interface Result<T> {

    data class Success<T>(val data: T) : Result<T>

    data class Error(val exception: Throwable) : Result<Nothing>
}
