/*
 * Enumerates four condition kinds that serialize as kebab-case strings such as is-not.
 */
package network.model

@kotlinx.serialization.Serializable
public enum class OrderableWhenCondition(
    // Value as written in the serialized form.
    private val string: String,
) {
    /**
     * The SerialName annotation, not the string field, sets the serialized text.
     */
    @kotlinx.serialization.SerialName("is")
    Is("is"),
    @kotlinx.serialization.SerialName("is-not")
    IsNot("is-not"),
    @kotlinx.serialization.SerialName("is-below")
    IsBelow("is-below"),
    @kotlinx.serialization.SerialName("is-above")
    IsAbove("is-above"),
}
