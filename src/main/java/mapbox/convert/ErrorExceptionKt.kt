/*
 * Turns a search HTTP error into an exception: codes of 200 or more become HttpErrorException, and
 * lower codes become IOException.
 */
package mapbox.convert

import app.async.HttpErrorException
import com.mapbox.search.internal.bindgen.Error
import java.io.IOException

internal fun Error.toException(): Exception {
    check(typeInfo == Error.Type.HTTP_ERROR)

    return if (httpError.httpCode >= 200) {
        HttpErrorException(httpError.message, httpError.httpCode)
    } else {
        IOException(httpError.message)
    }
}
