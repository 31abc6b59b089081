package com.garsatia.sharedtemp.model

import com.garsatia.sharedtemp.model.schemes.CardScheme
import com.garsatia.sharedtemp.model.schemes.GenericData

import kotlinx.serialization.json.Json

/**
 * The same format and serializer are used both ways, so encode output decodes back to an equal
 * GenericData.
 */
class CustomEncoderDecoder : EncoderDecoderContract{

    override val format: Json  = Json {
        // Flags set on the JsonBuilder receiver ('this') of the Json factory
        this.d = true
        this.f = true
        this.c = true
        this.a = true
        this.h = true
        this.k = true
    }

    /**
     * Malformed or mismatched JSON throws a SerializationException rather than returning null.
     */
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
