/*
 * Models a result as loading, failed with a throwable, or successful with a value.
 */
package mvi.base

sealed interface UiResult<out T> {
    object Loading : UiResult<Nothing>
    data class Error(val throwable: Throwable) : UiResult<Nothing>
    data class Success<out T>(val value: T) : UiResult<T>
}
