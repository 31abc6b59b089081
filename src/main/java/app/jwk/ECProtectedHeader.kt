/*
 * Models a protected header with algorithm, encryption method, key id and an ephemeral public key,
 * and converts it to and from kotlinx.serialization formats by hand. The nested serializer reads
 * fields by index in any order into locals, and builds the header only after the structure ends.
 * Encoding writes each field only when the format asks for defaults or the value differs from null
 * (or, for epk, from a fresh EphemeralPublicKey()). Element indices 0 to 3 must stay aligned
 * across the descriptor, childSerializers, deserialize and serialize.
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
 * As a data class, equals and hashCode cover all four properties, and kid is the only mutable one,
 * so changing kid after the header is stored in a hashed collection changes its hash.
 */
data class ECProtectedHeader constructor(
    val alg: String? = "ECDH-ES",
    val enc: String? = "A128CBC-HS256",
    var kid: String? = null,
    val epk: EphemeralPublicKey = EphemeralPublicKey()
) : ProtectedHeader() {
    companion object {
        const val SERIALIZATION_VERSION = 0
    }
    object ECProtectedHeaderSerializer : GeneratedSerializer<ECProtectedHeader> {
        /**
         * The third argument, 4, is the element count and must equal the number of addElement
         * calls below; the serial name is separate from the Kotlin package and class name.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.garsatia.sharedtemp.model.encryption.ECProtectedHeader",
            this,
            4
        ).apply {
            // Passing true marks each element optional, so input that lacks any of the four keys
            // still decodes without a missing-field error.
            addElement("alg", true)
            addElement("enc", true)
            addElement("kid", true)
            addElement("epk", true)
        }

        /**
         * Array position matches element index: nullable string serializers for alg, enc and kid
         * at 0 to 2, and the EphemeralPublicKey serializer for epk at 3.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                StringSerializer.nullable,
                StringSerializer.nullable,
                (
                    StringSerializer
                ).nullable,
                EphemeralPublicKey.EphemeralPublicKeySerializer
            )

        override fun deserialize(decoder: Decoder): ECProtectedHeader {
            val descriptor = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            var seen1 = 0
            var local0: String? = null
            var local1: String? = null
            var local2: String? = null
            // local3 stays null when epk is absent from the input, and the fallback to a default
            // key is applied only after the loop.
            var local3: EphemeralPublicKey? = null
            var loop = true
            while (loop) {
                // decodeElementIndex returns -1 (DECODE_DONE) at the end of the structure and 0 to
                // 3 for a known key; any other index ends in UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    -1 -> loop = false
                    0 -> {
                        // The current local is passed as the previous value, so a key that appears
                        // twice simply replaces the earlier string.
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
                    3 -> {
                        local3 = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            3,
                            EphemeralPublicKey.EphemeralPublicKeySerializer,
                            local3
                        )
                        seen1 = seen1 or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // endStructure has to follow the loop so the decoder can close the object before the
            // header is built.
            compositeDecoder.endStructure(descriptor)
            // Absent alg, enc or kid come back as null, not as the constructor defaults, because
            // the locals start as null and are passed explicitly. For example, input that holds
            // only kid yields alg == null and enc == null, while epk alone falls back to a new
            // EphemeralPublicKey().
            return ECProtectedHeader(
                alg = local0,
                enc = local1,
                kid = local2,
                epk = local3 ?: EphemeralPublicKey()
            )
        }

        override fun serialize(encoder: Encoder, value: ECProtectedHeader) {
            val descriptor = descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            val serializationVersion = SERIALIZATION_VERSION
            // With a format that skips defaults, a null alg leaves the key out, but a non-null alg
            // is always written, even when it equals "ECDH-ES".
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
            // epk is skipped only when the format does not ask for defaults and the value equals a
            // freshly built EphemeralPublicKey(), so the outcome depends on EphemeralPublicKey's
            // equals.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.epk != EphemeralPublicKey()) {
                compositeEncoder.encodeSerializableElement(
                    descriptor,
                    3,
                    EphemeralPublicKey.EphemeralPublicKeySerializer,
                    value.epk
                )
            }
            compositeEncoder.endStructure(descriptor)
        }
    }
}
