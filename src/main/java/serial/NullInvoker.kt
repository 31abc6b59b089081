/*
 * A serializer-lookup function that ignores its list and always returns null.
 */
package serial

import kotlinx.serialization.KSerializer

internal class NullInvoker : (List<KSerializer<*>>) -> KSerializer<*>? {

    override fun invoke(serializers: List<KSerializer<*>>): KSerializer<*>? {
        return null
    }
}
