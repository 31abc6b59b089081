/*
 * Maps three text decoration values to and from serial names, building the serializer once on
 * first use.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createMarkedEnumSerializer

public enum class TextDecoration(
    private val `string`: String,
) {
    Underline("underline"),
    StrikeThrough("strike-through"),
    None("none"),
    ;

    public companion object {
        public fun serializer(): KSerializer<TextDecoration> = cachedSerializerDelegate.value

        private val cachedSerializerDelegate = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Serial names pair with entries by position, so the input "strike-through" decodes to
            // StrikeThrough.
            createMarkedEnumSerializer("com.raltetia.network.model.TextDecoration", TextDecoration.values(), arrayOf("underline", "strike-through", "none"), arrayOf(null, null, null))
        }
    }
}
