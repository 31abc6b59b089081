package converters

import com.drabevia.android.taximagic.generated.protobuf.Way2I
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads the protobuf reply of the card registration and tokenization call. It answers only for
 * Way2I.RegisterAndTokenizeCreditCardResponse, so other types fall through to the next factory.
 */
object VeriPayCardConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != Way2I.RegisterAndTokenizeCreditCardResponse::class.java) {
            return null
        }
        return Converter<ResponseBody, Way2I.RegisterAndTokenizeCreditCardResponse> { body ->
            body.use { Way2I.RegisterAndTokenizeCreditCardResponse.parseFrom(it.byteStream()) }
        }
    }
}
