package result

/**
 * Covariant in T, so Error (a Result<Nothing>) fits wherever any Result is expected.
 */
sealed interface Result<out T> {

    data class Success<T>(val data: T) : Result<T>

    data class Error(val exception: Throwable) : Result<Nothing>
}
