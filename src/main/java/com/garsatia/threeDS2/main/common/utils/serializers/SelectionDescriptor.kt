/*
 * Builder action that declares the Selection descriptor's elements in order: "name" and "value" as
 * strings and "selected" as a boolean. It is passed as builderAction to
 * buildClassSerialDescriptor, and invoke forwards the builder to buildDescriptor.
 */
package com.garsatia.threeDS2.main.common.utils.serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class SelectionDescriptor: (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        buildDescriptor(builder)
    }

    private fun buildDescriptor(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element("name", String.serializer().descriptor)
            element("value", String.serializer().descriptor)
            element("selected", Boolean.serializer().descriptor)
        }
    }
}
