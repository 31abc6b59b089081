/*
 * Builder action that declares two string elements, "name" then "value", for the
 * MessageExtensionData class descriptor. It is passed as builderAction to
 * buildClassSerialDescriptor, and invoke forwards the builder to buildDescriptor.
 */
package com.garsatia.threeDS2.main.common.utils.serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class MessageExtensionDataDescriptor: (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        buildDescriptor(builder)
    }

    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element("name", String.serializer().descriptor)
            element("value", String.serializer().descriptor)
        }
    }
}
