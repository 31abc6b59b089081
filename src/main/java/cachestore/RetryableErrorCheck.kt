/*
 * Acts as a (Throwable) -> Boolean predicate; any other exception type, including other 5xx codes
 * such as 504, falls through to false.
 */
package cachestore

import java.util.concurrent.TimeoutException
import retrofit2.HttpException

// Retries on timeouts and on HTTP 500, 502 and 503 responses.
object RetryableErrorCheck : (Throwable) -> Boolean {

    override fun invoke(throwable: Throwable): Boolean {
        if (throwable is TimeoutException) {
            return true
        }
        if (throwable is HttpException) {
            val statusCode = throwable.code()
            return (statusCode == 500 || statusCode == 502 || statusCode == 503)
        }
        return false
    }
}
