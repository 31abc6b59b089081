package converters

import com.google.protobuf.MessageLite
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Writes a protobuf message body (a Way2I message) as its wire bytes, typed application/x-protobuf
 * like the VeriPay calls' Content-Type header. A RequestBody argument never reaches this factory.
 */
object VeriPayRequestConverterFactory : Converter.Factory() {

    private val MEDIA_TYPE = "application/x-protobuf".toMediaType()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type !is Class<*> || !MessageLite::class.java.isAssignableFrom(type)) {
            return null
        }
        return Converter<MessageLite, RequestBody> { message ->
            message.toByteArray().toRequestBody(MEDIA_TYPE)
        }
    }
}
