/*
 * Converts JSON text to and from GenericData<CardScheme> using one shared Json configuration,
 * which getFormat also exposes; decode and encode both pass an explicit serializer built for the
 * generic type.
 */
package com.garsatia.sharedtemp.model

import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.sharedtemp.model.schemes.GenericData

import kotlinx.serialization.json.Json

class CustomEncoderDecoder : EncoderDecoderContract{

    override fun getFormat(): Json = format

    /**
     * Lenient parsing with ignoreUnknownKeys and coerceInputValues lets decode accept extra fields
     * and use property defaults for nulls or unknown enum values; encodeDefaults makes encode
     * write every property.
     */
    private val format: Json  = Json {
        // Flags set on the JsonBuilder receiver ('this') of the Json factory
        this.isLenient = true
        this.prettyPrint = true
        this.ignoreUnknownKeys = true
        this.encodeDefaults = true
        this.coerceInputValues = true
        this.allowSpecialFloatingPointValues = true
    }

    override fun decode(json: String): GenericData<CardScheme> {
        return format.decodeFromString<GenericData<CardScheme>>(
            GenericData.serializer(CardScheme.serializer()), json
              )
    }

    override fun encode(data: GenericData<CardScheme>): String {
        return format.encodeToString<GenericData<CardScheme>>(
            GenericData.serializer(CardScheme.serializer()), data
              )
    }
}
