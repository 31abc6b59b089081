/*
 * Retrofit request converter that encodes a value to a string with the configured Json format and
 * wraps it as an OkHttp body of the given content type.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class RequestBodyConverter<T>(
    val contentType: MediaType,
    val saver: KSerializer<T>,
    val serializer: SerializationFormat.ConfiguredFormat,

) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val string = serializer.format.encodeToString(saver, value)
        val encodedBody = RequestBody.create(contentType, string)
        return encodedBody
    }
}
