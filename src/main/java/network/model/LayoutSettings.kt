/*
 * Holds one optional layout flag, null when absent from serialized input.
 */
package network.model

@kotlinx.serialization.Serializable
public data class LayoutSettings(
    public val closeOnComplete: Boolean? = null,
)
