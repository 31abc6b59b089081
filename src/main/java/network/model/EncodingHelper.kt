/*
 * Provides a static, JVM-callable Boolean check that simply returns the encoder's z result for the
 * last descriptor argument. The output name and the other two descriptor arguments have no effect
 * on the result.
 */
package network.model

import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object EncodingHelper {
    @JvmStatic
    fun shouldEncodeElementDefault(
        output: CompositeEncoder,
        outputName: String,
        serialDesc: PluginGeneratedSerialDescriptor,
        serialDescName: String,
        descriptor: PluginGeneratedSerialDescriptor
    ): Boolean = output.z(descriptor)
}
