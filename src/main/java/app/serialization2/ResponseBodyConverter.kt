/*
 * Retrofit response converter that reads the whole body into a string and decodes it with the
 * configured Json format and serializer.
 */
package app.serialization2

import kotlinx.serialization.KSerializer
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseBodyConverter(
    val loader: KSerializer<*>,
   val serializer: SerializationFormat.ConfiguredFormat

) : Converter<ResponseBody, Any> {

    override fun convert(value: ResponseBody): Any? {
        return serializer.format.decodeFromString(loader,value.string())
    }

}
