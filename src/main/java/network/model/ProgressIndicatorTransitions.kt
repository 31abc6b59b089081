// The serializer below uses kotlinx.serialization's plugin-internal API.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * All four fields are optional and null by default. indicator, activeIndicator and seenIndicator
 * share the ColorStyle type, so in input and output only their names and indices tell them apart.
 */
@Serializable(with = ProgressIndicatorTransitions.Serializer::class)
public data class ProgressIndicatorTransitions(
    val own: ProgressIndicatorStyles? = null,
    val indicator: ColorStyle? = null,
    val activeIndicator: ColorStyle? = null,
    val seenIndicator: ColorStyle? = null
) {
    public companion object {
    }

    /**
     * The descriptor, childSerializers, the when branches and the serialize blocks must agree
     * index for index: own is 0, indicator 1, activeIndicator 2 and seenIndicator 3.
     */
    public object Serializer : GeneratedSerializer<ProgressIndicatorTransitions> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ProgressIndicatorTransitions", Serializer, 4).apply {
                // Each element is marked optional, so any subset of the four keys decodes without
                // error, including none at all, and absent keys leave their fields null.
                addElement("own", true)
                addElement("indicator", true)
                addElement("activeIndicator", true)
                addElement("seenIndicator", true)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * Positions 1 to 3 hold the same ColorStyle serializer. Because all three have the same
         * type, swapping two of them still compiles but attaches descriptors to the wrong names.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ProgressIndicatorStyles.serializer().nullable,
            ColorStyle.serializer().nullable,
            ColorStyle.serializer().nullable,
            ColorStyle.serializer().nullable
        )

        override fun deserialize(decoder: Decoder): ProgressIndicatorTransitions {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)

            // The locals start as null, matching the constructor defaults, so an absent key gives
            // the same result as leaving that argument out.
            var own: ProgressIndicatorStyles? = null
            var indicator: ColorStyle? = null
            var activeIndicator: ColorStyle? = null
            var seenIndicator: ColorStyle? = null
            var decoding = true
            while (decoding) {
                // Keys may arrive in any order because each index selects its own branch. The loop
                // stops only when the decoder returns -1.
                val index = compositeDecoder.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        own = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 0,
                            deserializer = ProgressIndicatorStyles.serializer(),
                            previousValue = own
                        )
                    }
                    1 -> {
                        // Branches 1 to 3 all decode with ColorStyle's deserializer. Only the
                        // index the decoder reports decides which field receives the value, and a
                        // repeated key hands the earlier value over as previousValue.
                        indicator = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 1,
                            deserializer = ColorStyle.serializer(),
                            previousValue = indicator
                        )
                    }
                    2 -> {
                        activeIndicator = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 2,
                            deserializer = ColorStyle.serializer(),
                            previousValue = activeIndicator
                        )
                    }
                    3 -> {
                        seenIndicator = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = serialDesc,
                            index = 3,
                            deserializer = ColorStyle.serializer(),
                            previousValue = seenIndicator
                        )
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            // endStructure must follow the loop, after every element has been read and before the
            // object is returned.
            compositeDecoder.endStructure(serialDesc)
            return ProgressIndicatorTransitions(
                own,
                indicator,
                activeIndicator,
                seenIndicator
            )
        }

        override fun serialize(encoder: Encoder, value: ProgressIndicatorTransitions) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            // Each element is written if the format encodes defaults or its value is non-null. For
            // example, with defaults off, ProgressIndicatorTransitions(indicator = c) writes only
            // index 1.
            val hasOwn = compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.own != null
            if (hasOwn) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, ProgressIndicatorStyles.serializer(), value.own)
            }
            val hasIndicator = compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.indicator != null
            if (hasIndicator) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, ColorStyle.serializer(), value.indicator)
            }
            val hasActiveIndicator = compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || value.activeIndicator != null
            if (hasActiveIndicator) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, ColorStyle.serializer(), value.activeIndicator)
            }
            val hasSeenIndicator = compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || value.seenIndicator != null
            if (hasSeenIndicator) {
                compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, ColorStyle.serializer(), value.seenIndicator)
            }
            // Closes the structure opened by beginStructure, so all four conditional writes have
            // to come before it.
            compositeEncoder.endStructure(serialDesc)
        }
    }
}
