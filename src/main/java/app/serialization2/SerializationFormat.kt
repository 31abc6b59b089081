/*
 * Wraps a configured kotlinx Json instance for the Retrofit body converters.
 */
package app.serialization2

import kotlinx.serialization.json.Json as JsonSerializer

sealed class SerializationFormat {

    class ConfiguredFormat(val format: JsonSerializer) : SerializationFormat()
}
