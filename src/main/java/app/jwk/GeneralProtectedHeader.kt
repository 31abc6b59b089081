/*
 * Models a header with algorithm, encryption method and key id, all nullable and mutable, and
 * writes its kotlinx.serialization round trip by hand. Decoding collects fields in whatever order
 * they arrive and builds the header after the structure closes. Encoding writes each field when it
 * is non-null or when the format asks for defaults. Indices 0 to 2 must line up across the
 * descriptor, childSerializers, deserialize and serialize.
 */
package app.jwk

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * This is not a data class, so two headers with equal fields are still unequal under equals, and
 * there is no copy function.
 */
class GeneralProtectedHeader constructor(
    var alg: String? = "RSA-OAEP-256",
    var enc: String? = null,
    var kid: String? = null
) : ProtectedHeader() {
    companion object {
        const val SERIALIZATION_VERSION = 0
    }
    object GeneralProtectedHeaderSerializer : GeneratedSerializer<GeneralProtectedHeader> {
        /**
         * The element count 3 must match the three addElement calls that follow.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.garsatia.sharedtemp.model.encryption.GeneralProtectedHeader",
            this,
            3
        ).apply {
            // Marking every element optional lets the input omit any key without a missing-field
            // error.
            addElement("alg", true)
            addElement("enc", true)
            addElement("kid", true)
        }

        /**
         * Positions 0 to 2 map to alg, enc and kid, and each uses a nullable string serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                StringSerializer.nullable,
                StringSerializer.nullable,
                StringSerializer.nullable
            )

        override fun deserialize(decoder: Decoder): GeneralProtectedHeader {
            val descriptor = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            var loop = true
            var seen1 = 0
            var local0: String? = null
            var local1: String? = null
            var local2: String? = null
            while (loop) {
                // An index of -1 ends the loop, and any index outside 0 to 2 throws
                // UnknownFieldException; a repeated key overwrites the earlier local.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> loop = false
                    0 -> {
                        local0 = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer,
                            local0
                        )
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        local1 = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            local1
                        )
                        seen1 = seen1 or 2
                    }
                    2 -> {
                        local2 = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            local2
                        )
                        seen1 = seen1 or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // The structure is closed before the header is constructed, so the decoder finishes
            // consuming the object first.
            compositeDecoder.endStructure(descriptor)
            // Keys missing from the input stay null. For example, decoding an empty object yields
            // alg == null rather than the "RSA-OAEP-256" constructor default.
            return GeneralProtectedHeader(
                alg = local0,
                enc = local1,
                kid = local2
            )
        }

        override fun serialize(encoder: Encoder, value: GeneralProtectedHeader) {
            val descriptor = descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            val serializationVersion = SERIALIZATION_VERSION
            // Null fields are dropped unless the format asks for defaults, and a non-null alg is
            // written even when it equals the default.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.alg != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer,
                    value.alg
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.enc != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer,
                    value.enc
                )
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.kid != null) {
                compositeEncoder.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    StringSerializer,
                    value.kid
                )
            }
            compositeEncoder.endStructure(descriptor)
        }
    }
}
