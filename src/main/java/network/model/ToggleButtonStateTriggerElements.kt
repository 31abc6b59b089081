// The serializer below uses kotlinx.serialization's plugin-internal API.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * own has no default, so both the constructor and the input must supply it. An empty list is still
 * a valid value.
 */
@Serializable(with = ToggleButtonStateTriggerElements.Serializer::class)
public data class ToggleButtonStateTriggerElements(
    val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>
) {
    public companion object {
    }

    public object Serializer : GeneratedSerializer<ToggleButtonStateTriggerElements> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.raltetia.network.model.ToggleButtonStateTriggerElements", Serializer, 1).apply {
                // false marks own as required in the descriptor. The null check after the decode
                // loop is what raises the error when it is absent.
                addElement("own", false)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

        /**
         * The list serializer wraps BasicStateStylingBlock's serializer built for
         * ToggleButtonStateTriggerStyle. deserialize and serialize repeat the same construction,
         * so all three must stay identical.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ArrayListSerializer(
                BasicStateStylingBlock.serializer(
                    ToggleButtonStateTriggerStyle.serializer()
                )
            )
        )

        override fun deserialize(decoder: Decoder): ToggleButtonStateTriggerElements {
            val serialDesc = descriptor
            val compositeDecoder = decoder.beginStructure(serialDesc)

            // Nullable even though the property is not, because null here means the key has not
            // been seen yet.
            var own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>? = null
            var decoding = true
            while (decoding) {
                val index = compositeDecoder.decodeElementIndex(serialDesc)
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        own = compositeDecoder.decodeSerializableElement(
                            descriptor = serialDesc,
                            index = 0,
                            deserializer = ArrayListSerializer(
                                BasicStateStylingBlock.serializer(
                                    ToggleButtonStateTriggerStyle.serializer()
                                )
                            ),
                            previousValue = own
                        )
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            compositeDecoder.endStructure(serialDesc)
            // If the key never appeared, own is still null and this throws MissingFieldException
            // naming "own" and the descriptor's serial name. For example, {} fails, while {"own":
            // []} gives an empty list.
            return ToggleButtonStateTriggerElements(
                own ?: throw MissingFieldException("own", serialDesc.serialName)
            )
        }

        override fun serialize(encoder: Encoder, value: ToggleButtonStateTriggerElements) {
            val serialDesc = descriptor
            val compositeEncoder = encoder.beginStructure(serialDesc)
            // Written unconditionally, with no shouldEncodeElementDefault check, because own has
            // no default value to skip.
            compositeEncoder.encodeSerializableElement(
                descriptor = serialDesc,
                index = 0,
                serializer = ArrayListSerializer(
                    BasicStateStylingBlock.serializer(
                        ToggleButtonStateTriggerStyle.serializer()
                    )
                ),
                value = value.own
            )
            compositeEncoder.endStructure(serialDesc)
        }
    }
}
