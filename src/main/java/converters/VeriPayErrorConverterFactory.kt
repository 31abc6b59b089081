package converters

import com.drabevia.android.taximagic.generated.protobuf.Way2I
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads the protobuf reply of the 3-D Secure validation call, which carries only the error part. It
 * answers only for Way2I.ResponseData, so other types fall through to the next factory.
 */
object VeriPayErrorConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != Way2I.ResponseData::class.java) {
            return null
        }
        return Converter<ResponseBody, Way2I.ResponseData> { body ->
            body.use { Way2I.ResponseData.parseFrom(it.byteStream()) }
        }
    }
}
