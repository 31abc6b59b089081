package codec

import kotlinx.serialization.json.Json

/**
 * The SDK's JSON codecs: [encodingCodec] writes the values the SDK keeps (defaults included, so a
 * stored value reads back whole), [codec] reads them and the ACS's messages (keys it does not know
 * are skipped).
 */
object CardSchemeCodecs {
    val encodingCodec: Json = Json { encodeDefaults = true }

    val codec: Json = Json { ignoreUnknownKeys = true }
}
