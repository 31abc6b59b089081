/*
 * Maps the two font style values to and from their lowercase serial names, building the serializer
 * once on first use.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createMarkedEnumSerializer

public enum class FontStyle(
    private val `string`: String,
) {
    Normal("normal"),
    Italic("italic"),
    ;

    public companion object {
        public fun serializer(): KSerializer<FontStyle> = cachedSerializerDelegate.value

        private val cachedSerializerDelegate = lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Serial names pair with entries by position, so Normal is "normal" and Italic is
            // "italic".
            createMarkedEnumSerializer("com.raltetia.network.model.FontStyle", FontStyle.values(), arrayOf("normal", "italic"), arrayOf(null, null))
        }
    }
}
