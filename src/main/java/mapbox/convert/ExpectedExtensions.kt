/*
 * Chains an Expected: a value is passed to the transformer, and an error is rewrapped unchanged
 * under the new value type.
 */
package mapbox.convert

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory

internal fun <T: Any, E: Any, R: Any> Expected<E, T>.mapValue(
    transformer: (T) -> Expected<E, R>
): Expected<E, R> {
    return if (isValue) {
        transformer(requireNotNull(value))
    } else {
        ExpectedFactory.createError(requireNotNull(error))
    }
}
